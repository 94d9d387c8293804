// Stand-in for the game's EditBox (plain host code).
package net.minecraft.client.gui.components;

import java.util.function.*;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32, cursor, highlight, textColor = 0xE0E0E0;
	private Predicate<String> filter = s -> true;
	private @Nullable Consumer<String> responder;

	public EditBox(Font font, int x, int y, int w, int h, Component message) {
		super(x, y, w, h, message);
	}

	public String getValue() { return value; }
	public int getCursorPosition() { return cursor; }
	public int getTextColor() { return textColor; }
	public void setTextColor(int color) { textColor = color; }
	public void setFilter(Predicate<String> filter) { this.filter = filter; }
	public void setResponder(Consumer<String> responder) { this.responder = responder; }
	public void setCursorPosition(int pos) { cursor = Math.clamp(pos, 0, value.length()); }
	public void setHighlightPos(int pos) { highlight = Math.clamp(pos, 0, value.length()); }

	public void setValue(String text) {
		if (!filter.test(text)) return;
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursor = highlight = value.length();
		if (responder != null) responder.accept(value);
	}

	public void setMaxLength(int max) {
		maxLength = max;
		if (value.length() > max) setValue(value.substring(0, max));
	}

	public void insertText(String text) {
		int start = Math.min(cursor, highlight), end = Math.max(cursor, highlight);
		String allowed = text.replaceAll("[\\x00-\\x1f\\x7f\u00a7]", "");
		replace(start, end, allowed.substring(0, Math.min(allowed.length(), maxLength - value.length() + end - start)));
	}

	private void replace(int start, int end, String text) {
		String next = value.substring(0, start) + text + value.substring(end);
		if (!filter.test(next)) return;
		boolean changed = !next.equals(value);
		value = next;
		cursor = highlight = start + text.length();
		if (changed && responder != null) responder.accept(value);
	}

	public boolean charTyped(char c, int modifiers) {
		if (c < ' ' || c == 127 || c == '\u00a7') return false;
		insertText(String.valueOf(c));
		return true;
	}

	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Only backspace, left and right are handled here, and focus is not checked; the game's
		// EditBox also handles delete, home, end, selection and clipboard keys.
		switch (key) {
			case 259 -> { // backspace
				if (cursor != highlight) replace(Math.min(cursor, highlight), Math.max(cursor, highlight), "");
				else if (cursor > 0) replace(cursor - 1, cursor, "");
			}
			case 263 -> cursor = highlight = Math.max(0, cursor - 1); // left
			case 262 -> cursor = highlight = Math.min(value.length(), cursor + 1); // right
			default -> { return false; }
		}
		return true;
	}

	public void render(GuiGraphics g, int mx, int my, float partialTick) {
		if (visible) g.drawString(null, Component.literal(value), x + 4, y + (height - 8) / 2, textColor, true);
	}
}
