// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final List<Task> tasks = new ArrayList<>();
	private long now = 0;
	
	class Task
	{
		Runnable runnable;
		long next, period;
	}
	
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period)
	{
		Task task = new Task();
		task.runnable = runnable;
		task.next = now + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}
	
	// one server tick (20 a second): runs the tasks that are due
	public void tick()
	{
		now++;
		for (Task task : tasks)
		{
			if (task.next > now) continue;
			task.next += task.period;
			task.runnable.run();
		}
	}
}
