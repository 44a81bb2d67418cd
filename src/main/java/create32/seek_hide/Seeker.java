/*
 * Handles player-on-player damage. If the current seeker hits another player while the hunt phase
 * runs, the victim is switched to spectator, which removes them from Main's count of remaining
 * hiders.
 */
package create32.seek_hide;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Seeker implements Listener {

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent e){
		if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) return;
		Player attacker_player = (Player)e.getDamager();
		Player victim_player = (Player)e.getEntity();
		if(!attacker_player.equals(Main.seeker)) return;
		// Hits during the countdown are ignored because bStart turns true only after it ends.
		if(!Main.bStart) return;
		victim_player.setGameMode(GameMode.SPECTATOR);
		victim_player.sendTitle("You Lose", "");
	}
}
