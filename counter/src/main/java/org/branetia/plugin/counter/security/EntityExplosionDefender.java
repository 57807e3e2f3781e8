/*
 * Cancels every entity explosion, such as a creeper or primed TNT. Before cancelling, it
 * broadcasts to all players the server-local time, the world name, the entity's block coordinates
 * and its entity type.
 */
package org.branetia.plugin.counter.security;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class EntityExplosionDefender implements Listener {
    @EventHandler
    public void onEntityExplosion(EntityExplodeEvent event) {
        Bukkit.broadcastMessage(
                ChatColor.GREEN + "安全" + ChatColor.RESET + " | "
                        + ChatColor.GRAY + "防爆" + ChatColor.GOLD + " > "
                        + ChatColor.WHITE + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日HH时mm分ss秒"))
                        + ChatColor.GRAY + " 时，服务器 "
                        + ChatColor.WHITE + event.getEntity().getWorld().getName()
                        + ChatColor.GRAY + " 世界坐标 " + ChatColor.WHITE
                        + event.getEntity().getLocation().getBlockX() + "," + event.getEntity().getLocation().getBlockY() + "," + event.getEntity().getLocation().getBlockZ()
                        + ChatColor.GRAY + " 处发生了一起 " + ChatColor.WHITE + event.getEntity().getType() + ChatColor.GRAY
                        + " 爆炸事件，服务器已拦截。" + ChatColor.RESET
        );

        // Cancelling after the broadcast stops the blast from breaking blocks.
        event.setCancelled(true);
    }
}
