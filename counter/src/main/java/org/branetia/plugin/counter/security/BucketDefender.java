/*
 * Blocks bucket emptying by players who lack the "counter.bucket" permission and tells them which
 * bucket they used. Players who have the permission are not affected.
 */
package org.branetia.plugin.counter.security;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

public class BucketDefender implements Listener {
    @EventHandler
    public void onBucketUsed(PlayerBucketEmptyEvent event) {
        String BucType = event.getBucket().toString();

        // Turns the bucket material name into a display label. Any material not listed here, such
        // as the various fish buckets, gets the default label.
        switch (BucType) {
            case "WATER_BUCKET":
                BucType = "水桶";
                break;

            case "LAVA_BUCKET":
                BucType = "熔岩桶";
                break;

            case "MILK_BUCKET":
                BucType = "牛奶桶";
                break;

            case "BUCKET":
                BucType = "空桶";
                break;

            default:
                BucType = "鱼桶";
        }

        if (!event.getPlayer().hasPermission("counter.bucket")) {
            event.getPlayer().sendMessage(ChatColor.GREEN + "安全" + ChatColor.WHITE + " | "
                    + ChatColor.GRAY + "防淹" + ChatColor.GOLD + " > "
                    + ChatColor.YELLOW + "您正在使用" + BucType +
                    "，为防止熊服，请向管理员申请权限！" + ChatColor.RESET
            );

            // Cancelling keeps the bucket's contents from being placed in the world.
            event.setCancelled(true);
        }
    }
}
