// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.scoreboard;

public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    /**
     * Writes to the objective's map with no registration check, unlike Bukkit, which throws
     * IllegalStateException once the objective is unregistered.
     */
    public void setScore(int score) {
        objective.getScores().put(entry, score);
    }
}
