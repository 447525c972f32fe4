/*
 * Keeps a text with legacy colour codes and sends it to a player's action bar as chat components.
 */
package DalraTro.Util.ActionBar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBar {

	private final String text;

	public ActionBar(String text) {
		this.text = text;
	}

	public void sendTo(Player p) {
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
	}
}
