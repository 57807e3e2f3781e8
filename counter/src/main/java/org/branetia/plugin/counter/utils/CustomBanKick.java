/*
 * Builds a formatted disconnect screen and applies it either as a plain kick or as a ban followed
 * by a kick. Both methods read server_name, qq_group and server_website from the plugin's
 * variables config section. They wrap these, with the player name and reason, in § colour codes
 * and divider lines. CustomBan records the ban first and only then kicks the target if an online
 * player is found for that name.
 */
package org.branetia.plugin.counter.utils;

import java.util.Date;
import java.util.Objects;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;

/**
 * 封装玩家的禁止登入和踢除登入方法，添加玩家友好提醒。
 */
public class CustomBanKick {
    public static void CustomKick(Player player, String reason) {
        // The owning plugin is looked up on each call to reach its config; Objects.requireNonNull
        // below throws NullPointerException if the variables section is absent, and the kick then
        // never happens.
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);

        String reason_final =
            Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + " §r§e提醒\n" +
            " \n§e--------------------------------§r\n" +
            " \n§7玩家ID：§f" + player.getName() +
            "\n \n§r§f由于部分原因，您已被服务器踢出，如有疑问请联系管理。" +
            "\n \n§7踢出理由：§f" + reason +
            "\n \n§7QQ群：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("qq_group") + "§r" +
            "\n§7官网：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_website") +
            "\n \n§e--------------------------------§r\n \n";

        player.kickPlayer(reason_final);
    }

    public static void CustomBan(String target, BanList.Type type, String reason, Date expire, String source) {
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);

        // Exactly one of the two branches assigns the message, and they differ only in the
        // end-time line.
        String reason_final;

        // 年份为 9999 视为永久封禁
        if (String.format("%tY", expire).equals("9999")) {
            // Only the year of expire picks this branch; its month, day and time are not looked
            // at.
            reason_final =
                Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + " §r§e提醒\n" +
                " \n§e--------------------------------§r\n" +
                " \n§7玩家ID：§f" + target +
                "\n \n§r§f由于您存在违规行为，账号已被 " + source + " §r§f封禁，如有疑问请联系管理。" +
                "\n \n§7封禁结束时间：§f永久封禁" +
                "\n§7封禁理由：§f" + reason +
                "\n \n§7QQ群：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("qq_group") + "§r" +
                "\n§7官网：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_website") +
                "\n \n§e--------------------------------§r\n \n";
        } else {
            // The end time is printed as year, month, unpadded day of month (%te), then 24-hour
            // hour and minute, read in the JVM default time zone.
            reason_final =
                Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + " §r§e提醒\n" +
                " \n§e--------------------------------§r\n" +
                " \n§7玩家ID：§f" + target +
                "\n \n§r§f由于您存在违规行为，账号已被 " + source + " §r§f封禁，如有疑问请联系管理。" +
                "\n \n§7封禁结束时间：§f" + String.format("%tY年%tm月%te日 %tH:%tM", expire, expire, expire, expire, expire) +
                "\n§7封禁理由：§f" + reason +
                "\n \n§7QQ群：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("qq_group") + "§r" +
                "\n§7官网：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_website") +
                "\n \n§e--------------------------------§r\n \n";
        }

        // The ban is stored with the raw reason, not the formatted screen, which is used only for
        // the kick.
        Bukkit.getBanList(type).addBan(target, reason, expire, source);

        // 目标不在线时只封禁，不踢出
        Player online = Bukkit.getServer().getPlayer(target);
        if (online != null) {
            // The kicked player sees the full formatted screen built above, including the end-time
            // line.
            online.kickPlayer(reason_final);
        }
    }
}
