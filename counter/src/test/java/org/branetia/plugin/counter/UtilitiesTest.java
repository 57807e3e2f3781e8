/*
 * Checks maintenance mode, /kick, the forever, until and date forms of /ban, and /location
 * records. Bans are checked by joining again: the refused login must show the end time, which the
 * until tests compute again with Calendar from the current time.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class UtilitiesTest extends StandInTest {
    @Test
    void maintenanceKeepsOutPlayersWithoutPermission() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        String out = run("chat Alice /maintenance on 明天");
        // Maintenance kicks non-op Bob with the given end time and leaves op Alice online.
        assertTrue(out.contains("[kicked Bob]") && out.contains("§7踢出理由：§f服务器正处于维护模式，解除时间：明天") && out.contains("维护模式已开启！"), out);
        assertFalse(out.contains("[kicked Alice]"), out);
        out = run("join Bob 202.96.128.86");
        // Joining during maintenance kicks again before the welcome broadcast is printed.
        assertTrue(out.contains("[kicked Bob]") && out.contains("解除时间：明天") && !out.contains("欢迎来自"), out);
        assertTrue(run("chat Alice /maintenance query").contains("维护模式已开启，解除时间：§f明天"));
        assertTrue(run("chat Alice /maintenance off").contains("维护模式已关闭！"));
        assertTrue(run("chat Alice /maintenance query").contains("维护模式已关闭！"));
        // Once maintenance is off, Bob joins without being kicked.
        assertFalse(run("join Bob 202.96.128.86").contains("[kicked Bob]"));
    }

    @Test
    void kickRemovesThePlayerWithTheReason() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        String out = run("chat Alice /kick Bob {&c}刷屏 三次");
        // The reason takes all words after the name, joined by spaces, with {&c} rendered as §c.
        assertTrue(out.contains("[kicked Bob] Counter §r§e提醒") && out.contains("§7踢出理由：§f§c刷屏 三次") && out.contains("踢出成功！"), out);
        // Bob was kicked already, so the second kick finds no online player.
        assertTrue(run("chat Alice /kick Bob 刷屏").contains("您输入的玩家不存在！"));
    }

    @Test
    void banForeverRefusesEveryLogin() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        String out = run("chat Alice /ban Bob 作弊 forever");
        assertTrue(out.contains("[kicked Bob]") && out.contains("§7封禁结束时间：§f永久封禁\n§7封禁理由：§f作弊"), out);
        out = run("join Bob 202.96.128.86");
        // [refused Bob] is the refused login, and its message names the op who issued the ban.
        assertTrue(out.contains("[refused Bob]") && out.contains("由于您存在违规行为，账号已被 Alice §r§f封禁") && out.contains("§7封禁结束时间：§f永久封禁"), out);
        // Bob is offline now, so a repeated ban fails on the online check.
        assertTrue(run("chat Alice /ban Bob 作弊 forever").contains("您输入的玩家不存在！"));
        Bukkit.getBanList(BanList.Type.NAME).addBan("Carol", "作弊", null, "Console");
        // A ban added straight to the server's name ban list with a null expiry is also shown as
        // permanent on join.
        assertTrue(run("join Carol 1.2.4.8").contains("§7封禁结束时间：§f永久封禁"));
    }

    @Test
    void banUntilEndsAfterTheGivenTime() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertTrue(run("chat Alice /ban Bob cheat until 0 0 7").contains("[kicked Bob]"));
        Calendar end = Calendar.getInstance();
        // until 0 0 7 is read as 7 days, so the expected end is the current date plus 7 days.
        end.add(Calendar.DATE, 7);
        String out = run("join Bob 202.96.128.86");
        assertTrue(out.contains("[refused Bob]") && out.contains(String.format("封禁结束时间：§f%tY年%tm月%te日", end, end, end)), out);
    }

    @Test
    void banDateWithTheYearAloneEndsInThatYear() {
        // date with only a year must end the ban in 2031, and only the year is checked.
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86", "chat Alice /ban Bob cheat date 2031");
        String out = run("join Bob 202.96.128.86");
        assertTrue(out.contains("封禁结束时间：§f2031年"), out);
    }

    @Test
    void banTimeTakesEachGivenField() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86", "chat Alice /ban Bob cheat date 2031 6 15 8 30");
        // Traced: date 2031 6 15 8 30 gives 2031年06月15日 08:30, with month and hour padded to two
        // digits.
        assertTrue(run("join Bob 202.96.128.86").contains("封禁结束时间：§f2031年06月15日 08:30"));
        run("join Carol 1.2.4.8", "chat Alice /ban Carol cheat until 0 1 0 2 30 0");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        // Traced: until 0 1 0 2 30 0 is 0 years, 1 month, 0 days, 2 hours, 30 minutes and 0
        // seconds, so one month and 150 minutes are added. The check stops at the hour.
        end.add(Calendar.MINUTE, 150);
        String out = run("join Carol 1.2.4.8");
        assertTrue(out.contains(String.format("封禁结束时间：§f%tY年%tm月%te日 %tH:", end, end, end, end)), out);
    }

    @Test
    void locationsAreRecordedAndFound() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        // The arguments are name, description and author, two corners as x y z, a point as x y z,
        // and the world. Here the area spans 0..10 by 60..70 by 0..10, and the point 5 64 5 is
        // what query and tp report.
        assertTrue(run("chat Alice /location add 广场 中心广场 Alice 0 60 0 10 70 10 5 64 5 world").contains("地点 §f广场§7 添加成功！"));
        // 3 65 3 lies inside the area on every axis.
        run("move Alice world 3 65 3");
        assertTrue(run("chat Alice /location here").contains("您当前的位置处于：§f广场§7，介绍：§f中心广场§7，作者：§fAlice"));
        assertTrue(run("chat Alice /location player Bob").contains("§fBob§7 当前的位置处于：§f广场"));
        assertTrue(run("chat Bob /location query 广场").contains("广场的坐标是：§f5,64,5"));
        assertTrue(run("chat Bob /location tp 广场").contains("[teleport Bob] world 5 64 5"));
        // The change moves the area to 100..110, so Alice at 3 65 3 falls outside it.
        assertTrue(run("chat Alice /location change 广场 新广场 Alice 100 60 100 110 70 110 105 64 105 world").contains("修改成功！"));
        assertTrue(run("chat Alice /location here").contains("您当前的位置暂未收录！"));
        assertTrue(run("chat Alice /location delete 广场").contains("地点 §f广场§7 删除成功！"));
        // After the delete, tp, query and change each report the name as not recorded, each with
        // its own wording.
        assertTrue(run("chat Alice /location tp 广场").contains("您当前传送的位置暂未收录！"));
        assertTrue(run("chat Alice /location query 广场").contains("您当前查询的位置暂未收录！"));
        assertTrue(run("chat Alice /location change 广场 新广场 Alice 0 60 0 10 70 10 5 64 5 world").contains("您当前修改的位置暂未收录！"));
    }

    @Test
    void locationAreaTakesCornersInEitherOrderInItsOwnWorld() {
        // The corners are given high first, and the area belongs to world_nether.
        run("join Alice 114.114.114.114 op", "chat Alice /location add 塔 高塔 Alice 10 70 10 0 60 0 5 64 5 world_nether");
        run("move Alice world_nether 10 60 0");
        // x 10 sits on the area's edge and still counts as inside, so the bounds are inclusive.
        assertTrue(run("chat Alice /location here").contains("您当前的位置处于：§f塔"));
        run("move Alice world_nether 11 60 0");
        assertTrue(run("chat Alice /location here").contains("暂未收录"));
        run("move Alice world 5 64 5");
        // The same coordinates in world lie outside, because the area is tied to world_nether.
        assertTrue(run("chat Alice /location here").contains("暂未收录"));
    }
}
