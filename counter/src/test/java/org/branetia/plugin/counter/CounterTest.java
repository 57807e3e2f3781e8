/*
 * Checks start-up logs and the data files created at start-up, the module.chat switch, the
 * messages printed on stop, and the /counter, /config and /reward commands as run by a player and
 * by the console.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class CounterTest extends StandInTest {
    @Test
    void enablesAsConfiguredAndDisablesOnStop() throws IOException {
        // started holds all lines printed while the plug-in was loaded and enabled in
        // StandInTest's setup.
        assertTrue(started.contains("v0.5.1_alpha") && started.contains("[WARNING] [Counter] 重金悬赏：暂无"), started);
        for (String part : new String[]{"Base Console", "Base Commands", "Base Events", "Chat Module", "Security Module", "Display Module", "Utilities Module"}) {
            assertTrue(started.contains("[INFO] [Counter] " + part + " Loaded Successfully"), part);
        }
        // ../bStats/config.yml resolves to plugins/bStats/config.yml, beside the plug-in's own
        // folder, and is written when Metrics starts.
        for (String file : new String[]{"config.yml", "location.yml", "prefix.yml", "sensitive.yml", "mutes.yml", "temps.yml", "../bStats/config.yml"}) {
            assertTrue(dataFile(file).isFile(), file);
        }
        configure("module.chat", false);
        run("join Alice 114.114.114.114 op");
        // With module.chat off, /prefix still exists, because an unknown command would print the
        // console's unknown-command line, but it answers nothing.
        assertEquals("", run("chat Alice /prefix query Alice"));
        String out = run("stop");
        assertTrue(out.contains("[INFO] [Counter] Plugin Disabling ...") && out.contains("[console] [Counter] §a§lPlugin Disabled Successful!"), out);
    }

    @Test
    void counterCommandAnswers() {
        String out = run("join Alice 114.114.114.114", "chat Alice /counter");
        assertTrue(out.contains("[Alice] §a调试§f | §7命令§6 > §7Counter α0.5.1运行良好！"), out);
        assertTrue(run("chat Alice /counter info").contains("§l§f版本：§rProfessor-alpha0.5.1_bugfix8(_build2407081145)"));
        // assertEquals pins the whole output, so /counter print may print exactly this one line.
        assertEquals("[Alice] §a调试§f | §7命令§6 > §7Counter 测试输出§r\n", run("chat Alice /counter print"));
        assertTrue(run("chat Alice /counter what").contains("§c您输入的命令语法有误！"));
        assertTrue(run("counter").contains("[console] §a调试§f | §7命令§6 > §7Counter α0.5.1运行良好！"));
    }

    @Test
    void configSavesAndReloads() throws IOException {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertTrue(run("chat Alice /config save").contains("[Alice] §a调试§f | §7插件§6 > §7保存成功！"));
        setValue("config.yml", "TestOutput", "新的输出");
        String out = run("chat Alice /config reload");
        // A reload also sends each online player's sidebar again.
        assertTrue(out.contains("重载成功！") && out.contains("[sidebar Alice]"), out);
        assertTrue(run("chat Alice /counter print").contains("§7新的输出"));
        // Bob is not op, so he is refused.
        assertTrue(run("chat Bob /config reload").contains("§c您无权限使用此命令！"));
        assertTrue(run("config reload").contains("[console] §a调试§f | §7插件§6 > §7重载成功！"));
    }

    @Test
    void rewardIsSavedAndShownToEveryone() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertEquals("[Alice] §a悬赏§6 > §eUsage: /reward <player> <description> <money> <contact>\n", run("chat Alice /reward"));
        // The {&c} tag in the player name is kept and rendered as §c when the reward is shown.
        assertEquals("[Alice] §a悬赏§6 > §7悬赏已保存！\n", run("chat Alice /reward {&c}Carol 偷东西 100 QQ123"));
        // Bob may read the reward, although RefusalTest shows that he may not set one.
        assertEquals("[Bob] §a悬赏§6 > §r§cCarol，具体情况：偷东西，现以100的奖金悬赏，有意向者请联系QQ123!\n", run("chat Bob /reward info"));
    }
}
