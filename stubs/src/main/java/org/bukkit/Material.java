// Stand-in for the materials that the plugin, the flat world and the console use.
package org.bukkit;

public enum Material {
	AIR, GRASS, CHEST, NOTE_BLOCK, ELYTRA, PRISMARINE_SHARD, PAPER, DIAMOND_SWORD, APPLE
}
