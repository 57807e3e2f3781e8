package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CounterTest extends StandInTest {
    @Test
    void enablesAndAnswersAJoinedPlayer() {
        assertTrue(started.contains("Plugin Enabled Successful!"));
        String out = run("join Alice 114.114.114.114 op", "chat Alice /counter");
        assertTrue(out.contains("[Alice] §a调试§f | §7命令§6 > §7Counter α0.5.1运行良好！"), out);
    }

    @Test
    void rewardUsageAndSavingGiveOneLineEach() {
        run("join Alice 114.114.114.114 op");
        assertEquals("[Alice] §a悬赏§6 > §eUsage: /reward <player> <description> <money> <contact>\n", run("chat Alice /reward"));
        assertEquals("[Alice] §a悬赏§6 > §7悬赏已保存！\n", run("chat Alice /reward Bob 偷东西 100 QQ123"));
    }
}
