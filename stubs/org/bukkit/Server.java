package org.bukkit;

import github.saukiya.sxlevel.SXLevel;

import java.io.File;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

//Minecraft 服务器替身，控制台见 README
public final class Server {

    public static JavaPlugin plugin;

    /**
     * Bukkit's Server is an interface with no main. Here main starts SX-Level and the plugin named
     * in plugin.yml, then on one thread runs each console line and any due timer task, polling
     * every 50 milliseconds, until a stop line or end of input, and then calls onDisable.
     */
    public static void main(String[] args) throws Exception {
        Bukkit.online.clear();
        Bukkit.commands.clear();
        Bukkit.pluginManager = new PluginManager();
        BukkitRunnable.tasks.clear();
        Bukkit.commands.put("sl", new SXLevel());
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.name = (String) description.get("name");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            Bukkit.commands.put((String) command, plugin);
        }
        plugin.onEnable();
        //指令和定时任务都在主线程运行
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            Scanner in = new Scanner(System.in);
            for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
                lines.add(line);
            }
            lines.add("stop");
        }).start();
        for (String line = null; !"stop".equals(line); line = lines.poll(50, TimeUnit.MILLISECONDS)) {
            try {
                if (line != null) {
                    run(line);
                }
                for (BukkitRunnable task : BukkitRunnable.tasks) {
                    if (task.next <= System.currentTimeMillis()) {
                        task.next += task.period;
                        task.run();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private static void run(String line) throws Exception {
        String[] words = line.split(" ", 2);
        Player player = Bukkit.online.get(words[words.length - 1]);
        switch (words[0]) {
            case "join":
                File data = new File("world", words[1]);
                data.getParentFile().mkdirs();
                player = new Player(words[1], !data.createNewFile());
                Bukkit.online.put(words[1], player);
                Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "kick":
                Bukkit.pluginManager.callEvent(new PlayerKickEvent(player));
            case "quit"://被踢也会退出
                Bukkit.pluginManager.callEvent(new PlayerQuitEvent(player));
                Bukkit.online.remove(words[1]);
                break;
            case "op":
                player.op = true;
                break;
            default:
                String[] said = line.split(": ", 2);
                Bukkit.dispatchCommand(said.length > 1 ? Bukkit.online.get(said[0]) : Bukkit.console, said[said.length - 1]);
        }
    }
}
