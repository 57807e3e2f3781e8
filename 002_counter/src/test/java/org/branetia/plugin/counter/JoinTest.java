package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class JoinTest extends StandInTest {
    @Test
    void guestAlertFollowsSecurityGuest() throws IOException {
        String out = run("join Guest_ 127.0.0.1", "quit Guest_");
        assertTrue(out.contains("[broadcast] §a安全§f | §7访客§6 > §e全体成员注意：访客Guest_来了！！！！！！！"), out);
        assertTrue(out.contains("[broadcast] §a安全§f | §7访客§6 > §e全体成员注意：访客Guest_走了！！！！！！！"), out);
        configure("module.security-guest", false);
        assertFalse(run("join Guest_ 127.0.0.1", "quit Guest_").contains("访客Guest_"));
    }
}
