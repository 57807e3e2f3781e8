/*
 * Turns brace-wrapped colour markup into Minecraft chat colour codes in three passes. The first
 * pass turns two-colour hex gradient markers into per-character interpolated colours. The second
 * runs only if no gradient was rendered and turns single hex markers into hex colours. The last
 * replaces legacy one-character codes such as {&c} or {&l}. Each pass reads the text produced by
 * the one before.
 */
package org.branetia.plugin.counter.utils;

import java.awt.Color;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class TextColorRenderer {
    /**
     * 渲染文本
     * @param text 渲染前的文本
     * @return 渲染后的文本
     */
    public static String renderText(String text) {
        // Set once any gradient marker matches; it turns off the single-hex pass, so a text mixing
        // both kinds keeps its plain {&#RRGGBB} markers unrendered.
        boolean didJB =false;
        // 检测是否存在类名RGB渐变
        if (text.contains("{&#") && text.contains("-") && text.contains("}")) {
            Pattern pattern = Pattern.compile("\\{&#([0-9a-fA-F]{6})-&#([0-9a-fA-F]{6})\\}");
            Matcher matcher = pattern.matcher(text);
            // 每个渐变标记只渲染它与下一个标记之间的文本
            String[] segments = pattern.split(text, -1);
            StringBuilder coloredText = new StringBuilder(segments[0]);
            int index = 0;

            while (matcher.find()) {
                Color startColor = Color.decode("#" + matcher.group(1));
                Color endColor = Color.decode("#" + matcher.group(2));
                String plainText = segments[++index];
                int characterCount = plainText.length();

                for (int i = 0; i < characterCount; i++) {
                    // The ratio runs from 0 on the first character to 1 on the last. For example,
                    // from 000000 to FF0000 over three characters, red is 0, 127 and 255, since
                    // 127.5 is truncated by the int cast. A single character gets the start
                    // colour.
                    float ratio = characterCount > 1 ? (float) i / (characterCount - 1) : 0;
                    int red = (int) (startColor.getRed() * (1 - ratio) + endColor.getRed() * ratio);
                    int green = (int) (startColor.getGreen() * (1 - ratio) + endColor.getGreen() * ratio);
                    int blue = (int) (startColor.getBlue() * (1 - ratio) + endColor.getBlue() * ratio);

                    Color color = new Color(red, green, blue);
                    ChatColor chatColor = ChatColor.of(color);
                    coloredText.append(chatColor).append(plainText.charAt(i));
                }

                didJB =true;
            }
            // When the quick contains check passes but no marker matches, segments[0] is the whole
            // input, so the text comes back unchanged.
            text = coloredText.toString();
        }
        // 检测是否存在类名RGB颜色
        if (text.contains("{&#") && text.contains("}") && !didJB) {
            // Each {&#RRGGBB} becomes a hex colour code for BungeeCord chat, applied from that
            // point on; text around the markers is copied by appendReplacement and appendTail.
            Pattern pattern = Pattern.compile("\\{&#([0-9a-fA-F]{6})\\}");
            Matcher matcher = pattern.matcher(text);

            StringBuilder stringBuilder = new StringBuilder();

            while (matcher.find()) {
                matcher.appendReplacement(stringBuilder, ChatColor.of("#" + matcher.group(1)).toString());
            }
            matcher.appendTail(stringBuilder);
            text = stringBuilder.toString();
        }
        // 检测是否存在类名颜色代码
        if (Objects.requireNonNull(text).contains("{&0}")) {
            // Each legacy code is replaced on its own, in every place it appears, by the Bukkit
            // ChatColor of the same code letter; text with no such markers passes through
            // untouched.
            text = text.replace("{&0}", org.bukkit.ChatColor.BLACK.toString());
        }
        if (text.contains("{&1}")) {
            text = text.replace("{&1}", org.bukkit.ChatColor.DARK_BLUE.toString());
        }
        if (text.contains("{&2}")) {
            text = text.replace("{&2}", org.bukkit.ChatColor.DARK_GREEN.toString());
        }
        if (text.contains("{&3}")) {
            text = text.replace("{&3}", org.bukkit.ChatColor.DARK_AQUA.toString());
        }
        if (text.contains("{&4}")) {
            text = text.replace("{&4}", org.bukkit.ChatColor.DARK_RED.toString());
        }
        if (text.contains("{&5}")) {
            text = text.replace("{&5}", org.bukkit.ChatColor.DARK_PURPLE.toString());
        }
        if (text.contains("{&6}")) {
            text = text.replace("{&6}", org.bukkit.ChatColor.GOLD.toString());
        }
        if (text.contains("{&7}")) {
            text = text.replace("{&7}", org.bukkit.ChatColor.GRAY.toString());
        }
        if (text.contains("{&8}")) {
            text = text.replace("{&8}", org.bukkit.ChatColor.DARK_GRAY.toString());
        }
        if (text.contains("{&9}")) {
            text = text.replace("{&9}", org.bukkit.ChatColor.BLUE.toString());
        }
        if (text.contains("{&a}")) {
            text = text.replace("{&a}", org.bukkit.ChatColor.GREEN.toString());
        }
        if (text.contains("{&b}")) {
            text = text.replace("{&b}", org.bukkit.ChatColor.AQUA.toString());
        }
        if (text.contains("{&c}")) {
            text = text.replace("{&c}", org.bukkit.ChatColor.RED.toString());
        }
        if (text.contains("{&d}")) {
            text = text.replace("{&d}", org.bukkit.ChatColor.LIGHT_PURPLE.toString());
        }
        if (text.contains("{&e}")) {
            text = text.replace("{&e}", org.bukkit.ChatColor.YELLOW.toString());
        }
        if (text.contains("{&f}")) {
            text = text.replace("{&f}", org.bukkit.ChatColor.WHITE.toString());
        }
        if (text.contains("{&k}")) {
            text = text.replace("{&k}", org.bukkit.ChatColor.MAGIC.toString());
        }
        // Codes k through o are formatting styles rather than colours, and {&r} resets both colour
        // and style.
        if (text.contains("{&l}")) {
            text = text.replace("{&l}", org.bukkit.ChatColor.BOLD.toString());
        }
        if (text.contains("{&m}")) {
            text = text.replace("{&m}", org.bukkit.ChatColor.STRIKETHROUGH.toString());
        }
        if (text.contains("{&n}")) {
            text = text.replace("{&n}", org.bukkit.ChatColor.UNDERLINE.toString());
        }
        if (text.contains("{&o}")) {
            text = text.replace("{&o}", org.bukkit.ChatColor.ITALIC.toString());
        }
        if (text.contains("{&r}")) {
            text = text.replace("{&r}", org.bukkit.ChatColor.RESET.toString());
        }
        return text;
    }
}
