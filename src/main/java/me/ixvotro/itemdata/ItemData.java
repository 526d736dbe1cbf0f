/*
 * Keeps a YAML copy of each player's SX level and experience and restores it when they join. A
 * repeating task, the quit, kick, first-join and level-up handlers, and onDisable all read the
 * live values from the SXLevel API and write them under two keys per player. The join handler
 * reads those keys back and passes them to the sl set console command. Every writer reloads the
 * file into the shared fileConfiguration field just before it sets keys and saves, so entries
 * written by other paths are kept. The /sls command only reads live values.
 */
package me.ixvotro.itemdata;

import github.saukiya.sxlevel.SXLevel;
import github.saukiya.sxlevel.event.SXLevelUpEvent;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class ItemData extends JavaPlugin implements Listener {

    /**
     * The path is resolved against the server's working directory. Each player gets two keys:
     * their name holds the level, and their name plus exp holds the experience, e.g. Steve: 12 and
     * Steveexp: 340.
     */
    public File file = new File(".//plugins//SX-Level-Save//player_exp.yml");//数据文件路径
    /**
     * Every handler overwrites this field with a fresh load of the file, so it holds whatever the
     * last handler read and is not a cache to rely on between calls.
     */
    public FileConfiguration fileConfiguration;//文件配置对象

    @Override
    public void onEnable() {
        //加载配置文件
        this.saveDefaultConfig();
        this.reloadConfig();
        Bukkit.getLogger().info("[SX-Level-Save]防止掉级插件加载成功，作者小明，需要定制插件加QQ10000000，十元起");
        Bukkit.getPluginManager().registerEvents(this,this);
        //不存在文件的时候创建空信息的文件
        if (!(file.exists())){
            try {
                // createNewFile makes no parent folder; a failure is only printed, and enabling
                // continues.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //定时保存文件
        new BukkitRunnable() {
            // The task runs on the main thread with no delay, then every time seconds from config,
            // converted at 20 ticks per second: time 300 gives 6000 ticks. The period is read only
            // here, so /sls reload does not change it for the running task.
            @Override
            public void run() {
                // Each player's iteration rereads the file, sets that player's two keys and writes
                // the file back, so with n players online the file is read and written n times per
                // run.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    int level = SXLevel.getApi().getPlayerData(player).getLevel();
                    int exp = SXLevel.getApi().getPlayerData(player).getExp();
                    fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
                    fileConfiguration.set(player.getName(), level);//单独设置某个玩家的值
                    fileConfiguration.set(player.getName() + "exp", exp);
                    try {
                        fileConfiguration.save(file);
                        Bukkit.getLogger().info("[SX-Level-Save]玩家数据储存成功!");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.runTaskTimer(this, 0, getConfig().getInt("time") * 20L);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // This is null for the console and other non-player senders, which keeps the me branch
        // from running for them.
        Player player = sender instanceof Player ? (Player) sender : null;
        if (command.getName().equalsIgnoreCase("sls")) {
            // With no subcommand, the command prints the usage lines.
            if (args.length==0) {
                sender.sendMessage("§a/sls reload 重载配置文件");
                sender.sendMessage("§a/sls me 查询自己的等级和经验");
                sender.sendMessage("§a/sls info 玩家ID 查询玩家的等级和经验");
                return true;
            }
            // A non-player sending me matches none of the branches below and gets no reply.
            if (args[0].equalsIgnoreCase("me") && player != null) {
                player.sendMessage("§b----- SX-Level-Save -----");
                player.sendMessage("§a您§a的等级为 "+ChatColor.BLUE+ SXLevel.getApi().getPlayerData(player).getLevel());
                player.sendMessage("§a您§a的经验为 "+ChatColor.BLUE+ SXLevel.getApi().getPlayerData(player).getExp());
                player.sendMessage("§b----- SX-Level-Save -----");
                return true;
            }
            // This reloads config.yml only; the data file is read fresh by each handler anyway.
            if (args[0].equalsIgnoreCase("reload") && sender.isOp()) {
                this.reloadConfig();
                sender.sendMessage("§a[SX-Level-Save]重载成功");
                return true;
            }
            if (args[0].equalsIgnoreCase("reload") && !(sender.isOp())) {
                sender.sendMessage("§4[Sx-Level-Save]你没有权限执行这个指令");
                return true;
            }
            if (args[0].equalsIgnoreCase("info") && sender.isOp()) {
                if (args.length!=2) {
                    sender.sendMessage("§a正确格式/sls info 玩家ID");
                    return true;
                }
                // Bukkit.getPlayer matches online players by name prefix, so sls info St can
                // return Steve; the equality check below separates exact names from such partial
                // matches.
                Player target = Bukkit.getPlayer(args[1]);
                if (target==null) {
                    sender.sendMessage("§4§l该玩家不在线！");
                    return true;
                }
                if (target.getName().equalsIgnoreCase(args[1])) {
                    sender.sendMessage("§b----- SX-Level-Save -----");
                    sender.sendMessage("§a玩家 "+target.getName()+" §a的等级为 " + ChatColor.BLUE + SXLevel.getApi().getPlayerData(target).getLevel());
                    sender.sendMessage("§a玩家 "+target.getName()+" §a的经验为 "+ChatColor.BLUE+ SXLevel.getApi().getPlayerData(target).getExp());
                    sender.sendMessage("§b----- SX-Level-Save -----");
                    return true;
                }else {
                    // On a partial match the sender is shown the full name instead of the data.
                    sender.sendMessage("§b您输入的ID不完整,你是否想输入 "+target.getName());
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("info") && !(sender.isOp())) {
                sender.sendMessage("§4你不是op你不能使用这个指令！");
                return true;
            }
        }
        // Returning true on every path means Bukkit never prints the command's usage text, even
        // for unknown subcommands.
        return true;
    }


    @Override
    public void onDisable() {
        // A NullPointerException anywhere in this block, for example from the SXLevel API, is
        // caught and discarded, and the save is skipped.
        try {
            Bukkit.getLogger().info("[SX-Level-Save]防止掉级插件卸载成功，作者小明，需要定制插件加QQ10000000，十元起");
            Bukkit.getLogger().info("[SX-Level-Save]检测到服务器已经关闭,准备开始储存玩家等级和经验数据。");
            // Unlike the timer, this reads the file once, sets every online player's keys, then
            // saves once.
            fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
            for (Player player : Bukkit.getOnlinePlayers()) {
                int level = SXLevel.getApi().getPlayerData(player).getLevel();
                int exp = SXLevel.getApi().getPlayerData(player).getExp();
                fileConfiguration.set(player.getName(), level);
                fileConfiguration.set(player.getName() + "exp", exp);
                Bukkit.getLogger().info("[服务器关闭的时候]保存玩家 "+ player.getName() + " 等级成功 等级为 " + level + " 级");
                Bukkit.getLogger().info("[服务器关闭的时候]保存玩家 "+ player.getName() + " 经验成功 经验为 " + exp);
            }
            try {
                fileConfiguration.save(file);
                Bukkit.getLogger().info("[SX-Level-Save]玩家数据储存成功。");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e) {}
    }

    //监听退出事件
    @EventHandler
    public void PlayerQuitEvent(PlayerQuitEvent event) {
        try {
            Player player = event.getPlayer();
            // Saves the values SXLevel holds at quit time. The kick handler below repeats the same
            // steps for kicked players.
            int level = SXLevel.getApi().getPlayerData(player).getLevel();
            int exp = SXLevel.getApi().getPlayerData(player).getExp();
            fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
            fileConfiguration.set(player.getName(), level);
            fileConfiguration.set(player.getName() + "exp", exp);
            try {
                fileConfiguration.save(file);
                getLogger().info("[玩家退出游戏的时候]保存玩家 "+ player.getName() + " 等级成功 等级为 " + level + " 级");
                getLogger().info("[玩家退出游戏的时候]保存玩家 "+ player.getName() + " 经验成功 经验为 " + exp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e) {}
    }

    //监听被踢事件
    @EventHandler
    public void PlayerKickEvent(PlayerKickEvent event) {
        try {
            Player player = event.getPlayer();
            int level = SXLevel.getApi().getPlayerData(player).getLevel();
            int exp = SXLevel.getApi().getPlayerData(player).getExp();
            fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
            fileConfiguration.set(player.getName(), level);
            fileConfiguration.set(player.getName() + "exp", exp);
            try {
                fileConfiguration.save(file);
                getLogger().info("[玩家被踢出游戏的时候]保存玩家 "+ player.getName() + " 等级成功 等级为 " + level + " 级");
                getLogger().info("[玩家被踢出游戏的时候]保存玩家 "+ player.getName() + " 经验成功 经验为 " + exp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e) {}
    }

    //监听玩家进入事件
    @EventHandler
    public void JoinEvent(PlayerJoinEvent event) {
        try {
            Player player = event.getPlayer();
            String name = player.getName();
            fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
            // The level is read as a string. The exp key falls back to getInt's default of 0 when
            // it is absent.
            String level = fileConfiguration.getString(name);
            int exp = fileConfiguration.getInt(name+"exp");
            // Restores the values through the console command sl set, sending the level with an L
            // appended and then the experience as a plain number.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "sl set " +name+" "+level+"L");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "sl set "+name+" "+exp );
            getLogger().info("[玩家进入游戏的时候]已为玩家 "+name+" 读取等级 "+level+" 级" );
            getLogger().info("[玩家进入游戏的时候]已为玩家 "+name+" 读取经验 "+exp );
        }catch (NullPointerException e) {}
    }

    //监听玩家第一次进入服务器事件
    @EventHandler
    public void firstJoinEvent(PlayerJoinEvent event) {
        //若不是第一次登陆，则退出方法
        if (event.getPlayer().hasPlayedBefore()) {
            // Players who have joined before are restored by JoinEvent. Only a first join stores
            // the starting values, so the file gains an entry for the new player.
            return;
        }
        try {
            Player player = event.getPlayer();
            int level = SXLevel.getApi().getPlayerData(player).getLevel();
            int exp = SXLevel.getApi().getPlayerData(player).getExp();
            fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
            fileConfiguration.set(player.getName(), level);
            fileConfiguration.set(player.getName() + "exp", exp);
            try {
                fileConfiguration.save(file);
                getLogger().info("[玩家第一次进入服务器的时候]保存玩家 "+ player.getName() + " 等级成功 等级为 " + level + " 级" );
                getLogger().info("[玩家第一次进入服务器的时候]保存玩家 "+ player.getName() + " 经验成功 经验为 " + exp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e) {
            getLogger().info( "[SX-Level-Save]出错啦！" );
        }
    }

    //监听玩家升级
    @EventHandler
    public void levelUp(SXLevelUpEvent event) {
        try {
            Player player = event.getPlayer();
            // Takes whatever the API reports while the level-up event is being dispatched and
            // stores it with the same two keys.
            int level = SXLevel.getApi().getPlayerData(player).getLevel();
            int exp = SXLevel.getApi().getPlayerData(player).getExp();
            fileConfiguration = YamlConfiguration.loadConfiguration(file);//读取文件
            fileConfiguration.set(player.getName(), level);
            fileConfiguration.set(player.getName() + "exp", exp);
            try {
                fileConfiguration.save(file);
                getLogger().info("[玩家升级的时候]保存玩家 "+ player.getName() + " 等级成功 等级为 " + level + " 级");
                getLogger().info("[玩家升级的时候]保存玩家 "+ player.getName() + " 经验成功 经验为 " + exp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e) {
            getLogger().info( "[SX-Level-Save]出错啦！" );
        }
    }
}
