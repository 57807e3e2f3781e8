/*
 * Cancels every block explosion. Before cancelling, it broadcasts to all players the server-local
 * time, the world name, the block coordinates and the data string of the exploding block.
 */
package org.branetia.plugin.counter.security;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockExplodeEvent;

public class BlockExplosionDefender implements Listener {
    @EventHandler
    public void onBlockExplosion(BlockExplodeEvent event) {
        // The block's data string, which holds its material and any block states, names the cause
        // of the explosion in the message.
        Bukkit.broadcastMessage(
                ChatColor.GREEN + "安全" + ChatColor.RESET + " | "
                        + ChatColor.GRAY + "防爆" + ChatColor.GOLD + " > "
                        + ChatColor.WHITE + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
                        + " 许，服务器 " + event.getBlock().getWorld().getName()
                        + ChatColor.GRAY + " 世界坐标 " + ChatColor.WHITE
                        + event.getBlock().getLocation().getBlockX() + "," + event.getBlock().getLocation().getBlockY() + "," + event.getBlock().getLocation().getBlockZ()
                        + ChatColor.GRAY + " 处发生了一起由于 " + ChatColor.WHITE
                        + event.getBlock().getBlockData().getAsString()
                        + ChatColor.GRAY + " 导致的爆炸事件，服务器已拦截。" + ChatColor.RESET
        );

        // Cancelling stops the explosion from breaking blocks; without it, only the message would
        // be sent.
        event.setCancelled(true);
    }
}
