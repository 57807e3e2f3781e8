/*
 * Handles the ban command for online admins with the "counter.admin" permission, reading a target
 * name, a one-token reason and an expiry mode from the arguments. "forever" bans until a fixed
 * far-future date, "date" sets absolute calendar fields and "until" adds offsets to the current
 * time. Both of the last two modes accept one to six integers: year, month, day, hour, minute,
 * second. The reason is colour-rendered by TextColorRenderer, and the expiry is handed to
 * CustomBanKick.CustomBan as a name ban. Replies go through SendTemplateMessage, and tab
 * completion suggests each argument slot's placeholder in turn.
 */
package org.branetia.plugin.counter.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.SendTemplateMessage;
import org.branetia.plugin.counter.utils.TextColorRenderer;

public class CustomBanCommand implements TabExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Only players get a reply; console and other senders skip every branch and the method
        // returns false for them.
        if (commandSender instanceof Player) {
            if (commandSender.hasPermission("counter.admin")) {
                // The reason is the single token args[1], not the rest of the line; it stays null
                // when only a name is given.
                String text = args.length > 1 ? TextColorRenderer.renderText(args[1]) : null;
                // 渲染颜色
                if (args.length >= 3 && args[2].equals("forever")) {
                    // Bukkit's getPlayer finds only online players, so an offline name gets the
                    // "player does not exist" reply instead of a ban.
                    Player pl = Bukkit.getServer().getPlayer(args[0]);
                    if (pl != null) {
                        Calendar time = Calendar.getInstance();//获取系统现在的时间
                        // Only year through second are overwritten, so the milliseconds are still
                        // those of the current time.
                        time.set(9999, Calendar.DECEMBER, 31, 23, 59, 59);
                        // The ban is recorded under the name as typed in args[0], not
                        // pl.getName(), with the sender's name as the source.
                        CustomBanKick.CustomBan(args[0], BanList.Type.NAME, text, time.getTime(),
                                commandSender.getName());
                    } else {
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                ChatColor.RED + "您输入的玩家不存在！");
                    }
                } else if (args.length > 3 && args.length < 10 && args[2].equals("date") && Arrays.stream(args, 3, args.length).allMatch(arg -> arg.matches("-?\\d{1,9}"))) {
                    // This branch is reached with 4 to 9 arguments, whose tail holds 1 to 6
                    // integers. Each integer is limited to 9 digits with an optional minus sign,
                    // so every Integer.parseInt below fits in an int and cannot throw.
                    Player pl = Bukkit.getServer().getPlayer(args[0]);
                    if (pl != null) {
                        Calendar time = Calendar.getInstance();//获取系统现在的时间
                        // The switch keys on the argument count, so each case sets one more field
                        // than the last. Fields not given keep their current values, so "date 2030
                        // 6" on the 15th at 10:20 gives 15 June 2030 at 10:20. Calendar is lenient
                        // by default, so a value out of range rolls over: month 13 becomes January
                        // of the next year.
                        switch (args.length) {
                            case 4 -> time.set(Calendar.YEAR, Integer.parseInt(args[3]));
                            case 5 -> {
                                time.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                // Calendar months are zero-based, so the typed month 6 is stored
                                // as 5, which is JUNE.
                                time.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                            }
                            case 6 -> {
                                time.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                time.set(Calendar.DATE, Integer.parseInt(args[5]));
                            }
                            case 7 -> {
                                time.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                time.set(Calendar.DATE, Integer.parseInt(args[5]));
                                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                            }
                            case 8 -> {
                                time.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                time.set(Calendar.DATE, Integer.parseInt(args[5]));
                                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                time.set(Calendar.MINUTE, Integer.parseInt(args[7]));
                            }
                            case 9 -> {
                                time.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                time.set(Calendar.DATE, Integer.parseInt(args[5]));
                                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                time.set(Calendar.MINUTE, Integer.parseInt(args[7]));
                                time.set(Calendar.SECOND, Integer.parseInt(args[8]));
                            }
                        }
                        CustomBanKick.CustomBan(args[0], BanList.Type.NAME, text, time.getTime(),
                                commandSender.getName());
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                "封禁成功！");
                    } else {
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                ChatColor.RED + "您输入的玩家不存在！");
                    }
                } else if (args.length > 3 && args.length < 10 && args[2].equals("until") && Arrays.stream(args, 3, args.length).allMatch(arg -> arg.matches("-?\\d{1,9}"))) {
                    // This branch uses the same argument-count and integer guard as "date", but
                    // every number is an offset from now and may be negative.
                    Player pl = Bukkit.getServer().getPlayer(args[0]);
                    if (pl != null) {
                        Calendar time = Calendar.getInstance();//获取系统现在的时间
                        // Offsets are added largest unit first, and each add is applied to the
                        // result of the one before. For example, "until 0 1 2" on 31 January moves
                        // to the end of February first and then adds two days.
                        switch (args.length) {
                            case 4 -> time.add(Calendar.YEAR, Integer.parseInt(args[3]));
                            case 5 -> {
                                time.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                // Adding months keeps the day of month inside the target month, so
                                // 31 January plus one month becomes the last day of February.
                                time.add(Calendar.MONTH, Integer.parseInt(args[4]));
                            }
                            case 6 -> {
                                time.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                time.add(Calendar.DATE, Integer.parseInt(args[5]));
                            }
                            case 7 -> {
                                time.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                time.add(Calendar.DATE, Integer.parseInt(args[5]));
                                time.add(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                            }
                            case 8 -> {
                                time.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                time.add(Calendar.DATE, Integer.parseInt(args[5]));
                                time.add(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                time.add(Calendar.MINUTE, Integer.parseInt(args[7]));
                            }
                            case 9 -> {
                                time.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                time.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                time.add(Calendar.DATE, Integer.parseInt(args[5]));
                                time.add(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                time.add(Calendar.MINUTE, Integer.parseInt(args[7]));
                                time.add(Calendar.SECOND, Integer.parseInt(args[8]));
                            }
                        }
                        CustomBanKick.CustomBan(args[0], BanList.Type.NAME, text, time.getTime(),
                                commandSender.getName());
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                "封禁成功！");
                    } else {
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                ChatColor.RED + "您输入的玩家不存在！");
                    }
                } else {
                    SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                            ChatColor.RED + "您输入的指令语法有误！");
                }
            } else {
                SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                        ChatColor.RED + "您无权限使用此命令！");
            }
        }
        // Returning false for non-players makes Bukkit show the command's usage text to them.
        return commandSender instanceof Player;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] args) {
        // args.length is the position being typed, so each slot from the reason through the second
        // shows its own placeholder. The third slot offers the three mode keywords.
        if (args.length == 2) {
            List<String> list = new ArrayList<>();
            list.add("[reason]");
            return list;
        } else if (args.length == 3) {
            List<String> list = new ArrayList<>();
            list.add("until");
            list.add("date");
            list.add("forever");
            return list;
        } else if (args.length == 4) {
            List<String> list = new ArrayList<>();
            list.add("[Year]");
            return list;
        } else if (args.length == 5) {
            List<String> list = new ArrayList<>();
            list.add("[Month]");
            return list;
        } else if (args.length == 6) {
            List<String> list = new ArrayList<>();
            list.add("[Day]");
            return list;
        } else if (args.length == 7) {
            List<String> list = new ArrayList<>();
            list.add("[Hour]");
            return list;
        } else if (args.length == 8) {
            List<String> list = new ArrayList<>();
            list.add("[Minute]");
            return list;
        } else if (args.length == 9) {
            List<String> list = new ArrayList<>();
            list.add("[Second]");
            return list;
        } else {
            // Returning null lets Bukkit fall back to its default completion, which for the first
            // slot is online player names.
            return null;
        }
    }
}
