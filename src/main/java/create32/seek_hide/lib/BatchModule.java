/*
 * Applies one action to every player in a shared snapshot of online players: game mode, teleport,
 * walk speed, titles or scoreboard. It can also pick one player at random from that snapshot.
 */
package create32.seek_hide.lib;

import java.util.Collection;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class BatchModule {
	/**
	 * The snapshot is taken at class load and refreshed only by randomPick, so the other methods
	 * act on the player set from the last pick.
	 */
	public static Collection<? extends Player> players = Bukkit.getOnlinePlayers();
	
	Random rand = new Random(System.currentTimeMillis());	
	public Player randomPick() {
		players = Bukkit.getOnlinePlayers();
		// The index comes from 0 to size-1 and is matched by walking the collection, since a
		// Collection has no index access.
		int index = rand.nextInt(players.size());
		int i = 0;
		for(Player player : players) {
			if(i++ == index) return player;
		}
		return null;
	}
	
	public void setAllGameMode(GameMode gm) {
		for(Player player : players) {
			player.setGameMode(gm);
		}
	}
	
	public void moveAllLocation(Location location) {
		for(Player player : players) {
			player.teleport(location);
		}
	}
	
	public void moveAllLocation(Location location, int dx, int dy, int dz) {
		double x,y,z;
		x = y = z = 0;
		// For a range d the offset lies in -d/2 to d - 1 - d/2. For example, d = 5 gives -2 to 2.
		// A zero range skips nextInt, which rejects 0.
		if(dx != 0)		x = (rand.nextInt(dx) - dx / 2);
		if(dy != 0)		y = (rand.nextInt(dy) - dy / 2);
		if(dz != 0)		z = (rand.nextInt(dz) - dz / 2);
		// The clone keeps the caller's Location unchanged.
		location = location.clone().add(x, y, z);
		moveAllLocation(location);
	}
	
	public void setDefaultWalkSpeed(float speed) {
		for(Player player : players) {
			player.setWalkSpeed(speed);
		}
	}
	
	public void sendAllTitle(String title, String subtitle) {
		for(Player player : players) {
			player.sendTitle(title, subtitle);
		}
	}
	
	public void sendAllTitle(String title, String subtitle, Player without) {
		for(Player player : players) {
			if(player.equals(without)) continue;
			player.sendTitle(title, subtitle);
		}
	}
	
	public void setAllScoreboard(Scoreboard board) {
		for(Player player : players) {
			player.setScoreboard(board);
		}
	}
}
