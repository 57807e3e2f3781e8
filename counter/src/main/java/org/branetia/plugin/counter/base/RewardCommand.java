/*
 * Handles /reward. A player with counter.admin who gives exactly four arguments overwrites name,
 * description, money and contact under rewards, stamps the date and saves the config. Any player
 * can run info to see those same fields, which the join handler also shows. Tab completion offers
 * only info.
 */
package org.branetia.plugin.counter.base;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.TextColorRenderer;

public class RewardCommand implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //获取插件实例
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);

        // Senders that are not players, such as the console, get no reply.
        if(sender instanceof Player){

            //管理员权限
            if(sender.hasPermission("counter.admin")){
                if(args.length == 0){

                    //提示输入
                    sender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.YELLOW + "Usage: /reward <player> <description> <money> <contact>");
                    // Only an admin with no arguments sees this usage line.
                    return false;
                }else if(args.length == 4){

                    //存储信息
                    plugin.getConfig().set("rewards.name", args[0]);
                    // Arguments are split on spaces, so each field has to be a single word.
                    plugin.getConfig().set("rewards.description", args[1]);
                    plugin.getConfig().set("rewards.money", args[2]);
                    plugin.getConfig().set("rewards.contact", args[3]);

                    //存储时间
                    plugin.getConfig().set("rewards.time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));

                    //保存
                    plugin.saveConfig();
                    // Reloading after the save makes later getConfig calls, including the join
                    // messages, read the values just written.
                    plugin.reloadConfig();

                    //提示成功
                    sender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.GRAY + "悬赏已保存！");
                    return true;
                }
            }

            //普通权限
            if(args.length == 1 && args[0].equals("info")){
                sender.sendMessage(TextColorRenderer.renderText(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.RESET + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("name") + "，具体情况：" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("description") + "，现以" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("money") + "的奖金悬赏，有意向者请联系" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("contact") + "!"));
            }else {
                // Reached by non-admins with anything other than the single argument info, and by
                // admins whose argument count is neither 0 nor 4.
                sender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.RED + "您无权限使用此命令或命令不存在！");
            }
        }
        // Every path other than a successful save ends here with false.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {

        //辅助命令
        if(strings.length == 1){

            //辅助列表
            List<String> list = new ArrayList<>();

            //辅助词条
            list.add("info");
            return list;
        }
        // Returning null lets Bukkit fall back to its default completion for later arguments.
        return null;
    }
}
