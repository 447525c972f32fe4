// Stand-in for the scheduler: tasks run only when the server ticks, in the order scheduled; an error is printed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	static class Task {
		final Runnable runnable;
		final long period;
		long due;
		boolean cancelled;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	// A delay under one tick waits for the next tick; a period of 0 runs once
	Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		schedule(task, delay, 0);
	}

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		schedule(task, delay, 0);
	}

	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.due > tick)
				continue;
			if (task.period > 0)
				task.due += task.period;
			else
				task.cancelled = true;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
