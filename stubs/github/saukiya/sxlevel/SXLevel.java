package github.saukiya.sxlevel;

import github.saukiya.sxlevel.event.SXLevelUpEvent;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

//SX-Level 替身：等级和经验只在内存里，关服就没了
public class SXLevel extends JavaPlugin {

    private static SXLevel api;
    private final Map<String, PlayerData> players = new HashMap<>();

    public SXLevel() {
        api = this;
    }

    public static SXLevel getApi() {
        return api;
    }

    public PlayerData getPlayerData(Player player) {
        return players.computeIfAbsent(player.getName(), name -> new PlayerData());
    }

    //sl set 玩家 等级L、sl set 玩家 经验
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = Bukkit.getPlayer(args[1]);
        PlayerData data = getPlayerData(player);
        int oldLevel = data.level;
        try {
            if (args[2].endsWith("L")) {
                data.level = Integer.parseInt(args[2].substring(0, args[2].length() - 1));
            } else {
                data.exp = Integer.parseInt(args[2]);
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("§c" + args[2] + " 不是数字");
            return true;
        }
        if (data.level > oldLevel) {
            Bukkit.getPluginManager().callEvent(new SXLevelUpEvent(player));
        }
        return true;
    }

    public static class PlayerData {

        int level;
        int exp;

        public int getLevel() {
            return level;
        }

        public int getExp() {
            return exp;
        }
    }
}
