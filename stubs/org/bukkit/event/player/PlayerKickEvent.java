package org.bukkit.event.player;

import org.bukkit.entity.Player;

//Bukkit API 替身
public class PlayerKickEvent extends PlayerEvent {

    public PlayerKickEvent(Player player) {
        super(player);
    }
}
