// Stand-in for Minecraft's Blocks (plain host code).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public final class Blocks {
	/**
	 * A plain Block here, not Minecraft's AirBlock, and without its noCollission and air settings.
	 */
	public static final Block AIR = register("air", new Block(Properties.of().replaceable().noOcclusion()) {
		protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }

		protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			return Shapes.empty();
		}
	});
	public static final Block STONE = register("stone", new Block(Properties.of().sound(SoundType.STONE).strength(1.5F, 6.0F)));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().sound(SoundType.WOOD).strength(2.0F, 3.0F)));
	public static final Block WATER = register("water", new LiquidBlock(Properties.of().replaceable().noOcclusion()));
	public static final Block LIGHT = register("light", new LightBlock(Properties.of().replaceable().noOcclusion()
			.lightLevel(state -> state.getValue(LightBlock.LEVEL))));

	static {
		Item.byBlock(AIR); // loads Items too, so the vanilla items are registered along with the blocks
	}

	private Blocks() {
	}

	private static Block register(String path, Block block) {
		return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(path), block);
	}
}
