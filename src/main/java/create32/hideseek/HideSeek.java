/*
 * Runs a hide-and-seek round on a Bukkit server. Operators use commands to set a starting point,
 * start a round and stop it, and a repeating task runs the round once per second. Game state lives
 * in static fields (bReady, bStart, seeker) that the Seeker damage listener also reads: the ready
 * phase is bReady true with bStart false, and the play phase is both true. A start needs a
 * starting point to be set first. It picks a random seeker and freezes them, and the task then
 * counts down the ready time, releases the seeker and counts down the game time until no
 * adventure-mode hiders remain or time runs out.
 */
package create32.hideseek;

import create32.hideseek.lib.BatchModule;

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

public class HideSeek extends JavaPlugin
{
	// Plugin object for Class
	public static Plugin plugin = null;
	
	// Seeker object for Class
	public static Player seeker;
	
	/**
	 * Stays true through the play phase as well, and is cleared only when a round ends in the
	 * timer or the stop command runs.
	 */
	static boolean bReady = false;
	/**
	 * Set by the timer once the ready countdown passes zero; the Seeker listener only turns hits
	 * into catches while this is true.
	 */
	static boolean bStart = false;
	
	private static BatchModule bm = new BatchModule();
	/**
	 * Null until the set-point command runs, and cmdStart refuses to start while it is null.
	 */
	private static Location startingPoint = null;
	
	/*
	 * setting variables
	 */
	// logger
	private Logger log = Bukkit.getLogger();
	
	// time variables
	private int time_s = 0; // common variable
	/**
	 * Both are reassigned on every start: 10 and 300 seconds when no arguments are given,
	 * otherwise parsed from the two arguments.
	 */
	private int default_readytime; // ready time
	private int default_gametime; // game time
	
	// walk speed
	private float default_walkspeed = 0.3f; // default walk speed
	private float seeker_walkspeed = 0.5f; // seeker walk speed
	
	/**
	 * Recounted from zero on each play-phase tick, and the round ends as a seeker win when it
	 * comes out as zero.
	 */
	private int left_count = 0;
	
	
	public void log(Level level, String msg) {log.log(level, "[" + STRING_NAME + "] " + msg);}
	
	private void sendUsage(CommandSender sender, String msg)
	{
		sender.sendMessage(msg);
	}
	
	private boolean cmdStart(CommandSender sender, Command command, String label, String[] args)
	{
		log( Level.INFO , "Game start~~!!!");
		
		if (startingPoint == null)
		{
			sendUsage(sender, MSG_ERROR_NOTSET_START);
			return false;
		}
		
		try
		{
			// Only zero or two arguments are accepted. For example, /hstart 5 120 gives a 5-second
			// ready phase and a 120-second game, while a single argument just prints usage.
			switch (args.length)
			{
				case 0: // 설정값이 입력되지 않았을때
					default_readytime = 10;
					default_gametime = 300;
					break;
				case 2: // 설정값이 입력되었을때
					// A non-numeric argument throws here, and the catch below reports it as a
					// failed start.
					default_readytime = Integer.parseInt(args[0]);
					default_gametime = Integer.parseInt(args[1]);
					break;
				default:
					sendUsage(sender, MSG_USAGE_CMD);
					return false; // 사용방법에 잘못된점이 있다면 종료
			}

			// randomPick also refreshes the shared player list, so the batch calls below act on
			// the players online at this moment.
			seeker = bm.randomPick(); // 추격자 무작위 선택
			if (seeker == null) System.out.println("error!!!");
			System.out.println(seeker.getWalkSpeed());
			bm.setDefaultWalkSpeed(default_walkspeed); // 모든플레이어 이동속도 초기화
			// Must come after the batch speed reset on the line above, which would otherwise
			// overwrite it. Speed 0 holds the seeker in place until the timer restores
			// seeker_walkspeed.
			seeker.setWalkSpeed(0);
			// 준비시간 초 설정
			time_s=default_readytime;
			// 게임 준비 mode on
			bReady = true;
			// 게임시작 mode off
			bStart = false;
			// 일반 유저 mode change ADVENTURE
			bm.setAllGameMode(GameMode.ADVENTURE);
			// 시작지점으로 유저 랜덤 이동
			bm.moveAllLocation(startingPoint, bm.players.size(), 0, bm.players.size());
		} catch (Exception e) {
			log(Level.WARNING, "Game start failed : " + e);
			sendUsage(sender, MSG_USAGE_CMD);
			return false;
		}
		
		return true;
	}
	
