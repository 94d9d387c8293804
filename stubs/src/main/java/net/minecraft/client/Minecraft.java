// Stand-in for the game's Minecraft client (plain host code).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import host.render.Frame;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class Minecraft {
	private static final int NO_OVERLAY = 10 << 16;
	private static Minecraft instance;

	public @Nullable LocalPlayer player;
	public @Nullable ClientLevel level;
	public @Nullable HitResult hitResult;
	public @Nullable Screen screen;
	public final Font font = new Font();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

	public static Minecraft getInstance() { return instance; }

	public static void set(Minecraft minecraft) { instance = minecraft; }

	public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

	public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

	public void setScreen(@Nullable Screen next) {
		if (screen != null) screen.removed();
		screen = next;
		// Screens always open at a fixed 427 by 240 here, unlike the game, which passes the scaled
		// window size.
		if (next != null) next.init(this, 427, 240);
	}

	public void startUseItem() {
		ServerPlayer twin = player.twin;
		for (InteractionHand hand : InteractionHand.values()) {
			InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(hand, true);
			NeoForge.EVENT_BUS.post(event);
			if (event.isCanceled()) {
				if (event.shouldSwingHand()) player.swing(hand);
				break;
			}
			// Only using the item on a hit block is tried here; the game also handles entity hits
			// and falls back to using the held item when the block use does not consume the
			// action.
			if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
				&& twin.gameMode.useItemOn(twin, twin.serverLevel(), twin.getItemInHand(hand), hand, hit).consumesAction()) {
				player.swing(hand);
				break;
			}
		}
		twin.serverLevel().getServer().runTasks();
	}

	public Frame renderFrame(float partialTick) {
		Frame frame = new Frame();
		for (BlockEntity be : List.copyOf(level.blockEntities())) {
			BlockEntityRenderer<BlockEntity> renderer = BlockEntityRenderers.get(be);
			if (renderer == null) continue;
			BlockPos pos = be.getBlockPos();
			PoseStack poses = new PoseStack();
			poses.translate(pos.getX(), pos.getY(), pos.getZ());
			renderer.render(be, partialTick, poses, frame, LevelRenderer.getLightColor(level, pos), NO_OVERLAY);
			frame.drawnBlockEntities.add(be);
		}
		// The camera is the player's eyes, with a 70-degree field of view at the screen's aspect.
		Vec3 eye = player.getEyePosition();
		Matrix4f view = new Matrix4f().rotateX((float) Math.toRadians(player.getXRot()))
			.rotateY((float) Math.toRadians(player.getYRot() + 180)).translate((float) -eye.x, (float) -eye.y, (float) -eye.z);
		Frustum frustum = new Frustum(view, new Matrix4f().perspective((float) Math.toRadians(70), 427f / 240, 0.05f, 256));
		for (Entity entity : List.copyOf(level.entities())) {
			EntityRenderer<Entity> renderer = EntityRenderers.get(entity);
			if (renderer == null || !renderer.shouldRender(entity, frustum, eye.x, eye.y, eye.z)) continue;
			PoseStack poses = new PoseStack();
			poses.translate(entity.getX(), entity.getY(), entity.getZ());
			renderer.render(entity, entity.getYRot(), partialTick, poses, frame,
				LevelRenderer.getLightColor(level, entity.blockPosition()));
		}
		return frame;
	}

	public void pick() {
		Vec3 eye = player.getEyePosition(), look = player.getViewVector(1);
		Vec3 end = eye.add(look.scale(player.blockInteractionRange()));
		// Only block shapes are picked here; the game's pick also checks entities along the look
		// ray.
		HitResult best = BlockHitResult.miss(end, Direction.getNearest(look.x, look.y, look.z), BlockPos.containing(end));
		double bestDistance = Double.MAX_VALUE;
		// Blocks up to one beyond the segment's bounds, so shapes reaching out of their block count.
		BlockPos lo = BlockPos.containing(Math.min(eye.x, end.x) - 1, Math.min(eye.y, end.y) - 1, Math.min(eye.z, end.z) - 1);
		BlockPos hi = BlockPos.containing(Math.max(eye.x, end.x) + 1, Math.max(eye.y, end.y) + 1, Math.max(eye.z, end.z) + 1);
		for (int x = lo.getX(); x <= hi.getX(); x++) {
			for (int y = lo.getY(); y <= hi.getY(); y++) {
				for (int z = lo.getZ(); z <= hi.getZ(); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = level.getBlockState(pos);
					if (state.isAir()) continue;
					for (AABB box : state.getShape(level, pos).toAabbs()) {
						AABB b = box.move(pos);
						Vec3 at = b.clip(eye, end).orElse(null);
						if (at == null || at.distanceToSqr(eye) >= bestDistance) continue;
						bestDistance = at.distanceToSqr(eye);
						// The face is the one the hit point lies on: the largest offset from the centre, per half size.
						Vec3 c = b.getCenter();
						Direction face = Direction.getNearest((at.x - c.x) / b.getXsize(), (at.y - c.y) / b.getYsize(),
							(at.z - c.z) / b.getZsize());
						best = new BlockHitResult(at, face, pos, b.contains(eye));
					}
				}
			}
		}
		hitResult = best;
	}
}
