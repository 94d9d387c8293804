package com.valmerex.boards.create;

import com.valmerex.boards.block.CopycatBlock;
import com.valmerex.boards.block.NumberBoardBlock;
import com.valmerex.boards.board.NumberBoardDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Entry points into the Create integration: wrenchable block variants and the shift + wrench
 * model pick-up.
 */
public final class CreateCompat {
	/**
	 * Only static entry points here, so the class is never instantiated.
	 */
	private CreateCompat() {}

	/** A number board block with the wrench glow toggle. */
	public static NumberBoardBlock createBoard(NumberBoardDefinition definition,
			BlockBehaviour.Properties properties) {
		// The declared return type is the base NumberBoardBlock, so callers need not name the
		// Create-dependent subclass.
		return new WrenchableNumberBoardBlock(definition, properties);
	}

	/** A copycat block that is already wrenchable. */
	public static CopycatBlock createCopycat(BlockBehaviour.Properties properties) {
		return new WrenchableCopycatBlock(properties);
	}

	/** Shift + wrench picks a placement's model up — the server half; the client half is {@link #registerClient}. */
	public static boolean pickUpModel(ServerPlayer player, BlockPos pos) {
		// Returns true only when the sneak-wrench action consumed the use.
		return ModelPickup.pickUp(player, pos);
	}

	/**
	 * Client side of shift + wrench: a shift-held wrench use aimed at a rendered placement model is
	 * sent up to {@link #pickUpModel}.
	 */
	public static void registerClient() {
		WrenchModelPicker.register();
	}
}
