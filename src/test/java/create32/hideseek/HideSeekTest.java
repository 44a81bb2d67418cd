/*
 * Drives the hide-and-seek plugin through ServerConsole: each test feeds console lines (joins,
 * commands, scheduler ticks) through run, then checks what players were sent, their game modes,
 * walk speeds, places and sidebar objectives. With JUnit's default of one instance per test
 * method, the lazily made server field starts null in each test, so every test builds a fresh
 * console, scheduler and set of players, while HideSeek's static fields carry over.
 */
package create32.hideseek;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.ServerConsole;

// HideSeek keeps its round in static fields: the test before any start point runs first
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HideSeekTest
{
	ServerConsole server;
	
	// a server with the plugin loaded from plugin.yml, alice (op), bob and carol online, then the lines
	ServerConsole run(String... lines) throws Exception
	{
		if (server == null)
		{
			server = new ServerConsole("src/main/resources/plugin.yml");
			// The nested call finds server already set, so it only feeds these lines; alice is op
			// so she may start rounds, and three players give one seeker and two hiders.
			run("join alice", "join bob", "join carol", "op alice");
		}
		for (String line : lines) server.run(line);
		return server;
	}
	
	List<Player> hiders()
	{
		// A copy of the console's players map, which keeps players after they quit, less the
		// current HideSeek.seeker.
		List<Player> hiders = new ArrayList<>(server.players.values());
		hiders.remove(HideSeek.seeker);
		return hiders;
	}
	
	boolean got(Player player, String text)
	{
		// A substring match on anything the player was sent; titles arrive as "title: TITLE |
		// SUBTITLE".
		return player.received.stream().anyMatch(s -> s.contains(text));
	}
	
	boolean hit(Player damager, Player victim) throws Exception
	{
		// Dispatched directly rather than through the console's hit line so the cancelled flag can
		// be read: true means the plugin cancelled the hit.
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim);
		server.server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
	
	Objective sidebar(Player player)
	{
		// Null when the player has no scoreboard yet or nothing is in the sidebar slot.
		return player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
	}
	
	@Test
	@Order(1)
	void startIsRefusedWithoutPointOpOrRightArguments() throws Exception
	{
		Player alice = run("alice /hstart").players.get("alice"), bob = server.players.get("bob");
		assertTrue(got(alice, "You need set starting point"));
		run("/hsetpoint", "bob /hstart", "alice /hstart 2", "alice /hstart a b");
		assertTrue(got(bob, "You need OP."));
		assertTrue(got(alice, "[Usage] start [readytime] [gametime]"));
		// One refusal for the missing point plus one usage line each for the one-argument and
		// non-numeric forms gives 3; the console's own setpoint reply goes to the console, not
		// alice.
		assertEquals(3, alice.received.size());
		// no round started
		for (Player p : server.players.values())
		{
			// SURVIVAL and 0.2 are the stub Player's defaults, so unchanged values mean no round
			// began.
			assertEquals(GameMode.SURVIVAL, p.getGameMode());
			assertEquals(0.2f, p.getWalkSpeed());
		}
	}
	
	@Test
	void loadEnablesAndDisablesThePlugin() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			// Called with no lines, this only builds the server, so its onLoad and onEnable output
			// lands in the captured stream before onDisable adds its own.
			run().plugin.onDisable();
		}
		finally
		{
			System.setOut(out);
		}
		assertSame(HideSeek.plugin, server.plugin);
		// (?s) lets the dots span newlines, so the three words must appear in this order anywhere
		// in the output.
		assertTrue(printed.toString().matches("(?s).*loaded.*starting.*disabled.*"), printed.toString());
	}
	
	@Test
	void setpointTakesThePlayersPlaceOrSpawnPlusThree() throws Exception
	{
		// alice sets the point where she stands, the spawn at y 64.
		Player alice = run("alice /hsetpoint", "alice /hstart").players.get("alice");
		assertTrue(got(alice, "Set starting point"));
		assertEquals(64, alice.getLocation().getY());
		// From the console the point is the spawn plus three: 64 + 3 = 67.
		assertEquals(67, run("/hsetpoint", "alice /hstart").players.get("bob").getLocation().getY());
		// Only the setpoint reply: neither start sent alice anything before a tick.
		assertEquals(1, alice.received.size());
	}
	
	@Test
	void startPicksASeekerAndGathersEveryone() throws Exception
	{
		run("/hsetpoint");
		// 3 players: at most a block off the point, either way
		for (int round = 0; round < 20; round++)
		{
			run("alice /hstart");
			for (Player p : server.players.values())
			{
				assertEquals(GameMode.ADVENTURE, p.getGameMode());
				// During the ready time the seeker is held still at speed 0 while hiders move at
				// 0.3.
				assertEquals(p == HideSeek.seeker ? 0f : 0.3f, p.getWalkSpeed());
				assertEquals(67, p.getLocation().getY());
				assertTrue(Math.abs(p.getLocation().getX()) <= 1 && Math.abs(p.getLocation().getZ()) <= 1);
			}
		}
		assertTrue(server.players.containsValue(HideSeek.seeker));
		// defaults: 10 s to get ready, then 300 s
		run("tick 200");
		// 200 ticks are the 10 s at 20 a second, yet the start title has not come; by tick 240 the
		// sidebar already shows the full 300.
		assertFalse(got(HideSeek.seeker, "Start!!!"));
		run("tick 40");
		assertEquals("\u00a7bTime : 300", sidebar(HideSeek.seeker).getDisplayName());
	}
	
	@Test
	void timerCountsDownThenRunsTheRoundUntilSeekersWin() throws Exception
	{
		// 2 s to get ready and a 5 s round; 60 ticks are 3 s.
		run("/hsetpoint", "alice /hstart 2 5", "tick 60");
		Player seeker = HideSeek.seeker;
		for (Player p : server.players.values())
		{
			assertEquals(List.of("title: \u00a7c2 | ", "title: \u00a7c1 | ", "title: \u00a7c0 | ", "title: \u00a79Start!!! | "),
				p.received.stream().filter(s -> !s.contains("Seeker")).toList());
		}
		assertTrue(got(seeker, "title: You ard Seeker | \u00a7c1"));
		assertEquals(0.5f, seeker.getWalkSpeed());
		run("tick 20");
		assertEquals("\u00a7bTime : 5", sidebar(seeker).getDisplayName());
		// The count starts at the two hiders.
		assertEquals(2, sidebar(seeker).getScore("Count : ").getScore());
		for (Player hider : hiders()) hit(seeker, hider);
		run("tick 20");
		// Both hiders caught, so the count is 0 and the seekers win.
		assertEquals(0, sidebar(seeker).getScore("Count : ").getScore());
		for (Player p : server.players.values())
		{
			assertTrue(got(p, "Seekers Win!"));
			assertEquals(0.3f, p.getWalkSpeed());
		}
	}
	
	@Test
	void hidersWinWhenTimeRunsOutOrTheSeekerLeaves() throws Exception
	{
		// 1 s ready and a 2 s round: 80 ticks are not yet enough to end it, 100 are.
		run("/hsetpoint", "alice /hstart 1 2", "tick 80");
		Player hider = hiders().get(0);
		assertFalse(got(hider, "Win!"));
		run("tick 20");
		assertTrue(got(hider, "Hiders Win!"));
		run("alice /hstart 1 5", "tick 40");
		run("quit " + HideSeek.seeker.getName());
		hider = hiders().get(0);
		// Cleared so the win from the previous round does not count.
		hider.received.clear();
		run("tick 20");
		assertTrue(got(hider, "Hiders Win!"));
		assertEquals(0.3f, hider.getWalkSpeed());
	}
	
	@Test
	void onlyTheSeekersHitsDuringTheRoundTag() throws Exception
	{
		run("/hsetpoint", "alice /hstart 1 5");
		Player seeker = HideSeek.seeker, first = hiders().get(0), second = hiders().get(1);
		// A hit during the ready time is cancelled and catches no one.
		assertTrue(hit(seeker, first));
		assertEquals(GameMode.ADVENTURE, first.getGameMode());
		run("tick 40");
		// Between hiders the hit is not cancelled but changes nothing.
		assertFalse(hit(first, second));
		assertEquals(GameMode.ADVENTURE, second.getGameMode());
		assertFalse(hit(seeker, first));
		assertEquals(GameMode.SPECTATOR, first.getGameMode());
		assertTrue(got(first, "title: You Lose | "));
		assertFalse(got(second, "You Lose"));
	}
	
	@Test
	void stopEndsTheRoundAndClearsTheSidebar() throws Exception
	{
		run("/hsetpoint", "alice /hstart 1 5", "tick 60", "alice /hstop");
		assertNull(HideSeek.seeker);
		for (Player p : server.players.values())
		{
			assertEquals(0.3f, p.getWalkSpeed());
			assertNull(sidebar(p));
			p.received.clear();
		}
		// Two more seconds send alice nothing, so stopping also ends the timer.
		run("tick 40");
		assertTrue(server.players.get("alice").received.isEmpty());
	}
}
