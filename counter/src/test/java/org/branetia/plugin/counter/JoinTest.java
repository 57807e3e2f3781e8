/*
 * Checks what joining and leaving print and store. A join prints the welcome broadcast with the
 * region, the address notice, the reward and advert lines, and a tab-list header with rendered
 * colour tags, and records prefix.yml and temps.yml entries. The guest alert follows
 * module.security-guest.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class JoinTest extends StandInTest {
    @Test
    void joiningGreetsAndRecordsThePlayer() throws IOException {
        // The server name mixes legacy codes with a hex tag. The header must show §c, §l and
        // §x§1§2§3§4§5§6 for {&#123456}.
        configure("variables.server_name", "{&c}测{&l}试{&#123456}服");
        String out = run("join Alice 114.114.114.114");
        for (String line : new String[]{
                "[broadcast] §a系统§f | §7欢迎§6 > §7欢迎来自 §f江苏省南京市§7 的 §eAlice§7 进入 ",
                "[Alice] §a安全§f | §7提醒§6 > §7您当前的地址为：§f114.114.114.114 江苏省南京市 南京信风网络科技有限公司GreatbitDNS服务器§r",
                "§7 提醒您：请文明游戏§r",
                "[Alice] §a悬赏§6 V \n§7暂无，具体情况：暂无，现以0的奖金悬赏，有意向者请联系管理员!§r",
                "[Alice] §a广告§f | §7Counter 提供§6 > §7欢迎来到服务器§r",
                "[tablist Alice] §e--------------------------------\n> §r欢迎游玩 §c测§l试§x§1§2§3§4§5§6服§r 服务器！ | §7玩家ID：§fAlice§7  玩家头衔：§f玩家\n"}) {
            // The failure message holds both the missing line and the whole output.
            assertTrue(out.contains(line), line + "\n" + out);
        }
        // A first join stores the default title 玩家 under the player's name.
        assertEquals("玩家", YamlConfiguration.loadConfiguration(dataFile("prefix.yml")).getString("Alice"));
        run("join Bob 202.96.128.86");
        // temps.yml is read after both joins, and its ip-temp entries map each name to that
        // player's region.
        YamlConfiguration temps = YamlConfiguration.loadConfiguration(dataFile("temps.yml"));
        assertEquals("江苏省南京市", temps.getString("ip-temp.Alice"));
        assertEquals("广东省广州市", temps.getString("ip-temp.Bob"));
        // Each of the two gradients spans exactly two characters, so each character gets one end
        // colour of its gradient.
        configure("variables.server_name", "{&#FF0000-&#0000FF}ab{&#00FF00-&#FFFF00}cd");
        out = run("join Carol 1.2.4.8");
        assertTrue(out.contains("欢迎游玩 " + ChatColor.of("#ff0000") + "a" + ChatColor.of("#0000ff") + "b" + ChatColor.of("#00ff00") + "c" + ChatColor.of("#ffff00") + "d§r"), out);
    }

    @Test
    void leavingIsBroadcast() {
        run("join Alice 114.114.114.114");
        assertEquals("[broadcast] §a系统§f | §7欢迎§6 > §7玩家 §eAlice§7 离开了服务器。§r\n", run("quit Alice"));
    }

    @Test
    void guestAlertFollowsSecurityGuest() throws IOException {
        // Both the arrival and the leaving alert are broadcast for the player named Guest_.
        String out = run("join Guest_ 127.0.0.1", "quit Guest_");
        assertTrue(out.contains("[broadcast] §a安全§f | §7访客§6 > §e全体成员注意：访客Guest_来了！！！！！！！"), out);
        assertTrue(out.contains("[broadcast] §a安全§f | §7访客§6 > §e全体成员注意：访客Guest_走了！！！！！！！"), out);
        configure("module.security-guest", false);
        // With the switch off, neither alert mentions Guest_.
        assertFalse(run("join Guest_ 127.0.0.1", "quit Guest_").contains("访客Guest_"));
    }
}
