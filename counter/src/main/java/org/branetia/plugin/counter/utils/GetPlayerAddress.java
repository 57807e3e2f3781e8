/*
 * Looks up a player's connection address with QQWry and turns the result into region text.
 * GetRegion returns only the main info. GetDetail joins the IP, main info and trimmed sub info
 * with single spaces. Both share one QQWry, held in a static field and built on the first lookup.
 */
package org.branetia.plugin.counter.utils;

import java.io.IOException;
import java.util.Objects;

import com.github.jarod.qqwry.IPZone;
import com.github.jarod.qqwry.QQWry;

import org.bukkit.entity.Player;

/**
 * 根据玩家的 IP 地址查询其所在地区，使用 qqwry-java 附带的纯真 IP 数据库（只加载一次）。
 */
public class GetPlayerAddress {
    private static QQWry qqwry;

    private static IPZone find(Player player) {
        if (qqwry == null) {
            try {
                qqwry = new QQWry();
            } catch (IOException e) {
                // A failed load reaches the caller as an unchecked exception and leaves the field
                // null, so the next lookup tries to load the database again.
                throw new RuntimeException(e);
            }
        }
        // requireNonNull throws NullPointerException for a player whose socket address is null.
        return qqwry.findIP(Objects.requireNonNull(player.getAddress()).getAddress().getHostAddress());
    }

    /**
     * @param player 玩家
     * @return 玩家所在地区，例如 江苏省南京市
     */
    public static String GetRegion(Player player) {
        return find(player).getMainInfo();
    }

    /**
     * @param player 玩家
     * @return 玩家的 IP、地区和详细信息
     */
    public static String GetDetail(Player player) {
        IPZone zone = find(player);
        // trim keeps trailing spaces in the sub info from reaching the chat line.
        return zone.getIp() + " " + zone.getMainInfo() + " " + zone.getSubInfo().trim();
    }
}
