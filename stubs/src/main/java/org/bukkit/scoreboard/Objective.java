// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective
{
	// entry -> score, in the order the entries came
	public final Map<String, Score> scores = new LinkedHashMap<>();
	private DisplaySlot displaySlot = null;
	private String displayName = "";
	
	public DisplaySlot getDisplaySlot() {return displaySlot;}
	public void setDisplaySlot(DisplaySlot displaySlot) {this.displaySlot = displaySlot;}
	public String getDisplayName() {return displayName;}
	public void setDisplayName(String displayName) {this.displayName = displayName;}
	
	public Score getScore(String entry)
	{
		return scores.computeIfAbsent(entry, k -> new Score());
	}
}
