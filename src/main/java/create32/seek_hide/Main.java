/*
 * Runs a hide-and-seek round as a Bukkit plugin. The setpoint command stores a starting location,
 * and start must come after it. Start picks a random seeker, sets walk speeds and adventure mode,
 * and teleports everyone near that point. A repeating task ticks once per second through two
 * phases, a countdown and then a timed hunt. The Seeker listener shares the static seeker and
 * bStart fields with it, and a caught hider leaves adventure mode and so drops out of the
 * remaining-hider count.
 */
package create32.seek_hide;

import create32.seek_hide.lib.BatchModule;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin {
	
	public static Plugin plugin = null;
	/**
	 * Set on each start and compared by the Seeker listener against every attacker.
	 */
	public static Player seeker = null;
	
	/**
	 * Round state: both false means idle, only bReady means the countdown is running, and both
	 * true means the hunt is running.
	 */
	static boolean bReady = false; 
	static boolean bStart = false; 
	
	private static BatchModule bm = new BatchModule();
	private static Location startingPoint = null;
	
	private Logger log = Bukkit.getLogger();
	/**
	 * Seconds left in the current phase, decremented once per scheduler tick.
	 */
	private int time_s = 0; 
	
	private int default_readytime;
	private int default_gametime;
	/**
	 * Hiders keep this speed, and the seeker gets 0.2 more, so 0.4.
	 */
	private float default_walkspeed = 0.2f;
	
	private int left_count = 0;
	
	public final static String STRING_NAME = "Seek_and_Hide";
	public final static String CMD_START = "start";
	public final static String CMD_SET_SPAWN = "setpoint";
	public final static String CMD_STOP = "ss";
	
	private void log(Level level, String msg) {
		log.log(level, "[" + STRING_NAME + "] " + msg);
	}
	
	private void sendUsage(CommandSender sender, final String msg) {
		sender.sendMessage(msg);
	}

	@Override
	public boolean onCommand(CommandSender sender,
			Command command, String label, String [] args) {
		if(label.equalsIgnoreCase(CMD_START)) {
			if(!sender.isOp()) return false;
			log(Level.INFO, "Game start~~!!!");
			
			// A round cannot start until setpoint has stored a location.
			if(startingPoint == null) {
				sendUsage(sender, MSG_USAGE_SPAWNPOINT);
				return false;
			}
			
			try {
				// With no arguments the countdown is 10 s and the game 300 s. With two arguments
				// both are parsed as integers, and a non-numeric value throws
				// NumberFormatException, which the catch turns into a false return.
				switch(args.length) {
				case 0: default_readytime = 10;  default_gametime = 300; break;
				case 2: default_readytime = Integer.parseInt(args[0]); default_gametime = Integer.parseInt(args[1]); break;
				default: sendUsage(sender, MSG_USAGE_CMD); return false;
				}
				// randomPick also refreshes the shared player snapshot that every later bm call
				// iterates. With nobody online, Random.nextInt(0) throws and the command returns
				// false.
				seeker = bm.randomPick();
				if(seeker == null)
				{
					System.out.println("error!!!");
				}
				System.out.println(seeker.getWalkSpeed());
				bm.setDefaultWalkSpeed(default_walkspeed);
				seeker.setWalkSpeed(default_walkspeed + 0.2f);
				time_s = default_readytime;
				bReady = true;
				bStart = false;
				bm.setAllGameMode(GameMode.ADVENTURE);
				// The player count is passed as the x and z range. With 4 players each axis gets
				// nextInt(4) - 2, so an offset from -2 to 1, and one offset is shared by all
				// players.
				bm.moveAllLocation(startingPoint, BatchModule.players.size(), 0, BatchModule.players.size()); // spreading
				return true;
			} catch(Exception e) {
				return false;
			}
		} else if(label.equalsIgnoreCase(CMD_SET_SPAWN)) {
			if(!sender.isOp()) return false;
			if(sender instanceof Player) {
				startingPoint = ((Player)sender).getLocation();
				sender.sendMessage(MSG_INFO_SET_SPAWN);
			} else {
				// From the console the spawn of the world named "world" is used, raised 3 blocks.
				startingPoint = Bukkit.getServer().getWorld("world").getSpawnLocation();
				startingPoint.add(0, 3, 0);
			}
			return true;
		} else if(label.equalsIgnoreCase(CMD_STOP)) {
			if(!sender.isOp()) return false;
			bReady = false;
			bStart = false;
			return true;
		}
		return false;
	}
		
	public void onEnable() {
		plugin = this;
		PluginManager PM = Bukkit.getServer().getPluginManager();
		PM.registerEvents(new Seeker(), this);
		
		BukkitScheduler bukkitscheduler = Bukkit.getServer().getScheduler();
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = board.registerNewObjective("test", "dummy");
		 obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		 obj.setDisplayName("");
		 Score score = obj.getScore("Count : ");
	     score.setScore(default_gametime);
		 // The task first runs after 20 ticks and then every 20 ticks, which is one second on a
		 // normal server.
		 bukkitscheduler.scheduleSyncRepeatingTask(plugin, new Runnable() {
			 public void run() {
				if(bReady && !bStart) {
					// The title shows the value before the decrement, and the seeker's subtitle
					// shows the value after it. With a ready time of 10, titles run 10 down to 0.
					// When time_s reaches -1 the hunt begins with time_s reset to the game time.
					bm.sendAllTitle(ChatColor.RED + "" + (time_s--), "");
					seeker.sendTitle("You ard Seeker", ChatColor.RED + "" + time_s);
					// The seeker is held at the starting point for the whole countdown.
					seeker.teleport(startingPoint);
					if(time_s == -1) {
						bm.sendAllTitle(ChatColor.BLUE + "Start!!!", "");
						time_s = default_gametime;
						bStart = true;
					}
				} else if(bReady && bStart) {
					obj.setDisplayName(ChatColor.AQUA + "Time : " + time_s--);
					
					// Players are counted as hiders only if they are still in adventure mode and
					// are not the seeker.
					left_count = 0;
					for(Player p : BatchModule.players) {
						if(!p.getGameMode().equals(GameMode.ADVENTURE) || p.equals(seeker))	continue;
						left_count++;
					}
					obj.getScore("Count : ").setScore(left_count);
				    // The seeker-win check comes first, so a last catch on the final second still
				    // counts for the seeker. Hiders win when the timer passes 0 or the seeker goes
				    // offline.
				    if(left_count == 0) {
				    	bReady = false;
						bStart = false;
						bm.sendAllTitle(TITLE_SEEKER_WIN, "");
				    } else {
				    	if(time_s == -1 || !seeker.isOnline()) {
				    		bReady = false;
							bStart = false;
							bm.sendAllTitle(TITLE_HIDER_WIN, "");
				    	}
				    }
					// The shared board is pushed to all players every second of the hunt.
					bm.setAllScoreboard(board);
				}
			 }
		 }, 20, 20);
		
		System.out.println("Seek and Hide starting.....");
	}
	
	public void onLoad() {
		super.onLoad();
		System.out.println("Seek and Hide loaded.......OK");
	}
	
	public void onDisable() {
		super.onDisable();
		System.out.println("Seek and Hide disabled...");
	}
	
	public static final String MSG_USAGE_CMD = ChatColor.YELLOW + "[Usage] " + CMD_START + " [readytime] [gametime]";
	public static final String MSG_USAGE_SPAWNPOINT = ChatColor.YELLOW + "[Usage] " + CMD_SET_SPAWN;
	
	public static final String MSG_INFO_SET_SPAWN =	ChatColor.BLUE + "Set starting point";
	public static final String TITLE_SEEKER = ChatColor.WHITE + "You are Seeker";
	public static final String TITLE_HIDER = ChatColor.WHITE + "You are Hider";
	public static final String TITLE_HIDER_WIN = ChatColor.RED + "Hiders Win!";
	public static final String TITLE_SEEKER_WIN = ChatColor.RED + "Seekers Win!";
}
