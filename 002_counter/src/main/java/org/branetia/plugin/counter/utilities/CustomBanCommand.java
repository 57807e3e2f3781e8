/*
 * Handles an admin-only ban command that bans an online player by name until a time built from the
 * arguments, and gives placeholder tab hints for each argument. onCommand checks that the sender
 * is a player with counter.admin, then picks a mode from the third argument: forever, until
 * (offsets added to the current time) or date (absolute calendar fields). Each mode fills a
 * Calendar and passes its Date, with the typed name, a one-word reason and the sender's name, to
 * CustomBanKick.CustomBan. Replies to the sender go through SendTemplateMessage with a fixed
 * color, module and severity. onTabComplete follows the same order: name, reason, mode, then year
 * down to second.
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
import org.jetbrains.annotations.NotNull;
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

/**
 * Acts as both executor and tab completer, expecting <player> <reason> <forever|until|date> [year
 * month day hour minute second].
 */
public class CustomBanCommand implements TabExecutor {
    /**
     * Returns true for any player sender whatever the outcome, so Bukkit only shows the command's
     * usage text when a non-player sends it; non-player senders get no other reply.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player) {
            // Only holders of counter.admin reach argument parsing; everyone else gets the
            // no-permission reply from the else branch.
            if (sender.hasPermission("counter.admin")) {
                // Preparing message variables
                ChatColor COLOR = ChatColor.GREEN;
                String SEVERITY = "惩罚";
                String MODULE = "系统";
                String message;

                Player targetPlayer;

                // For ban forever
                if (args.length >= 3 && args[2].equals("forever")) {
                    // Forever mode needs three or more arguments and ignores anything after the
                    // mode word; getPlayer only finds online players, so an offline name gets the
                    // not-found reply even though the ban itself is stored by the typed name.
                    targetPlayer = Bukkit.getServer().getPlayer(args[0]);
                    if (targetPlayer != null) {
                        Calendar c = Calendar.getInstance();
                        // Month 11 is December because Calendar months count from zero, so the
                        // expiry is the last second of year 9999; CustomBanMessageEvent shows any
                        // expiry in year 9999 as permanent.
                        c.set(9999, 11, 31, 23, 59, 59);
                        // The reason is only args[1], so a multi-word reason pushes its second
                        // word into the mode slot and the command falls through to the
                        // syntax-error reply.
                        CustomBanKick.CustomBan(args[0], BanList.Type.NAME, args[1], c.getTime(), sender.getName());
                    } else {
                        message = ChatColor.RED + "您输入的玩家不存在！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    }
                }
                // For ban until
                else if (args.length > 3 && args.length < 10 && args[2].equals("until") && Arrays.stream(args, 3, args.length).allMatch(arg -> arg.matches("-?\\d{1,9}"))) {
                    // Reached with 4 to 9 arguments where every value after "until" is an optional
                    // minus sign and one to nine digits; nine digits keep each value below
                    // Integer.MAX_VALUE, so the parseInt calls below cannot throw.
                    targetPlayer = Bukkit.getServer().getPlayer(args[0]);
                    if (targetPlayer != null) {
                        Calendar c = Calendar.getInstance();
                        // The argument count decides how many units are shifted, from years down
                        // to seconds; add carries overflow into larger fields and negative values
                        // move the time backwards. Example: "<name> <reason> until 0 1 2" has six
                        // arguments, giving now plus one month and two days.
                        switch (args.length) {
                            case 4 -> c.add(Calendar.YEAR, Integer.parseInt(args[3]));
                            case 5 -> {
                                c.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.add(Calendar.MONTH, Integer.parseInt(args[4]));
                            }
                            case 6 -> {
                                c.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                c.add(Calendar.DATE, Integer.parseInt(args[5]));
                            }
                            case 7 -> {
                                c.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                c.add(Calendar.DATE, Integer.parseInt(args[5]));
                                c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                            }
                            case 8 -> {
                                c.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                c.add(Calendar.DATE, Integer.parseInt(args[5]));
                                c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                c.add(Calendar.MINUTE, Integer.parseInt(args[7]));
                            }
                            case 9 -> {
                                c.add(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.add(Calendar.MONTH, Integer.parseInt(args[4]));
                                c.add(Calendar.DATE, Integer.parseInt(args[5]));
                                c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                c.add(Calendar.MINUTE, Integer.parseInt(args[7]));
                                c.add(Calendar.SECOND, Integer.parseInt(args[8]));

                            }
                        }
                        // The computed instant is passed as the ban's expiry, and the sender's
                        // name goes along with it.
                        CustomBanKick.CustomBan(args[0], BanList.Type.NAME, args[1], c.getTime(), sender.getName());
                        message = "封禁成功！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    } else {
                        message = ChatColor.RED + "您输入的玩家不存在！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    }
                }
                // For ban date
                else if (args.length > 3 && args.length < 10 && args[2].equals("date") && Arrays.stream(args, 3, args.length).allMatch(arg -> arg.matches("-?\\d{1,9}"))) {
                    // Same argument shape and digit check as until, but the numbers replace
                    // calendar fields instead of being added to them.
                    targetPlayer = Bukkit.getServer().getPlayer(args[0]);
                    if (targetPlayer != null) {
                        Calendar c = Calendar.getInstance();
                        // Fields that are not given keep the current time's values; with five
                        // arguments only year and month change, and day and clock time stay as
                        // now. Calendar is lenient by default, so out-of-range values such as day
                        // 40 roll into the next month instead of failing.
                        switch (args.length) {
                            case 4 -> c.set(Calendar.YEAR, Integer.parseInt(args[3]));
                            case 5 -> {
                                c.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                // The typed month is one-based while Calendar.MONTH is zero-based,
                                // so an input of 3 becomes field value 2, which is March.
                                c.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                            }
                            case 6 -> {
                                c.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                c.set(Calendar.DATE, Integer.parseInt(args[5]));
                            }
                            case 7 -> {
                                c.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                c.set(Calendar.DATE, Integer.parseInt(args[5]));
                                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                            }
                            case 8 -> {
                                c.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                c.set(Calendar.DATE, Integer.parseInt(args[5]));
                                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                c.set(Calendar.MINUTE, Integer.parseInt(args[7]));
                            }
                            case 9 -> {
                                c.set(Calendar.YEAR, Integer.parseInt(args[3]));
                                c.set(Calendar.MONTH, Integer.parseInt(args[4]) - 1);
                                c.set(Calendar.DATE, Integer.parseInt(args[5]));
                                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(args[6]));
                                c.set(Calendar.MINUTE, Integer.parseInt(args[7]));
                                c.set(Calendar.SECOND, Integer.parseInt(args[8]));
                            }
                        }
                        CustomBanKick.CustomBan(args[0], BanList.Type.NAME, args[1], c.getTime(), sender.getName());
                        message = "封禁成功！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    } else {
                        message = ChatColor.RED + "您输入的玩家不存在！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    }
                } else {
                    // Any other shape ends here, such as an unknown mode word, fewer than four or
                    // more than nine arguments for until or date, or a non-numeric time value.
                    message = ChatColor.RED + "您输入的指令语法有误！";
                    SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                }
            } else {
                ChatColor COLOR = ChatColor.GREEN;
                String SEVERITY = "惩罚";
                String MODULE = "系统";
                String message = ChatColor.RED + "您无权限使用此命令！";
                SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
            }
        }
        return sender instanceof Player;
    }

    /**
     * args.length counts the word being typed, so a value of 2 means the reason is being entered;
     * each position gets a single placeholder or the three mode words. Returning null at position
     * 1 and beyond 9 leaves Bukkit's default completion of online player names.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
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
        }


        return null;
    }

}
