// Stand-in for the boss bar styles that the plugin uses.
package org.bukkit.boss;

public enum BarStyle {
	SEGMENTED_6, SOLID
}
