// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit;

public enum GameMode
{
	SURVIVAL, ADVENTURE, SPECTATOR
}
