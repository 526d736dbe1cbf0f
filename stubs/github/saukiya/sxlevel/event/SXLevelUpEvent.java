package github.saukiya.sxlevel.event;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

//SX-Level 替身
public class SXLevelUpEvent extends PlayerEvent {

    public SXLevelUpEvent(Player player) {
        super(player);
    }
}
