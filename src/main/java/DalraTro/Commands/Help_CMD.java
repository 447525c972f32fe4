/*
 * Prints the help listing: a title, then the help entry itself, then a usage line and a
 * description for each command label the CommandManager returns. Each entry is tested against that
 * command's canExecute result, so a sender only sees commands they may run, shown in grey when a
 * player is required.
 */
package DalraTro.Commands;

import DalraTro.EnumHandler;
import DalraTro.Main;
import DalraTro.Messanger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Help_CMD extends Commands {

	public Help_CMD() {
		super("{cmd}");
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		return new ArrayList<>();
	}

	@Override
	public int execute() {
		send("");
		send(new Messanger.Message(EnumHandler.Messages.HELP_TITLE).translateColor().toString());
		CommandManager cmdm = Main.getCommandManager();
		Set<String> cmds = cmdm.getCommands(false);

		printCommand("help", this);

		for (String label : cmds) {
			printCommand(label, cmdm.getCommandExecutor(label));
		}

		send("");

		return SUCCESS;
	}

	private void printCommand(String label, Commands cmd) {
		int exec = cmd.canExecute(sender).result();

		// Any other code, such as NO_PERMISSION or OUTSIDE_ARENA, hides the entry.
		if (exec == MUST_BE_PLAYER) {
			send(ChatColor.GRAY + cmd.getUsage(label));
			send("    " + ChatColor.DARK_GRAY + ChatColor.ITALIC + getMsg(label));
		} else if (exec == SUCCESS) {
			send(ChatColor.YELLOW + cmd.getUsage(label));
			send("    " + ChatColor.GOLD + ChatColor.ITALIC + getMsg(label));
		}
	}

}
