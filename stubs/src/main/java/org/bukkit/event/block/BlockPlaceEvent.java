// Stand-in for a player's block place, done unless cancelled.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class BlockPlaceEvent extends PlayerEvent implements Cancellable {
	public BlockPlaceEvent(Player player) {
		super(player);
	}
}
