// Stand-in for the game's AbstractWidget (plain host code).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractWidget {
	protected int x, y, width, height;
	protected Component message;
	public boolean active = true, visible = true;
	private @Nullable Tooltip tooltip;
	private boolean focused;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Component getMessage() { return message; }
	public @Nullable Tooltip getTooltip() { return tooltip; }
	public void setTooltip(@Nullable Tooltip tooltip) { this.tooltip = tooltip; }
	public void setFocused(boolean focused) { this.focused = focused; }

	public boolean mouseClicked(double mx, double my, int button) {
		if (!active || !visible || button != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
		onClick();
		return true;
	}

	protected void onClick() {}

	public boolean keyPressed(int key, int scanCode, int modifiers) { return false; }

	public boolean charTyped(char c, int modifiers) { return false; }

	public void render(GuiGraphics g, int mx, int my, float partialTick) {
		// Only the message text is drawn here, left-aligned at x + 4, unlike the game's widgets,
		// which also draw their sprites and tooltip.
		if (visible) g.drawString(null, message, x + 4, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0, true);
	}
}
