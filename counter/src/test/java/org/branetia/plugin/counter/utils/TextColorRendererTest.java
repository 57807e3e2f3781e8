/*
 * Unit tests for renderText. {&x} codes become § codes, {&#RRGGBB} becomes a hex ChatColor, and
 * {&#A-&#B} spreads a gradient over the characters up to the next tag, one colour per character.
 */
package org.branetia.plugin.counter.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.md_5.bungee.api.ChatColor;
import org.junit.jupiter.api.Test;

class TextColorRendererTest {
    @Test
    void codesBecomeColours() {
        assertEquals("§a绿§l粗§r常", TextColorRenderer.renderText("{&a}绿{&l}粗{&r}常"));
    }

    @Test
    void hexTagBecomesItsColour() {
        assertEquals(ChatColor.of("#123456") + "x" + ChatColor.of("#ABCDEF") + "y", TextColorRenderer.renderText("{&#123456}x{&#ABCDEF}y"));
        // A dash in the text after a plain hex tag stays text; only -&# inside the braces starts a
        // gradient.
        assertEquals(ChatColor.of("#123456") + "A-B", TextColorRenderer.renderText("{&#123456}A-B"));
    }

    @Test
    void gradientColoursEachCharacterOnceWithoutTheTag() {
        // Traced: across three characters the middle one sits halfway, 255 / 2 = 127.5 on the red
        // and blue channels. The check expects 127, 0x7f, so the middle colour is #7f007f.
        assertEquals(ChatColor.of("#ff0000") + "a" + ChatColor.of("#7f007f") + "b" + ChatColor.of("#0000ff") + "c",
                TextColorRenderer.renderText("{&#FF0000-&#0000FF}abc"));
        // Text before the first tag stays uncoloured. Each gradient covers only its own
        // characters, so a two-character gradient shows just its two end colours.
        assertEquals("x" + ChatColor.of("#ff0000") + "a" + ChatColor.of("#0000ff") + "b" + ChatColor.of("#00ff00") + "c" + ChatColor.of("#ffff00") + "d",
                TextColorRenderer.renderText("x{&#FF0000-&#0000FF}ab{&#00FF00-&#FFFF00}cd"));
        // A single character takes the start colour only.
        assertEquals(ChatColor.of("#ff0000") + "a", TextColorRenderer.renderText("{&#FF0000-&#0000FF}a"));
    }
}
