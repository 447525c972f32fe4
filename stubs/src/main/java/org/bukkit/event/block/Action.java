// Stand-in for the actions of a player on a block that the plugin tells apart.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
