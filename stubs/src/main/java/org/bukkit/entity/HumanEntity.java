// Stand-in for a human entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class HumanEntity extends Entity {
	public HumanEntity(Location location, UUID id) {
		super(location, id);
	}
}
