/*
 * Checks the sidebar scoreboard sent on join and sent again by /re-score, the boss bar colour read
 * from config, and the MOTD returned to a server ping.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class DisplayTest extends StandInTest {
    @Test
    void sidebarIsSetOnJoiningAndAgainByReScore() {
        String out = run("join Alice 114.114.114.114 op");
        // Sidebar lines are printed as score then text, with scores counting down from 17 at the
        // top.
        assertTrue(out.contains("[sidebar Alice] Counter\n[sidebar Alice] 17 §r\n[sidebar Alice] 16 §a > §7广告(Counter提供): \n"), out);
        assertTrue(out.contains("[sidebar Alice] 11 §a > §7玩家名称：§fAlice§r\n[sidebar Alice] 10 §a > §7玩家头衔：§f玩家§r\n"), out);
        run("chat Alice /prefix change Alice 大佬");
        out = run("chat Alice /re-score");
        // /re-score rebuilds the sidebar, so the title changed just before shows at score 10.
        assertTrue(out.contains("[sidebar Alice] 10 §a > §7玩家头衔：§f大佬§r") && out.contains("计分板重载成功！"), out);
        assertTrue(run("re-score").contains("[console] §a显示§f | §7计分板§6 > §7计分板重载成功！"));
    }

    @Test
    void joiningPlayerGetsTheConfiguredBossBar() throws IOException {
        configure("bossbar.color", "red");
        String out = run("join Alice 114.114.114.114");
        // The lower-case red from config appears as the colour's upper-case name RED.
        assertTrue(out.contains("[bossbar Alice] 欢迎来到服务器 (RED)"), out);
    }

    @Test
    void pingShowsTheConfiguredMotd() {
        String out = run("ping");
        // The ping needs no player and reads the MOTD that the plug-in set at start-up.
        assertTrue(out.contains("[motd] §rCounter 服务器\n§r欢迎游玩§r | 祝您游玩愉快"), out);
    }
}
