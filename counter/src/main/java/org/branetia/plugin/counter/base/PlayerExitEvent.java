/*
 * Handles a player quitting by hiding the default quit message and broadcasting a custom leave
 * line. When module.security-guest is true and the player's name exactly matches a hard-coded
 * name, a second alert is also broadcast. A missing module section throws only after the leave
 * line has already been sent.
 */
package org.branetia.plugin.counter.base;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;

@SuppressWarnings("ConstantConditions")
public class PlayerExitEvent implements Listener {
    @EventHandler
    public void onPlayerExit(PlayerQuitEvent event) {
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);
        // An empty quit message hides the server's default line, which the broadcast below
        // replaces.
        event.setQuitMessage("");
        Bukkit.broadcastMessage(ChatColor.GREEN + "系统" + ChatColor.WHITE + " | " + ChatColor.GRAY + "欢迎" + ChatColor.GOLD + " > " + ChatColor.GRAY + "玩家 " + ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GRAY + " 离开了服务器。" + ChatColor.RESET);
        if(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("security-guest")) {
            if (event.getPlayer().getName().equals("Guest_")) {
                Bukkit.broadcastMessage(ChatColor.GREEN + "安全" + ChatColor.WHITE + " | " +
                        ChatColor.GRAY + "访客" + ChatColor.GOLD + " > " +
                        ChatColor.YELLOW + "全体成员注意：访客Guest_走了！！！！！！！" + ChatColor.RESET);
            }
        }
    }
}
