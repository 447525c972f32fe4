/*
 * Opens the loots GUI for a player holding bg.loots or bg.admin, passing 0 as the second argument
 * to Loots.openLootsGUI.
 */
package DalraTro.Commands;

import DalraTro.Loots.Loots;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Loots_CMD extends Commands {

	public Loots_CMD() {
		super("{cmd}");
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		return null;
	}

	@Override
	public int execute() {
		if (isPlayer) {
			if (!hasPerm("bg.loots") && !hasPerm("bg.admin")) {
				return NO_PERMISSION;
			}
		} else {
			return MUST_BE_PLAYER;
		}
		Loots.openLootsGUI(p, 0);

		return SUCCESS;
	}

	@Override
	public CanExecute canExecute(CommandSender sender) {
		// Only the player requirement is declared here, so the help listing shows this entry to
		// players regardless of the loots permissions.
		return CanExecute.on(sender).player();

	}

}
