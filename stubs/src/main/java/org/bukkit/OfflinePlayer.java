// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit;

public class OfflinePlayer {
    private final String name;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isBanned() {
        return name != null && Bukkit.getBanList(BanList.Type.NAME).getBanEntry(name) != null;
    }
}
