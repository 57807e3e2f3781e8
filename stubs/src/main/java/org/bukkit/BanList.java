// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
    public enum Type {
        NAME, IP
    }

    private final Map<String, BanEntry> entries = new HashMap<>();

    /** The ban of a target, or null when there is none or it has run out. */
    public BanEntry getBanEntry(String target) {
        BanEntry entry = entries.get(target.toLowerCase());
        if (entry != null && entry.getExpiration() != null && entry.getExpiration().before(new Date())) {
            entries.remove(target.toLowerCase());
            return null;
        }
        return entry;
    }

    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(target, reason, expires, source);
        entries.put(target.toLowerCase(), entry);
        return entry;
    }
}
