package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

//Bukkit API 替身：服务器主线程运行 tasks，1 tick 50 毫秒
public abstract class BukkitRunnable implements Runnable {

    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    public long next;
    public long period;

    /**
     * Returns nothing, while Bukkit returns a BukkitTask and rejects rescheduling.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.next = System.currentTimeMillis() + delay * 50;
        this.period = period * 50;
        tasks.add(this);
    }
}
