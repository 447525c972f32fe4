// Stand-in for a player's block break, done unless cancelled.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent implements Cancellable {
	public BlockBreakEvent(Player player) {
		super(player);
	}
}
