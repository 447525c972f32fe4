/*
 * Tests a running match from start to end: the drop of the players, the shrinking border,
 * airdrops, the red zone, chest loot, kills and the winner. Each test changes Arenas.yml or
 * Loots.yml between defaults and start, then moves the game on by ticks, 20 to a second, and reads
 * the world, the plugin's objects and the player files.
 */
package DalraTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import DalraTro.Arena.Arenas;
import DalraTro.Drops.DropsHandler;
import DalraTro.Loots.Loots;

public class MatchTest extends ServerTest {

	private World world() {
		return console.server.getWorlds().get(0);
	}

	// The items of the chest that Alice opens and shows
	private String chest(int x, int y, int z) {
		// Each item shows as "slot TYPE xN;", so an empty chest gives an empty string.
		Matcher open = Pattern.compile("open Chest:(.*)").matcher(run("Alice use " + x + " " + y + " " + z, "Alice show", "Alice close"));
		assertTrue(open.find());
		return open.group(1);
	}

	private YamlConfiguration stats(String name) {
		// Stats are kept in one file per player, named by the offline UUID of the name.
		return yaml("Player/" + Player.offlineId(name) + ".yml");
	}

	@Test
	public void dropsPlayersAndShrinksTheBorder() throws Exception {
		defaults();
		// Shrink_Delay 2 and Shrink_Time 1 make the first shrink come three seconds after the
		// start in this test.
		arena("Countdown", Arrays.asList("2:1"), "Shrink_Delay", 2, "Shrink_Time", 1);
		start();
		// At the start each player is at height 255 with shards at 27 and 35 and an elytra at 38.
		has(run("join Alice", "join Bob", "join Carol", "join Dave", "tick 21", "Alice show"), "[Alice] [BG] Game Started!", " 255.0 ",
				"27 PRISMARINE_SHARD x1; ", "35 PRISMARINE_SHARD x1; 38 ELYTRA x1;", "[Alice] sidebar BG stand-in Scoreboard");
		has(run("tick 20"), "[Alice] action bar: Press SPACE to deploy glider");
		// who leaves or dies before landing is not waited for
		run("quit Carol", "Dave die");
		// Carol and Dave are gone, so Alice and Bob landing ends the drop and the elytra is taken
		// back.
		assertFalse(run("Alice move 1 64 1", "Bob move 2 64 2", "Alice show").contains("ELYTRA"));

		WorldBorder border = world().getWorldBorder();
		// Until the first shrink the border keeps Start_Size, 500.
		assertEquals(500, border.size, 0);
		has(run("tick 20", "Alice show"), "[Alice] bar 00:02 Remaining");
		String shrink = run("tick 40", "Alice show");
		// Two seconds later the border has shrunk to the first Shrinks size, 100, and the players
		// are told to move.
		has(shrink, "[Alice] title: Move to the safe zone!", "[Alice] sidebar 1 Player left: 0");
		assertTrue(shrink, shrink.matches("(?s).*sidebar 4 (INSIDE SAFEZONE|\\S+ \\(-?\\d+\\))\n.*"));
		assertEquals(100, border.size, 0);
		run("tick 100");
		// A hundred ticks later the border is at the next size, 50.
		assertEquals(50, border.size, 0);
	}

	@Test
	public void dropsAirdropsWithAirdropLoots() throws Exception {
		defaults();
		// Drops_Max_Item 2 caps an airdrop at two items, and Start_Size 10 keeps the landing
		// close.
		arena("Countdown", Arrays.asList("2:1"), "Drops_Interval", 1, "Drops_Last", 2, "Drops_Max_Item", 2, "Start_Size", 10);
		// The apple may only go in airdrops; the sword may go only in chests.
		loot("box", Material.APPLE, true);
		loot("sword", Material.DIAMOND_SWORD, false);
		start();
		game();
		run("tick 1");
		DropsHandler drop = Arenas.getArena().drops;
		// No airdrop has landed one tick after the start.
		assertNull(drop.landing);
		has(run("tick 160", "Alice show"), "[Alice] sidebar 8 00:02");
		Location landing = drop.landing;
		assertEquals(64, landing.getY(), 0);
		String items = chest((int) Math.floor(landing.getX()), 64, (int) Math.floor(landing.getZ()));
		// Splitting with limit -1 counts each "APPLE x1;", here two, the Drops_Max_Item cap, and
		// no sword.
		assertEquals(2, items.split("APPLE x1;", -1).length - 1);
		assertFalse(items.contains("DIAMOND_SWORD"));

		run("tick 40");
		assertEquals(Material.AIR, world().getBlockAt(landing).getType());
		// Forty ticks later the airdrop chest is air again and the arena holds a new drops object.
		assertNotSame(drop, Arenas.getArena().drops);
	}

