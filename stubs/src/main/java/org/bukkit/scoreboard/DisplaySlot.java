// Stand-in for the display slots that the plugin uses.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
