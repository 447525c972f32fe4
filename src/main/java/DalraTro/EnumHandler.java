/*
 * Groups the enums the plugin uses for config selection, message placeholders, game state and
 * phase, arena settings, message keys and player statistics. Lookup helpers map text to a constant
 * and return null when nothing matches.
 */
package DalraTro;

public class EnumHandler {

	public enum cfg {
		ARENA, MESSAGE, LOOTS
	}

	/**
	 * Each constant holds the bracketed placeholder it stands for in message text; the placeholder
	 * can differ from the constant name, as with SAFEZONE_STATUS using "[SZ_STATUS]".
	 */
	public enum Tag {
		PLAYER("[PLAYER]"), ARENA("[ARENA]"), LEFT("[LEFT]"), KILL("[KILL]"), ALIVE("[ALIVE]"), KILLER("[KILLER]"), VICTIM(
				"[VICTIM]"), GUN("[GUN]"), CHAT("[CHAT]"), SCORE("[SCORE]"), TIME("[TIME]"), COUNTDOWN(
						"[COUNTDOWN]"), WINNER("[WINNER]"), RANK("[RANK]"), PHASE(
								"[PHASE]"), SAFEZONE_STATUS("[SZ_STATUS]"), LOOTS_DIRECTION(
										"[LOOTS_DIRECTION]"), LOOT_TIMER("[LOOTS_TIMER]"), LOOTS_DISTANCE(
												"[LOOTS_DISTANCE]"), RED_ZONE_TIMER("[RZ_TIMER]"), RED_ZONE_LOCATION(
														"[RZ_LOCATION]");

		private String tag;

		public String getTag() {
			return this.tag;
		}

		Tag(String tag) {
			this.tag = tag;
		}

		/**
		 * Matches by constant name, ignoring case, so "safezone_status" finds SAFEZONE_STATUS but
		 * "[SZ_STATUS]" does not.
		 */
		public static Tag checkTag(String input) {
			for (Tag t : Tag.values()) {
				if (t.toString().toLowerCase().equalsIgnoreCase(input.toLowerCase()))
					return t;
			}
			return null;
		}

		/**
		 * Matches by the bracketed placeholder, ignoring case, so "[sz_status]" finds
		 * SAFEZONE_STATUS.
		 */
		public static Tag checkTagWithBracket(String input) {
			for (Tag t : Tag.values()) {
				if (t.getTag().equalsIgnoreCase(input))
					return t;
			}
			return null;
		}

		/**
		 * True if any placeholder appears anywhere in the input, ignoring case; "Hi [player]!"
		 * gives true.
		 */
		public static boolean containsTag(String input) {
			for (Tag t : Tag.values()) {
				if (input.toLowerCase().contains(t.getTag().toLowerCase()))
					return true;
			}
			return false;
		}

	}

	public enum GameState {
		STARTING, STOPPING, STOPPED, RUNNING
	}

	public enum GamePhase {
		NONE, SHRINK, COOLDOWN
	}

	public enum DataType {
		CENTER, MAX_PLAYERS, MIN_PLAYERS, COUNTDOWN, COUNTDOWN_ANNOUNCE, SCOREBOARD_MESSAGE, SCOREBOARD_TITLE, RED_ZONE_INTERVAL, RED_ZONE_SIZE, RED_ZONE_LAST, START_SIZE, SHRINKS, SHRINK_TIME, SHRINK_DELAY, SHRINK_DAMAGE, LOOTS_MAX_ITEM, DROPS_INTERVAL, DROPS_LAST, DROPS_MAX_ITEM;

		/**
		 * Case-insensitive match on the constant name; "max_players" gives MAX_PLAYERS.
		 */
		public static DataType match(String input) {
			for (DataType type : DataType.values()) {
				if (type.toString().toLowerCase().equalsIgnoreCase(input))
					return type;
			}
			return null;
		}
	}

	public enum Messages {
		JOIN_ARENA, LEFT_ARENA, ALREADY_INARENA, NOT_INGAME, GAME_START, GAME_STOP, GAME_END, PLAYER_LEFT_START, COUNTDOWN_START, COUNTDOWN, PLAYER_KILLED, PLAYER_KILL, PLAYER_WINNER, CHAT_FORMAT, HELP_TITLE, HELP_CMD, LIST_CMD, LEAVE_CMD, ARENA_CMD, MESSAGE_CMD, JOIN_CMD, SHRINK_WARNING, BORDER_SHRINK_BAR, DROP_WAITING_BAR, TIMER_BAR, GLIDER_MESSAGE, RED_ZONE_WARNING, RED_ZONE_WARNER;

		/**
		 * Same case-insensitive name lookup as DataType.match, over message keys.
		 */
		public static Messages getMessage(String m) {
			for (Messages msg : Messages.values()) {
				if (msg.toString().equalsIgnoreCase(m))
					return msg;
			}
			return null;
		}

	}

	public enum PlayerData {
		KILL, DEATH
	}

}
