/*
 * Starts the host with Create loaded and checks that every board id in LoadTest.BOARDS, and the
 * copycat id, resolve to exactly the wrenchable block classes.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valmerex.boards.create.WrenchableCopycatBlock;
import com.valmerex.boards.create.WrenchableNumberBoardBlock;
import host.GameHost;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

class CreateLoadTest {
    @Test
    void load() {
        GameHost.start("create");
        for (String path : LoadTest.BOARDS) {
            assertEquals(WrenchableNumberBoardBlock.class, BuiltInRegistries.BLOCK.get(LoadTest.id(path)).getClass());
        }
        assertEquals(WrenchableCopycatBlock.class, BuiltInRegistries.BLOCK.get(LoadTest.id("xyzpyr_copycat")).getClass());
    }
}
