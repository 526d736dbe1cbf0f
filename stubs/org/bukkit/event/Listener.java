package org.bukkit.event;

//Bukkit API 替身
public interface Listener {
}
