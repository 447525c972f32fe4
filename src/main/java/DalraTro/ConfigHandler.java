/*
 * Keeps the three plugin YAML configurations (arena, message, loot) and their files in static
 * fields, picked by an EnumHandler.cfg value. Load must run first: it creates each missing file
 * empty, parses it and fills the fields, which stay null until then. Other code reads or edits a
 * configuration through getConfig and writes it back with the saveConfig overloads, save or saveR,
 * while reload rereads all three from disk. It also offers a capitalizer for underscore-separated
 * names.
 */
package DalraTro;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigHandler {

	/**
	 * Each configuration is paired with the file it was read from, and the getters and every save
	 * or reload use that pairing.
	 */
	private static FileConfiguration arena;
	private static File arenaF;
	private static FileConfiguration message;
	private static File messageF;
	private static FileConfiguration loot;
	private static File lootF;

	/**
	 * Input must be non-empty, since substring(0, 1) needs a first character; for example "aRENA"
	 * becomes "Arena".
	 */
	private static String capitalize(String input) {
		return (input.substring(0, 1).toUpperCase()) + (input.substring(1).toLowerCase());
	}

	/**
	 * Capitalizes each underscore-separated part and joins the parts with underscores again, so
	 * "RED_zone" gives "Red_Zone"; text without an underscore is capitalized as a whole.
	 */
	private static String capitalizeEach(String input) {
		String output = "";

		String[] parts = (input.contains("_") ? input.split("_") : null);

		if (parts != null) {
			for (String s : parts) {
				output = output == "" ? "" + capitalize(s) : output + "_" + capitalize(s);
			}
		}

		return parts != null ? output : capitalize(input);
	}

	public static String capitalizer(String input) {
		return capitalizeEach(input);
	}

	/**
	 * Returns null for a configuration that Load has not yet set.
	 */
	public static FileConfiguration getConfig(EnumHandler.cfg config) {
		switch (config) {
		case ARENA:
			return arena;
		case MESSAGE:
			return message;
		case LOOTS:
			return loot;
		default:
			return null;
		}
	}

	public static File getFile(EnumHandler.cfg config) {
		switch (config) {
		case ARENA:
			return arenaF;
		case MESSAGE:
			return messageF;
		case LOOTS:
			return lootF;
		default:
			return null;
		}
	}

	/**
	 * Reloading right after saving makes the in-memory configuration match what was written; any
	 * failure is only printed.
	 */
	public static void saveConfig(FileConfiguration c, File f) {
		try {
			c.save(f);
			c.load(f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * save specified config
	 *
	 * @param config configurated config
	 * @param reload {@link Boolean} when true, reloads the config from its file after saving
	 */
	public static void saveConfig(EnumHandler.cfg config, boolean reload) {
		try {
			switch (config) {
			case ARENA:
				arena.save(arenaF);
				if (reload)
					arena.load(arenaF);
				System.out.println("Arena config saved!");
				break;
			case MESSAGE:
				message.save(messageF);
				if (reload)
					message.load(messageF);
				System.out.println("Message config saved!");
				break;
			case LOOTS:
				loot.save(lootF);
				if (reload)
					loot.load(lootF);
				System.out.println("Loots config saved!");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each file is handled in its own try block, so a failure on one still lets the other two
	 * load. Elapsed time is reported in seconds, so 1250 ms prints 1.25.
	 */
	public static void Load(File folder) {

		long startTime = System.currentTimeMillis();

		try {
			arenaF = new File(folder, "Arenas.yml");
			checkIsSet(arenaF);
			arena = YamlConfiguration.loadConfiguration(arenaF);

			System.out.println("Arena config loaded succesfully!");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			messageF = new File(folder, "Message.yml");
			checkIsSet(messageF);
			message = YamlConfiguration.loadConfiguration(messageF);

			System.out.println("Message config loaded succesfully!");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			lootF = new File(folder, "Loots.yml");
			checkIsSet(lootF);
			loot = YamlConfiguration.loadConfiguration(lootF);

			System.out.println("Loots config loaded succesfully!");

		} catch (Exception e) {
			e.printStackTrace();
		}

		long endTime = System.currentTimeMillis();
		System.out.println("Took " + ((endTime - startTime) / 1000.0) + " seconds to load all config!");

	}

	/**
	 * Writes all three files without rereading them; saveR does the same but reloads each one
	 * after it is written.
	 */
	public static void save() {

		long s = System.currentTimeMillis();

		saveConfig(EnumHandler.cfg.ARENA, false);
		saveConfig(EnumHandler.cfg.MESSAGE, false);
		saveConfig(EnumHandler.cfg.LOOTS, false);

		long e = System.currentTimeMillis();

		System.out.println("Took " + ((e - s) / 1000.0) + " seconds to save all config!");
	}

	public static void saveR() {

		long s = System.currentTimeMillis();

		saveConfig(EnumHandler.cfg.ARENA, true);
		saveConfig(EnumHandler.cfg.MESSAGE, true);
		saveConfig(EnumHandler.cfg.LOOTS, true);

		long e = System.currentTimeMillis();

		System.out.println("Took " + ((e - s) / 1000.0) + " seconds to save all config!");

	}

	/**
	 * All three loads share one try block, so if one fails, the ones after it are not reread.
	 */
	public static void reload() {
		long s = System.currentTimeMillis();
		try {
			arena.load(arenaF);
			message.load(messageF);
			loot.load(lootF);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long e = System.currentTimeMillis();
		System.out.println("Took " + ((e - s) / 1000.0) + " seconds to reload all config!");
	}

	/**
	 * Creates an empty file when none exists, so the later YAML load reads an existing, empty
	 * file; a creation failure is printed and not rethrown.
	 */
	public static void checkIsSet(File myFile) {

		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
				System.out.println("File created!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
