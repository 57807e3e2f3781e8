/*
 * Drives the chat module through the test console: /ai answered by a local HTTP server, /ai on a
 * slow API that must not hold up other commands, titles, mutes, and the formatted chat broadcast
 * with masked words and world names. AI answers come from an asynchronous task, so those checks go
 * through awaitPrinted, which keeps pinging until the awaited text appears.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import org.branetia.standin.AiChatServer;
import org.junit.jupiter.api.Test;

/**
 * StandInTest gives each test a new server and temporary data folder, so players who joined in one
 * test are absent in the next.
 */
class ChatTest extends StandInTest {
    @Test
    void aiAnswersThroughTheChatApi() throws IOException, InterruptedException {
        // Port 0 lets the system choose a free port, and the chosen port is read back from the
        // server's address to build the ai-api URL.
        HttpServer api = AiChatServer.start(0);
        try {
            // configure saves ai-api and reloads the plug-in, so the new URL is in force before
            // anyone joins.
            configure("ai-api", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            run("join Alice 114.114.114.114");
            // The reply counts code points. 你好 "世界" is 你, 好, a space, a quote, 世, 界 and a quote,
            // which gives the 7 checked here; the quotes must also come back unchanged.
            String out = awaitPrinted(run("chat Alice /ai 你好 \"世界\""), "您的问题是");
            assertTrue(out.contains("[Alice] §a聊天§f | §7AI§6 > §7§f您的问题是“你好 \"世界\"”，共 7 个字。"), out);
            assertTrue(awaitPrinted(run("ai 你好"), "您的问题是").contains("[console] §a聊天§f | §7AI§6 > §7§f您的问题是“你好”"));
            // The reply must echo +, &, = and # unchanged, so these characters have to survive the
            // trip through the request's query string.
            assertTrue(awaitPrinted(run("chat Alice /ai 1+1=2 & #3"), "您的问题是").contains("您的问题是“1+1=2 & #3”"));
            // An empty /ai fails its syntax check before any request is sent, so the answer is
            // printed at once and needs no wait.
            assertTrue(run("chat Alice /ai").contains("[Alice] §a聊天§r | §7AI§6 > §c§l您输入的指令语法有误！"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            api.stop(0);
        }
    }

    @Test
    void aiLeavesTheServerRunningWhileTheApiIsSlow() throws Exception {
        // The latch holds the handler's answer until the test releases it, which imitates a slow
        // API.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            try {
                // If the latch is never released, await gives up after 5 seconds and the handler
                // still answers, so the request cannot hang forever.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"choices\":[{\"message\":{\"content\":\"稍等\"}}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        try {
            configure("ai-api", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            run("join Alice 114.114.114.114");
            // Both lines run back to back. Seeing /counter's answer while 稍等 is still missing
            // shows that the /ai request does not block the command thread.
            String out = run("chat Alice /ai 你好", "chat Alice /counter");
            assertTrue(out.contains("Counter α0.5.1运行良好！") && !out.contains("稍等"), out);
            // Releasing the latch lets the handler reply, and awaitPrinted then picks up the line
            // the asynchronous task prints.
            answer.countDown();
            assertTrue(awaitPrinted(out, "稍等").contains("[Alice] §a聊天§f | §7AI§6 > §7§f稍等§r"));
        } finally {
            api.stop(0);
        }
    }

    /** Pings until what was printed holds the text, which an asynchronous task prints. */
    private String awaitPrinted(String printed, String text) throws InterruptedException {
        // 250 tries of 20 ms give about 5 seconds. Each ping hands back whatever asynchronous
        // tasks printed since the last line. On timeout the gathered text is still returned, so
        // the caller's assertion message shows it.
        for (int i = 0; i < 250 && !printed.contains(text); i++) {
            Thread.sleep(20);
            printed += run("ping");
        }
        return printed;
    }

    @Test
    void prefixIsChangedAndQueried() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        // Alice joined as op, and the {&6} tag in the title becomes §6 in what /prefix query
        // reports.
        assertTrue(run("chat Alice /prefix change Bob {&6}大佬").contains("头衔设置成功！"));
        assertTrue(run("chat Alice /prefix query Bob").contains("§fBob 的头衔是 §6大佬§r"));
        // Bob's next chat line carries the new title.
        assertTrue(run("chat Bob hi").contains("| §r§6大佬§a | §rBob§6 > §rhi"));
    }

    @Test
    void mutedPlayerIsHeldBack() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertTrue(run("chat Alice /mute Bob on").contains("禁言 §fBob§7 成功！"));
        assertTrue(run("chat Alice /mute Bob query").contains("§fBob§7 当前的禁言状态是：§f已禁言"));
        // The bare line goes to the console sender, which can query the mute state as well.
        assertTrue(run("mute Bob query").contains("[console] §a聊天§f | §7禁言§6 > §7§fBob§7 当前的禁言状态是：§f已禁言"));
        String out = run("chat Bob 你好");
        // The muted message must get its own warning and no broadcast at all.
        assertTrue(out.contains("[Bob] §a聊天§f | §7禁言§6 > §7您已被禁言！") && !out.contains("[broadcast]"), out);
        assertTrue(run("chat Alice /mute Bob off").contains("解除禁言 §fBob§7 成功！"));
        assertTrue(run("chat Alice /mute Bob query").contains("当前的禁言状态是：§f未禁言"));
        // After the mute is lifted the same message is broadcast again.
        assertTrue(run("chat Bob 你好").contains("[broadcast]"));
    }

    @Test
    void chatLineShowsWorldRegionTitleAndMasksWords() throws IOException {
        setValue("sensitive.yml", "words", List.of("笨蛋"));
        run("join Alice 114.114.114.114");
        String out = run("chat Alice 你是{&c}笨蛋吗");
        assertTrue(out.matches("(?s).*\\[broadcast] §d主世界§a \\| §e江苏省南京市§a \\| §r玩家§a \\| §rAlice§6 > §r你是§c\\*\\*吗§7 \\d\\d:\\d\\d:\\d\\d§r\n.*"), out);
        // The plug-in cancels the chat event and broadcasts its own line, so the console's plain
        // <Alice> line must not appear.
        assertTrue(out.contains("[cancelled] AsyncPlayerChatEvent"), out);
        // Moving into world_nether and world_the_end changes the world label to 下界 and 末地.
        run("move Alice world_nether 0 64 0");
        assertTrue(run("chat Alice hi").contains("[broadcast] §d下界§a"));
        run("move Alice world_the_end 0 64 0");
        assertTrue(run("chat Alice hi").contains("[broadcast] §d末地§a"));
        // Setting enable to false in sensitive.yml turns the masking off, so 笨蛋 passes through
        // without stars.
        setValue("sensitive.yml", "enable", false);
        assertFalse(run("chat Alice 笨蛋").contains("**"));
    }
}
