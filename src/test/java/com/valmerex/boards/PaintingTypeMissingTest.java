/*
 * Builds a one-block carriage and gives it an attachment whose entity id is
 * immersive_paintings:painting, while the host runs only with create. The carriage is then placed
 * back three blocks east. The attachment must stay on the contraption with every saved field
 * intact. A recovery record keyed by the painting's UUID must appear in the overworld's saved
 * data, holding dimension, offset and mirror.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.valmerex.boards.create.painting.TrainPaintingCarrier;
import host.GameHost;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** A carriage saved with paintings, disassembled where their type is not registered. */
class PaintingTypeMissingTest {
    @Test
    void unknownTypeIsKeptAndBackedUp() {
        ServerLevel level = GameHost.start("create").overworld;
        BlockPos anchor = new BlockPos(0, 1, 0);
        level.setBlockAndUpdate(anchor, Blocks.STONE.defaultBlockState());
        CarriageContraption c = new CarriageContraption();
        // Assembling around a single stone block gives the contraption something to place back
        // with addBlocksToWorld.
        c.assemble(level, anchor, List.of(anchor));
        CompoundTag entity = new CompoundTag();
        entity.putString("id", "immersive_paintings:painting");
        UUID uuid = UUID.randomUUID();
        entity.putUUID("UUID", uuid);
        entity.putInt("Facing", Direction.NORTH.get3DDataValue());
        // Width and height are both 1, and Facing is NORTH's 3D data value; these values pass the
        // attachment constructor's checks, so the test reaches the missing-type path.
        PaintingAttachment held = new PaintingAttachment(entity, new BlockPos(0, 0, -1), new Vec3(0.5, 0.5, -0.03), 1, 1);
        ((TrainPaintingCarrier) c).boards$setPaintings(List.of(held));
        // The transform is an offset of (3,0,0) with angle 0 and no mirror, and those values are
        // what the backup record is expected to hold.
        c.addBlocksToWorld(level, new StructureTransform(new BlockPos(3, 0, 0), 0, Direction.Axis.Y, Mirror.NONE));
        // Comparing write() output rather than object identity checks that every saved field
        // survived the failed restore.
        assertEquals(List.of(held.write()), ((TrainPaintingCarrier) c).boards$getPaintings().stream().map(PaintingAttachment::write).toList());
        CompoundTag backup = level.getDataStorage().all().get("valmerex_boards_painting_recovery")
            .save(new CompoundTag(), level.registryAccess()).getCompound("Paintings").getCompound(uuid.toString());
        // Offset is stored as BlockPos.asLong and the mirror by its serialized name, none for
        // Mirror.NONE.
        assertEquals(List.of("minecraft:overworld", new BlockPos(3, 0, 0).asLong(), "none"),
            List.of(backup.getString("Dimension"), backup.getLong("Offset"), backup.getString("Mirror")));
    }
}
