// Stand-in for an entity: a place in a world, among the world's entities until removed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	protected Location location;
	private final UUID id;
	private boolean dead;

	public Entity(Location location, UUID id) {
		this.location = location;
		this.id = id;
		getWorld().entities.add(this);
	}

	public UUID getUniqueId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		getWorld().entities.remove(this);
	}

	// What the entity does in one tick
	public void tick() {
	}
}
