// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.boss;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final BarColor color;
    private boolean visible;
    private double progress;

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        Bukkit.getServer().print("[bossbar " + player.getName() + "] " + title + " (" + color + ")");
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
