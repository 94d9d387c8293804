/*
 * Client screen for editing a board's placement, which is three offsets and three angles, along
 * with its glow and collision flags. The constructor formats the starting placement into six text
 * drafts. `init` builds the widgets, and their callbacks write back into those drafts and call
 * `updateDraft`. `updateDraft` reparses the drafts, refreshes the preview placement, enables
 * saving only when a valid placement results, and colours each field. Subclasses can reserve room
 * above the checkboxes with `extraHeight`/`initExtra` and supply text through `saveText`. Saving
 * sends one payload to the server and closes the screen.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.block.PlacementBlockEntity;
import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.network.SaveBoardPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public class PlacementScreen extends Screen {

    /**
     * Panel height is `HEADER_H + extraHeight() + BODY_H`, which is 236 pixels when `extraHeight`
     * is 0.
     */
    private static final int PANEL_W = 152, BODY_H = 186, HEADER_H = 50;
    /**
     * Index order is shared with `draftValues` and `fields`: indices 0 to 2 are offsets and 3 to 5
     * are angles, and every `i < 3` test depends on it.
     */
    private static final String[] AXES = {"x", "y", "z", "pitch", "yaw", "roll"};

    protected final BlockPos pos;
    /**
     * Drafts live on the screen rather than the widgets, so a rebuild through `init`, such as on
     * resize, keeps unsaved edits.
     */
    private boolean draftGlow, draftCollision;
    /**
     * Raw text is kept so half-typed input such as "-" stays in the box; the constructor fills all
     * six entries, so none is null.
     */
    private final String[] draftValues = new String[6];
    private final EditBox[] fields = new EditBox[6];
    private Button saveButton;

    /**
     * Last placement that parsed and passed `isValid`; invalid input leaves it unchanged, so the
     * preview holds the last good state.
     */
    private BoardPlacement previewPlacement;
    protected int left, top;
    private int placementTop;

    public PlacementScreen(BlockPos pos, Component title, BoardPlacement placement,
                           boolean glowing, boolean collision) {
        super(title);
        this.pos = pos;
        this.draftGlow = glowing;
        this.draftCollision = collision;
        this.previewPlacement = placement;
        float[] values = {placement.x(), placement.y(), placement.z(),
            placement.pitch(), placement.yaw(), placement.roll()};
        for (int i = 0; i < values.length; i++) {
            draftValues[i] = format(values[i]);
        }
    }

    /**
     * Pixels inserted between the header and the checkbox row; everything below shifts down by
     * this amount.
     */
    protected int extraHeight() { return 0; }

    /**
     * Receives `top + 27`, the row where the checkboxes would sit without extra height.
     */
    protected void initExtra(int top) {}

    /**
     * Text sent in the save payload; the base screen sends an empty string.
     */
    protected String saveText() { return ""; }

    private int panelHeight() { return HEADER_H + extraHeight() + BODY_H; }

    @Override
    protected void init() {
        // The panel is pinned 2 pixels from the left edge and centred vertically, e.g. a height of
        // 300 with a 236-pixel panel gives `top` = 32.
        left = 2;
        top = (height - panelHeight()) / 2;

        initExtra(top + HEADER_H - 23);

        int by = top + 27 + extraHeight();
        addRenderableWidget(Checkbox.builder(tr("glow"), font).pos(left + 8, by).selected(draftGlow)
            .onValueChange((box, value) -> draftGlow = value)
            .tooltip(Tooltip.create(tr("glow_help"))).build());
        addRenderableWidget(Checkbox.builder(tr("collision"), font).pos(left + 66, by).selected(draftCollision)
            .onValueChange((box, value) -> draftCollision = value)
            .tooltip(Tooltip.create(tr("collision_help"))).build());

        // Start of the axis rows; each later y coordinate is measured from here.
        placementTop = top + HEADER_H + extraHeight();
        for (int i = 0; i < fields.length; i++) {
            int index = i;
            // Rows are 18 pixels apart, so the sixth row ends at `placementTop + 122`, above the
            // reset button at +142.
            int y = placementTop + 14 + i * 18;
            EditBox box = new EditBox(font, left + 60, y, 58, 18, tr(AXES[i]));
            box.setMaxLength(24);
            // The responder is attached only after this, so filling the box does not trigger
            // `updateDraft` mid-build.
            box.setValue(draftValues[i]);
            box.setTooltip(Tooltip.create(tr(i < 3 ? "offset_help" : "angle_help")));
            box.setResponder(value -> {
                draftValues[index] = value;
                updateDraft();
            });
            fields[i] = addRenderableWidget(box);

            addRenderableWidget(Button.builder(Component.literal("-"), b -> step(index, -1))
                .bounds(left + 38, y, 18, 18).build());
            addRenderableWidget(Button.builder(Component.literal("+"), b -> step(index, 1))
                .bounds(left + 122, y, 18, 18).build());
        }

        addRenderableWidget(Button.builder(tr("reset_placement"), b -> {
            // Each `setValue` fires that box's responder, so the drafts and preview update through
            // `updateDraft` once per field.
            for (EditBox box : fields) box.setValue("0");
        }).bounds(left + 8, placementTop + 142, 136, 18).build());

        addRenderableWidget(Button.builder(tr("cancel"), b -> onClose())
            .bounds(left + 8, placementTop + 164, 64, 18).build());
        saveButton = addRenderableWidget(Button.builder(tr("save"), b -> save())
            .bounds(left + 80, placementTop + 164, 64, 18).build());
        // Runs once `saveButton` exists, so its active state and the field colours are right when
        // the screen opens.
        updateDraft();
    }

    protected static Component tr(String key) {
        return Component.translatable("gui.valmerex_boards." + key);
    }

    private static String format(float value) {
        // Zero is written as "0" rather than "0.0"; every other value uses `Float.toString`.
        return value == 0f ? "0" : Float.toString(value);
    }

    /**
     * Returns null if any draft fails to parse or the assembled placement fails `isValid`, so
     * callers test only for null.
     */
    private BoardPlacement readPlacement() {
        try {
            float[] values = new float[6];
            for (int i = 0; i < values.length; i++) {
                values[i] = Float.parseFloat(draftValues[i]);
            }
            BoardPlacement placement = new BoardPlacement(values[0], values[1], values[2],
                values[3], values[4], values[5]);
            return placement.isValid() ? placement : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void updateDraft() {
        BoardPlacement placement = readPlacement();
        // Invalid input keeps the previous preview instead of clearing it.
        if (placement != null) previewPlacement = placement;
        // `saveButton` is null until `init` has built it.
        if (saveButton != null) saveButton.active = placement != null;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) continue;
            boolean valid;
            try {
                float value = Float.parseFloat(draftValues[i]);
                // Per-field check: finite, and for angles within plus or minus `MAX_ANGLE`;
                // offsets have no range check here, so a field can look valid while `isValid`
                // still rejects the whole placement.
                valid = Float.isFinite(value) && (i < 3 || Math.abs(value) <= BoardPlacement.MAX_ANGLE);
            } catch (NumberFormatException e) {
                valid = false;
            }
            fields[i].setTextColor(valid ? 0xE0E0E0 : 0xFF7777);
        }
    }

    /**
     * Unparseable or non-finite text counts as 0. Offsets move by 1/16 and angles by 5, with
     * angles clamped, e.g. "abc" in x stepped up gives 0.0625, and "12.5" in pitch stepped down
     * gives 7.5.
     */
    private void step(int index, int direction) {
        float current;
        try {
            current = Float.parseFloat(draftValues[index]);
            if (!Float.isFinite(current)) current = 0f;
        } catch (NumberFormatException e) {
            current = 0f;
        }
        float next = current + direction * (index < 3 ? 0.0625f : 5f);
        if (index >= 3) next = Math.clamp(next, -BoardPlacement.MAX_ANGLE, BoardPlacement.MAX_ANGLE);
        // Goes through the widget so its responder updates the draft and preview.
        fields[index].setValue(format(next));
    }

    private void save() {
        BoardPlacement placement = readPlacement();
        // Enter reaches here even while the save button is inactive, so validity is checked again.
        if (placement == null) return;
        PacketDistributor.sendToServer(new SaveBoardPayload(pos, saveText(),
            placement, draftGlow, draftCollision));
        onClose();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only scrolls over the band from the minus button's left edge to the plus button's right
        // edge are handled; zero or non-finite vertical scroll goes to the default handling.
        if (!Double.isFinite(scrollY) || scrollY == 0 || mouseX < left + 8 || mouseX >= left + 144) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null && mouseY >= fields[i].getY()
                && mouseY < fields[i].getY() + fields[i].getHeight()) {
                // One step per scroll event whatever its magnitude; the sign alone picks the
                // direction.
                step(i, scrollY > 0 ? 1 : -1);
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Both Enter keys save and consume the key, even when `save` returns early on invalid
        // input.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            save();
            return true;
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Labels are drawn after `super.render`, so they appear over the background.
        graphics.drawString(font, title, left + 8, top + 8, 0x404040, false);
        graphics.drawString(font, tr("placement"), left + 8, placementTop + 4, 0x404040, false);
        for (int i = 0; i < fields.length; i++) {
            // Placed 5 pixels below each box's top so the label lines up with the 18-pixel row.
            graphics.drawString(font, tr(AXES[i]), left + 8, placementTop + 19 + i * 18, 0x404040, false);
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int panelHeight = panelHeight();
        int left = this.left, top = this.top;
        // A one-pixel black outline, then a grey fill, white top and left edges, and dark bottom
        // and right edges.
        graphics.fill(left - 1, top - 1, left + PANEL_W + 1, top + panelHeight + 1, 0xFF000000);
        graphics.fill(left, top, left + PANEL_W, top + panelHeight, 0xFFC6C6C6);
        graphics.fill(left, top, left + PANEL_W - 1, top + 1, 0xFFFFFFFF);
        graphics.fill(left, top, left + 1, top + panelHeight - 1, 0xFFFFFFFF);
        graphics.fill(left + 1, top + panelHeight - 1, left + PANEL_W, top + panelHeight, 0xFF555555);
        graphics.fill(left + PANEL_W - 1, top + 1, left + PANEL_W, top + panelHeight, 0xFF555555);
    }

    /**
     * Compares by reference with the block entity currently at `pos` in the client level.
     */
    public boolean isEditing(PlacementBlockEntity placement) {
        return minecraft != null && minecraft.level != null
            && placement == minecraft.level.getBlockEntity(pos);
    }

    /**
     * Returns the last valid placement, not the current field text.
     */
    public BoardPlacement previewPlacement() { return previewPlacement; }

    public boolean previewGlow() { return draftGlow; }
}
