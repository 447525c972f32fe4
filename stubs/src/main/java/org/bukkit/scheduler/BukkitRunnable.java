// Stand-in for a task that a plugin schedules and may cancel, also from inside its own run.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitScheduler.Task task;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().schedule(this, delay, period);
	}

	public void cancel() {
		if (task != null)
			task.cancelled = true;
	}
}
