// Stand-in for a player's pick-up of an item, done unless cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
	public PlayerPickupItemEvent(Player player) {
		super(player);
	}
}
