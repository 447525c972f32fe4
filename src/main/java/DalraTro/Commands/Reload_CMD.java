/*
 * Rebuilds the plugin state for a sender holding bg.reload or bg.admin. It stops the current arena
 * and drops it, reloads and saves the config, loads the config from the data folder, then reloads
 * messages, arenas and loots, and reports the elapsed times.
 */
package DalraTro.Commands;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.ConfigHandler;
import DalraTro.Loots.Loots;
import DalraTro.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Reload_CMD extends Commands {
	public Reload_CMD() {
		super("{cmd}");
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		return new ArrayList<>();
	}

	@Override
	public int execute() {
		if (!hasPerm("bg.reload") && !hasPerm("bg.admin")) {
			return NO_PERMISSION;
		}
		send("This command is deprecated, use restart instead!");
		send("Reloading....");
		send("Stopping all running arena...");

		Arena arena = Arenas.getArena();

		// The two checks cover an arena that cannot start and a startable one that still has
		// players; an idle, empty arena is not stopped.
		if (!arena.canStart()) {
			arena.stop();
		}

		if (arena.canStart() && arena.players.size() > 0) {
			arena.stop();
		}
		// The old arena is dropped here, before loadAllArena runs further down.
		Arenas.setArena(null);

		send("All running arena has been stopped!");
		send("Reloading all config...");

		ConfigHandler.reload();
		ConfigHandler.save();

		send("All config has been reloaded!");
		long startTime = System.currentTimeMillis();
		send("Setting up the config file!!!!");
		ConfigHandler.Load(Main.getInstance().getDataFolder());
		send("Config set up complete!");
		send("Checking messages....");

		long stepStart = System.currentTimeMillis();
		Main.getMessanger().loadMessage();
		// Millisecond differences are turned into seconds, so 1234 ms prints as 1.234.
		send("Took " + ((System.currentTimeMillis() - stepStart) / 1000d) + " to load all messages!");
		send("Message load complete!");

		Main.getInstance().loadAllArena();
		// Clearing first leaves the list holding only what loadAllLoot adds.
		Loots.getLoots().clear();
		Loots.loadAllLoot();

		send("Took " + ((System.currentTimeMillis() - startTime) / 1000d) + " to load all settings!");

		send("Reload completed!");

		return SUCCESS;
	}

	@Override
	public CanExecute canExecute(CommandSender sender) {
		return CanExecute.on(sender).permission("bg.arena", "bg.admin");
	}

}
