// Stand-in for an objective: its display name and the scores of its entries.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	final Map<String, Integer> scores = new LinkedHashMap<>();
	String displayName = "";
	private final Scoreboard scoreboard;

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		scoreboard.sidebar = this;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}
}
