// Stand-in for a world: flat (GRASS up to y 63, AIR above, unless set), its blocks, entities and border.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;

public class World {
	public final List<Entity> entities = new ArrayList<>();
	private final String name;
	private final WorldBorder border = new WorldBorder();
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	public Block getBlockAt(Location location) {
		int x = (int) Math.floor(location.getX()), y = (int) Math.floor(location.getY()), z = (int) Math.floor(location.getZ());
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	public Block getHighestBlockAt(Location location) {
		int y = 255;
		while (y > 0 && getBlockAt(new Location(this, location.getX(), y, location.getZ())).getType() == Material.AIR)
			y--;
		return getBlockAt(new Location(this, location.getX(), y, location.getZ()));
	}

	// Explosions are not simulated here
	public void createExplosion(Location location, float power, boolean setFire) {
	}

	public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity entity : entities) {
			Location l = entity.getLocation();
			if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z)
				near.add(entity);
		}
		return near;
	}

	/**
	 * The material and data are ignored here, while in Bukkit the falling block is made of the
	 * given material.
	 */
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		return new FallingBlock(location);
	}

	/**
	 * Every type gives a Firework here, while Bukkit spawns an entity of the requested type.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		return new Firework(location);
	}

	// Particles are not drawn here
	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
	}

	void tick() {
		for (Entity entity : new ArrayList<>(entities))
			entity.tick();
	}
}
