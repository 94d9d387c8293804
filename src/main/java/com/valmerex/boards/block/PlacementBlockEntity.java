package com.valmerex.boards.block;

import com.valmerex.boards.board.BoardPlacement;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/**
 * State shared by every placeable block entity: its free {@link BoardPlacement}, whether it emits
 * light, whether its block keeps collision, and persistence of these settings.
 *
 * <p>Mutators always call {@link #changed()} so the client receives the new values through
 * {@link ClientboundBlockEntityDataPacket}.
 */
public abstract class PlacementBlockEntity extends BlockEntity {
    static final String GLOW_KEY = "Glow";
    static final String COLLISION_KEY = "Collision";
    private static final String PLACEMENT_KEY = "Placement";

    /** The model's rest bounds: the unit cube. */
    private static final List<AABB> UNIT_BOX = List.of(new AABB(0, 0, 0, 1, 1, 1));

    private BoardPlacement placement = BoardPlacement.ZERO;
    private boolean glow;
    private boolean collision = true;

    protected PlacementBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public BoardPlacement getPlacement() {
        return placement;
    }

    public void setPlacement(BoardPlacement placement) {
        // Invalid placements are dropped without notice, and an equal placement skips the light
        // update and the client resend.
        if (!placement.isValid() || placement.equals(this.placement)) {
            return;
        }
        // The old light origin is captured before the field changes, so updateLight can clear the
        // light block at the old position.
        BlockPos previous = lightOrigin();
        this.placement = placement;
        updateLight(previous);
        changed();
    }

    public boolean isGlowing() {
        return glow;
    }

    public void setGlowing(boolean glow) {
        if (this.glow == glow) {
            return;
        }
        // When glow turns off, the previous origin is the old light position and the new origin is
        // null, so the separate light block is removed.
        BlockPos previous = lightOrigin();
        this.glow = glow;
        updateLight(previous);
        changed();
    }

    /** The placement's offset as a world vector. */
    protected Vec3 worldOffset() {
        return new Vec3(placement.x(), placement.y(), placement.z());
    }

    /** Base yaw applied before the placement rotation; subclasses turn it with their facing. */
    protected float facingYaw() {
        return 0;
    }

    // -- Model geometry -------------------------------------------------------------------
    //
    // "Model space" is the block-local space the model's boxes are given in; "world" is the level.

    /** Part bounds in model space; bodies with several parts override with the full list. */
    public List<AABB> modelBoxes() {
        return UNIT_BOX;
    }

    /** World position of the model's center (the block center plus the placement offset). */
    public Vec3 modelCenter() {
        return worldPosition.getCenter().add(worldOffset());
    }

    /** World rotation of the model: facing, then yaw, pitch and roll. */
    public Quaternionf modelRotation() {
        // Quaternions are applied right to left, so a model point is rolled first, then pitched,
        // yawed and finally turned by the facing.
        return new Quaternionf(Axis.YP.rotationDegrees(facingYaw()))
                .mul(Axis.YP.rotationDegrees(placement.yaw()))
                .mul(Axis.XP.rotationDegrees(placement.pitch()))
                .mul(Axis.ZP.rotationDegrees(placement.roll()));
    }

    /** World-space distance along a world ray to the earliest hit on any of the model's parts. */
    public double modelHitDistance(Vec3 from, Vec3 to) {
        return PlacementRay.hit(modelBoxes(), modelCenter(), modelRotation(), from, to);
    }

    /** Whether the model lies within the player's block-interaction reach (plus {@code slack}). */
    public boolean modelInReach(Player player, double slack) {
        // The reach is padded by the model's radius, so a large model whose center is out of range
        // still counts when its edge may be in range. Squared distances are compared, so no square
        // root is taken.
        double reach = player.blockInteractionRange() + PlacementRay.radius(modelBoxes()) + slack;
        return player.getEyePosition().distanceToSqr(modelCenter()) <= reach * reach;
    }

    /**
     * The block position that carries the glow, or {@code null} when not glowing: the block
     * containing the model's center after the placement offset.
     */
    private @Nullable BlockPos lightOrigin() {
        // Null means no light position at all; updateLight then neither places nor keeps a
        // separate light block.
        if (!glow) {
            return null;
        }
        Vec3 offset = worldOffset();
        // Adding 0.5 starts from the block center. For example, an X offset of 0.6 puts the center
        // at x + 1.1, which is in the next block.
        return BlockPos.containing(
                worldPosition.getX() + 0.5 + offset.x,
                worldPosition.getY() + 0.5 + offset.y,
                worldPosition.getZ() + 0.5 + offset.z);
    }

