// Stand-in for the plugin messaging channels: those a plugin sends on and the listeners of those it reads.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
	public final Set<String> outgoing = new HashSet<>();
	public final Map<String, PluginMessageListener> incoming = new HashMap<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(channel);
	}

	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		incoming.put(channel, listener);
	}

	// The host's part: a message that comes in on a channel goes to its listener
	public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
		if (incoming.containsKey(channel))
			incoming.get(channel).onPluginMessageReceived(channel, source, message);
	}
}
