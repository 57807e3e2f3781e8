// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final Location location;
    private final BlockData data;

    public Block(Location location, BlockData data) {
        this.location = location;
        this.data = data;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public BlockData getBlockData() {
        return data;
    }
}
