package DalraTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class LoadTest extends ServerTest {

	@Test
	public void loadsDefaultsAndSavesOnUnload() {
		has(start(), "Creating default arena", "Plugin has been enabled!");
		assertEquals("lobby", yaml("config.yml").getString("Server-Hub"));
		YamlConfiguration arenas = yaml("Arenas.yml");
		assertEquals("0;0;0;0;0;world", arenas.getString("Arena.Center"));
		assertEquals(2, arenas.getInt("Arena.Min_Players"));
		assertEquals(10, arenas.getInt("Arena.Max_Players"));
		assertEquals(500, arenas.getInt("Arena.Start_Size"));
		// The default border sizes, in the order the border shrinks to them.
		assertEquals(Arrays.asList("100", "50", "20"), arenas.getStringList("Arena.Shrinks"));
		// Each default countdown entry is players:seconds.
		assertEquals(Arrays.asList("2:240", "10:120", "25:90", "50:60", "100:10"), arenas.getStringList("Arena.Countdown"));
		assertEquals(Arrays.asList("3", "2", "1"), arenas.getStringList("Arena.Countdown_Announce"));
		assertEquals(9, arenas.getStringList("Arena.Scoreboard_Message").size());
		YamlConfiguration messages = yaml("Message.yml");
		// Message.yml holds one key for each Messages value.
		assertEquals(EnumHandler.Messages.values().length, messages.getConfigurationSection("Message").getKeys(false).size());
		assertEquals("&1[PLAYER] join the game!", messages.getString("Message.Join_Arena"));
		assertTrue(file("Loots.yml").isFile() && file("Player").isDirectory());

		// a game under way is stopped and its players restored; the saved arena and loots load next time
		run("join Alice", "op Alice", "Alice /bg loot", "Alice cursor APPLE", "Alice click 0", "join Bob");
		has(stop(), "[Alice] [BG] Game has been ended.", "Arena config saved!");
		// After the stop Alice has no timer bar left.
		assertFalse(run("Alice show").contains("bar "));
		has(start(), "Loaded arena", "Loaded loots: 1");
	}

	@Test
	public void helpListsWhatTheSenderMayUse() {
		start();
		List<String> got = new ArrayList<>();
		// A bare sender with every permission, so the help lists every command, and its messages
		// are kept raw with their § codes.
		CommandSender sender = new CommandSender() {
			public void sendMessage(String message) {
				got.add(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		// The command is run directly on the registered bg command rather than through a console
		// line.
		console.server.commands.get("bg").execute(sender, "bg", new String[0]);
		assertTrue(got.contains("§b[BG] §r§e/bg arena [Arena] <arg1>"));
		assertTrue(got.contains("§b[BG] §r    §6§o§6Edit and show game message"));
		assertTrue(got.contains("§b[BG] §r§7/bg leave"));
		assertTrue(got.contains("§b[BG] §r§7/bg loot"));

		String help = run("join Alice", "Alice /bg help");
		has(help, "--- Help Menu ---", "[Alice] [BG] /bg help", "/bg leave", "Leave an arena", "/bg loot");
		// Alice is not op, so the reload command is left out of her help.
		assertFalse(help.contains("/bg reload"));
	}
}
