/*
 * Holds the text shown on a number board, and every way text enters, the setter or loading, passes
 * through the definition's glyph sanitizer and length cap. The parent's placement offset and
 * facing are turned by the same yaw as the model. modelBoxes returns the definition's boxes plus
 * one box around each digit window, built from the digit layout.
 */
package com.valmerex.boards.block;

import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.board.DigitLayout;
import com.valmerex.boards.board.NumberBoardDefinition;
import com.valmerex.boards.board.ShapeBox;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NumberBoardBlockEntity extends PlacementBlockEntity {

	private static final String TEXT_KEY = "Text";

	private String text = "";

	public NumberBoardBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public NumberBoardDefinition definition() {
		// The cast holds only while the block at this position is a NumberBoardBlock; the
		// definition is read from the block on each call, not cached.
		return ((NumberBoardBlock) getBlockState().getBlock()).definition();
	}

	public String getText() {
		return text;
	}

	@Override
	public String editorText() {
		return text;
	}

	/** Aplica o texto, sanitizado contra o alfabeto do board. */
	public void setText(String newText) {
		String clean = definition().glyphs().sanitize(newText, definition().maxChars());
		// Comparing the sanitized text means that input differing only in dropped characters does
		// not call changed().
		if (clean.equals(text)) {
			return;
		}
		this.text = clean;
		changed();
	}

	@Override
	protected Vec3 worldOffset() {
		BoardPlacement p = getPlacement();
		// The offset is rotated by the negative model yaw in radians: for a SOUTH-facing board
		// (yaw 180°), an offset of (1, 0, 0) becomes about (-1, 0, 0).
		return new Vec3(p.x(), p.y(), p.z()).yRot(-NumberBoardBlock.modelYaw(getBlockState()) * Mth.DEG_TO_RAD);
	}

	@Override
	protected float facingYaw() {
		return -NumberBoardBlock.modelYaw(getBlockState());
	}

	@Override
	public List<AABB> modelBoxes() {
		NumberBoardDefinition definition = definition();
		List<AABB> boxes = new ArrayList<>();
		for (ShapeBox box : definition.shape()) {
			boxes.add(new AABB(
				box.minX() / 16.0D, box.minY() / 16.0D, box.minZ() / 16.0D,
				box.maxX() / 16.0D, box.maxY() / 16.0D, box.maxZ() / 16.0D));
		}
		DigitLayout layout = new DigitLayout(definition);
		for (int w = 0; w < layout.windowCount(); w++) {
			AABB window = null;
			for (int s = 0; s < layout.slotCount(); s++) {
				float[] q = layout.quad(w, s);
				// Each quad is 12 floats, four corners of x, y, z, so c steps by 3; each corner
				// becomes a zero-size box, and minmax grows the window to cover every slot.
				for (int c = 0; c < 12; c += 3) {
					AABB corner = new AABB(q[c], q[c + 1], q[c + 2], q[c], q[c + 1], q[c + 2]);
					window = window == null ? corner : window.minmax(corner);
				}
			}
			if (window != null) {
				// Windows with no slots stay null and add no box; each one that has slots is grown
				// by 0.03 on every side.
				boxes.add(window.inflate(0.03D));
			}
		}
		return boxes;
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putString(TEXT_KEY, text);
		writeSettings(tag);
	}

	@Override
	public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// Stored text is sanitized again on load, so it always fits the current definition's
		// glyphs and length.
		this.text = definition().glyphs().sanitize(tag.getString(TEXT_KEY), definition().maxChars());
		readSettings(tag);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		// The client update tag carries only the text and the settings, not the parent's saved
		// data.
		tag.putString(TEXT_KEY, text);
		writeSettings(tag);
		return tag;
	}
}
