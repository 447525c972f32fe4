// Stand-in for a falling block: drops one block a tick and is gone once the block below it is not AIR.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;

public class FallingBlock extends Entity {
	public FallingBlock(Location location) {
		super(location, UUID.randomUUID());
	}

	public void setDropItem(boolean drop) {
	}

	@Override
	public void tick() {
		Location below = new Location(getWorld(), location.getX(), location.getY() - 1, location.getZ());
		if (getWorld().getBlockAt(below).getType() != Material.AIR)
			remove();
		else
			location = below;
	}
}
