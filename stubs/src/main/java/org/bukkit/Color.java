// Stand-in for the colours that the plugin uses.
package org.bukkit;

public enum Color {
	RED, WHITE
}
