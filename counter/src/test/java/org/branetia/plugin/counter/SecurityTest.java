/*
 * Checks two protections. Emptying any of four bucket kinds is cancelled with a warning for a
 * player without permission and passes silently for an op. Block and entity explosions are
 * cancelled with a report of the world, coordinates and cause.
 */
package org.branetia.plugin.counter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SecurityTest extends StandInTest {
    @Test
    void bucketNeedsPermission() {
        run("join Alice 114.114.114.114 op", "join Bob 202.96.128.86");
        String[][] buckets = {{"WATER_BUCKET", "水桶"}, {"LAVA_BUCKET", "熔岩桶"}, {"MILK_BUCKET", "牛奶桶"}, {"COD_BUCKET", "鱼桶"}};
        for (String[] bucket : buckets) {
            // The exact output is pinned: the plug-in's warning comes first, then the cancelled
            // line the console prints after the event.
            assertEquals("[Bob] §a安全§f | §7防淹§6 > §e您正在使用" + bucket[1] + "，为防止熊服，请向管理员申请权限！§r\n"
                    + "[cancelled] PlayerBucketEmptyEvent\n", run("bucket Bob " + bucket[0]));
        }
        // For op Alice nothing is printed, not even the cancelled line, so the event went through.
        assertEquals("", run("bucket Alice LAVA_BUCKET"));
    }

    @Test
    void blockExplosionIsStopped() {
        // An explode line gives the kind, the world, x y z, and then the cause, here block data
        // that includes its state.
        String out = run("explode block world 10 64 -5 minecraft:respawn_anchor[charges=4]");
        assertTrue(out.contains(" 许，服务器 world§7 世界坐标 §f10,64,-5§7 处发生了一起由于 §fminecraft:respawn_anchor[charges=4]§7 导致的爆炸事件，服务器已拦截。"), out);
        assertTrue(out.contains("[cancelled] BlockExplodeEvent"), out);
    }

    @Test
    void entityExplosionIsStopped() {
        String out = run("explode entity world_nether 1 70 2 CREEPER");
        // An entity explosion reports the entity type as its cause.
        assertTrue(out.contains("§7 时，服务器 §fworld_nether§7 世界坐标 §f1,70,2§7 处发生了一起 §fCREEPER§7 爆炸事件，服务器已拦截。"), out);
        assertTrue(out.contains("[cancelled] EntityExplodeEvent"), out);
    }
}
