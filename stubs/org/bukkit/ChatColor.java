package org.bukkit;

//Bukkit API 替身
public enum ChatColor {
    BLUE;

    @Override
    public String toString() {
        return "§9";
    }
}
