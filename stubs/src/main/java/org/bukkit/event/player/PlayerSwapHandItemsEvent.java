// Stand-in for a player's swap of its hand items, done unless cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerSwapHandItemsEvent extends PlayerEvent implements Cancellable {
	public PlayerSwapHandItemsEvent(Player player) {
		super(player);
	}
}
