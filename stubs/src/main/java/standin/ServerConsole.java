// Stand-in for the Minecraft server and its console (see README.md): it loads the plugin that
// plugin.yml names on the Bukkit API stand-in, and runs the lines of standard input:
// join NAME, quit NAME, op NAME, [NAME] /CMD ARGS..., hit A B, tick N, list.
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole
{
	public final Server server = new Server();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final JavaPlugin plugin;
	private final Map<String, Object> commands;
	
	private final CommandSender console = new CommandSender()
	{
		public boolean isOp() {return true;}
		public void sendMessage(String message) {System.out.println("[console] " + message);}
	};
	
	@SuppressWarnings("unchecked")
	public ServerConsole(String pluginYml) throws Exception
	{
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(new FileReader(pluginYml));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onLoad();
		server.scoreboardManager = new ScoreboardManager();
		plugin.onEnable();
	}
	
	public static void main(String[] args) throws Exception
	{
		ServerConsole server = new ServerConsole("src/main/resources/plugin.yml");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			server.run(line);
		}
		server.plugin.onDisable();
	}
	
	public void run(String line) throws Exception
	{
		String[] w = line.trim().split("\\s+");
		if (w[0].startsWith("/"))
		{
			command(console, w, 0);
		}
		else if (w.length > 1 && w[1].startsWith("/"))
		{
			command(players.get(w[0]), w, 1);
		}
		else if (w[0].equals("join"))
		{
			Player player = new Player(w[1], server.getWorld("world").getSpawnLocation());
			players.put(w[1], player);
			// No PlayerJoinEvent is fired, unlike a Bukkit server.
			server.onlinePlayers.add(player);
		}
		else if (w[0].equals("quit"))
		{
			// No PlayerQuitEvent is fired, unlike Bukkit, and the player stays in the players map.
			server.onlinePlayers.remove(players.get(w[1]));
		}
		else if (w[0].equals("op"))
		{
			players.get(w[1]).setOp(true);
		}
		else if (w[0].equals("hit"))
		{
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(players.get(w[1]), players.get(w[2]));
			server.getPluginManager().callEvent(event);
			System.out.println(event.isCancelled() ? "hit cancelled" : "hit");
		}
		else if (w[0].equals("tick"))
		{
			for (int i = Integer.parseInt(w[1]); i > 0; i--) server.getScheduler().tick();
		}
		else if (w[0].equals("list"))
		{
			for (Player p : server.onlinePlayers)
			{
				Objective sidebar = p.getScoreboard() == null ? null : p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
				System.out.println(p.getName() + ": " + p.getGameMode() + ", speed " + p.getWalkSpeed() + ", at " + p.getLocation()
					+ (sidebar == null ? ", no sidebar" : ", sidebar " + sidebar.getDisplayName() + " " + sidebar.scores));
			}
		}
		else if (!w[0].isEmpty())
		{
			System.out.println("Unknown line: " + line);
		}
	}
	
	private void command(CommandSender sender, String[] w, int at)
	{
		String label = w[at].substring(1);
		if (commands.containsKey(label))
		{
			// The result of onCommand is ignored, unlike Bukkit, which sends the command's
			// plugin.yml usage when it returns false.
			plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, at + 1, w.length));
		}
		else
		{
			sender.sendMessage("Unknown command: " + label);
		}
	}
}
