/*
 * Cancels player-versus-player damage during the ready phase. During play, a hit from the current
 * seeker switches the victim to spectator mode, and that is how HideSeek's timer stops counting
 * them as a hider.
 */
package create32.hideseek;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Seeker implements Listener
{
	@EventHandler
	public void onEntityDamage (EntityDamageByEntityEvent e)
	{
		// 때리는놈이 플레이어 && 맞는놈이 플레이어
		if(e.getDamager() instanceof Player && e.getEntity() instanceof Player)
		{
			// 게임 준비상태
			if (HideSeek.bReady && !HideSeek.bStart)
			{
				e.setCancelled(true);
			}
			// 게임 시작상태
			else
				if (HideSeek.bStart)
			{
				// 때린놈이 추격자 && 맞는놈이 게임유저
				if (e.getDamager().equals(HideSeek.seeker))
				{
					Player player = (Player) e.getEntity();
					player.setGameMode(GameMode.SPECTATOR);
					player.sendTitle("You Lose", "");
				}
			}
		}
	}
}
