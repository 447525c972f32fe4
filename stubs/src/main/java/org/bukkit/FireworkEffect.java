// Stand-in for a firework's effect: built and carried, not drawn.
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		public Builder with(Type type) {
			return this;
		}

		public Builder withColor(Color color) {
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect();
		}
	}
}
