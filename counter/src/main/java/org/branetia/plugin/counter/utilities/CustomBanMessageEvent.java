/*
 * Replaces the default ban screen with a custom message while a banned player is still at the
 * login stage. On each AsyncPlayerPreLoginEvent it resolves the connecting UUID to an
 * OfflinePlayer and, if that player is banned, reads reason, target, source and expiry from the
 * name ban list. It adds server_name, qq_group and server_website from the config section
 * "variables" of the plugin that provides the Counter class, then denies the login with the built
 * text.
 */
package org.branetia.plugin.counter.utilities;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;

public class CustomBanMessageEvent  implements Listener {
    /**
     * Runs on the asynchronous pre-login thread before the player has joined, so lookups go
     * through OfflinePlayer and the ban list rather than an online player.
     */
    @EventHandler
    public void onJoin(AsyncPlayerPreLoginEvent e) {
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);
        UUID playerId = e.getUniqueId();
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerId);
        String reason_final;
        if (player.isBanned()) {
            // Entries are looked up by the player's name in the NAME ban list, the list type that
            // CustomBanCommand passes when banning. A missing name or entry, or a missing
            // variables section below, makes requireNonNull throw a NullPointerException.
            String reason = Objects.requireNonNull(Bukkit.getBanList(BanList.Type.NAME).getBanEntry(Objects.requireNonNull(player.getName()))).getReason();
            String target = Objects.requireNonNull(Bukkit.getBanList(BanList.Type.NAME).getBanEntry(Objects.requireNonNull(player.getName()))).getTarget();
            String source = Objects.requireNonNull(Bukkit.getBanList(BanList.Type.NAME).getBanEntry(Objects.requireNonNull(player.getName()))).getSource();
            Date expire = Objects.requireNonNull(Bukkit.getBanList(BanList.Type.NAME).getBanEntry(player.getName())).getExpiration();
            // A null expiry and one in year 9999, the year used by the forever ban mode, both
            // print the permanent-ban text instead of a date.
            if (expire == null || String.format("%tY", expire).equals("9999")) {
                // The § pairs are Minecraft formatting codes: §e yellow, §7 gray, §f white, §b
                // aqua and §r reset, so each label is gray and each value white.
                reason_final = Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + " §r§e提醒\n" +
                        " \n" +
                        "§e--------------------------------§r\n" +
                        " \n" +
                        "§7玩家ID：§f" + target + "\n" +
                        " \n" +
                        "§r§f由于您存在违规行为，账号已被 " + source + " §r§f封禁，如有疑问请联系管理。\n" +
                        " \n" +
                        "§7封禁结束时间：§f永久封禁\n" +
                        "§7封禁理由：§f" + reason + "\n" +
                        " \n" +
                        "§7QQ群：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("qq_group") + "§r\n" +
                        "§7官网：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_website") + "\n" +
                        " \n" +
                        "§e--------------------------------§r\n" +
                        " \n";
            } else {
                // The timed message differs only in its end-time line, which prints the expiry as
                // four-digit year, two-digit month, unpadded day and 24-hour hour:minute in the
                // JVM's default time zone.
                reason_final = Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + " §r§e提醒\n" +
                        " \n" +
                        "§e--------------------------------§r\n" +
                        " \n" +
                        "§7玩家ID：§f" + target + "\n" +
                        " \n" +
                        "§r§f由于您存在违规行为，账号已被 " + source + " §r§f封禁，如有疑问请联系管理。\n" +
                        " \n" +
                        "§7封禁结束时间：§f" + String.format("%tY年%tm月%te日 %tH:%tM", expire, expire, expire, expire, expire) + "\n" +
                        "§7封禁理由：§f" + reason + "\n" +
                        " \n" +
                        "§7QQ群：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("qq_group") + "§r\n" +
                        "§7官网：§b" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_website") + "\n" +
                        " \n" +
                        "§e--------------------------------§r\n" +
                        " \n";
            }


            e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, reason_final); // Kick the player with a custom message still, so that they see it without joining.
        }
    }
}
