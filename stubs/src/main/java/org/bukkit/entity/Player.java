// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender, Entity
{
	// what the player is sent, messages and titles, as printed
	public final List<String> received = new ArrayList<>();
	private final String name;
	private boolean op = false;
	private GameMode gameMode = GameMode.SURVIVAL;
	private float walkSpeed = 0.2f;
	private Location location;
	/**
	 * Starts null here, unlike Bukkit, where a player starts on the main scoreboard.
	 */
	private Scoreboard scoreboard = null;
	
	public Player(String name, Location location)
	{
		this.name = name;
		this.location = location;
	}
	
	public String getName() {return name;}
	public boolean isOp() {return op;}
	public void setOp(boolean op) {this.op = op;}
	public boolean isOnline() {return Bukkit.getOnlinePlayers().contains(this);}
	public GameMode getGameMode() {return gameMode;}
	public void setGameMode(GameMode gameMode) {this.gameMode = gameMode;}
	public float getWalkSpeed() {return walkSpeed;}
	public void setWalkSpeed(float walkSpeed) {this.walkSpeed = walkSpeed;}
	public Location getLocation() {return location.clone();}
	public Scoreboard getScoreboard() {return scoreboard;}
	public void setScoreboard(Scoreboard scoreboard) {this.scoreboard = scoreboard;}
	
	public boolean teleport(Location location)
	{
		this.location = location.clone();
		return true;
	}
	
	public void sendMessage(String message)
	{
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}
	
	public void sendTitle(String title, String subtitle)
	{
		// Only recorded and printed as a message, unlike Bukkit, which shows the title on screen.
		sendMessage("title: " + title + " | " + subtitle);
	}
}
