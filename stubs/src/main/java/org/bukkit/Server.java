// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server
{
	public final List<Player> onlinePlayers = new ArrayList<>();
	// none until the world has loaded (ServerConsole loads it after the plugin's onLoad)
	public ScoreboardManager scoreboardManager;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/**
	 * A fixed world and spawn; a real server loads them.
	 */
	private final Map<String, World> worlds = Map.of("world", new World(new Location(0, 64, 0)));
	
	public World getWorld(String name)
	{
		return worlds.get(name);
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}
}
