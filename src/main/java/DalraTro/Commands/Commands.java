/*
 * Base class for the /bg subcommands. Bukkit calls onCommand, which stores the sender, its Player
 * cast, its arena membership and the arguments in instance fields, then calls the subclass's
 * execute and maps the returned status code to a reply. These fields are overwritten on every
 * call, so execute, send and hasPerm only have meaning during onCommand. canExecute builds a
 * CanExecute whose result() gives the same codes without running the command, and Help_CMD relies
 * on it.
 */
package DalraTro.Commands;

import DalraTro.Arena.Arenas;
import DalraTro.ConfigHandler;
import DalraTro.EnumHandler;
import DalraTro.Main;
import DalraTro.Messanger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public abstract class Commands implements CommandExecutor, TabCompleter {

	/**
	 * These status codes are shared by execute and CanExecute.result; onCommand replies to every
	 * code except SUCCESS.
	 */
	public static final int SUCCESS = 0;
	public static final int NO_PERMISSION = 1;
	public static final int MUST_BE_PLAYER = 2;
	public static final int WRONG_USAGE = 3;
	public static final int OUTSIDE_ARENA = 4;
	protected final String usage;
	protected CommandSender sender;
	protected boolean isPlayer;
	protected boolean onArena;
	protected Player p;
	protected String[] args;

	public Commands(String usage) {
		this.usage = usage;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		this.sender = sender;
		this.isPlayer = sender instanceof Player;
		this.p = isPlayer ? (Player) sender : null;
		if (p != null) {
			// This is computed once per call, so subclasses read onArena instead of querying
			// Arenas again.
			onArena = Arenas.isInArena(p);
		} else {
			onArena = false;
		}
		this.args = args;
		final int result = execute();

		// SUCCESS and any unlisted code produce no reply here; the subcommand sends its own
		// output.
		switch (result) {
		case NO_PERMISSION:
			Main.getMessanger().sendError(p);
			break;
		case MUST_BE_PLAYER:
			Main.getMessanger().sendError();
			break;
		case WRONG_USAGE:
			send(ChatColor.DARK_RED.toString() + ChatColor.ITALIC + getUsage(label));
			break;
		case OUTSIDE_ARENA:
			Main.getMessanger().sendMessage(p, new Messanger.Message(EnumHandler.Messages.NOT_INGAME).translateColor().toString());
			break;
		}

		// Returning true on every path keeps Bukkit from sending the command's own usage text.
		return true;
	}

	public abstract int execute();

	protected boolean hasPerm(String perm) {
		return sender.hasPermission(perm);
	}

	protected void send(Object msg) {
		// Every message gets the aqua "[BG] " prefix followed by RESET, so the caller's text
		// starts uncoloured.
		sender.sendMessage(ChatColor.AQUA + "[BG] " + ChatColor.RESET + msg);
	}

	public String getUsage(String label) {
		// For the usage "{cmd} [Message] <Argument>" and the label message, this yields "/bg
		// message [Message] <Argument>".
		return "/bg " + usage.replace("{cmd}", label);
	}

	public String getMsg(String path) {
		// Looks up the description message named by the capitalised path plus "_cmd", and returns
		// an empty string when no such message exists.
		String p = ConfigHandler.capitalizer(path) + "_cmd";

		return EnumHandler.Messages.getMessage(p) != null ? new Messanger.Message(EnumHandler.Messages.getMessage(p)).translateColor().toString() : "";
	}

	public CanExecute canExecute(CommandSender sender) {
		return CanExecute.on(sender);
	}

	/**
	 * Appends to list each candidate whose text starts with arg and keeps the candidate's own
	 * casing. With ignoreCase, the arg "ST" matches "start" and "stop" but not "setcenter". The
	 * same list is returned.
	 */
	protected static <T> List<String> addCompletions(List<String> list, String arg, boolean ignoreCase, Stringifier<T> stringifier, T... possible) {
		if (ignoreCase)
			arg = arg.toLowerCase();
		for (T obj : possible) {
			String s = stringifier.stringify(obj);
			if ((ignoreCase ? s.toLowerCase() : s).startsWith(arg))
				list.add(s);

		}

		return list;
	}

	protected static <T> List<String> addCompletions(List<String> list, String arg, boolean ignoreCase, Stringifier<T> stringifier, Collection<T> possible) {
		if (ignoreCase)
			arg = arg.toLowerCase();
		for (T obj : possible) {
			String s = stringifier.stringify(obj);
			if ((ignoreCase ? s.toLowerCase() : s).startsWith(arg))
				list.add(s);

		}

		return list;
	}

	protected static List<String> addCompletions(List<String> list, String arg, boolean ignoreCase, Collection<String> possible) {
		return addCompletions(list, arg, ignoreCase, Stringifier.STRING, possible);
	}

	protected static interface Stringifier<T> {
		public String stringify(T obj);

		public static final Stringifier<String> STRING = new Stringifier<String>() {
			@Override
			public String stringify(String t) {
				return t;
			}
		};

		public static final Stringifier<EnumHandler.Messages> MESSAGES = new Stringifier<EnumHandler.Messages>() {
			@Override
			public String stringify(EnumHandler.Messages msg) {
				return ConfigHandler.capitalizer(msg.toString());
			}
		};

	}

	public static class CanExecute {
		private CommandSender sender;
		private boolean player, onArena;
		private List<String[]> permissions = new ArrayList<>();

		private CanExecute(CommandSender sender) {
			this.sender = sender;
		}

		public static CanExecute on(CommandSender sender) {
			return new CanExecute(sender);
		}

		public CanExecute player() {
			this.player = true;

			return this;
		}

		public CanExecute onArena() {
			this.onArena = true;

			return this;
		}

		/**
		 * Each call adds one group. Names within a group are alternatives, while separate groups
		 * must all pass. A call with no names adds an empty group that no sender can pass.
		 */
		public CanExecute permission(String... possiblePerms) {
			permissions.add(possiblePerms);

			return this;
		}

		public int result() {
			if (player && !(sender instanceof Player))
				return MUST_BE_PLAYER;

			// every permission group needs at least one granted permission
			for (String[] perms : permissions) {
				boolean permSuccess = false;

				for (String perm : perms) {
					if (sender.hasPermission(perm)) {
						permSuccess = true;
						break;
					}
				}

				if (!permSuccess)
					return NO_PERMISSION;
			}
			// The player check runs first, so when player() is also set, this Player cast never
			// sees a non-player sender.
			if (onArena && !Arenas.isInArena((Player) sender)) {
				return OUTSIDE_ARENA;
			}

			return SUCCESS;
		}
	}
}
