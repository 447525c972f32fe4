package DalraTro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Runs BG on the stand-in server as its console does: loaded from plugin.yml, driven by console lines.
 */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Console console;

	/**
	 * A step may throw any checked exception, and capture turns it into a test failure.
	 */
	interface Step {
		void run() throws Exception;
	}

	// What the server prints while the step runs; a stack trace fails the test
	protected String capture(Step step) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		// Errors go into the same buffer, so stack traces are caught too.
		System.setErr(System.out);
		try {
			step.run();
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			// The streams are restored even when the step fails.
			System.setOut(out);
			System.setErr(err);
		}
		String text = buffer.toString();
		// Any output containing the word "Exception" fails the test, not only stack traces.
		assertFalse(text, text.contains("Exception"));
		return text;
	}

	protected String start() {
		// Every start makes a new console on the same folder, so files written before stay.
		return capture(() -> console = new Console(folder.getRoot()));
	}

	protected String stop() {
		return capture(() -> console.stop());
	}

	// The first start writes the default files; a test may change them before it starts again
	protected void defaults() {
		start();
		stop();
	}

	protected String run(String... lines) {
		return capture(() -> {
			for (String line : lines)
				console.run(line);
		});
	}

	protected File file(String name) {
		return new File(folder.getRoot(), "plugins/BG/" + name);
	}

	protected YamlConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	// Sets arena settings (name, value, ...) in Arenas.yml while the plugin is stopped
	protected void arena(Object... settings) throws Exception {
		YamlConfiguration arenas = yaml("Arenas.yml");
		// Names and values come in pairs, and an odd count throws on the missing value.
		for (int i = 0; i < settings.length; i += 2)
			arenas.set("Arena." + settings[i], settings[i + 1]);
		arenas.save(file("Arenas.yml"));
	}

	// Adds a loot that always rolls to Loots.yml, as the loot window writes it, while the plugin is stopped
	protected void loot(String id, Material type, boolean airdropsOnly) throws Exception {
		Map<String, Object> loot = new LinkedHashMap<>();
		loot.put("isCS", false);
		loot.put("item", new ItemStack(type));
		loot.put("chance", 100.0);
		loot.put("airdropsOnly", airdropsOnly);
		loot.put("canStack", true);
		loot.put("min", 1);
		loot.put("max", 1);
		YamlConfiguration loots = yaml("Loots.yml");
		loots.set("Loots." + id, loot);
		loots.save(file("Loots.yml"));
	}

	// A CrackShot weapon, AK, with its own death message
	protected void weapon() throws Exception {
		File weapons = new File(folder.getRoot(), "plugins/CrackShot/weapons.yml");
		weapons.getParentFile().mkdirs();
		Files.write(weapons.toPath(), ("AK:\n  Item_Information:\n    Item_Name: '&eAK-47'\n    Item_Type: DIAMOND_SWORD\n"
				+ "  Custom_Death_Message:\n    Normal: <shooter> shot <victim>\n").getBytes(StandardCharsets.UTF_8));
	}

	// Alice and Bob join, a 1 s countdown runs out and both glide down and land
	protected String game() {
		return run("join Alice", "join Bob", "tick 21", "Alice move 1 64 1", "Bob move 2 64 2");
	}

	protected static void has(String text, String... expected) {
		for (String part : expected)
			assertTrue("expected \"" + part + "\" in:\n" + text, text.contains(part));
	}
}