	private boolean cmdSetpoint(CommandSender sender, Command command, String label, String[] args)
	{
		if (sender instanceof Player)
		{
			startingPoint = ((Player) sender).getLocation();
			sender.sendMessage(MSG_INFO_SET_SPAWN);
		}
		else // 콘솔에서 명령어가 입력되었을 때
		{
			// The console has no location of its own, so the spawn of the world named "world",
			// raised 3 blocks, is used instead.
			startingPoint = Bukkit.getServer().getWorld("world").getSpawnLocation();
			startingPoint.add(0, 3, 0); // 시작지점을 y축으로 +3한다.
		}
		
		return true;
	}
	
	private boolean cmdStop(CommandSender sender, Command command, String label, String[] args)
	{	
		// 게임 ready mode off
		bReady = false;
		// 게임 start mode off
		bStart = false;
		// 모든 유저 이동속도 초기화
		bm.setDefaultWalkSpeed(default_walkspeed);
		// scoreboard 초기화 (sidebar delete)
		bm.setAllScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		// 기존 seeker null 초기화
		seeker = null;
		
		// return
		return true;
	}
	
	/**
	 * Each command runs only for operators. A non-operator who uses any of the three gets the
	 * need-OP message, and every other label returns false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// start cmd
		if (label.equalsIgnoreCase(CMD_START) && sender.isOp())
		{
			return cmdStart(sender, command, label, args);
		}
		
		// setpoint cmd
		if (label.equalsIgnoreCase(CMD_SET_SPAWN) && sender.isOp())
		{
			return cmdSetpoint(sender, command, label, args);
		}
		
		// stop cmd
		if (label.equalsIgnoreCase(CMD_STOP) && sender.isOp())
		{
			return cmdStop(sender, command, label, args);
		}
		
		// 일반유저 예외처리
		if (label.equalsIgnoreCase(CMD_START) || label.equalsIgnoreCase(CMD_SET_SPAWN) || label.equalsIgnoreCase(CMD_STOP))
		{
			// OP가 아닌경우
			if (sender.isOp() == false)
			{
				sender.sendMessage(MSG_ERROR_NEED_OP);
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Scheduled once per second and holds a single sidebar board: its title shows the remaining
	 * time and its "Count : " entry shows how many hiders are left.
	 */
	class TimeThread implements Runnable
	{
		Scoreboard mainboard = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = mainboard.registerNewObjective("test", "dummy");
		
		public void clear()
		{
			
		}
		
		public TimeThread()
		{
			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			obj.setDisplayName("");
			Score score = obj.getScore("Count : ");
			score.setScore(default_gametime);
		}
		
