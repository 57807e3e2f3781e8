// Stand-in for the AI chat API that /ai asks: an HTTP server on 127.0.0.1 that answers from the question itself.
package org.branetia.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Takes GET ?messages=[{"role":"user","content":"..."}] and answers
 * {"choices":[{"message":{"role":"assistant","content":"..."}}]}, the reply made from the last question.
 */
public final class AiChatServer {
    private AiChatServer() {
    }

    /** Starts the server on 127.0.0.1 at the port (0: a free one); its address says which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AiChatServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String messages = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("messages=")) {
                messages = URLDecoder.decode(pair.substring("messages=".length()), StandardCharsets.UTF_8);
            }
        }
        int status = 200;
        JsonObject body = new JsonObject();
        try {
            JsonArray list = JsonParser.parseString(messages).getAsJsonArray();
            String question = list.get(list.size() - 1).getAsJsonObject().get("content").getAsString();
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", "您的问题是“" + question + "”，共 " + question.codePointCount(0, question.length()) + " 个字。");
            JsonObject choice = new JsonObject();
            choice.add("message", message);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            body.add("choices", choices);
        } catch (RuntimeException e) {
            status = 400;
            body.addProperty("error", "messages must be a JSON array of role/content: " + e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java -cp &lt;stand-in jar&gt; org.branetia.standin.AiChatServer &lt;port&gt; */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("AI chat stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
