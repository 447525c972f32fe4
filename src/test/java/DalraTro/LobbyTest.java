/*
 * Tests the lobby before a game: joining, the countdown with its bar and announcements, and
 * leaving, which stops the countdown and restores the player.
 */
package DalraTro;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class LobbyTest extends ServerTest {

	@Test
	public void joinsAndCountsDown() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:5", "3:2"));
		start();
		// Alone, Alice sees how many players are still missing and an empty timer bar at 0.00.
		has(run("join Alice", "Alice show"), "[Alice] [BG] Alice join the game!", "[Alice] title: 1 player left to start!",
				"[Alice] bar [", "[Alice] bar  (0.00)");
		has(run("join Bob"), "[Alice] [BG] Bob join the game!", "[Bob] [BG] Countdown start!");

		// a third player shortens the countdown from 5 s to 2 s, on the timer bar and announced
		String countdown = run("tick 20", "join Carol", "tick 1", "Alice show") + run("tick 40");
		has(countdown, "[Alice] [BG] Arena start in 2", "[Alice] bar 00:02 Remaining (0.60)", "[Carol] [BG] Arena start in 1", "[Carol] [BG] Game Started!");
		assertFalse(countdown.contains("Arena start in 3"));
	}

	@Test
	public void leavesAndRestores() {
		start();
		run("join Alice", "join Bob", "Alice move 3 64 3", "Alice hold APPLE");
		has(run("Alice /bg leave"), "[Alice] [BG] Alice left the game!", "[Bob] [BG] Alice left the game!",
				"[Bob] [BG] Game stopped! either not enough player or error", "[Bob] title: 1 player left to start!");
		String seen = run("Alice show");
		// Alice is back at 0.5 64.0 0.5 with an empty inventory, though she moved to 3 64 3 and
		// held an apple in the lobby.
		has(seen, "at 0.5 64.0 0.5", "inventory:\n");
		assertFalse(seen.contains("bar "));

		has(run("Alice /bg leave"), "[Alice] [BG] You're not in game");
		// The console is in no game and gets the error line.
		has(run("/bg leave"), "An error has been occured!s");
		has(run("quit Bob"), "[Bob] [BG] Bob left the game!");
	}
}
