package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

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
}
