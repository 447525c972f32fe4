// Stand-in for a scoreboard: its teams and the objective in the sidebar.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
	final Map<String, Team> teams = new LinkedHashMap<>();
	Objective sidebar;

	public Objective registerNewObjective(String name, String criteria) {
		return new Objective(this);
	}

	public Objective getObjective(DisplaySlot slot) {
		return sidebar;
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	// What the sidebar shows: its title, then each entry between its team's prefix and suffix, highest score first
	public List<String> sidebar() {
		List<String> lines = new ArrayList<>();
		if (sidebar == null)
			return lines;
		lines.add(sidebar.displayName);
		sidebar.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(score -> {
			String line = score.getKey();
			for (Team team : teams.values())
				if (team.entries.contains(score.getKey()))
					line = team.prefix + line + team.suffix;
			lines.add(score.getValue() + " " + line);
		});
		return lines;
	}
}
