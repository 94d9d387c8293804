/*
 * Drives a small number board and the copycat through the same client inputs a player would send.
 * Each test starts a fresh host and places stone so items can be used on its south face, then
 * clicks, types, scrolls and presses keys on the editor screen. Assertions read the server and
 * client block entities and the block state's shapes and light. They also cover the light block
 * left beside an offset glowing board, the action-bar message from refused saves, and the rules of
 * GlyphSet and BoardPlacement.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.valmerex.boards.block.*;
import com.valmerex.boards.board.*;
import com.valmerex.boards.client.*;
import com.valmerex.boards.network.*;
import host.GameHost;
import java.util.List;
import net.minecraft.client.gui.components.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

class BoardEditTest {
    /**
     * BOARD is the block south of the stone, where a use on the stone's south face puts the board;
     * WEST is where a south-facing board's +x offset moves its light.
     */
    static final BlockPos STONE = new BlockPos(0, 1, -3), BOARD = STONE.south(), WEST = BOARD.west();
    GameHost h;

    @BeforeEach
    void start() {
        h = GameHost.start();
        h.overworld.setBlockAndUpdate(STONE, Blocks.STONE.defaultBlockState());
    }

    /**
     * Takes the item by registry path, attaches the optional NBT as block-entity data, and returns
     * whatever state ends up at BOARD after the use.
     */
    BlockState place(String path, CompoundTag data) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(LoadTest.id(path)));
        if (data != null) stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(data));
        h.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        use(new Vec3(0.5, 1.5, -2)); // the stone's south face: the player looks north
        return state(BOARD);
    }

    /**
     * An empty hand makes the click open the editor instead of placing; the cast fails if no
     * placement screen opened.
     */
    PlacementScreen open() {
        h.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        use(Vec3.atCenterOf(BOARD));
        return (PlacementScreen) h.client.screen;
    }

    /**
     * pick() refreshes the client's hit result for the new aim before the right-click runs, so the
     * click targets what the player now looks at.
     */
    void use(Vec3 at) {
        h.player.lookAt(at);
        h.client.pick();
        h.client.startUseItem();
    }

    /**
     * These keys are read from BLOCK_ENTITY_DATA when the board is placed, so a stack can carry
     * glow and collision settings in.
     */
    static CompoundTag data(boolean glow, boolean collision) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Glow", glow);
        tag.putBoolean("Collision", collision);
        return tag;
    }

    BlockState state(BlockPos pos) {
        return h.overworld.getBlockState(pos);
    }

    NumberBoardBlockEntity be() {
        return (NumberBoardBlockEntity) h.overworld.getBlockEntity(BOARD);
    }

    <T> List<T> all(Class<T> type) {
        return h.client.screen.widgets().stream().filter(type::isInstance).map(type::cast).toList();
    }

    List<EditBox> rows() {
        // Edit box 0 is the text field; the next six hold the placement values in BoardPlacement's
        // constructor order, so index 4 is the yaw that openEditor checks.
        return all(EditBox.class).subList(1, 7);
    }

    AbstractWidget named(String label, int nth) {
        // Several widgets share a label, such as one + per row, so nth selects the row in screen
        // order.
        return h.client.screen.widgets().stream().filter(w -> w.getMessage().getString().equals(label)).toList().get(nth);
    }

    void click(AbstractWidget w) {
        h.client.screen.mouseClicked(w.getX() + 1, w.getY() + 1, 0);
    }

    void type(EditBox box, String text) {
        click(box);
        // The loop count is read once from the old value, so one backspace per character empties
        // the box before the new text is typed.
        for (int i = box.getValue().length(); i > 0; i--) h.client.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        for (char c : text.toCharArray()) h.client.screen.charTyped(c, 0);
    }

    static AABB px(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Converts sixteenth-of-a-block pixel coordinates to block units, e.g. 9 px becomes
        // 0.5625.
        return new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    void save(float x, boolean glow, boolean collision) {
        // Goes through the client's network send, with empty text and only the x offset set.
        PacketDistributor.sendToServer(new SaveBoardPayload(BOARD, "", new BoardPlacement(x, 0, 0, 0, 0, 0), glow, collision));
    }

    @Test
    void placeBoard() {
        BlockState s = place("number_board_small", null);
        // The player looks north at the stone, so the board faces south, back toward them.
        assertEquals(Direction.SOUTH, s.getValue(NumberBoardBlock.FACING));
        assertEquals(1, s.getLightEmission());
        // The outline is a 16 by 5 by 1 px plate plus a 6 by 9 by 3 px post; with default data the
        // collision shape is the same two boxes.
        assertEquals(List.of(px(0, 4, 0, 16, 9, 1), px(5, 4, 0, 11, 13, 3)), s.getShape(h.overworld, BOARD).toAabbs());
        assertEquals(s.getShape(h.overworld, BOARD).toAabbs(), s.getCollisionShape(h.overworld, BOARD).toAabbs());
        // A clockwise quarter turn takes south to west; the left-right mirror takes south to
        // north.
        assertEquals(Direction.WEST, s.rotate(Rotation.CLOCKWISE_90).getValue(NumberBoardBlock.FACING));
        assertEquals(Direction.NORTH, s.mirror(Mirror.LEFT_RIGHT).getValue(NumberBoardBlock.FACING));

        h.player.gameMode.destroyBlock(BOARD);
        // Glow on and collision off give light 15 and no collision box, while the outline shape is
        // kept.
        s = place("number_board_small", data(true, false));
        assertTrue(s.getValue(PlacementBlock.GLOW));
        assertEquals(15, s.getLightEmission());
        assertTrue(s.getCollisionShape(h.overworld, BOARD).isEmpty());
        assertFalse(s.getShape(h.overworld, BOARD).isEmpty());
    }

    @Test
    void openEditor() {
        CompoundTag data = data(true, false), placement = new CompoundTag();
        data.putString("Text", "7A");
        placement.putFloat("Yaw", 90);
        data.put("Placement", placement);
        place("number_board_small", data);
        NumberBoardScreen s = (NumberBoardScreen) open();
        assertEquals("Small Number Board", s.getTitle().getString());
        // The editor reads text and placement from the block entity; Yaw 90 lands in the fifth
        // constructor slot and is shown as a float string.
        assertEquals("7A", s.previewText());
        assertEquals(new BoardPlacement(0, 0, 0, 0, 90, 0), s.previewPlacement());
        assertEquals("90.0", rows().get(4).getValue());
        assertTrue(((Checkbox) named("Glow", 0)).selected());
        assertFalse(((Checkbox) named("Collision", 0)).selected());

        h.player.gameMode.destroyBlock(BOARD);
        place("xyzpyr_copycat", null);
        // A copycat gets the base PlacementScreen, not the board subclass, which the exact class
        // check proves.
        assertEquals(PlacementScreen.class, open().getClass());
    }

    @Test
    void typeAndSave() {
        place("number_board_small", null);
        PlacementScreen s = open();
        // Typing is filtered per character: letters upper-cased, ! dropped, and the final 2
        // refused because A, B, -, C and 1 already fill the 5-character limit.
        for (char c : "a!b-c12".toCharArray()) s.charTyped(c, 0);
        assertEquals("AB-C1", all(EditBox.class).getFirst().getValue());
        // Enter saves and closes; the text then shows on both the server and the client block
        // entity.
        s.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertNull(h.client.screen);
        assertEquals("AB-C1", be().getText());
        assertEquals("AB-C1", ((NumberBoardBlockEntity) h.clientLevel.getBlockEntity(BOARD)).getText());
    }

    @Test
    void placementRows() {
        place("number_board_small", null);
        PlacementScreen s = open();
        List<EditBox> f = rows();
        // Two + clicks on x give 0.125, so a step is 0.0625, one pixel; - on yaw gives -5.0 and
        // scrolling up over row 3 gives 5.0, so angle steps are 5 degrees.
        click(named("+", 0));
        click(named("+", 0));
        click(named("-", 4));
        s.mouseScrolled(f.get(3).getX(), f.get(3).getY() + 1, 0, 1);
        assertEquals(List.of("0.125", "0", "0", "5.0", "-5.0", "0"), f.stream().map(EditBox::getValue).toList());
        // 178 plus a 5-degree step would be 183, but the value stops at 180.0; likewise -178
        // scrolled down stops at -180.0.
        type(f.get(4), "178");
        click(named("+", 4));
        type(f.get(5), "-178");
        s.mouseScrolled(f.get(5).getX(), f.get(5).getY() + 1, 0, -1);
        assertEquals("180.0", f.get(4).getValue());
        assertEquals("-180.0", f.get(5).getValue());

        Button save = (Button) named("Save", 0);
        // A non-numeric z and an angle past 180 turn their rows red and disable Save, and Enter
        // then leaves the screen open.
        type(f.get(2), "abc");
        type(f.get(3), "181");
        assertEquals(0xFF7777, f.get(2).getTextColor());
        assertEquals(0xFF7777, f.get(3).getTextColor());
        assertFalse(save.active);
        s.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertSame(s, h.client.screen);

        // Reset zeroes every row, restores the normal text colour and re-enables Save.
        click(named("Reset", 0));
        assertTrue(f.stream().allMatch(b -> b.getValue().equals("0") && b.getTextColor() == 0xE0E0E0));
        assertTrue(save.active);
        // Cancel discards the pending + step, so the stored placement stays ZERO.
        click(named("+", 1));
        click(named("Cancel", 0));
        assertNull(h.client.screen);
        assertEquals(BoardPlacement.ZERO, be().getPlacement());
    }

    @Test
    void glowLight() {
        place("number_board_small", null);
        open();
        // With a 0.6 offset and glow on, the light goes to a light block at level 15 in the
        // neighbour WEST, and the board's own GLOW property stays false.
        type(rows().get(0), "0.6");
        click(named("Glow", 0));
        click(named("Save", 0));
        assertNull(h.client.screen);
        assertEquals(new BoardPlacement(0.6f, 0, 0, 0, 0, 0), be().getPlacement());
        // The board faces south, so its +x offset points west.
        assertEquals(Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), state(WEST));
        assertFalse(state(BOARD).getValue(PlacementBlock.GLOW));

        // Each save recomputes the light: glow off clears WEST, glow on restores it, and a zero
        // offset clears WEST and lights the board itself at 15.
        save(0.6f, false, true);
        assertTrue(state(WEST).isAir());
        save(0.6f, true, true);
        assertEquals(15, state(WEST).getLightEmission());
        save(0, true, true);
        assertTrue(state(WEST).isAir());
        assertEquals(15, state(BOARD).getLightEmission());
        save(0.6f, true, true);
        // Breaking an offset glowing board also removes its light block.
        h.player.gameMode.destroyBlock(BOARD);
        assertTrue(state(WEST).isAir());

        // With water at WEST the light block is placed waterlogged, and breaking the board leaves
        // the water behind.
        h.overworld.setBlockAndUpdate(WEST, Blocks.WATER.defaultBlockState());
        place("number_board_small", null);
        save(0.6f, true, false);
        assertTrue(state(WEST).getValue(LightBlock.WATERLOGGED));
        assertTrue(state(BOARD).getCollisionShape(h.overworld, BOARD).isEmpty());
        h.player.gameMode.destroyBlock(BOARD);
        assertEquals(Blocks.WATER, state(WEST).getBlock());
    }

    /**
     * Calls the server-side save directly, then checks the action-bar message (null meaning none
     * was sent) and that neither text nor glow changed.
     */
    void refused(String text, BoardPlacement placement, String message) {
        h.localPlayer.actionBar = null;
        ModNetwork.applySave(h.player, new SaveBoardPayload(BOARD, text, placement, true, true));
        assertEquals(message, h.localPlayer.actionBar == null ? null : h.localPlayer.actionBar.getString());
        assertEquals("", be().getText());
        assertFalse(be().isGlowing());
    }

    @Test
    void saveChecks() {
        place("number_board_small", null);
        // Six characters that also include a bad one report the length, so the length check comes
        // first.
        refused("12345!", BoardPlacement.ZERO, "At most 5 characters");
        refused("1!", BoardPlacement.ZERO, "Allowed characters: 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-&./'?");
        refused("1", new BoardPlacement(0, 0, 0, 0, 181, 0), "Invalid placement");
        // At z 20 the player is about 22 blocks from the board at z -2.
        h.player.setPos(0.5, 0, 20);
        refused("1", BoardPlacement.ZERO, "Too far away to edit this");
        h.player.setPos(0.5, 0, 0.5);
        // A 10-wide border centred far away leaves the board outside it, and the save is refused
        // with no message.
        h.overworld.getWorldBorder().setCenter(1000, 1000);
        h.overworld.getWorldBorder().setSize(10);
        refused("1", BoardPlacement.ZERO, null);
    }

    @Test
    void glyphs() {
        GlyphSet g = GlyphSet.BOARD_CHARACTERS;
        // normalize upper-cases a and b but keeps ! and é and rejects nothing; sanitize
        // normalizes, drops characters outside the set and cuts to the limit, so a!b c123 becomes
        // ABC12.
        assertEquals("AB1!é", g.normalize("ab1!é"));
        assertTrue(g.allows("az-9?"));
        assertFalse(g.allows("a b"));
        assertEquals("ABC12", g.sanitize("a!b c123", 5));
        // DIGITS leaves a unchanged and does not allow it, so upper-casing comes from each set's
        // own mappings.
        assertEquals("a1", GlyphSet.DIGITS.normalize("a1"));
        assertFalse(GlyphSet.DIGITS.allows("a1"));
        // A set that maps only lower-case x keeps just the one x from XxX.
        GlyphSet lower = GlyphSet.builder().add('x', "x").build();
        assertTrue(lower.allows("x"));
        assertEquals("x", lower.sanitize("XxX", 5));
    }

    @Test
    void placementValidity() {
        // Offsets of ±1e6 are valid and ±180 degrees is inclusive; NaN, infinity and angles past
        // 180 are not.
        assertTrue(new BoardPlacement(1e6f, -1e6f, 0, 180, -180, 180).isValid());
        for (BoardPlacement p : List.of(new BoardPlacement(Float.NaN, 0, 0, 0, 0, 0),
                new BoardPlacement(0, Float.POSITIVE_INFINITY, 0, 0, 0, 0), new BoardPlacement(0, 0, 0, 180.01f, 0, 0),
                new BoardPlacement(0, 0, 0, 0, -181, 0), new BoardPlacement(0, 0, 0, 0, 0, Float.NaN))) {
            assertFalse(p.isValid(), p::toString);
        }
    }
}
