// Stand-in for Create's CarriageContraptionEntity (plain host code).
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CarriageContraptionEntity extends AbstractContraptionEntity {
	public CarriageContraptionEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	protected Contraption createContraption() {
		return new CarriageContraption();
	}
}
