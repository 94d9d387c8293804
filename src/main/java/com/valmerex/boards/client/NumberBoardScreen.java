/*
 * Extends the placement editor with a text box for a numberboard's shown text. Each edit passes
 * through the definition's glyph set: the filter rejects disallowed input, and the responder
 * normalizes the rest, stores it as the draft, and rewrites the box when normalizing changed it.
 * The draft drives both the live preview in NumberBoardRenderer and the text returned by saveText.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.board.NumberBoardDefinition;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/** Edits the shown text plus the shared transform. The text is filtered and normalized as you type. */
public class NumberBoardScreen extends PlacementScreen {

  private final NumberBoardDefinition definition;
  private String draftText;
  private EditBox input;

  public NumberBoardScreen(
      BlockPos pos,
      NumberBoardDefinition definition,
      Component title,
      String initialText,
      BoardPlacement initialPlacement,
      boolean initialGlow,
      boolean initialCollision) {
    super(pos, title, initialPlacement, initialGlow, initialCollision);
    this.definition = definition;
    this.draftText = initialText;
  }

  @Override
  protected int extraHeight() {
    // Room for the 18-pixel-tall text box plus a 4-pixel gap.
    return 22;
  }

  @Override
  protected void initExtra(int y) {
    input = new EditBox(font, left + 48, y, 44, 18, title);
    // The length cap matches the renderer, which draws at most maxChars layouts' worth of slots.
    input.setMaxLength(definition.maxChars());
    input.setFilter(definition.glyphs()::allows);
    input.setTooltip(
        Tooltip.create(
            Component.translatable(
                "gui.valmerex_boards.text_help",
                definition.maxChars(),
                definition.glyphs().characters())));
    // The value is set before the responder is attached, so draftText keeps the unnormalized
    // initial text until the first edit.
    input.setValue(definition.glyphs().normalize(draftText));
    input.setResponder(
        value -> {
          String normalized = definition.glyphs().normalize(value);
          draftText = normalized;
          // Keep the box in sync when the normalizer changed the text.
          if (!value.equals(normalized)) {
            // setValue moves the cursor to the end and runs this responder again with the
            // normalized text, so the old cursor position is saved and then put back with an empty
            // selection.
            int cursor = input.getCursorPosition();
            input.setValue(normalized);
            input.setCursorPosition(cursor);
            input.setHighlightPos(cursor);
          }
        });
    addRenderableWidget(input);
    setInitialFocus(input);
  }

  @Override
  protected String saveText() {
    return draftText;
  }

  @Override
  public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    super.render(g, mouseX, mouseY, partialTick);
    // The label is drawn after super.render so it sits on top of the base screen's background.
    g.drawString(font, tr("text"), left + 8, top + 32, 0x404040, false);
  }

  /** The draft text, for preview rendering. */
  public String previewText() {
    return draftText;
  }
}
