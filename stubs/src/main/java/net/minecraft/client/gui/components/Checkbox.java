// Stand-in for the game's Checkbox (plain host code).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
	public interface OnValueChange { void onValueChange(Checkbox box, boolean value); }

	private final OnValueChange onValueChange;
	private boolean selected;

	private Checkbox(Builder b) {
		// The width is 21 plus 6 per character here, unlike the game, which measures the label
		// with the font.
		super(b.x, b.y, 21 + 6 * b.message.getString().length(), 17, b.message);
		onValueChange = b.onValueChange;
		selected = b.selected;
		setTooltip(b.tooltip);
	}

	public static Builder builder(Component message, Font font) { return new Builder(message); }

	public boolean selected() { return selected; }

	protected void onClick() {
		selected = !selected;
		onValueChange.onValueChange(this, selected);
	}

	public static class Builder {
		private final Component message;
		private int x, y;
		private boolean selected;
		private OnValueChange onValueChange = (box, value) -> {};
		private Tooltip tooltip;

		Builder(Component message) { this.message = message; }

		public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }

		public Builder selected(boolean selected) { this.selected = selected; return this; }

		public Builder onValueChange(OnValueChange onValueChange) { this.onValueChange = onValueChange; return this; }

		public Builder tooltip(Tooltip tooltip) { this.tooltip = tooltip; return this; }

		public Checkbox build() { return new Checkbox(this); }
	}
}
