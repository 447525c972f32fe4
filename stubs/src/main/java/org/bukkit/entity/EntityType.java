// Stand-in for the entity types that the plugin spawns.
package org.bukkit.entity;

public enum EntityType {
	FIREWORK
}
