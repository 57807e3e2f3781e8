// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.block.data;

public class BlockData {
    private final String data;

    public BlockData(String data) {
        this.data = data;
    }

    public String getAsString() {
        return data;
    }
}
