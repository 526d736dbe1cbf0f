package org.bukkit.event.player;

import org.bukkit.entity.Player;

//Bukkit API 替身
public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
