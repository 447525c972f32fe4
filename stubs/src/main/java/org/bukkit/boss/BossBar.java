// Stand-in for a boss bar: its title, progress and the players that see it while visible.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	public final List<Player> players = new ArrayList<>();
	public String title;
	public double progress = 1;
	public boolean visible = true;

	public BossBar(String title) {
		this.title = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removeAll() {
		players.clear();
	}
}
