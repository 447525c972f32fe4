/*
 * Lets a player who is in an arena leave it by passing them to the leave method of the arena that
 * Arenas.getArena(p) returns.
 */
package DalraTro.Commands;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Leave_CMD extends Commands {

	public Leave_CMD() {
		super("{cmd}");
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		return new ArrayList<>();
	}

	@Override
	public int execute() {
		if (!isPlayer)
			return MUST_BE_PLAYER;
		if (!onArena)
			return OUTSIDE_ARENA;
		Arena arena = Arenas.getArena(p);
		arena.leave(p);

		return SUCCESS;
	}

	@Override
	public CanExecute canExecute(CommandSender sender) {
		// Declares the same two checks as execute, in the same order, so the help listing greys
		// out or hides the entry to match.
		return CanExecute.on(sender).player().onArena();

	}

}
