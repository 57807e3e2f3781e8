/*
 * Handles a player-only location command: find the registered place containing the sender or
 * another online player, turn a place name into coordinates, teleport there, and, with
 * counter.admin, add, change or delete places. Each branch hands storage and lookup to
 * PlayerLocation and replies through SendTemplateMessage under the same tool/location header. Tab
 * completion offers the subcommand names at the first argument, then one placeholder per argument
 * position of the add/change layout. Console senders get no reply at all.
 */
package org.branetia.plugin.counter.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.branetia.plugin.counter.utils.PlayerLocation;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class LocationCommand implements TabExecutor {
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            // The cast to Player below is guarded by the instanceof check above, which also keeps
            // console senders out of every branch.
            if (args.length == 1 && args[0].equals("here")) {
                // prepare
                List<String> locInfo = PlayerLocation.locToName(((Player) sender).getLocation());
                // A null list means no stored place covers this position. Otherwise the message
                // reads entries 0, 1 and 2 as name, description and author, so a non-null list
                // must hold at least three strings.
                if (locInfo != null) {
                    // send message that has found the location
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", "您当前的位置处于：" + ChatColor.WHITE + locInfo.get(0) + ChatColor.GRAY + "，介绍：" + ChatColor.WHITE + locInfo.get(1) + ChatColor.GRAY + "，作者：" + ChatColor.WHITE + locInfo.get(2));
                } else {
                    // send message that cannot find the location
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.RED + "您当前的位置暂未收录！");
                }
            } else if (args.length == 2 && args[0].equals("player")) {
                // prepare
                Player player = Bukkit.getPlayer(args[1]);
                // Bukkit.getPlayer only finds online players and returns null otherwise. The reply
                // echoes args[1] as typed, not the matched player's name.
                if (player != null) {
                    List<String> locInfo = PlayerLocation.locToName(player.getLocation());
                    if (locInfo != null) {
                        // send message that has found the location
                        SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.WHITE + args[1] + ChatColor.GRAY + " 当前的位置处于：" + ChatColor.WHITE + locInfo.get(0) + ChatColor.GRAY + "，介绍：" + ChatColor.WHITE + locInfo.get(1) + ChatColor.GRAY + "，作者：" + ChatColor.WHITE + locInfo.get(2));
                    } else {
                        // send message that cannot find the location
                        SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.RED + args[1] + ChatColor.GRAY + " 当前的位置暂未收录！");
                    }
                } else {
                    // send message that cannot find the player
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.RED + "您输入的玩家不存在！");
                }
            } else if (args.length == 2 && args[0].equals("query")) {
                // prepare
                Location location = PlayerLocation.nameToLoc(args[1]);
                // The coordinates are printed with getBlockX/Y/Z, which floor to whole blocks. For
                // example, x = 10.7 prints 10 and x = -0.5 prints -1.
                if (location != null) {
                    // send message that has found the location
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", args[1] + "的坐标是：" + ChatColor.WHITE + String.format("%d,%d,%d", location.getBlockX(), location.getBlockY(), location.getBlockZ()));
                } else {
                    // send message that cannot find the location
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.RED + "您当前查询的位置暂未收录！");
                }
            } else if (args.length == 14 && args[0].equals("add") && sender.hasPermission("counter.admin") && Arrays.stream(args, 4, 13).allMatch(arg -> arg.matches("-?\\d+(\\.\\d+)?"))) {
                // prepare
                Location loc1 = new Location(Bukkit.getWorld(args[13]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));
                Location loc2 = new Location(Bukkit.getWorld(args[13]), Double.parseDouble(args[7]), Double.parseDouble(args[8]), Double.parseDouble(args[9]));
                Location enterLoc = new Location(Bukkit.getWorld(args[13]), Double.parseDouble(args[10]), Double.parseDouble(args[11]), Double.parseDouble(args[12]));
                // add location
                PlayerLocation.addLoc(args[1], args[2], args[3], loc1, loc2, enterLoc, args[13]);
                // send add message
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", "地点 " + ChatColor.WHITE + args[1] + ChatColor.GRAY + " 添加成功！");
            } else if (args.length == 14 && args[0].equals("change") && sender.hasPermission("counter.admin") && Arrays.stream(args, 4, 13).allMatch(arg -> arg.matches("-?\\d+(\\.\\d+)?"))) {
                // prepare
                Location loc1 = new Location(Bukkit.getWorld(args[13]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), Double.parseDouble(args[6]));
                // The reply is chosen by looking the name up again after changeLoc. If nameToLoc
                // then returns null, the sender is told the place is not registered instead of
                // getting the success text.
                Location loc2 = new Location(Bukkit.getWorld(args[13]), Double.parseDouble(args[7]), Double.parseDouble(args[8]), Double.parseDouble(args[9]));
                Location enterLoc = new Location(Bukkit.getWorld(args[13]), Double.parseDouble(args[10]), Double.parseDouble(args[11]), Double.parseDouble(args[12]));
                // change location
                PlayerLocation.changeLoc(args[1], args[2], args[3], loc1, loc2, enterLoc, args[13]);
                // send change message
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", PlayerLocation.nameToLoc(args[1]) != null ? "地点 " + ChatColor.WHITE + args[1] + ChatColor.GRAY + " 修改成功！" : ChatColor.RED + "您当前修改的位置暂未收录！");
            } else if (args.length == 2 && args[0].equals("delete") && sender.hasPermission("counter.admin")) {
                // The success message that follows is sent unconditionally, whether or not a place
                // with this name was stored.
                PlayerLocation.deleteLoc(args[1]);
                // send delete message
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", "地点 " + ChatColor.WHITE + args[1] + ChatColor.GRAY + " 删除成功！");
            } else if (args.length == 2 && args[0].equals("tp")) {
                // prepare
                Location locEnter = PlayerLocation.nameToLoc(args[1]);
                // Teleports to the same Location that query would report for this name, and only
                // when the lookup found one.
                if (locEnter != null) {
                    // teleport
                    ((Player) sender).teleport(locEnter);
                    // send location found message
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", "已将您传送至 " + ChatColor.WHITE + args[1] + ChatColor.GRAY + "！");
                } else {
                    // send location not found message
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.RED + "您当前传送的位置暂未收录！");
                }
            } else {
                // send unknown command message
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "工具", "地点", ChatColor.RED + "您输入的命令语法有误！");
            }
        }
        // Every path returns false, which Bukkit treats as an unsuccessful command and answers
        // with the command's configured usage text, if one is set.
        return false;
    }

    /**
     * Chooses suggestions only by args.length, where the count includes the word being typed.
     * Positions 2 to 14 always show the add/change placeholders, even after here, player, query,
     * delete or tp. Past 14 arguments it returns null, and Bukkit then falls back to its default
     * completion of online player names.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            List<String> subList = new ArrayList<>();
            subList.add("here");
            subList.add("player");
            subList.add("query");
            subList.add("add");
            subList.add("change");
            subList.add("delete");
            subList.add("tp");
            return subList;
        } else if (args.length == 2) {
            List<String> subList = new ArrayList<>();
            // Placeholders are literal strings, so a client that accepts one inserts the bracketed
            // text itself.
            subList.add("[name]");
            return subList;
        } else if (args.length == 3) {
            List<String> subList = new ArrayList<>();
            subList.add("[desciption]");
            return subList;
        } else if (args.length == 4) {
            List<String> subList = new ArrayList<>();
            subList.add("[author]");
            return subList;
        } else if (args.length == 5) {
            List<String> subList = new ArrayList<>();
            subList.add("[X1]");
            return subList;
        } else if (args.length == 6) {
            List<String> subList = new ArrayList<>();
            subList.add("[Y1]");
            return subList;
        } else if (args.length == 7) {
            List<String> subList = new ArrayList<>();
            subList.add("[Z1]");
            return subList;
        } else if (args.length == 8) {
            List<String> subList = new ArrayList<>();
            subList.add("[X2]");
            return subList;
        } else if (args.length == 9) {
            List<String> subList = new ArrayList<>();
            subList.add("[Y2]");
            return subList;
        } else if (args.length == 10) {
            List<String> subList = new ArrayList<>();
            subList.add("[Z2]");
            return subList;
        } else if (args.length == 11) {
            List<String> subList = new ArrayList<>();
            subList.add("[EnterX]");
            return subList;
        } else if (args.length == 12) {
            List<String> subList = new ArrayList<>();
            subList.add("[EnterY]");
            return subList;
        } else if (args.length == 13) {
            List<String> subList = new ArrayList<>();
            subList.add("[EnterZ]");
            return subList;
        } else if (args.length == 14) {
            List<String> subList = new ArrayList<>();
            subList.add("[World]");
            return subList;
        }
        return null;
    }
}
