/*
 * Kicks every online player with an apology reason when the console enters reload or stop. The
 * event is not cancelled, so the command itself still runs after the kicks.
 */
package org.branetia.plugin.counter.utilities;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;
import org.branetia.plugin.counter.utils.CustomBanKick;

public class ReloadStopMessage implements Listener {
    @EventHandler
    public void onReloadStop(ServerCommandEvent event) {
        // Only the first word is compared, exactly and case-sensitively. "reload confirm" matches,
        // while "rl" or "RELOAD" do not. ServerCommandEvent covers console-side commands, not
        // commands typed by players.
        String command = event.getCommand().split(" ")[0];
        if (command.equals("reload")) {
            Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[0]);
            for (Player player : players) {
                CustomBanKick.CustomKick(player, "因维护需要或服务器故障，服务器正在重启中，请稍后加入。\n影响了您的游戏体验，我们深表歉意。");
            }
        } else if (command.equals("stop")) {
            Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[0]);
            for (Player player : players) {
                CustomBanKick.CustomKick(player, "因维护需要或服务器故障，服务器现已关闭。\n影响了您的游戏体验，我们深表歉意。");
            }
        }
    }
}
