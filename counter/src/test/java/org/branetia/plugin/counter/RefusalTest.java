/*
 * Bob and Carol join without op and Alice with op. Each test runs a list of commands through a
 * player's chat and asserts on the refusal text.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The branches for a player without permission, for a player who is not online and for fields that are not numbers. */
class RefusalTest extends StandInTest {
    @Test
    void commandsRefuseAPlayerWithoutPermission() {
        run("join Bob 202.96.128.86", "join Carol 1.2.4.8");
        // The regex accepts the permission message with or without the "or the command does not
        // exist" wording.
        String[] commands = {"/reward a b c d", "/prefix query Bob", "/mute Carol on", "/maintenance on 明天", "/kick Carol x", "/ban Carol x forever"};
        for (String command : commands) {
            assertTrue(run("chat Bob " + command).matches("(?s).*您无权限使用此命令(或命令不存在)?！.*"), command);
        }
        // Alice adds a location with this same argument shape in UtilitiesTest, yet for Bob it
        // ends on the syntax error, not on a permission error.
        assertTrue(run("chat Bob /location add 塔 高塔 Bob 0 0 0 1 1 1 0 0 0 world").contains("您输入的命令语法有误！"));
    }

    @Test
    void commandsNameAPlayerWhoIsNotOnline() {
        run("join Alice 114.114.114.114 op");
        String[] commands = {"/mute Nobody on", "/mute Nobody off", "/mute Nobody query"};
        for (String command : commands) {
            // /mute uses its own wording for a name that is not online.
            assertTrue(run("chat Alice " + command).contains("您要禁言的玩家不存在！"), command);
        }
        // Location lookup and both ban forms use the general "player does not exist" wording.
        for (String command : new String[]{"/location player Nobody", "/ban Nobody x date 2031", "/ban Nobody x until 1"}) {
            assertTrue(run("chat Alice " + command).contains("您输入的玩家不存在！"), command);
        }
    }

    @Test
    void commandsRefuseFieldsThatAreNotNumbers() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        String[] commands = {"/ban Bob x until 1 x", "/ban Bob x date 2031 1 1 1 1 1 1", "/location add 塔 高塔 Alice 0 x 0 1 1 1 0 0 0 world"};
        for (String command : commands) {
            String out = run("chat Alice " + command);
            // Each bad command must stop at the syntax error before any ban takes effect, so Bob
            // is never kicked.
            assertTrue(out.contains("语法有误！") && !out.contains("[kicked Bob]"), command + "\n" + out);
        }
    }
}
