/*
 * Dispatches a command to sub-commands picked by its first argument, matched case-insensitively
 * against registered labels and aliases, and onCommand and onTabComplete both strip that word and
 * pass the remaining arguments on. With no argument or an unknown one, onCommand uses the default,
 * so setDefault must be called first.
 */
package DalraTro.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandManager implements CommandExecutor, TabCompleter {

	private final Map<String, Commands> commands = new LinkedHashMap<>();
	private final Set<String> names = new LinkedHashSet<>();
	private Commands def;

	// the first label is the command's name, the others its aliases
	public void registerCommand(Commands cmd, String... labels) {
		names.add(labels[0]);
		for (String label : labels)
			commands.put(label.toLowerCase(), cmd);
	}

	public void setDefault(Commands cmd) {
		def = cmd;
	}

	public Set<String> getCommands(boolean aliases) {
		return aliases ? commands.keySet() : names;
	}

	public Commands getCommandExecutor(String label) {
		return commands.get(label.toLowerCase());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// For example, args ["Foo", "a"] looks up "foo" and passes label "Foo" with ["a"], while
		// args [] or ["zzz"] go to the default unchanged.
		if (args.length == 0 || getCommandExecutor(args[0]) == null)
			return def.onCommand(sender, command, label, args);

		return getCommandExecutor(args[0]).onCommand(sender, command, args[0], Arrays.copyOfRange(args, 1, args.length));
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		if (args.length <= 1)
			return Commands.addCompletions(new ArrayList<>(), args.length == 0 ? "" : args[0], true, getCommands(true));
		// An unknown sub-command completes to nothing here, unlike onCommand, which falls back to
		// the default.
		if (getCommandExecutor(args[0]) == null)
			return new ArrayList<>();

		return getCommandExecutor(args[0]).onTabComplete(sender, command, args[0], Arrays.copyOfRange(args, 1, args.length));
	}
}
