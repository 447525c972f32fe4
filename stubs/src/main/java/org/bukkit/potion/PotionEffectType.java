// Stand-in for the potion effect types that the plugin uses.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE
}
