/*
 * Tests the rules kept on players in a running arena: which events are cancelled, the arena chat
 * and the command filter. Carol joins and leaves before the start, so her lines show how a player
 * outside the arena is treated.
 */
package DalraTro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class InGameTest extends ServerTest {

	private boolean cancelled(String line) {
		return run(line).contains("Event cancelled");
	}

	@Test
	public void keepsTheRulesForPlayersInTheArena() throws Exception {
		defaults();
		arena("Countdown", Arrays.asList("2:1"));
		start();
		run("join Alice", "join Bob", "join Carol", "Carol /bg leave");
		// Hitting another player is cancelled during the countdown, but at 277, after the start,
		// it is allowed.
		assertTrue(cancelled("Alice hit Bob"));
		run("tick 21", "Alice move 1 64 1", "Bob move 2 64 2");

		assertTrue(cancelled("Alice break 1 63 1"));
		assertTrue(cancelled("Alice place 1 64 1 CHEST"));
		assertTrue(cancelled("Alice pickup APPLE"));
		assertTrue(cancelled("Alice swap"));
		assertTrue(cancelled("Alice click 27"));
		// Inventory clicks are cancelled from slot 27 and allowed at slot 26.
		assertFalse(cancelled("Alice click 26"));
		assertTrue(cancelled("Alice hurt FALL"));
		assertTrue(cancelled("Alice hurt SUICIDE"));
		assertTrue(cancelled("Alice food 5"));
		// The cancelled food change leaves Alice's food at 20.
		has(run("Alice show"), "food 20");
		assertTrue(cancelled("Alice heal SATIATED"));
		assertFalse(cancelled("Alice heal MAGIC_REGEN"));
		assertFalse(cancelled("Alice hit Bob"));
		assertTrue(cancelled("Alice hit Alice ENTITY_EXPLOSION"));
		assertFalse(cancelled("Carol pickup APPLE"));

		String chat = run("Alice say hi");
		// Arena chat reaches only the other players in the arena, in the plugin's format, not in
		// the server's own "<name> text" form.
		has(chat, "[Bob] [BG] [RANK][TEAM_COLOR]Alice>hi");
		assertFalse(chat.contains("<Alice> hi") || chat.contains("[Carol]"));

		assertTrue(cancelled("Alice /help"));
		assertFalse(cancelled("Alice /bg"));
		run("op Alice");
		// An op may use any command; other players in the arena may use only /bg.
		assertFalse(cancelled("Alice /help"));
		assertFalse(cancelled("Bob /bg leave"));
	}
}
