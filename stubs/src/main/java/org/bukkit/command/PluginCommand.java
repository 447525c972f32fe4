// Stand-in for a command that plugin.yml names: hands it on to its executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}

	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		return executor instanceof TabCompleter ? ((TabCompleter) executor).onTabComplete(sender, this, label, args) : null;
	}
}
