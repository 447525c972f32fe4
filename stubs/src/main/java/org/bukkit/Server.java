// Stand-in for the server: keeps the players, the one flat world, boss bars, commands, tasks and listeners, and runs the ticks.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	public final File folder;
	public final Map<UUID, Player> players = new LinkedHashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final List<BossBar> bossBars = new ArrayList<>();
	final ScoreboardManager scoreboards = new ScoreboardManager();
	final Logger logger = Logger.getAnonymousLogger();
	private final List<World> worlds = Collections.singletonList(new World("world"));
	private final Messenger messenger = new Messenger();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread main = Thread.currentThread();

	public Server(File folder) {
		this.folder = folder;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + ChatColor.stripColor(record.getMessage()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name))
				return world;
		return null;
	}

	public String getName() {
		return "BG stand-in";
	}

	/**
	 * Colour and style are ignored in this stub, while a Bukkit boss bar keeps both.
	 */
	public BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title);
		bossBars.add(bar);
		return bar;
	}

	// The thread that created the server runs its ticks; chat is handled on others
	public boolean isPrimaryThread() {
		return Thread.currentThread() == main;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * This only prints to the console, unlike Bukkit, which also sends the message to every online
	 * player.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + ChatColor.stripColor(message));
	}

	// One tick: the entities of each world move, then the tasks that are due run
	public void tick() {
		for (World world : worlds)
			world.tick();
		scheduler.tick();
	}
}
