// Stand-in for the game's Screen (plain host code).
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public abstract class Screen {
	protected final Component title;
	protected @Nullable Minecraft minecraft;
	protected Font font;
	public int width, height;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private @Nullable AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() { return title; }

	public List<AbstractWidget> widgets() { return Collections.unmodifiableList(widgets); }

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		focused = null;
		init();
	}

	protected void init() {}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	protected void setInitialFocus(AbstractWidget widget) { setFocused(widget); }

	public void setFocused(@Nullable AbstractWidget widget) {
		if (focused != null) focused.setFocused(false);
		focused = widget;
		if (widget != null) widget.setFocused(true);
	}

	public @Nullable AbstractWidget getFocused() { return focused; }

	public boolean keyPressed(int key, int scanCode, int modifiers) {
		// Escape always closes here; the game first asks shouldCloseOnEsc and also moves focus on
		// Tab.
		if (key == 256) { // escape
			onClose();
			return true;
		}
		return focused != null && focused.keyPressed(key, scanCode, modifiers);
	}

	public boolean charTyped(char c, int modifiers) {
		return focused != null && focused.charTyped(c, modifiers);
	}

	public boolean mouseClicked(double mx, double my, int button) {
		for (AbstractWidget widget : widgets) {
			if (widget.mouseClicked(mx, my, button)) {
				setFocused(widget);
				return true;
			}
		}
		return false;
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		return false;
	}

	public void render(GuiGraphics g, int mx, int my, float partialTick) {
		renderBackground(g, mx, my, partialTick);
		for (AbstractWidget widget : widgets) widget.render(g, mx, my, partialTick);
	}

	public void renderBackground(GuiGraphics g, int mx, int my, float partialTick) {
		// The background is one flat fill here, unlike the game, which draws a gradient or a
		// blurred menu background.
		g.fill(0, 0, width, height, 0xC0101010);
	}

	public void onClose() {
		minecraft.setScreen(null);
	}

	public boolean isPauseScreen() { return true; }

	public void removed() {}
}
