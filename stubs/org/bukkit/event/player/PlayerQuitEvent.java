package org.bukkit.event.player;

import org.bukkit.entity.Player;

//Bukkit API 替身
public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
