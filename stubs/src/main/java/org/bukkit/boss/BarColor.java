// Stand-in for the boss bar colours that the plugin uses.
package org.bukkit.boss;

public enum BarColor {
	WHITE, YELLOW
}
