/*
 * Tests single rules of the plugin: which countdown entry applies, the border's cycle of shrinks
 * and cool-downs, capitalizing names, matching names and tags, and saving and loading loots. Most
 * checks read the plugin's own objects through Arenas and Loots rather than printed text.
 */
package DalraTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

import com.shampaggon.crackshot.CSUtility;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.EnumHandler.DataType;
import DalraTro.EnumHandler.Messages;
import DalraTro.EnumHandler.Tag;
import DalraTro.Loots.Loot;
import DalraTro.Loots.Loots;

public class RulesTest extends ServerTest {

	@Test
	public void countdownTakesTheTimeOfTheExactPlayerCount() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:240", "4:100", "6:240"));
		start();
		Arena arena = Arenas.getArena();
		// With three players there is no 3 entry, so the counter keeps the 240 seconds set at two.
		run("join A", "join B", "join C");
		assertEquals(240, arena.timer.counter);
		run("join D");
		// With four players the 4:100 entry sets the counter to 100.
		assertEquals(100, arena.timer.counter);
		// The 41 ticks take three seconds off, 100 to 97, and five players match no entry, so the
		// counter stays at 97.
		run("tick 41", "join E");
		assertEquals(97, arena.timer.counter);
		// an entry with the first entry's time is not taken
		run("join F");
		// The sixth player matches 6:240, whose time equals the first entry's 240, and that entry
		// is not taken.
		assertEquals(97, arena.timer.counter);
	}

	@Test
	public void borderShrinksThroughEachSizeInTurnWithCoolDowns() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:1"), "Shrink_Delay", 5, "Shrink_Time", 2);
		start();
		game();
		Arena arena = Arenas.getArena();
		WorldBorder border = console.server.getWorlds().get(0).getWorldBorder();
		// The next size is the first Shrinks entry, 100.
		assertEquals(100, arena.getNextSize());
		StringBuilder seconds = new StringBuilder();
		for (int second = 1; second <= 30; second++) {
			run("tick 20");
			// Each second records the phase's first letter and the border size.
			seconds.append(arena.phase.name().charAt(0)).append((int) border.size).append(' ');
		}
		// Traced: 5 seconds of cool-down at 500, then 3 shrink seconds at 100 and 6 of cool-down.
		// The same again for 50, and the shrink to 20 lasts to the end of the 30 seconds.
		assertEquals("C500 C500 C500 C500 C500 S100 S100 S100 C100 C100 C100 C100 C100 C100 S50 S50 S50 C50 C50 C50 C50 C50 C50 "
				+ "S20 S20 S20 S20 S20 S20 S20 ", seconds.toString());
		// After the last Shrinks entry, the next size stays 20.
		assertEquals(20, arena.getNextSize());
	}

	@Test
	public void capitalizesEachPartOfAName() {
		assertEquals("Join_Arena", ConfigHandler.capitalizer("JOIN_ARENA"));
		// Every part between underscores gets one capital first letter and lower case after it.
		assertEquals("Red_Zone_Last", ConfigHandler.capitalizer("rED_zONE_last"));
		assertEquals("Kill", ConfigHandler.capitalizer("kill"));
	}

	@Test
	public void matchesNamesAndTagsInAnyCase() {
		assertEquals(Messages.JOIN_ARENA, Messages.getMessage("join_arena"));
		// Names match in any case, but a space does not stand for an underscore.
		assertNull(Messages.getMessage("Join Arena"));
		assertEquals(DataType.MIN_PLAYERS, DataType.match("Min_Players"));
		assertNull(DataType.match("Players"));
		assertEquals(Tag.SAFEZONE_STATUS, Tag.checkTag("safezone_status"));
		// A tag written with brackets also matches by its short bracket form, and without brackets
		// it gives null.
		assertEquals(Tag.SAFEZONE_STATUS, Tag.checkTagWithBracket("[sz_status]"));
		assertNull(Tag.checkTagWithBracket("SZ_STATUS"));
		// A tag is found only when it is written in brackets.
		assertTrue(Tag.containsTag("Killed by [killer]"));
		assertFalse(Tag.containsTag("Killed by KILLER"));
	}

	@Test
	public void savesLootsAndLoadsThemBack() throws Exception {
		defaults();
		weapon();
		start();
		ItemStack apple = new ItemStack(Material.APPLE);
		ItemMeta meta = apple.getItemMeta();
		meta.setDisplayName("§aRed");
		apple.setItemMeta(meta);
		Loot plain = Loots.createNewLoot();
		plain.setItem(apple);
		// The plain loot has chance 40 and an amount from 2 to 5.
		plain.setChance(40);
		plain.setMinMax(2, 5);
		plain.save();
		Loot gun = Loots.createNewLoot();
		gun.setItem(new CSUtility().generateWeapon("AK"));
		gun.save();
		stop();
		// The stop saves both loots, and clearing the static list makes the next start read them
		// back from Loots.yml.
		Loots.getLoots().clear();

		has(start(), "Loaded loots: 2");
		Loot loaded = Loots.getLoot(0);
		assertEquals(plain.getUID(), loaded.getUID());
		assertEquals(40, loaded.getChance(), 0);
		assertEquals(2, loaded.getMin());
		assertEquals(5, loaded.getMax());
		assertFalse(loaded.isCrackShot() || loaded.airdropsOnly());
		assertEquals("APPLE x1 \"Red\"", loaded.getItem().toString());
		// The loaded gun is known as a CrackShot item again, and its item keeps the AK type and
		// name.
		assertTrue(Loots.getLoot(1).isCrackShot());
		assertEquals("DIAMOND_SWORD x1 \"AK-47\"", Loots.getLoot(1).getItem().toString());
	}
}
