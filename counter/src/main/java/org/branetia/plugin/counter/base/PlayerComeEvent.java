/*
 * Handles a player joining. A maintenance gate may kick the player first. Otherwise the handler
 * records the player's region in temps.yml, replaces the vanilla join line with a broadcast naming
 * that region, and sends security, tip, reward and advertisement messages, each switched by flags
 * under module and filled from text under variables and rewards. The first time a name is seen, a
 * default title is written to prefix.yml. When the display module is on, the server name is
 * expanded from {&x}, {&#RRGGBB} and gradient tags and shown in the tab-list header, with the
 * stored title in the footer. Both YAML files are reloaded from disk on every join, so edits made
 * elsewhere are picked up.
 */
package org.branetia.plugin.counter.base;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.display.CustomBossbar;
import org.branetia.plugin.counter.display.CustomScoreboard;
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.GetPlayerAddress;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

/**
 * Registered as a Bukkit listener; it keeps no fields, so all state lives in the plugin config and
 * the two YAML files.
 */
public class PlayerComeEvent implements Listener {
    /**
     * Every config lookup goes through requireNonNull, so a missing module, variables or rewards
     * section throws a NullPointerException and skips every step after it.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        //获取插件实例
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);

        //初始化玩家头衔配置类
        File file = new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml");
        // A missing prefix.yml loads as an empty configuration, which is why the first-join check
        // further down finds no entry for a new player.
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);

        //初始化临时文件
        File temp = new File(Counter.getPlugin(Counter.class).getDataFolder(), "temps.yml");
        // Holds the ip-temp section, which maps each player name to the region text returned by
        // GetPlayerAddress.GetRegion.
        FileConfiguration tempConfig =  YamlConfiguration.loadConfiguration(temp);

        //维护模式下拦截无权限玩家
        if(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("utilities") && plugin.getConfig().getBoolean("maintenance") && !event.getPlayer().hasPermission("counter.maintenance")){

            //踢出玩家并提示维护解除时间
            CustomBanKick.CustomKick(event.getPlayer(), "服务器正处于维护模式，解除时间：" + plugin.getConfig().getString("maintenance-time"));
            // Returning here keeps kicked players out of temps.yml, prefix.yml and every
            // broadcast. The kick only happens when module.utilities and maintenance are both true
            // and the player lacks counter.maintenance.
            return;
        }

        //如果temp中不存在ip-temp节点
        if(!tempConfig.contains("ip-temp")){
            //如果不存在，则创建一个
            tempConfig.createSection("ip-temp");
        }
        //获取并记录玩家ipTemp信息
        Objects.requireNonNull(tempConfig.getConfigurationSection("ip-temp")).set(event.getPlayer().getName(), GetPlayerAddress.GetRegion(event.getPlayer()));
        // Saved before the broadcast, which reads the region back from the same in-memory
        // tempConfig. Entries are keyed by name, so a later join under the same name overwrites
        // the earlier region.
        try {
            //记录ipTemp临时文件
            tempConfig.save(temp);
        } catch (IOException e) {
            // A failed save aborts the rest of the handler, so the join broadcast, messages, title
            // and display setup are all skipped for this player.
            throw new RuntimeException(e);
        }

        //移除vanilla欢迎消息
        event.setJoinMessage("");

        //自定义欢迎消息
        Bukkit.broadcastMessage(ChatColor.GREEN + "系统" + ChatColor.WHITE + " | " + ChatColor.GRAY + "欢迎" + ChatColor.GOLD + " > " + ChatColor.GRAY + "欢迎来自 " + ChatColor.WHITE + Objects.requireNonNull(tempConfig.getConfigurationSection("ip-temp")).getString(event.getPlayer().getName()) + ChatColor.GRAY + " 的 " + ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GRAY + " 进入 " + ChatColor.RESET + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + ChatColor.GRAY + " 服务器！" + ChatColor.RESET);

        //启用安全模块后
        if(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("security")){
            //提示玩家当前地址
            SendTemplateMessage.sendTemplateMessage(event.getPlayer(), ChatColor.GREEN, "安全", "提醒", "您当前的地址为：" + ChatColor.WHITE + GetPlayerAddress.GetDetail(event.getPlayer()));
        }

        //私信消息
        event.getPlayer().sendMessage(ChatColor.GREEN + "系统" + ChatColor.WHITE + " | " + ChatColor.GRAY + "提醒" + ChatColor.GOLD + " > " + ChatColor.GRAY + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name") + ChatColor.GRAY + " 提醒您：" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("tips") + ChatColor.RESET);

        //启用悬赏模块后
        if(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("base-reward")){
            // Shows the four fields that /reward stores under rewards.
            event.getPlayer().sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " V \n" + ChatColor.GRAY +Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("name") + "，具体情况：" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("description") + "，现以" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("money") + "的奖金悬赏，有意向者请联系" + Objects.requireNonNull(plugin.getConfig().getConfigurationSection("rewards")).getString("contact") + "!" + ChatColor.RESET);
        }

        //用户玩家广告
        event.getPlayer().sendMessage(ChatColor.GREEN + "广告" + ChatColor.WHITE + " | " + ChatColor.GRAY + Objects.requireNonNull(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getConfigurationSection("advertisement")).getString("from") + " 提供" + ChatColor.GOLD + " > " + ChatColor.GRAY + Objects.requireNonNull(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getConfigurationSection("advertisement")).getString("text") + ChatColor.RESET);

        //特定玩家进入时全体广播警报
        if(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("security-guest")){
            // Exact, case-sensitive match on one fixed player name; any other name produces no
            // alert.
            if(event.getPlayer().getName().equals("Guest_")){
                Bukkit.broadcastMessage(ChatColor.GREEN + "安全" + ChatColor.WHITE + " | " + ChatColor.GRAY + "访客" + ChatColor.GOLD + " > " + ChatColor.YELLOW + "全体成员注意：访客Guest_来了！！！！！！！" + ChatColor.RESET);
            }
        }

        //设置头衔并保存玩家头衔信息
        if((fileConfiguration.get(event.getPlayer().getName())) == null){
            // Setting a string on the same key right after createSection replaces the new section,
            // so prefix.yml ends up as plain name: title pairs.
            fileConfiguration.createSection(event.getPlayer().getName());
            fileConfiguration.set(event.getPlayer().getName(), Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("default_prefix"));
            try {
                fileConfiguration.save(file);
            } catch (IOException ex) {
                // A save failure only informs the player. The default title is still held in
                // fileConfiguration, so the footer below shows it for this session.
                event.getPlayer().sendMessage(ChatColor.GREEN + "聊天" + ChatColor.WHITE + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.RED + "头衔设置失败！");
            }
        }

        //启用显示模块后
        if(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("display")){

            //获取服务器名称
            String serverName = Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name");

            //标准颜色解析
            if(Objects.requireNonNull(serverName).contains("{&0}")){
                // Each legacy tag {&0} to {&r} is swapped for the matching Bukkit color or format
                // code. replace changes every occurrence, and the contains checks only skip
                // needless work.
                serverName = serverName.replace("{&0}", ChatColor.BLACK.toString());
            }
            if(serverName.contains("{&1}")){
                serverName = serverName.replace("{&1}", ChatColor.DARK_BLUE.toString());
            }
            if(serverName.contains("{&2}")){
                serverName = serverName.replace("{&2}", ChatColor.DARK_GREEN.toString());
            }
            if(serverName.contains("{&3}")){
                serverName = serverName.replace("{&3}", ChatColor.DARK_AQUA.toString());
            }
            if(serverName.contains("{&4}")){
                serverName = serverName.replace("{&4}", ChatColor.DARK_RED.toString());
            }
            if(serverName.contains("{&5}")){
                serverName = serverName.replace("{&5}", ChatColor.DARK_PURPLE.toString());
            }
            if(serverName.contains("{&6}")){
                serverName = serverName.replace("{&6}", ChatColor.GOLD.toString());
            }
            if(serverName.contains("{&7}")){
                serverName = serverName.replace("{&7}", ChatColor.GRAY.toString());
            }
            if(serverName.contains("{&8}")){
                serverName = serverName.replace("{&8}", ChatColor.DARK_GRAY.toString());
            }
            if(serverName.contains("{&9}")){
                serverName = serverName.replace("{&9}", ChatColor.BLUE.toString());
            }
            if(serverName.contains("{&a}")){
                serverName = serverName.replace("{&a}", ChatColor.GREEN.toString());
            }
            if(serverName.contains("{&b}")){
                serverName = serverName.replace("{&b}", ChatColor.AQUA.toString());
            }
            if(serverName.contains("{&c}")){
                serverName = serverName.replace("{&c}", ChatColor.RED.toString());
            }
            if(serverName.contains("{&d}")){
                serverName = serverName.replace("{&d}", ChatColor.LIGHT_PURPLE.toString());
            }
            if(serverName.contains("{&e}")){
                serverName = serverName.replace("{&e}", ChatColor.YELLOW.toString());
            }
            if(serverName.contains("{&f}")){
                serverName = serverName.replace("{&f}", ChatColor.WHITE.toString());
            }
            if(serverName.contains("{&k}")){
                serverName = serverName.replace("{&k}", ChatColor.MAGIC.toString());
            }
            if(serverName.contains("{&l}")){
                serverName = serverName.replace("{&l}", ChatColor.BOLD.toString());
            }
            if(serverName.contains("{&m}")){
                serverName = serverName.replace("{&m}", ChatColor.STRIKETHROUGH.toString());
            }
            if(serverName.contains("{&n}")){
                serverName = serverName.replace("{&n}", ChatColor.UNDERLINE.toString());
            }
            if(serverName.contains("{&o}")){
                serverName = serverName.replace("{&o}", ChatColor.ITALIC.toString());
            }
            if(serverName.contains("{&r}")){
                // Handled last among the legacy tags, but since each tag text is distinct, the
                // order of these replacements does not change the result.
                serverName = serverName.replace("{&r}", ChatColor.RESET.toString());
            }
            // The pattern needs the closing brace right after six hex digits. So {&#AAAAAA}Name
            // becomes a hex color code followed by Name, while {&#AAAAAA-&#BBBBBB} is left whole
            // for the gradient step. Tags with non-hex characters stay as literal text.
            if(serverName.contains("{&#") && serverName.contains("}")){
                //匹配{&#XXXXXX}的正则表达式
                Pattern pattern = Pattern.compile("\\{&#([0-9a-fA-F]{6})}");
                Matcher matcher = pattern.matcher(serverName);
                StringBuilder sb = new StringBuilder();

                //循环匹配
                while (matcher.find()) {
                    //获取颜色字符
                    String hex = matcher.group(1);

                    //将颜色字符转换为 net.md_5.bungee.api.ChatColor 对象
                    net.md_5.bungee.api.ChatColor hexColor = net.md_5.bungee.api.ChatColor.of("#" + hex);

                    //替换原字符串中的颜色
                    matcher.appendReplacement(sb, hexColor.toString());
                }

                //将剩余的字符添加到末尾
                matcher.appendTail(sb);
                // When no {&#RRGGBB} tag matched, appendTail copies the whole string, so
                // serverName comes back unchanged.
                serverName = sb.toString();
            }

            //渐变颜色格式
            if(serverName.contains("{&#") && serverName.contains("-") && serverName.contains("}")){
                //定义匹配渐变颜色格式{&#XXXXXX-&#XXXXXX}的正则表达式
                Pattern pattern = Pattern.compile("\\{&#([0-9a-fA-F]{6})-&#([0-9a-fA-F]{6})}");
                Matcher matcher = pattern.matcher(serverName);
                // With limit -1 the split keeps trailing empty pieces, giving one more segment
                // than there are tags. segments[0] is the text before the first tag, and each
                // later segment is the text after one tag, up to the next tag or the end.
                String[] segments = pattern.split(serverName, -1);
                // Text before the first gradient tag is kept as it is, including any codes
                // inserted by the steps above.
                StringBuilder coloredText = new StringBuilder(segments[0]);
                // Advanced once per find(), so segments[index] is always the text that follows the
                // tag just matched.
                int index = 0;

                //循环匹配
                while (matcher.find()) {
                    //获取匹配的颜色字符
                    String colorString = matcher.group(1);

                    //将颜色字符转换为 Color 对象
                    Color startColor = Color.decode("#" + colorString);
                    // Both ends come from the same match: group 1 is the start color and group 2
                    // is the end color.
                    Color endColor = Color.decode("#" + matcher.group(2));

                    //该渐变标记与下一个标记之间的文本
                    String plainText = segments[++index];

                    //渐变颜色处理
                    int messageLength = plainText.length();

                    //遍历字符串，逐字渐变颜色
                    for (int i = 0; i < messageLength; i++) {

                        //计算当前字符的颜色插值
                        float t = messageLength > 1 ? (float) i / (messageLength - 1) : 0;
                        // Linear interpolation per channel, truncated to int. For three characters
                        // from #FF0000 to #0000FF, t is 0, 0.5 and 1, giving red 255, 127, 0 and
                        // blue 0, 127, 255. A single character takes t = 0, the start color. Since
                        // t stays within 0..1, every channel stays within 0..255.
                        int r = (int) (startColor.getRed() * (1 - t) + endColor.getRed() * t);
                        int g = (int) (startColor.getGreen() * (1 - t) + endColor.getGreen() * t);
                        int b = (int) (startColor.getBlue() * (1 - t) + endColor.getBlue() * t);
                        Color interpolatedColor = new Color(r, g, b);

                        //将颜色转换为 net.md_5.bungee.api.ChatColor 对象
                        net.md_5.bungee.api.ChatColor chatColor = net.md_5.bungee.api.ChatColor.of(interpolatedColor);

                        //将颜色与字符拼接
                        coloredText.append(chatColor).append(plainText.charAt(i));
                    }
                }
                // If the check above passed but no gradient tag matched, segments holds the whole
                // string, so the text is returned unchanged.
                serverName = coloredText.toString();
            }

            //自定义计分板
            CustomScoreboard.setScoreboard(event.getPlayer());

            //显示Boss栏
            CustomBossbar.bossBar.addPlayer(event.getPlayer());

            //定义菜单头和菜单尾
            String header = ChatColor.YELLOW + "--------------------------------\n> " + ChatColor.RESET + "欢迎游玩 " + serverName + ChatColor.RESET + " 服务器！";
            // The title comes from fileConfiguration, which already holds the default written
            // above for a first join.
            String footer = ChatColor.GRAY + "玩家ID：" + ChatColor.WHITE + event.getPlayer().getName() + ChatColor.GRAY + "  玩家头衔：" + ChatColor.WHITE + fileConfiguration.getString(event.getPlayer().getName()) + "\n" + ChatColor.YELLOW + "--------------------------------";

            //设置玩家菜单
            event.getPlayer().setPlayerListHeaderFooter(header, footer);
        }
    }
}
