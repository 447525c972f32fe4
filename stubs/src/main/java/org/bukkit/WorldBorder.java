// Stand-in for a world's border: its centre and size; a timed shrink takes its new size at once.
package org.bukkit;

public class WorldBorder {
	public double x, z, size = 6.0E7;

	public void reset() {
		x = 0;
		z = 0;
		size = 6.0E7;
	}

	public void setCenter(double x, double z) {
		this.x = x;
		this.z = z;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public void setSize(double size, long seconds) {
		this.size = size;
	}

	// Border damage is not simulated here
	public void setDamageAmount(double damage) {
	}

	public void setDamageBuffer(double blocks) {
	}
}
