/*
 * Sends "[BG]"-prefixed messages to the server log and to players, and manages message texts kept
 * in the MESSAGE config under "Message." plus the capitalized enum name. loadMessage must run
 * first. It loads conf, writes a default text for each missing key and saves. getMsg, editMessage
 * and the nested Message class all read conf. Message is a mutable builder. It starts from literal
 * text or a configured message, changes the text in place and returns itself for chaining.
 */
package DalraTro;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Messanger {

	/**
	 * Stays null until loadMessage runs.
	 */
	private FileConfiguration conf;

	public Logger getLogger() {
		return Bukkit.getLogger();
	}

	/**
	 * This method is used to send a general message
	 *
	 * @param message the message to be printed
	 *
	 */

	public void printMessage(final String message) {
		getLogger().info("[BG] " + message);
	}

	/**
	 * This method is used to send message to a player
	 *
	 * @param p       Player to send message to
	 * @param message Message to be sent
	 *
	 */

	public void sendMessage(final Player p, final String message) {
		// RESET stops the message from taking on the aqua colour of the prefix.
		p.sendMessage(ChatColor.AQUA + "[BG] " + ChatColor.RESET + message);
	}

	/**
	 * This method is used to send message to a player
	 *
	 * @param p   Player to send message to
	 * @param msg Type of message to be sent
	 *
	 */

	public void sendMessage(final Player p, final EnumHandler.Messages msg) {
		sendMessage(p, getMsg(msg));
	}

	/**
	 * This method is used to get message
	 *
	 * @param msg Type of message
	 *
	 */

	private String getMsg(final EnumHandler.Messages msg) {
		final String path = ConfigHandler.capitalizer(msg.toString());
		// Bukkit returns null when the key is absent.
		return conf.getString("Message." + path);
	}

	/**
	 * This method is used to send error to a player
	 *
	 * @param p      Player to send message to
	 *
	 */

	public void sendError(final Player p) {
		p.sendMessage(
				ChatColor.AQUA + "[BG] " + ChatColor.DARK_RED + "An error has been occured!s");
	}

	/**
	 * This method is used to send error to console
	 *
	 */

	public void sendError() {
		printMessage(ChatColor.DARK_RED + "An error has been occured!s");
	}

	public void loadMessage() {
		// Every later conf lookup depends on this assignment.
		conf = ConfigHandler.getConfig(EnumHandler.cfg.MESSAGE);

		String path = "";
		String def = "";

		for (final EnumHandler.Messages msg : EnumHandler.Messages.values()) {
			path = ConfigHandler.capitalizer(msg.toString());
			// A key counts as missing when either lookup gives null. Defaults are written only
			// then, so texts already stored are kept.
			if (conf.get("Message." + path) == null ||
					conf.getString("Message." + path) == null) {
				switch (msg) {
					case JOIN_ARENA:
						def = "&1[PLAYER] join the game!";
						break;
					case LEFT_ARENA:
						def = "&1[PLAYER] left the game!";
						break;
					case ALREADY_INARENA:
						def = "&1You're already in game!";
						break;
					case NOT_INGAME:
						def = "&1You're not in game";
						break;
					case GAME_START:
						def = "&1Game Started!";
						break;
					case GAME_STOP:
						def = "&1Game stopped! either not enough player or error";
						break;
					case GAME_END:
						def = "&1Game has been ended. Hope u enjoy the game!";
						break;
					case PLAYER_LEFT_START:
						def = "&1[LEFT] player left to start!";
						break;
					case COUNTDOWN_START:
						def = "&1Countdown start!";
						break;
					case COUNTDOWN:
						def = "&1Arena start in [COUNTDOWN]";
						break;
					case PLAYER_KILLED:
						def = "&1Your killed by [KILLER] with [GUN]";
						break;
					case PLAYER_KILL:
						def = "&1Killed [VICTIM] with [GUN]";
						break;
					case PLAYER_WINNER:
						def = "&1[WINNER] has win game in [ARENA] with score [SCORE]";
						break;
					case CHAT_FORMAT:
						def = "&1[RANK][TEAM_COLOR][PLAYER]&1>[CHAT]";
						break;
					case HELP_TITLE:
						def = "&6--- Help Menu ---";
						break;
					case HELP_CMD:
						def = "&6Help command";
						break;
					case LIST_CMD:
						def = "&6List of all arena";
						break;
					case LEAVE_CMD:
						def = "&6Leave an arena";
						break;
					case ARENA_CMD:
						def = "&6Create, Remove, Start, Stop, Edit, Set lobby, and Adding spawn to arena";
						break;
					case MESSAGE_CMD:
						def = "&6Edit and show game message";
						break;
					case JOIN_CMD:
						def = "&6Join an arena";
						break;
					case SHRINK_WARNING:
						def = "&4Move to the safe zone!";
						break;
					case BORDER_SHRINK_BAR:
						def = "&6&lSHRINKING BORDER";
						break;
					case DROP_WAITING_BAR:
						def = "&6&lWAITING ALL PLAYER TO DROP";
						break;
					case TIMER_BAR:
						def = "&6&l[TIME] Remaining";
						break;
					case GLIDER_MESSAGE:
						def = "Press SPACE to deploy glider";
						break;
					case RED_ZONE_WARNING:
						def = "&4&lYou're in RED ZONE! RUN!";
						break;
					case RED_ZONE_WARNER:
						def = "&4&lRed zone start in [RZ_LOCATION]";
						break;
					default:
						break;
				}
				conf.set("Message." + path, def);
			}
		}

		// Saves once, after all missing defaults have been set.
		ConfigHandler.saveConfig(EnumHandler.cfg.MESSAGE, true);
	}

	/**
	 * Returns true only when the text was stored and saved. Null input, or text equal to the
	 * stored value, returns false without saving.
	 */
	public boolean editMessage(final EnumHandler.Messages msg, final String input) {
		if (input != null) {
			final String path = ConfigHandler.capitalizer(msg.toString());
			if (input.equals(conf.getString("Message." + path)))
				return false;
			else {
				conf.set("Message." + path, input);
				ConfigHandler.saveConfig(EnumHandler.cfg.MESSAGE, true);
				return true;
			}
		} else
			return false;
	}

	public static class Message {
		private String msg;

		public Message(final String input) {
			msg = input;
		}

		public Message(final EnumHandler.Messages input) {
			// Reads through the shared Messanger from Main, so loadMessage must have run on it.
			// The text is null if the key is absent.
			msg = Main.getMessanger().getMsg(input);
		}

		public Message translateColor() {
			// Turns '&' codes such as &6 into Bukkit colour codes.
			msg = ChatColor.translateAlternateColorCodes('&',msg);
			return this;
		}

		public Message replace(final EnumHandler.Tag tag, final String replacer) {
			// Replaces every occurrence of the tag's text literally, not as a regex.
			msg = msg.replace(tag.getTag(), replacer);
			return this;
		}

		/**
		 * Each call changes the shared text, so the order of chained calls decides the result.
		 */
		public Message toUpperCase() {
			msg = msg.toUpperCase();
			return this;
		}

		public Message toLowerCase() {
			msg = msg.toLowerCase();
			return this;
		}

		public Message upperFirst() {
			msg = ConfigHandler.capitalizer(msg);
			return this;
		}

		@Override
		public String toString() {
			return msg;
		}
	}
}
