/*
 * Makes the Immersive Paintings entity answer the boards' PaintingAccess calls by delegating to
 * its own members, which are bound through shadows. Pseudo lets the target class be unavailable at
 * compile time.
 */
package com.valmerex.boards.create.mixin;

import com.valmerex.boards.compat.painting.PaintingAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

/** Adapts Immersive Paintings' actual method names without inheriting from its entity class. */
@Pseudo
@Mixin(targets = "net.conczin.immersive_paintings.entity.ImmersivePaintingEntity", remap = false)
public abstract class ImmersivePaintingMixin implements PaintingAccess {
	@Shadow @Final private static EntityDataAccessor<Integer> WIDTH;
	@Shadow @Final private static EntityDataAccessor<Integer> HEIGHT;

	@Shadow public abstract int getPaintingWidth();
	@Shadow public abstract int getPaintingHeight();
	@Shadow public abstract void setPos(BlockPos pos);
	@Shadow public abstract void setDirection(Direction direction, int variant);

	@Override public int boards$getWidth() { return getPaintingWidth(); }
	@Override public int boards$getHeight() { return getPaintingHeight(); }

	@Override
	public void boards$setGeometry(final BlockPos anchor, final Direction direction, final int variant,
			final int width, final int height) {
		// Width and height are written straight into the synced entity data fields, so clients get
		// them with the entity's data updates. Position and facing then go through the entity's
		// own methods, in that order.
		SynchedEntityData data = ((Entity) (Object) this).getEntityData();
		data.set(WIDTH, width);
		data.set(HEIGHT, height);
		setPos(anchor);
		setDirection(direction, variant);
	}
}
