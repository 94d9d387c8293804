/*
 * A horizontally facing number board whose geometry and glyphs come from a board definition, which
 * the codec restores by id. The constructor precomputes one outline shape per horizontal facing
 * from the definition's boxes, and getShape picks it by FACING. Placement turns the front toward
 * the player while keeping the glow and collision values from the item. The block entity renderer
 * draws the board, and the item tooltip shows the sanitized number held in the item's block entity
 * data.
 */
package com.valmerex.boards.block;

import com.valmerex.boards.board.NumberBoardDefinition;
import com.valmerex.boards.board.NumberBoardDefinitions;
import com.valmerex.boards.board.ShapeBox;
import com.valmerex.boards.registry.ModRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class NumberBoardBlock extends PlacementBlock {

	/**
	 * Only the definition id and the base properties are encoded; decoding fetches the definition
	 * again through NumberBoardDefinitions.byId.
	 */
	public static final MapCodec<NumberBoardBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
		.group(
			Codec.STRING.fieldOf("board").forGetter(b -> b.definition.id()),
			propertiesCodec())
		.apply(instance, (boardId, props) -> new NumberBoardBlock(NumberBoardDefinitions.byId(boardId), props)));

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	private final NumberBoardDefinition definition;
	/**
	 * Filled for the four horizontal directions only, which matches FACING because
	 * HorizontalDirectionalBlock.FACING allows only horizontal values.
	 */
	private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

	public NumberBoardBlock(NumberBoardDefinition definition, Properties properties) {
		super(properties);
		this.definition = definition;
		for (Direction facing : Direction.Plane.HORIZONTAL) {
			shapes.put(facing, buildShape(definition, facing));
		}
		// This runs after the parent constructor has set GLOW and COLLISION, so it adds NORTH as
		// the default facing on top of them.
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
	}

	public static Properties defaultProperties() {
		return PlacementBlock.properties(Properties.of()
			.sound(SoundType.METAL)
			.strength(1.0F, 10.0F)
			.isRedstoneConductor((state, level, pos) -> false), 1);
	}

	// rotação Y do modelo para cada estado do bloco
	public static float modelYaw(BlockState state) {
		// get2DDataValue gives SOUTH 0, WEST 1, NORTH 2, EAST 3; adding 2 mod 4 then times 90
		// gives NORTH 0°, EAST 90°, SOUTH 180°, WEST 270°.
		return (state.getValue(FACING).get2DDataValue() + 2) % 4 * 90.0F;
	}

	private static VoxelShape buildShape(NumberBoardDefinition definition, Direction facing) {
		// Uses the same quarter-turn count as modelYaw, so the outline turns with the model; NORTH
		// needs 0 turns and SOUTH needs 2.
		int quarterTurns = (facing.get2DDataValue() + 2) % 4;
		VoxelShape shape = Shapes.empty();
		for (ShapeBox box : definition.shape()) {
			ShapeBox r = box.rotated(quarterTurns);
			// Definition boxes are in sixteenths of a block, so a coordinate of 8 becomes 0.5, and
			// each rotated box is unioned into the shape.
			shape = Shapes.or(shape, Shapes.box(
				r.minX() / 16.0D, r.minY() / 16.0D, r.minZ() / 16.0D,
				r.maxX() / 16.0D, r.maxY() / 16.0D, r.maxZ() / 16.0D));
		}
		// optimize merges the unioned boxes once here, so each shape lookup reuses the simplified
		// result.
		return shape.optimize();
	}

	public NumberBoardDefinition definition() {
		return definition;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(stack, context, tooltip, flag);
		CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
		if (data == null) {
			return;
		}
		// Sanitizing with the same glyph set and maxChars as the block entity means the tooltip
		// shows what the placed board would show; if the result is empty, no line is added.
		String number = definition.glyphs().sanitize(data.copyTag().getString("Text"), definition.maxChars());
		if (!number.isEmpty()) {
			tooltip.add(Component.translatable("tooltip.valmerex_boards.number", number).withStyle(ChatFormatting.GRAY));
		}
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The opposite of the player's horizontal direction turns the board's front toward the
		// player, and super carries GLOW and COLLISION over from the item data.
		return super.getStateForPlacement(context).setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		// A mirror is applied as the rotation it implies for the current facing, so only FACING
		// changes.
		return state.rotate(mirror.getRotation(state.getValue(FACING)));
	}

	// placas não bloqueiam luz
	@Override
	protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
		return true;
	}

	@Override
	protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
		return 0;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// This is a constant-time lookup in the table the constructor precomputed;
		// PlacementBlock's collision shape reuses it while COLLISION is true.
		return shapes.get(state.getValue(FACING));
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// desenhado pelo renderer do block entity
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// An empty visual shape makes the board contribute no geometry to visual shape checks,
		// independent of its outline.
		return Shapes.empty();
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// The entity type comes from the registry supplier, which must be registered before any
		// board is placed.
		return new NumberBoardBlockEntity(ModRegistry.BOARD_ENTITY.get(), pos, state);
	}
}
