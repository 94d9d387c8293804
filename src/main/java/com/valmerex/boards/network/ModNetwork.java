package com.valmerex.boards.network;

import com.valmerex.boards.block.NumberBoardBlockEntity;
import com.valmerex.boards.block.PlacementBlockEntity;
import com.valmerex.boards.board.NumberBoardDefinition;
import com.valmerex.boards.client.ClientPayloadHandlers;
import com.valmerex.boards.create.CreateCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the mod's payloads and validates all world mutations server-side. */
public final class ModNetwork {
    /**
     * Clients and servers reporting a different string are treated as incompatible for these
     * payloads, so change it whenever any codec below changes its wire layout.
     */
    private static final String PROTOCOL_VERSION = "6";
    /**
     * Reach in blocks for a save, used for both the plain block check and the model's own reach
     * check.
     */
    private static final double SAVE_RANGE = 4.0;

    /** Extra reach allowed when checking that a model is within the player's reach. */
    private static final double MODEL_SLACK = 1.0;

    private ModNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("valmerex_boards").versioned(PROTOCOL_VERSION);
        // Client-bound only; the handler just opens the screen and changes nothing in the world.
        registrar.playToClient(OpenBoardScreenPayload.TYPE, OpenBoardScreenPayload.STREAM_CODEC,
                (payload, context) -> ClientPayloadHandlers.openBoardScreen(payload));
        registrar.playToServer(SaveBoardPayload.TYPE, SaveBoardPayload.STREAM_CODEC, ModNetwork::handleSave);
        registrar.playToServer(UseModelPayload.TYPE, UseModelPayload.STREAM_CODEC, ModNetwork::handleUseModel);
        registrar.playToServer(PickUpModelPayload.TYPE, PickUpModelPayload.STREAM_CODEC, ModNetwork::handlePickUp);
    }

    private static void handleUseModel(UseModelPayload payload, IPayloadContext ctx) {
        // A context without a server player is dropped silently, and the same holds for the other
        // two handlers.
        if (!(ctx.player() instanceof ServerPlayer player)) return;
        applyUseModel(player, payload.pos(), payload.hand());
    }

    /**
     * Uses the item in the given hand on a model block server-side, as a click on the top face
     * at the block's center. Requires the model to be in reach and the player allowed to
     * interact at the position.
     *
     * @return whether the use consumed the action
     */
    public static boolean applyUseModel(ServerPlayer player, BlockPos pos, InteractionHand hand) {
        ServerLevel level = player.serverLevel();
        // Checking isLoaded before getBlockEntity means a position sent by the client never makes
        // the server load a chunk.
        if (!level.isLoaded(pos) || !(level.getBlockEntity(pos) instanceof PlacementBlockEntity model)) return false;
        // Reach is checked before mayInteract. Either failure returns false with no message to the
        // player.
        if (!model.modelInReach(player, MODEL_SLACK) || !level.mayInteract(player, pos)) return false;
        // The click is built here rather than taken from the client, so the item always sees a
        // top-face hit at the block's center, wherever the player actually looked.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, level, player.getItemInHand(hand), hand, hit).consumesAction();
    }

    private static void handlePickUp(PickUpModelPayload payload, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) return;
        applyPickUp(player, payload.pos());
    }

    /**
     * Picks up the model at the given position through the Create integration.
     *
     * @return whether the model was picked up; always false without Create
     */
    public static boolean applyPickUp(ServerPlayer player, BlockPos pos) {
        // CreateCompat is only reached when Create is loaded, so its Create types are never
        // touched without it.
        if (!ModList.get().isLoaded("create")) return false;
        return CreateCompat.pickUpModel(player, pos);
    }

    private static void handleSave(SaveBoardPayload payload, IPayloadContext ctx) {
        if (!(ctx.player() instanceof ServerPlayer player)) return;
        applySave(player, payload);
    }

    /** Validate and commit a board save, server-side and authoritative. */
    public static void applySave(ServerPlayer player, SaveBoardPayload payload) {
        ServerLevel level = player.serverLevel();
        BlockPos pos = payload.pos();
        if (!level.isLoaded(pos) || !(level.getBlockEntity(pos) instanceof PlacementBlockEntity model)) {
            return;
        }
        // Either the plain block reach or the model's own reach rule allows the save.
        if (!player.canInteractWithBlock(pos, SAVE_RANGE) && !model.modelInReach(player, SAVE_RANGE)) {
            player.displayClientMessage(Component.translatable("gui.valmerex_boards.too_far"), true);
            return;
        }
        // Rejected without a message, unlike the reach failure above.
        if (!level.mayInteract(player, pos)) {
            return;
        }
        // An invalid placement rejects the whole save.
        if (!payload.placement().isValid()) {
            player.displayClientMessage(Component.translatable("gui.valmerex_boards.invalid_placement"), true);
            return;
        }
        if (model instanceof NumberBoardBlockEntity board) { // only number boards carry text
            NumberBoardDefinition def = board.definition();
            // Text is checked before anything is written, so a rejected text leaves the placement,
            // glow and collision unchanged.
            switch (def.validate(payload.text())) {
                case OK -> board.setText(payload.text());
                case TOO_LONG -> {
                    player.displayClientMessage(Component.translatable("gui.valmerex_boards.hint", def.maxChars()), true);
                    return;
                }
                case INVALID_CHARACTER -> {
                    player.displayClientMessage(Component.translatable("gui.valmerex_boards.invalid", def.glyphs().characters()), true);
                    return;
                }
                // Any other result keeps the old text but still lets the placement and toggles
                // below be committed.
                default -> {
                }
            }
        }
        // Reached only after every check passed. All three are always overwritten with whatever
        // the payload carries.
        model.setPlacement(payload.placement());
        model.setGlowing(payload.glow());
        model.setCollision(payload.collision());
    }
}
