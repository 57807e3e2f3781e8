/*
 * Checks that the console commands reload and stop kick online players with their own reason, that
 * reload re-enables the plug-in, and that /location, /ban and /mute offer the expected
 * completions.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConsoleTest extends StandInTest {
    @Test
    void reloadAndStopKickThePlayers() {
        run("join Alice 114.114.114.114 op");
        String out = run("reload");
        assertTrue(out.contains("[kicked Alice]") && out.contains("§7踢出理由：§f因维护需要或服务器故障，服务器正在重启中，请稍后加入。"), out);
        assertTrue(out.contains("Plugin Enabled Successful!"), out);
        // Alice must join again because the reload kicked her.
        run("join Alice 114.114.114.114 op");
        out = run("stop");
        assertTrue(out.contains("[kicked Alice]") && out.contains("§7踢出理由：§f因维护需要或服务器故障，服务器现已关闭。"), out);
        // isStopped reports that stop ran, which is what ends the console's input loop.
        assertTrue(console.isStopped());
    }

    @Test
    void commandsComplete() {
        run("join Alice 114.114.114.114 op");
        assertTrue(run("tab Alice /location ").contains("[tab Alice] here, player, query, add, change, delete, tp"));
        assertTrue(run("tab Alice /ban Bob reason ").contains("[tab Alice] until, date, forever"));
        // Each tab line checks the choices offered for the word after the given arguments,
        // including a trailing empty word.
        assertTrue(run("tab Alice /mute Bob ").contains("[tab Alice] on, off, query"));
    }
}
