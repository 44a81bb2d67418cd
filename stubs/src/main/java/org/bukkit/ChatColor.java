// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit;

public enum ChatColor
{
	RED('c'), BLUE('9'), AQUA('b'), YELLOW('e'), WHITE('f');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	// Minecraft's colour code, as it stands in a message
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
