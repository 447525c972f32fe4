// Stand-in for a scoreboard team: its entries and the prefix and suffix shown around them.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
	public enum Option {
		NAME_TAG_VISIBILITY
	}

	public enum OptionStatus {
		FOR_OWN_TEAM
	}

	final Set<String> entries = new HashSet<>();
	String prefix = "", suffix = "";
	private final Scoreboard scoreboard;
	private final String name;

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void addEntry(String entry) {
		entries.add(entry);
	}

	// Name tags are not drawn here
	public void setOption(Option option, OptionStatus status) {
	}

	public void unregister() {
		scoreboard.teams.remove(name);
	}
}
