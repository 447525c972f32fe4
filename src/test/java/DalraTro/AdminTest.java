package DalraTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.bukkit.WorldBorder;
import org.bukkit.configuration.ConfigurationSection;
import org.junit.Test;

public class AdminTest extends ServerTest {

	/**
	 * The usage line that the bare arena commands print from the console, and that also follows a
	 * refused edit.
	 */
	private static final String USAGE = "/bg arena [Arena] <arg1>";

	@Test
	public void startsStopsAndCentresTheArena() throws Exception {
		defaults();
		// One countdown entry, players:seconds, so two players start the game after one second;
		// the "tick 21" lines below run just past it.
		arena("Countdown", Arrays.asList("2:1"));
		start();
		has(run("/bg arena info"), "Max players: 10", "Min players: 2", "Status: STOPPED");
		has(run("/bg arena"), "/bg arena setcenter", USAGE);
		has(run("/bg arena start"), USAGE);
		has(run("/bg arena stop"), USAGE);
		// The console is not a player and has no place in the world, so setcenter from it gives
		// the error line.
		has(run("/bg arena setcenter"), "An error has been occured!s");
		has(run("join Alice", "Alice /bg arena start"), "[Alice] [BG] An error has been occured!s");

		has(run("op Alice", "Alice move 30 64 40", "Alice /bg arena setcenter"), "[Alice] [BG] Center setted!");
		// The centre is stored as Alice's x, y and z, two zero fields and the world name, with a
		// trailing separator: 30 64 40 gives "30.0;64.0;40.0;0.0;0.0;world;".
		assertEquals("30.0;64.0;40.0;0.0;0.0;world;", yaml("Arenas.yml").getString("Arena.Center"));
		// The move puts Alice where the setcenter during the game below takes its centre.
		run("/bg arena start", "tick 21", "Alice move -20 64 10");
		WorldBorder border = console.server.getWorlds().get(0).getWorldBorder();
		// When the game starts, the border is centred on the stored centre, x 30 and z 40.
		assertEquals(30, border.x, 0);
		assertEquals(40, border.z, 0);

		// a new centre during a game leaves the game as it is and is taken by the next one
		has(run("Alice /bg arena setcenter", "/bg arena info"), "Status: RUNNING");
		assertEquals(30, border.x, 0);
		has(run("/bg arena stop"), "[Alice] [BG] Game has been ended.");
		// Alice quits and rejoins before the next start; the border then takes the centre set
		// during the last game, -20 and 10.
		run("quit Alice", "join Alice", "/bg arena start", "tick 21");
		assertEquals(-20, border.x, 0);
		assertEquals(10, border.z, 0);
	}

	@Test
	public void editsTheArenaInItsEditor() {
		start();
		has(run("/bg arena edit"), "An error has been occured!s");
		// Slot 0 edits Max_Players and slot 1 edits Min_Players, and each lore shows the current
		// value.
		has(run("join Alice", "op Alice", "Alice /bg arena edit", "Alice show"),
				"open Arena Editor: 0 PAPER x1 \"Max_Players\" [Click here to edit the value, Current value: 10]; 1 PAPER x1 \"Min_Players\"");
		has(run("Alice click 1"), "[Alice] Please type the new value!");
		// chat comes off the server's thread: the value is taken at the next tick
		has(run("Alice say 3", "tick 1", "Alice show"), "[Alice] Done changing value!", "\"Min_Players\" [Click here to edit the value, Current value: 3]");
		assertEquals(3, yaml("Arenas.yml").getInt("Arena.Min_Players"));
		has(run("/bg arena info"), "Min players: 3");
		// A word that is not a whole number is refused, and the stored 3 stays in the window and
		// in Arenas.yml.
		String word = run("Alice click 1", "Alice say three", "tick 1", "Alice show");
		has(word, "[Alice] The value must be a whole number!", "Current value: 3]");
		assertFalse(word.contains("Done changing value!"));
		assertEquals(3, yaml("Arenas.yml").getInt("Arena.Min_Players"));

		// a countdown that starts before the value is typed goes on
		run("Alice click 0", "join Bob", "join Carol", "Alice say 5", "tick 1");
		// Three players reach the new minimum of 3 and start the countdown, and the value typed
		// afterwards is still saved as Max_Players 5.
		has(run("/bg arena info"), "Max players: 5", "Status: STARTING");
		has(run("Alice /bg arena edit"), "Cannot edit running arena!", USAGE);
	}

	@Test
	public void addsLootsInTheLootWindow() {
		start();
		has(run("/bg loot"), "An error has been occured!s");
		has(run("join Alice", "Alice /bg loot"), "[Alice] [BG] An error has been occured!s");
		// An empty loot window holds only the Info paper at slot 49, which shows page 0.
		has(run("op Alice", "Alice /bg loot", "Alice show"), "open Loots: 49 PAPER x1 \"Info\" [Page: 0];\n");
		// Dropping the cursor item on a slot adds a loot, saved with chance 1.0, min 1 and max 1.
		has(run("Alice cursor DIAMOND_SWORD", "Alice click 0", "Alice show"), "open Loots: 0 DIAMOND_SWORD x1; 49 PAPER");
		ConfigurationSection loots = yaml("Loots.yml").getConfigurationSection("Loots");
		// The loot's key is not known to the test, so it reads the first key under Loots.
		ConfigurationSection loot = loots.getConfigurationSection(loots.getKeys(false).iterator().next());
		assertEquals("DIAMOND_SWORD x1", loot.get("item").toString());
		assertEquals(1.0, loot.getDouble("chance"), 0);
		assertEquals(1, loot.getInt("min"));
		assertEquals(1, loot.getInt("max"));

		for (int slot = 1; slot <= 44; slot++)
			run("Alice cursor APPLE", "Alice click " + slot);
		// With 45 loots, page 0 ends at slot 43, slot 44 stays empty, and a Next page paper sits
		// at slot 53.
		has(run("Alice show"), "43 APPLE x1; 49 PAPER x1 \"Info\" [Page: 0]; 53 PAPER x1 \"Next page\";");
		// The 45th loot sits alone at slot 0 of page 1, with a Previous page paper at 45.
		has(run("Alice click 53", "Alice show"), "open Loots: 0 APPLE x1; 45 PAPER x1 \"Previous page\"; 49 PAPER x1 \"Info\" [Page: 1];\n");
		has(run("Alice click 45", "Alice show"), "open Loots: 0 DIAMOND_SWORD x1;", "[Page: 0]; 53 PAPER x1 \"Next page\";");
	}
}
