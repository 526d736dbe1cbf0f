package org.bukkit.entity;

import org.bukkit.command.CommandSender;

//Bukkit API 替身
public class Player extends CommandSender {

    private final boolean playedBefore;

    public Player(String name, boolean playedBefore) {
        super(name, false);
        this.playedBefore = playedBefore;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }
}
