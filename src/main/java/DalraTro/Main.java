/*
 * Serves as the plugin entry point. On enable it registers the BungeeCord messaging channel, the
 * Loot serialization alias and the event listeners, prepares the data folders and main config,
 * then loads the YAML configs, messages, arena and loots in that order and registers the /bg
 * subcommands. It keeps static handles to itself, the Messanger and the CommandManager for other
 * classes. On disable it stops the arena when needed and saves the YAML configs.
 */
package DalraTro;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.Commands.Arena_CMD;
import DalraTro.Commands.CommandManager;
import DalraTro.Commands.Help_CMD;
import DalraTro.Commands.Leave_CMD;
import DalraTro.Commands.Loots_CMD;
import DalraTro.Commands.Message_CMD;
import DalraTro.Commands.Reload_CMD;
import DalraTro.Listener.ChestLootListener;
import DalraTro.Listener.GUIListener;
import DalraTro.Listener.GameListener;
import DalraTro.Loots.Loot;
import DalraTro.Loots.Loots;
import DalraTro.Util.Editor;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import java.io.File;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Main extends JavaPlugin implements PluginMessageListener {
	private static Main instance;
	private static Messanger message;
	private static CommandManager cmd;

	/**
	 * The static instance and Messanger are set at construction, so they are available before
	 * onEnable runs.
	 */
	public Main() {
		instance = this;
		message = new Messanger();
	}

	public void onEnable() {
		this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		this.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", this);

		// Registering the alias has to come before any Loot values are deserialized from YAML.
		ConfigurationSerialization.registerClass(Loot.class, "Loot");

		getServer().getPluginManager().registerEvents(new Editor(), this);
		getServer().getPluginManager().registerEvents(new GameListener(), this);
		getServer().getPluginManager().registerEvents(new ChestLootListener(), this);
		getServer().getPluginManager().registerEvents(new GUIListener(), this);

		File f = new File(getDataFolder() + "/Player");

		// Creating data folders
		if (!getDataFolder().exists() || !f.exists()) {
			getDataFolder().mkdirs();
			f.mkdirs();
		}

		long startTime = System.currentTimeMillis();
		// Saving first makes sure config.yml exists; a missing Server-Hub then defaults to "lobby"
		// before the second save and a reload from disk.
		saveConfig();

		if (getConfig().getString("Server-Hub") == null)
			getConfig().set("Server-Hub", "lobby");
		saveConfig();

		reloadConfig();

		message.printMessage("Setting up the config file!!!!");

		// ConfigHandler.Load must run before loadAllArena, which reads the arena configuration
		// through ConfigHandler.getConfig.
		ConfigHandler.Load(getDataFolder());

		message.printMessage("Config set up complete!");

		message.printMessage("Checking messages....");

		long stepStart = System.currentTimeMillis();

		message.loadMessage();

		message.printMessage("Took " + ((System.currentTimeMillis() - stepStart) / 1000.0) + " to load all messages!");
		message.printMessage("Message load complete!");

		loadAllArena();

		message.printMessage("Took " + ((System.currentTimeMillis() - startTime) / 1000.0) + " to load all settings!");
		Loots.loadAllLoot();

		// Help_CMD is set as the default handler, and each other subcommand is registered under
		// its listed aliases, such as "lo" for Loots_CMD.
		this.getCommand("bg").setExecutor((cmd = new CommandManager()));
		cmd.setDefault(new Help_CMD());
		cmd.registerCommand(new Leave_CMD(), "leave");
		cmd.registerCommand(new Arena_CMD(), "arena", "a");
		cmd.registerCommand(new Message_CMD(), "message", "msg");
		cmd.registerCommand(new Reload_CMD(), "reload");
		cmd.registerCommand(new Loots_CMD(), "loot", "loots", "lo");
		message.printMessage("Plugin has been enabled!");

	}

	/**
	 * An "Arena" key in Arenas.yml means an arena was saved before, so one is built from config
	 * and its scoreboard set up; otherwise a default one is created. Errors are printed and do not
	 * abort enabling.
	 */
	public void loadAllArena() {
		try {

			if (ConfigHandler.getConfig(EnumHandler.cfg.ARENA).getString("Arena") != null) {
				Arena arena = new Arena();

				arena.setupArena();
				arena.setupScore();

				Arenas.setArena(arena);

				message.printMessage("Loaded arena");

			} else {
				Arenas.createArena();
				message.printMessage("Creating default arena");
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.printMessage(
					"Error while loading up arena! \r\nPaste error log to discussion thread for more information!");
		}

	}

	/**
	 * Stops the arena when it cannot start, or when it can start but already has players, then
	 * writes the three YAML configs without reloading.
	 */
	public void onDisable() {

		Arena a = Arenas.getArena();

		if (!a.canStart())
			a.stop();

		if (a.canStart() && a.players.size() > 0)
			a.stop();

		ConfigHandler.save();
	}

	public static CommandManager getCommandManager() {
		return cmd;
	}

	public static Main getInstance() {
		return instance;
	}

	public static Messanger getMessanger() {
		return message;
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message) {

		if (!channel.equals("BungeeCord"))
			return;

		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		String subchannel = in.readUTF();

		if (subchannel.equals("SomeSubChannel")) {
		}
	}

}
