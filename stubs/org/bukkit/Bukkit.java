package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

//Bukkit API 替身
public final class Bukkit {

    static final Map<String, Player> online = new LinkedHashMap<>();
    static final Map<String, JavaPlugin> commands = new HashMap<>();//指令名 -> 所属插件
    static final CommandSender console = new CommandSender("CONSOLE", true);
    static PluginManager pluginManager;
    private static final Logger logger = new Logger("Minecraft", null) {
        @Override
        public void info(String message) {
            System.out.println(message);//日志打印到控制台
        }
    };

    public static Logger getLogger() {
        return logger;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    //先找全名，再找前缀
    public static Player getPlayer(String name) {
        // Returns the first prefix match in join order, while Bukkit picks the prefix match whose
        // name is closest in length.
        Player found = null;
        for (Player player : online.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = player;
            }
        }
        return found;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin == null) {
            sender.sendMessage("§c未知的指令: " + words[0]);
            return;
        }
        plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
