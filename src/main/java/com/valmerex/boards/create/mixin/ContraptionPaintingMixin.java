/*
 * Keeps a painting list on each Create contraption through its whole life. Removing the
 * contraption's blocks hands it to the lifecycle capture step, and placing them back calls the
 * restore step afterwards, but only when the contraption was not marked disassembled as the
 * placement began. The list is stored as an immutable copy with a revision counter. writeNBT
 * appends it under its own key when non-empty, and readNBT rebuilds it from that key, for saves
 * and spawn packets alike.
 */
package com.valmerex.boards.create.mixin;

import com.valmerex.boards.ValmeRexBoards;
import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.valmerex.boards.create.painting.TrainPaintingCarrier;
import com.valmerex.boards.create.painting.TrainPaintingLifecycle;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a persistent painting attachment list to a Create contraption: captured when its blocks are
 * removed from the world, restored when they are placed back, and saved with the contraption.
 */
@Mixin(value = Contraption.class, remap = false)
public abstract class ContraptionPaintingMixin implements TrainPaintingCarrier {
	@Unique private static final String boards$KEY = "ValmeRexBoardsPaintings";

	/**
	 * Starts as an immutable empty list; every replacement goes through boards$setPaintings, which
	 * stores an immutable copy.
	 */
	@Unique private List<PaintingAttachment> boards$paintings = List.of();
	/**
	 * Counts replacements so holders can notice a change without comparing contents; it rises on
	 * every set, even with identical contents, and can wrap past the int maximum.
	 */
	@Unique private int boards$revision;
	// Set at the start of addBlocksToWorld: restore only when the contraption was not already disassembled.
	@Unique private boolean boards$restoreThisCall;

	@Override public List<PaintingAttachment> boards$getPaintings() { return boards$paintings; }
	@Override public int boards$paintingRevision() { return boards$revision; }

	@Override public void boards$setPaintings(List<PaintingAttachment> paintings) {
		boards$paintings = List.copyOf(paintings);
		boards$revision++;
	}

	@Inject(method = "removeBlocksFromWorld", at = @At("HEAD"))
	private void boards$capture(final Level level, final BlockPos offset, final CallbackInfo ci) {
		TrainPaintingLifecycle.capture((Contraption) (Object) this, level, offset);
	}

	@Inject(method = "addBlocksToWorld", at = @At("HEAD"))
	private void boards$beginRestore(final Level level, final StructureTransform transform, final CallbackInfo ci) {
		// Read at HEAD so the RETURN hook acts on the disassembled flag as it was before the body
		// ran, whatever the body does to it.
		boards$restoreThisCall = !((Contraption) (Object) this).disassembled;
	}

	@Inject(method = "addBlocksToWorld", at = @At("RETURN"))
	private void boards$restore(final Level level, final StructureTransform transform, final CallbackInfo ci) {
		if (!boards$restoreThisCall) return;
		// Cleared so the flag never carries over; each call sets it again at HEAD anyway.
		boards$restoreThisCall = false;
		TrainPaintingLifecycle.restore((Contraption) (Object) this, level, transform);
	}

	@Inject(method = "writeNBT", at = @At("RETURN"))
	private void boards$write(final HolderLookup.Provider registries, final boolean spawnPacket,
			final CallbackInfoReturnable<CompoundTag> cir) {
		// An empty list writes no key; readNBT then gets an empty list for the missing key and
		// resets to empty.
		if (boards$paintings.isEmpty()) return;
		ListTag list = new ListTag();
		for (PaintingAttachment painting : boards$paintings) list.add(painting.write());
		cir.getReturnValue().put(boards$KEY, list);
	}

	@Inject(method = "readNBT", at = @At("RETURN"))
	private void boards$read(final Level level, final CompoundTag tag, final boolean spawnPacket, final CallbackInfo ci) {
		// Replace the list rather than appending to it.
		ArrayList<PaintingAttachment> paintings = new ArrayList<>();
		// getList returns elements only when the stored list holds compounds, and otherwise an
		// empty list, so each element is a CompoundTag.
		for (Tag element : tag.getList(boards$KEY, Tag.TAG_COMPOUND)) {
			Optional<PaintingAttachment> item = PaintingAttachment.read((CompoundTag) element);
			// A malformed entry is dropped with a warning instead of failing the whole contraption
			// load.
			if (item.isPresent()) paintings.add(item.get());
			else ValmeRexBoards.LOGGER.warn("Ignored malformed train painting attachment while loading contraption");
		}
		// Goes through the setter, so the revision rises on every load, even when the tag held no
		// paintings.
		boards$setPaintings(paintings);
	}
}
