// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit;

public class World
{
	private final Location spawn;
	
	public World(Location spawn)
	{
		this.spawn = spawn;
	}
	
	public Location getSpawnLocation()
	{
		return spawn.clone();
	}
}
