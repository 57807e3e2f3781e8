// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * No clicked block or item, unlike Bukkit's event.
 */
public class PlayerBucketEmptyEvent extends CancellableEvent {
    private final Player player;
    private final Material bucket;

    public PlayerBucketEmptyEvent(Player player, Material bucket) {
        this.player = player;
        this.bucket = bucket;
    }

    public Player getPlayer() {
        return player;
    }

    public Material getBucket() {
        return bucket;
    }
}
