// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final InetSocketAddress address;
    private final boolean op;
    private Scoreboard scoreboard;

    public Player(String name, InetSocketAddress address, boolean op, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.address = address;
        this.op = op;
        this.scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    }

    @Override
    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    /** An op holds every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayer(name) == this;
    }

    /** What reaches this player is shown while the player is online. */
    private void show(String kind, String text) {
        if (isOnline()) {
            Bukkit.getServer().print("[" + kind + name + "] " + text);
        }
    }

    @Override
    public void sendMessage(String message) {
        show("", message);
    }

    public void kickPlayer(String message) {
        if (isOnline()) {
            show("kicked ", message);
            Bukkit.getServer().disconnect(this);
        }
    }

    /**
     * This always returns true and fires no teleport event, where Bukkit calls PlayerTeleportEvent
     * and returns false when it is cancelled.
     */
    @Override
    public boolean teleport(Location location) {
        super.teleport(location);
        show("teleport ", (location.getWorld() == null ? null : location.getWorld().getName())
                + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        return true;
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        show("tablist ", header + " | " + footer);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
        Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            show("sidebar ", sidebar.getDisplayName());
            sidebar.getScores().entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                    .forEach(score -> show("sidebar ", score.getValue() + " " + score.getKey()));
        }
    }
}
