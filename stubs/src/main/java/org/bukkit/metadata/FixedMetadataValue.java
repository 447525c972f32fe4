// Stand-in for a metadata value that a plugin sets on a block.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
	public FixedMetadataValue(Plugin owningPlugin, Object value) {
	}
}
