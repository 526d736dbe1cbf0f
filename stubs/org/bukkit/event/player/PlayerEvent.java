package org.bukkit.event.player;

import org.bukkit.entity.Player;

//Bukkit API 替身
public class PlayerEvent {

    private final Player player;

    public PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
