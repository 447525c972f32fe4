/*
 * Tests the /bg commands other than arena and loot: tab completion, showing and editing messages,
 * reload, and the BungeeCord plugin channel. A message can be edited inline on the command line,
 * or by chat after an edit with no text, and the chat value is taken at the next tick.
 */
package DalraTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bukkit.plugin.messaging.Messenger;
import org.junit.Test;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

public class CommandsTest extends ServerTest {

	@Test
	public void completesArenaAndMessageWords() {
		start();
		// Completion follows the typed prefix: after "s" only start, stop and setcenter are left,
		// and a full message name is followed by edit.
		has(run("join Alice", "Alice tab /bg arena ", "Alice tab /bg arena s", "Alice tab /bg message Join_A", "Alice tab /bg message Join_Arena "),
				"tab: [start, stop, edit, info, setcenter]", "tab: [start, stop, setcenter]", "tab: [Join_Arena]", "tab: [edit]");
	}

	@Test
	public void showsAndEditsMessages() {
		start();
		// The raw message keeps its & colour codes as written in Message.yml.
		has(run("/bg message Join_Arena"), "--- Raw Message ---", "&1[PLAYER] join the game!");
		has(run("/bg message Join_Arena edit &2[PLAYER] is here"), "Changing message success!");
		// The edited message is sent on join, with [PLAYER] replaced by the joining player's name.
		has(run("join Alice"), "[Alice] [BG] Alice is here");
		has(run("op Alice", "Alice /bg message Left_Arena edit"), "[Alice] [BG] Type new value for the message!");
		has(run("Alice say [PLAYER] went away", "tick 1"), "[Alice] Done changing message string!");
		assertEquals("[PLAYER] went away", yaml("Message.yml").getString("Message.Left_Arena"));
		has(run("Alice /bg leave"), "[Alice] [BG] Alice went away");

		// An unknown message name gives the usage line.
		has(run("/bg message Nope"), "/bg message [Message] <Argument>");
		has(run("join Bob", "Bob /bg message Join_Arena"), "[Bob] [BG] An error has been occured!s");
	}

	@Test
	public void reloadsFromTheFiles() throws Exception {
		start();
		run("join Alice", "join Bob");
		// The minimum is changed in the file while a game with Alice and Bob is counting down, and
		// the reload stops that game before it reads the file.
		arena("Min_Players", 3);
		has(run("/bg reload"), "[Alice] [BG] Game has been ended.", "All running arena has been stopped!", "All config has been reloaded!",
				"Loaded arena", "Reload completed!");
		has(run("/bg arena info"), "Min players: 3", "Status: STOPPED");
		has(run("Alice /bg reload"), "[Alice] [BG] An error has been occured!s");
	}

	@Test
	public void readsBungeeCordMessages() {
		start();
		Messenger messenger = console.server.getMessenger();
		assertTrue(messenger.outgoing.contains("BungeeCord"));
		// The plugin registers the BungeeCord channel both ways, and it listens for incoming
		// messages itself.
		assertSame(Main.getInstance(), messenger.incoming.get("BungeeCord"));
		ByteArrayDataOutput message = ByteStreams.newDataOutput();
		message.writeUTF("SomeSubChannel");
		// A message on a subchannel the plugin does not handle prints nothing and throws nothing.
		assertEquals("", capture(() -> messenger.dispatchIncomingMessage(null, "BungeeCord", message.toByteArray())));
	}
}