		@Override
		public void run()
		{
			if (bReady == true && bStart == false)
			{
				// The value is shown before it is decremented, so with a ready time of 10 the
				// titles run from 10 down to 0, and the switch below fires on the tick that showed
				// 0.
				bm.sendAllTitle(ChatColor.RED + "" + time_s--, "");
				seeker.sendTitle("You ard Seeker", ChatColor.RED + "" + time_s);
				// 준비하는 시간이 다지나갔으면
				if (time_s == -1)
				{
					bm.sendAllTitle(ChatColor.BLUE + "Start!!!", "");
					// The game countdown starts on the next tick and is shown and decremented the
					// same way.
					time_s = default_gametime;
					// 시작으로 변경
					bStart = true;
					seeker.setWalkSpeed(seeker_walkspeed);
				}
			}
			else
				if (bReady == true && bStart == true)
			{
				obj.setDisplayName(ChatColor.AQUA + "Time : " + time_s--);
				
				left_count = 0;
				for (Player p : bm.players)
				{
					// A hider counts as remaining while still in adventure mode; the Seeker
					// listener switches caught players to spectator.
					if (p.getGameMode().equals(GameMode.ADVENTURE)
						&& !p.equals(seeker))
					{
						left_count++;
					}
				}
				Score score = obj.getScore("Count : ");
				score.setScore(left_count);
				
				// This is checked before the time-out, so a last catch on the final tick gives the
				// seeker the win.
				if (left_count == 0)
				{
					bReady = false;
					bStart = false;
					bm.sendAllTitle(TITLE_SEEKER_WIN, "");
					bm.setDefaultWalkSpeed(default_walkspeed);
				}
				else if (time_s == -1 || seeker.isOnline() == false)
				{
					bReady = false;
					bStart = false;
					bm.sendAllTitle(TITLE_HIDER_WIN, "");
					bm.setDefaultWalkSpeed(default_walkspeed);
				}
				
				// Applied on every play tick, including the final one, so the board stays visible
				// after the round ends until the stop command replaces it.
				bm.setAllScoreboard(mainboard);
			}
		}
	}
	
	TimeThread timeThread;
	
	@Override
	public void onEnable()
	{
		plugin = this;
		PluginManager PM = Bukkit.getServer().getPluginManager();
		
		PM.registerEvents(new Seeker(), this);
		
		BukkitScheduler bukkitscheduler = Bukkit.getServer().getScheduler();
		timeThread = new TimeThread();
		// The first run comes after 20 ticks and then every 20 ticks after that; the task runs for
		// as long as the plugin does and only acts while bReady is true.
		bukkitscheduler.scheduleSyncRepeatingTask(plugin, timeThread, 20L, 20L);
		
		System.out.println("Seek and Hide starting.....");
	}
	
	@Override
	public void onLoad()
	{
		super.onLoad();
		System.out.println("Seek and Hide loaded.......OK");
	}
	
	@Override
	public void onDisable()
	{
		super.onDisable();
		System.out.println("Seek and Hide disabled...");
	}

	
	/*
	 * Command definition
	 * CMD_START -> hstart * game start cmd
	 * CMD_SET_SPAWN -> hsetpoint * game starting point set cmd
	 * CMD_STOP -> hstop * game stop cmd
	 */
	public static final String STRING_NAME = "Seek_and_Hide";
	/**
	 * Compared case-insensitively against the command label in onCommand.
	 */
	public static final String CMD_START = "hstart";
	public static final String CMD_SET_SPAWN = "hsetpoint";
	public static final String CMD_STOP = "hstop";
	
	/*
	 * MESSAGE DEFINITION
	 */
	public static final String MSG_USAGE_CMD = ChatColor.YELLOW + "[Usage] start [readytime] [gametime]";
	public static final String MSG_USAGE_SPAWNPOINT = ChatColor.YELLOW + "[Usage] " + CMD_SET_SPAWN;
	public static final String MSG_INFO_SET_SPAWN = ChatColor.BLUE + "Set starting point";
	public static final String MSG_ERROR_NEED_OP = ChatColor.RED + "You need OP.";
	public static final String MSG_ERROR_NOTSET_START = ChatColor.RED + "You need set starting point ( /hsetpoint ).";
	public static final String TITLE_SEEKER = ChatColor.WHITE + "You are Seeker";
	public static final String TITLE_HIDER = ChatColor.WHITE + "You are Hider";
	public static final String TITLE_HIDER_WIN = ChatColor.RED + "Hiders Win!";
	public static final String TITLE_SEEKER_WIN = ChatColor.RED + "Seekers Win!";
}
