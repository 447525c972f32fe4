/*
 * Handles the arena subcommand, which takes exactly one word and acts on the single arena returned
 * by Arenas.getArena(): start, stop, edit, info or setcenter. Commands.onCommand fills sender, p,
 * isPlayer and args before execute runs, and it turns each returned code into a reply. Each branch
 * checks its own permissions, while canExecute only tells the help listing whether to show the
 * command.
 */
package DalraTro.Commands;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.EnumHandler;
import DalraTro.Util.Editor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Arena_CMD extends Commands {

	public Arena_CMD() {
		// With the label arena, getUsage renders this as "/bg arena [Arena] <arg1>".
		super("{cmd} [Arena] <arg1>");
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> list = new ArrayList<>();
		// Only the first argument is completed, case-insensitively, so typing "s" offers start,
		// stop and setcenter.
		if (args.length == 1)
			addCompletions(list, args[0], true, Stringifier.STRING, "start", "stop", "edit", "info", "setcenter");
		return list;
	}

	@Override
	public int execute() {
		// Any count other than one lists the subcommands here, and then WRONG_USAGE makes
		// onCommand add the generic usage line as well.
		if (args.length != 1) {
			send("/bg arena stop");
			send("/bg arena start");
			send("/bg arena edit");
			send("/bg arena info");
			send("/bg arena setcenter");
			return WRONG_USAGE;
		}

		// Start arena usage: start
		if (args[0].equalsIgnoreCase("start")) {
			if (args.length > 1) {
				send(ChatColor.DARK_RED + "/bg arena start");
				return WRONG_USAGE;
			}

			// Each subcommand accepts the broad bg.arena node, its own node or bg.admin.
			if (!hasPerm("bg.arena") && !hasPerm("bg.arena.start") && !hasPerm("bg.admin"))
				return NO_PERMISSION;
			Arena arena = Arenas.getArena();
			// Starting needs the arena to be STOPPED with at least one joined player; otherwise
			// only the usage line appears.
			if (arena.getStatus() == EnumHandler.GameState.STOPPED) {
				if (arena.players.size() >= 1) {
					arena.startArena();
					return SUCCESS;
				} else {
					return WRONG_USAGE;
				}
			} else {
				return WRONG_USAGE;
			}
			// Stop arena usage: stop
		} else if (args[0].equalsIgnoreCase("stop")) {
			if (args.length > 1) {
				send(ChatColor.DARK_RED + "/bg arena stop");
				return WRONG_USAGE;
			}

			if (!hasPerm("bg.arena") && !hasPerm("bg.arena.stop") && !hasPerm("bg.admin"))
				return NO_PERMISSION;
			Arena arena = Arenas.getArena();
			if (arena.getStatus() == EnumHandler.GameState.RUNNING) {
				arena.stop();
				return SUCCESS;
			} else {
				return WRONG_USAGE;
			}
		} else if (args[0].equalsIgnoreCase("edit")) {
			if (args.length > 1) {
				send(ChatColor.DARK_RED + "/bg arena edit");
				return WRONG_USAGE;
			}

			if (!isPlayer)
				return MUST_BE_PLAYER;

			if (!hasPerm("bg.arena") && !hasPerm("bg.arena.edit") && !hasPerm("bg.admin"))
				return NO_PERMISSION;
			Arena arena = Arenas.getArena();
			// Editing is refused while canStart() is false, which the message reports as a running
			// arena.
			if (!arena.canStart()) {
				send(ChatColor.RED + "Cannot edit running arena!");
				return WRONG_USAGE;
			}
			Editor.openArenaEditor(p, arena);
		} else if (args[0].equalsIgnoreCase("info")) {
			if (args.length > 1) {
				send(ChatColor.DARK_RED + "/bg arena info");
				return WRONG_USAGE;
			}
			Arena arena = Arenas.getArena();
			send(ChatColor.GOLD + "--- Arena info ---");
			send(ChatColor.GOLD + "Max players: " + arena.getMaxPlayers());
			send(ChatColor.GOLD + "Min players: " + arena.getMinPlayers());
			send(ChatColor.GOLD + "Status: " + arena.getStatus());
			send(ChatColor.GOLD + "-----------------");
		} else if (args[0].equalsIgnoreCase("setcenter")) {
			if (args.length != 1) {
				send(ChatColor.DARK_RED + "/bg setcenter create");
				return WRONG_USAGE;
			}

			if (!isPlayer)
				return MUST_BE_PLAYER;

			if (!hasPerm("bg.arena") && !hasPerm("bg.arena.create") && !hasPerm("bg.admin"))
				return NO_PERMISSION;

			Arena arena = Arenas.getArena();

			// The player's current location becomes the centre; this branch is gated by
			// bg.arena.create rather than a node named after setcenter.
			arena.setCenter(p.getLocation());
			send(ChatColor.GOLD + "Center setted!");
		}

		return SUCCESS;
	}

	@Override
	public CanExecute canExecute(CommandSender sender) {
		// The help listing shows this command only to senders holding bg.arena or bg.admin; the
		// per-subcommand nodes are not consulted here.
		return CanExecute.on(sender).permission("bg.arena", "bg.admin");

	}

}