	@Test
	public void startsTheRedZone() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:1"), "Red_Zone_Interval", 1, "Red_Zone_Last", 2, "Start_Size", 2);
		start();
		game();
		// With Red_Zone_Interval 1 the red zone starts a second after the start, and players
		// inside it are warned.
		has(run("tick 21"), "[Alice] [BG] Red zone start in X: ", "[Alice] title: You're in RED ZONE! RUN!");
	}

	@Test(timeout = 10000)
	public void fillsEachChestOnceDuringTheGame() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:1"), "Loots_Max_Item", 2, "Drops_Interval", 1, "Start_Size", 10);
		// with no loots, a chest and an airdrop stay empty
		Loots.getLoots().clear();
		start();
		run("block 5 64 5 CHEST");
		game();
		assertEquals("", chest(5, 64, 5));
		run("tick 160");
		Location landing = Arenas.getArena().drops.landing;
		assertEquals("", chest((int) Math.floor(landing.getX()), 64, (int) Math.floor(landing.getZ())));
		stop();

		loot("box", Material.APPLE, true);
		loot("sword", Material.DIAMOND_SWORD, false);
		start();
		run("block 5 64 5 CHEST", "block 6 64 6 CHEST", "join Alice", "join Bob");
		// A chest opened before the game stays empty.
		assertEquals("", chest(5, 64, 5));
		run("tick 21", "Alice move 1 64 1", "Bob move 2 64 2");
		String items = chest(5, 64, 5);
		// The chest gets Loots_Max_Item 2 swords; the apple goes only in airdrops.
		assertEquals(2, items.split("DIAMOND_SWORD x1;", -1).length - 1);
		// Opening the chest again shows the same items, so it is filled only once.
		assertEquals(items, chest(5, 64, 5));
		// a chest with one free slot gets one loot
		Inventory full = ((Chest) world().getBlockAt(new Location(world(), 6, 64, 6)).getState()).getBlockInventory();
		for (int slot = 1; slot < 27; slot++)
			full.setItem(slot, new ItemStack(Material.APPLE));
		// With slots 1 to 26 full, the one free slot, 0, gets one sword.
		has(chest(6, 64, 6), " 0 DIAMOND_SWORD x1;");
	}

	@Test
	public void countsKillsAndEndsWithAWinner() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:1"));
		weapon();
		start();
		run("join Alice", "join Bob", "join Carol", "join Dave", "tick 21", "Alice move 1 64 1", "Bob move 2 64 2", "Carol move 3 64 3",
				"Dave move 5 200 5");
		// Dave, still gliding, holds more than a chest takes
		for (int slot = 0; slot < 27; slot++)
			console.server.players.get(Player.offlineId("Dave")).getInventory().setItem(slot, new ItemStack(Material.DIAMOND_SWORD));
		// Alice's sword has the AK item name, so Bob's death uses AK's shooter and victim message.
		// Carol's plain sword gives the message with the item type.
		String kills = run("Alice hold DIAMOND_SWORD &eAK-47", "Bob hold APPLE", "Bob die Alice", "Carol hold DIAMOND_SWORD", "Dave die Carol");
		has(kills, "[Broadcast] Alice shot Bob", "[Bob] [BG] Bob left the game!", "[Broadcast] Killed Dave with DIAMOND_SWORD");
		assertFalse(kills.contains("has win game"));
		// Bob's dropped apple is put in a chest where he died, 2 64 2.
		has(chest(2, 64, 2), "0 APPLE x1;");
		assertEquals(1, stats("Bob").getInt("Death"));
		// the rest goes into a second chest above, the elytra once
		String first = chest(5, 200, 5), second = chest(5, 201, 5);
		assertEquals(27, first.split("DIAMOND_SWORD x1;", -1).length - 1);
		has(second, " ELYTRA x1;");
		assertFalse((first + second).matches(".*ELYTRA.*ELYTRA.*"));

		has(run("Alice hold AIR", "Carol die Alice", "Alice show"), "[Broadcast] Killed Carol with FIST", "SPECTATOR");
		// Alice is left alone and wins with score 2, her two kills, and after the end she is back
		// at 0.5 64.0 0.5 in survival.
		has(run("tick 100", "Alice show"), "[Broadcast] Alice has win game in BG stand-in with score 2",
				"[Alice] [BG] Game has been ended. Hope u enjoy the game!", "[Alice] at 0.5 64.0 0.5, SURVIVAL");
		assertEquals(2, stats("Alice").getInt("Kill"));
		assertEquals(1, stats("Carol").getInt("Kill"));
		assertEquals(Material.AIR, world().getBlockAt(new Location(world(), 2, 64, 2)).getType());
		assertEquals(Material.AIR, world().getBlockAt(new Location(world(), 5, 201, 5)).getType());
		// After the game the death chests are gone and the border size is 6.0E7.
		assertEquals(6.0E7, world().getWorldBorder().size, 0);
	}
}
