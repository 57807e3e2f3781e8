package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import com.sun.net.httpserver.HttpServer;
import org.branetia.standin.AiChatServer;
import org.junit.jupiter.api.Test;

class ChatTest extends StandInTest {
    @Test
    void aiAnswersThroughTheChatApi() throws IOException {
        HttpServer api = AiChatServer.start(0);
        try {
            configure("ai-api", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            run("join Alice 114.114.114.114");
            String out = run("chat Alice /ai 你好 \"世界\"");
            assertTrue(out.contains("[Alice] §a聊天§f | §7AI§6 > §7§f您的问题是“你好 \"世界\"”，共 7 个字。"), out);
            assertTrue(run("chat Alice /ai").contains("[Alice] §a聊天§r | §7AI§6 > §c§l您输入的指令语法有误！"));
        } finally {
            api.stop(0);
        }
    }

    @Test
    void prefixIsChangedAndQueried() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertTrue(run("chat Alice /prefix change Bob {&6}大佬").contains("头衔设置成功！"));
        assertTrue(run("chat Alice /prefix query Bob").contains("§fBob 的头衔是 §6大佬§r"));
        assertTrue(run("chat Bob hi").contains("| §r§6大佬§a | §rBob§6 > §rhi"));
    }

    @Test
    void mutedPlayerIsHeldBack() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertTrue(run("chat Alice /mute Bob on").contains("禁言 §fBob§7 成功！"));
        assertTrue(run("chat Alice /mute Bob query").contains("§fBob§7 当前的禁言状态是：§f已禁言"));
        String out = run("chat Bob 你好");
        assertTrue(out.contains("[Bob] §a聊天§f | §7禁言§6 > §7您已被禁言！") && !out.contains("[broadcast]"), out);
        assertTrue(run("chat Alice /mute Bob off").contains("解除禁言 §fBob§7 成功！"));
        assertTrue(run("chat Alice /mute Bob query").contains("当前的禁言状态是：§f未禁言"));
        assertTrue(run("chat Bob 你好").contains("[broadcast]"));
    }

    @Test
    void chatLineShowsWorldRegionTitleAndMasksWords() throws IOException {
        setValue("sensitive.yml", "words", List.of("笨蛋"));
        run("join Alice 114.114.114.114");
        String out = run("chat Alice 你是{&c}笨蛋吗");
        assertTrue(out.matches("(?s).*\\[broadcast] §d主世界§a \\| §e江苏省南京市§a \\| §r玩家§a \\| §rAlice§6 > §r你是§c\\*\\*吗§7 \\d\\d:\\d\\d:\\d\\d§r\n.*"), out);
        assertTrue(out.contains("[cancelled] AsyncPlayerChatEvent"), out);
        run("move Alice world_nether 0 64 0");
        assertTrue(run("chat Alice hi").contains("[broadcast] §d下界§a"));
        run("move Alice world_the_end 0 64 0");
        assertTrue(run("chat Alice hi").contains("[broadcast] §d末地§a"));
        setValue("sensitive.yml", "enable", false);
        assertFalse(run("chat Alice 笨蛋").contains("**"));
    }
}
