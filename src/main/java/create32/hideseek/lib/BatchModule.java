/*
 * Applies one action (game mode, teleport, walk speed, title or scoreboard) to every player in a
 * shared static list of online players. The list is assigned when the class loads and reassigned
 * only in randomPick, so the other methods act on the players gathered at the last pick.
 */
package create32.hideseek.lib;

import java.util.Collection;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class BatchModule
{
	public static Collection<? extends Player> players = Bukkit.getOnlinePlayers();
	static Random rand = new Random(System.currentTimeMillis());
	private Logger log = Bukkit.getLogger();
	
	
	public Player randomPick()
	{
		int index = 0;
		
		players = Bukkit.getOnlinePlayers();
		// nextInt throws IllegalArgumentException when no player is online, because its bound must
		// be positive.
		index = rand.nextInt(players.size());
		log.log( Level.INFO , "player count : " + players.size());
		log.log( Level.INFO , "random num : " + index);
		
		int i = 0;
		for (Player p : players)
		{
			if (i++ != index) continue;
			return p;
		}
		
		return null;
	}
	
	public void setAllGameMode(GameMode gm)
	{
		for (Player player : players)
		{
			player.setGameMode(gm);
		}
	}
	
	public void moveAllLocation(Location location)
	{
		for (Player player : players)
		{
			player.teleport(location);
		}
	}
	
	public void moveAllLocation(Location location, int dx, int dy, int dz)
	{
		double x = 0, y = 0, z = 0;
		// Each offset is drawn from -d/2 up to d - 1 - d/2; for example, a dx of 4 gives -2 to 1.
		// One offset is shared by everyone, so all players are teleported to the same spot.
		if (dx != 0) x = rand.nextInt(dx) - (dx / 2);
		if (dy != 0) y = rand.nextInt(dy) - (dy / 2);
		if (dz != 0) z = rand.nextInt(dz) - (dz / 2);
		// offset a copy so the caller's location is not shifted
		location = location.clone().add(x, y, z);
		
		moveAllLocation(location);
	}
	
	public void setDefaultWalkSpeed(float speed)
	{
		for (Player player : players)
		{
			player.setWalkSpeed(speed);
		}
	}
	
	public void sendAllTitle(String title, String subtitle)
	{
		for (Player player : players)
		{
			player.sendTitle(title, subtitle);
		}
	}
	
	public void sendAllTitle(String title, String subtitle, Player exceptionPlayer)
	{
		for (Player player : players)
		{
			if (player.equals(exceptionPlayer)) continue;
			player.sendTitle(title, subtitle);
		}
	}
	
	public void setAllScoreboard(Scoreboard scoreboard)
	{
		for (Player player : players)
		{
			player.setScoreboard(scoreboard);
		}
	}
}
