package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class UtilitiesTest extends StandInTest {
    @Test
    void banUntilEndsAfterTheGivenTime() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        assertTrue(run("chat Alice /ban Bob cheat until 0 0 7").contains("[kicked Bob]"));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 7);
        String out = run("join Bob 202.96.128.86");
        assertTrue(out.contains("[refused Bob]") && out.contains(String.format("封禁结束时间：§f%tY年%tm月%te日", end, end, end)), out);
    }

    @Test
    void banDateWithTheYearAloneEndsInThatYear() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86", "chat Alice /ban Bob cheat date 2031");
        String out = run("join Bob 202.96.128.86");
        assertTrue(out.contains("封禁结束时间：§f2031年"), out);
    }
}
