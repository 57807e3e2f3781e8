package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class DisplayTest extends StandInTest {
    @Test
    void pingShowsTheConfiguredMotd() {
        String out = run("ping");
        assertTrue(out.contains("[motd] §rCounter 服务器\n§r欢迎游玩§r | 祝您游玩愉快"), out);
    }

    @Test
    void joiningPlayerGetsTheConfiguredBossBar() throws IOException {
        configure("bossbar.color", "red");
        String out = run("join Alice 114.114.114.114");
        assertTrue(out.contains("[bossbar Alice] 欢迎来到服务器 (RED)"), out);
    }
}
