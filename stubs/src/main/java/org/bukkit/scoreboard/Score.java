// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit.scoreboard;

public class Score
{
	private int score = 0;
	
	public int getScore() {return score;}
	public void setScore(int score) {this.score = score;}
	
	@Override
	public String toString()
	{
		return String.valueOf(score);
	}
}
