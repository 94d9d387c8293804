/*
 * Renders frames through the host and compares what was drawn with positions worked out
 * separately. It checks the plate model's pose and light, and every glyph vertex on the digit
 * texture's buffer, each computed from BoardPlacement.transform, DigitLayout quads and GlyphSet
 * texture coordinates. The board test also checks that an open editor's unsaved values are drawn
 * for its own board, while another board keeps its stored placement.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.valmerex.boards.block.*;
import com.valmerex.boards.board.*;
import com.valmerex.boards.registry.ModRegistry;
import host.GameHost;
import host.render.Frame;
import java.util.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class DrawTest {
    /**
     * Glyph quads are drawn with this render type, so its vertices are exactly the text's corners.
     */
    private static final RenderType DIGITS = RenderType.entityCutoutNoCull(
            ResourceLocation.fromNamespaceAndPath("valmerex_boards", "textures/glyph/board_digits.png"));
    private static final String PLATE = "valmerex_boards:block/number_board_small";
    private final GameHost host = GameHost.start();

    @Test
    void board() {
        // a is placed by hand on the north face of stone to its south, facing north for 0 turns; b
        // is set directly facing east, one quarter turn on.
        BlockPos a = new BlockPos(0, 1, 1), b = new BlockPos(3, 1, 1);
        Block small = ModRegistry.BOARD_BLOCKS.get("number_board_small").get();
        host.overworld.setBlockAndUpdate(a.south(), Blocks.STONE.defaultBlockState());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(small));
        use(new Vec3(0.5, 1.5, 2));
        use(Vec3.atCenterOf(a));
        // Widget 0 is the text box; Enter saves 42.
        type(0, "42");
        host.client.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        // Captured before the frame: an unlit plate and non-glowing glyphs are drawn with this
        // packed world light.
        int lit = LevelRenderer.getLightColor(host.clientLevel, a);
        Frame f = host.client.renderFrame(0);
        model(f.models.get(0), PLATE, a, BoardPlacement.ZERO, 0, lit);
        List<float[]> expected = new ArrayList<>();
        glyphs(expected, a, "42", BoardPlacement.ZERO, 0, lit);
        check(f, expected);

        BoardPlacement stored = new BoardPlacement(1, 0.5f, 0.25f, 10, 30, 0);
        host.overworld.setBlockAndUpdate(b, small.defaultBlockState().setValue(NumberBoardBlock.FACING, Direction.EAST));
        NumberBoardBlockEntity other = (NumberBoardBlockEntity) host.overworld.getBlockEntity(b);
        other.setText("42");
        other.setPlacement(stored);
        other.setGlowing(true);
        use(Vec3.atCenterOf(a));
        // Widgets 3 and 15 are the x and yaw boxes, three widgets per row apart, and widget 1
        // turns glow on; none of it is saved.
        type(0, "7");
        type(3, "1");
        type(15, "90");
        click(host.client.screen.widgets().get(1));
        f = host.client.renderFrame(0);
        // While the editor is open, a is drawn with this draft and its glyphs at full bright from
        // the draft's glow, but the plate keeps world light; b shows its stored values.
        BoardPlacement draft = new BoardPlacement(1, 0, 0, 0, 90, 0);
        model(f.models.get(0), PLATE, a, draft, 0, lit);
        model(f.models.get(1), PLATE, b, stored, 1, LevelRenderer.getLightColor(host.clientLevel, b));
        expected.clear();
        glyphs(expected, a, "7", draft, 0, LightTexture.FULL_BRIGHT);
        glyphs(expected, b, "42", stored, 1, LightTexture.FULL_BRIGHT);
        check(f, expected);
    }

    @Test
    void copycat() {
        BlockPos c = new BlockPos(0, 1, 3);
        host.overworld.setBlockAndUpdate(c, ModRegistry.COPYCAT_BLOCK.get().defaultBlockState());
        CopycatBlockEntity be = (CopycatBlockEntity) host.overworld.getBlockEntity(c);
        BoardPlacement p = new BoardPlacement(2, -1, 0.5f, 10, 30, 20);
        be.setPlacement(p);
        int lit = LevelRenderer.getLightColor(host.clientLevel, c);
        model(host.client.renderFrame(0).models.getFirst(), "valmerex_boards:block/xyzpyr_copycat", c, p, 0, lit);
        be.setMaterial(Blocks.STONE.defaultBlockState());
        be.setGlowing(true);
        // Once a material is set, that block's model is drawn instead, and glow makes it full
        // bright.
        model(host.client.renderFrame(0).models.getFirst(), "minecraft:block/stone", c, p, 0, LightTexture.FULL_BRIGHT);
        BlockEntity drawn = host.clientLevel.getBlockEntity(c);
        // The render box grows by the larger horizontal offset, 2, plus half a block on both x and
        // z, and by 1 + 0.5 vertically, so the moved model stays inside the culling box.
        assertEquals(new AABB(c).inflate(2.5, 1.5, 2.5), BlockEntityRenderers.get(drawn).getRenderBoundingBox(drawn));
    }

    private void use(Vec3 target) {
        host.player.lookAt(target);
        host.client.pick();
        host.client.startUseItem();
    }

    private void type(int widget, String text) {
        Screen screen = host.client.screen;
        EditBox box = (EditBox) screen.widgets().get(widget);
        click(box);
        while (!box.getValue().isEmpty()) screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        text.chars().forEach(ch -> screen.charTyped((char) ch, 0));
    }

    private void click(AbstractWidget w) {
        host.client.screen.mouseClicked(w.getX() + 1, w.getY() + 1, 0);
    }

    /**
     * Moves a block-local point by the placement and quarter turns, then into world space by the
     * block position.
     */
    private static float[] at(BlockPos pos, BoardPlacement p, int turns, float x, float y, float z) {
        double[] t = p.transform(x, y, z, turns);
        return new float[]{(float) t[0] + pos.getX(), (float) t[1] + pos.getY(), (float) t[2] + pos.getZ()};
    }

    private static void model(Frame.ModelDraw m, String name, BlockPos pos, BoardPlacement p, int turns, int light) {
        assertEquals(name, m.model());
        assertEquals(light, m.light());
        // Two corners mapped through the drawn pose must land where transform puts them, which
        // checks translation and rotation together.
        for (Vector3f corner : List.of(new Vector3f(1, 0, 0), new Vector3f(0, 1, 1))) {
            Vector3f got = m.pose().transformPosition(new Vector3f(corner));
            assertArrayEquals(at(pos, p, turns, corner.x, corner.y, corner.z), new float[]{got.x, got.y, got.z}, 1e-4f);
        }
    }

    private static void glyphs(List<float[]> out, BlockPos pos, String text, BoardPlacement p, int turns, int light) {
        // Each character gives two quads of four vertices in layout order, with the texture's v1
        // at the first two corners and v0 at the last two.
        DigitLayout layout = new DigitLayout(NumberBoardDefinitions.SMALL, text.length());
        for (int i = 0; i < text.length(); i++) {
            GlyphSet.GlyphTexture g = GlyphSet.BOARD_CHARACTERS.glyph(text.charAt(i));
            float[] uv = {g.u0(), g.v1(), g.u1(), g.v1(), g.u1(), g.v0(), g.u0(), g.v0()};
            for (int w = 0; w < 2; w++) {
                float[] q = layout.quad(w, i);
                for (int c = 0; c < 4; c++) {
                    float[] xyz = at(pos, p, turns, q[3 * c], q[3 * c + 1], q[3 * c + 2]);
                    out.add(new float[]{xyz[0], xyz[1], xyz[2], uv[2 * c], uv[2 * c + 1], light});
                }
            }
        }
    }

    private static void check(Frame f, List<float[]> expected) {
        List<Frame.Vertex> got = f.vertices(DIGITS);
        // Count and order must match exactly; position, uv and light are compared within 1e-4.
        assertEquals(expected.size(), got.size());
        for (int i = 0; i < got.size(); i++) {
            Frame.Vertex v = got.get(i);
            assertArrayEquals(expected.get(i), new float[]{v.x(), v.y(), v.z(), v.u(), v.v(), v.light()}, 1e-4f);
        }
    }
}
