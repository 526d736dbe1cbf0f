package me.ixvotro.itemdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//在 target/ 里用服务器替身运行插件
class ItemDataTest {

    static final Path config = Paths.get("plugins/SX-Level-Save/config.yml");
    static final Path data = Paths.get("plugins/SX-Level-Save/player_exp.yml");

    @BeforeEach
    void newServer() throws Exception {
        // Exec splits this on spaces and starts rm directly, without a shell, so an rm executable
        // must be on the path; clearing both folders means each test starts with no config and no
        // saved players.
        Runtime.getRuntime().exec("rm -rf plugins world").waitFor();
    }

    //逐行输入控制台，读完就关服，返回服务器打印的一切
    static String run(Object... input) throws Exception {
        Vector<InputStream> parts = new Vector<>();
        for (Object part : input) {
            // An InputStream argument is spliced in as-is, and anything else becomes its text plus
            // a newline, so run("join Steve", "sls") feeds "join Steve\nsls\n". When the combined
            // input ends, the reader runs out of lines and stops the server, so no stop line is
            // needed.
            parts.add(part instanceof InputStream ? (InputStream) part : new ByteArrayInputStream((part + "\n").getBytes("UTF-8")));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setIn(new SequenceInputStream(parts.elements()));
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Server.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    static String read(Path path) throws IOException {
        return new String(Files.readAllBytes(path), "UTF-8");
    }

    @Test
    void enableCopiesConfigAndSavesEveryTimeSeconds() throws Exception {
        assertTrue(run().contains("[SX-Level-Save]防止掉级插件加载成功"));
        assertTrue(read(config).contains("time: 60"));
        Files.write(config, "time: 0".getBytes());//每个 tick 都保存
        assertTrue(run("join Steve").contains("[SX-Level-Save]玩家数据储存成功!"));
    }

    @Test
    void helpWithoutArguments() throws Exception {
        assertTrue(run("join Steve", "Steve: sls").contains("[Steve] §a/sls reload 重载配置文件\n"
                + "[Steve] §a/sls me 查询自己的等级和经验\n[Steve] §a/sls info 玩家ID 查询玩家的等级和经验\n"));
    }

    @Test
    void meShowsLevelAndExpAlsoAfterRestart() throws Exception {
        String me = "[Steve] §a您§a的等级为 §95\n[Steve] §a您§a的经验为 §9120\n";
        assertTrue(run("join Steve", "sl set Steve 5L", "sl set Steve 120", "Steve: sls me").contains(me));
        assertTrue(run("join Steve", "Steve: sls me").contains(me));
        assertEquals("Steve: 5\nSteveexp: 120\n", read(data));
    }

    @Test
    void infoIsForOpsOnly() throws Exception {
        // Alex is refused before being made op. Afterwards, lowercase steve still matches exactly,
        // Ste matches only as a prefix and gets a suggestion, and Bob is offline.
        String out = run("join Steve", "join Alex", "sl set Steve 5L", "Alex: sls info Steve", "op Alex",
                "Alex: sls info steve", "Alex: sls info Ste", "Alex: sls info Bob", "sls info");
        assertTrue(out.contains("[Alex] §4你不是op你不能使用这个指令！\n[Alex] §b----- SX-Level-Save -----\n"
                + "[Alex] §a玩家 Steve §a的等级为 §95\n"));
        assertTrue(out.contains("-----\n[Alex] §b您输入的ID不完整,你是否想输入 Steve\n[Alex] §4§l该玩家不在线！\n"
                + "[CONSOLE] §a正确格式/sls info 玩家ID\n"));
    }

    @Test
    void reloadRereadsConfigForOpsOnly() throws Exception {
        // Adds no bytes: its first read rewrites the config and reports end of stream, so the file
        // changes before the console's reload line is read.
        InputStream edit = new InputStream() {
            @Override
            public int read() throws IOException {
                Files.write(config, "time: 5".getBytes());
                return -1;
            }
        };
        String out = run("join Steve", "Steve: sls reload", "op Steve", "Steve: sls reload", edit, "sls reload");
        assertTrue(out.contains("[Steve] §4[Sx-Level-Save]你没有权限执行这个指令\n[Steve] §a[SX-Level-Save]重载成功\n"
                + "[CONSOLE] §a[SX-Level-Save]重载成功\n"));
        assertEquals(5, Server.plugin.getConfig().getInt("time"));
    }

    @Test
    void savesOnFirstJoinLevelUpQuitKickAndStop() throws Exception {
        // Steve quits, Alex is kicked, which also fires a quit, and Bob is still online at stop.
        String out = run("join Steve", "sl set Steve 5L", "sl set Steve 120", "quit Steve",
                "join Alex", "sl set Alex 7L", "kick Alex", "join Bob", "sl set Bob 30");
        assertTrue(out.contains("[玩家第一次进入服务器的时候]保存玩家 Steve 等级成功 等级为 0 级\n"));
        assertTrue(out.contains("[玩家升级的时候]保存玩家 Steve 等级成功 等级为 5 级\n"));
        assertTrue(out.contains("[玩家退出游戏的时候]保存玩家 Steve 经验成功 经验为 120\n"));
        assertTrue(out.contains("[玩家被踢出游戏的时候]保存玩家 Alex 等级成功 等级为 7 级\n"));
        assertTrue(out.contains("[服务器关闭的时候]保存玩家 Bob 经验成功 经验为 30\n"));
        // Values that are never set stay 0, such as Alex's experience and Bob's level.
        assertEquals("Steve: 5\nSteveexp: 120\nAlex: 7\nAlexexp: 0\nBob: 0\nBobexp: 30\n", read(data));
    }
}
