// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit
{
	private static Server server;
	
	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}
	
	public static Server getServer()
	{
		return server;
	}
	
	public static Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}
	
	public static ScoreboardManager getScoreboardManager()
	{
		return server.scoreboardManager;
	}
	
	// a live view: it follows players joining and leaving
	public static Collection<? extends Player> getOnlinePlayers()
	{
		return Collections.unmodifiableList(server.onlinePlayers);
	}
}