    /**
     * Moves the glow light block to the current light origin.
     *
     * <p>The block's own {@link PlacementBlock#GLOW} state is set only while glowing and no separate
     * light block carries the light.
     */
    private void updateLight(@Nullable BlockPos previous) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        BlockPos origin = lightOrigin();
        // The old light block is kept when the origin is unchanged. placeLightBlock then reports
        // the existing full-strength light as carrying the glow.
        if (previous != null && !previous.equals(origin)) {
            removeLightBlock(server, previous);
        }
        // An origin in this block's own position, or one where no light block could be placed,
        // falls back to this block's own GLOW state.
        boolean remote = origin != null && !origin.equals(worldPosition) && placeLightBlock(server, origin);
        syncState(PlacementBlock.GLOW, glow && !remote);
    }

    /** Reconciles the light block with the current placement. */
    private void refreshLight() {
        // The deferred task may run after the entity has been removed.
        if (!(level instanceof ServerLevel server) || isRemoved()) {
            return;
        }
        BlockPos origin = lightOrigin();
        // Leave things alone while the light origin's chunk is not loaded.
        if (origin != null && !origin.equals(worldPosition) && !server.isLoaded(origin)) {
            return;
        }
        // A null previous position means reconcile only: nothing is removed, and the light is
        // placed or confirmed at the current origin.
        updateLight(null);
    }

    /** Removes this body's separate light block, if any. */
    void removeLight() {
        BlockPos origin = lightOrigin();
        // Only a separate light block is cleared. The block's own GLOW state goes away with the
        // block itself.
        if (origin != null && !origin.equals(worldPosition) && level instanceof ServerLevel server) {
            removeLightBlock(server, origin);
        }
    }

    /**
     * Places a full-strength light block at {@code pos} if it is air or a water source; returns
     * whether a full-strength light block stands there afterwards.
     */
    private static boolean placeLightBlock(ServerLevel level, BlockPos pos) {
        if (!level.isInWorldBounds(pos) || !level.getWorldBorder().isWithinBounds(pos) || !level.isLoaded(pos)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        // An existing light block counts only at level 15. A weaker one is left untouched and
        // reported as not carrying the glow.
        if (state.is(Blocks.LIGHT)) {
            return state.getValue(LightBlock.LEVEL) == PlacementBlock.GLOW_LIGHT;
        }
        boolean water = state.is(Blocks.WATER) && state.getFluidState().isSource();
        if (state.isAir() || water) {
            // Waterlogging a light placed into a water source keeps that water when the light is
            // later removed.
            level.setBlock(pos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, PlacementBlock.GLOW_LIGHT)
                    .setValue(LightBlock.WATERLOGGED, water), Block.UPDATE_ALL);
            return true;
        }
        return false;
    }

    /** Replaces a light block at {@code pos} with its fluid (water or air). */
    private static void removeLightBlock(ServerLevel level, BlockPos pos) {
        if (!level.isInWorldBounds(pos) || !level.isLoaded(pos)) {
            return;
        }
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.LIGHT)) {
            // The fluid state of a waterlogged light block is water, so removal restores the water
            // source. Otherwise it leaves air.
            level.setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Reconcile the light block as a later server task.
        if (level instanceof ServerLevel server) {
            server.getServer().execute(this::refreshLight);
        }
    }

    public boolean hasCollision() {
        return collision;
    }

    public void setCollision(boolean collision) {
        if (this.collision == collision) {
            return;
        }
        this.collision = collision;
        // Collision is mirrored into the block state, where the block can read it.
        syncState(PlacementBlock.COLLISION, collision);
        changed();
    }

    private void syncState(BooleanProperty property, boolean value) {
        if (level == null || level.isClientSide) {
            return;
        }
        BlockState state = level.getBlockState(worldPosition);
        // Writes only while this position still holds this entity's block and the value differs,
        // which avoids redundant block updates.
        if (state.is(getBlockState().getBlock()) && state.hasProperty(property)
                && state.getValue(property) != value) {
            level.setBlock(worldPosition, state.setValue(property, value), Block.UPDATE_ALL);
        }
    }

    /** Text shown in the editor; empty by default. */
    public String editorText() {
        return "";
    }

    /**
     * setChanged marks the entity for saving. sendBlockUpdated makes the level send the
     * getUpdatePacket data to clients.
     */
    protected void changed() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    protected void writeSettings(CompoundTag tag) {
        tag.putBoolean(GLOW_KEY, glow);
        tag.putBoolean(COLLISION_KEY, collision);
        CompoundTag placementTag = new CompoundTag();
        placementTag.putFloat("X", placement.x());
        placementTag.putFloat("Y", placement.y());
        placementTag.putFloat("Z", placement.z());
        placementTag.putFloat("Pitch", placement.pitch());
        placementTag.putFloat("Yaw", placement.yaw());
        placementTag.putFloat("Roll", placement.roll());
        tag.put(PLACEMENT_KEY, placementTag);
    }

    protected void readSettings(CompoundTag tag) {
        // A missing Glow key reads as false. A missing placement compound reads as all zeros,
        // which equals ZERO.
        glow = tag.getBoolean(GLOW_KEY);
        collision = collisionOf(tag);
        CompoundTag placementTag = tag.getCompound(PLACEMENT_KEY);
        BoardPlacement loaded = new BoardPlacement(
                placementTag.getFloat("X"), placementTag.getFloat("Y"), placementTag.getFloat("Z"),
                placementTag.getFloat("Pitch"), placementTag.getFloat("Yaw"), placementTag.getFloat("Roll"));
        // An invalid saved placement falls back to no offset or rotation.
        placement = loaded.isValid() ? loaded : BoardPlacement.ZERO;
    }

    /** Collision defaults to true when the tag has no value for it. */
    static boolean collisionOf(CompoundTag tag) {
        // getBoolean returns false for a missing key, so the explicit contains check is what makes
        // the default true.
        return !tag.contains(COLLISION_KEY) || tag.getBoolean(COLLISION_KEY);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
