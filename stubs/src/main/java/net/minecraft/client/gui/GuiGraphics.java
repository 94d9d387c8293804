// Stand-in for the game's GuiGraphics (plain host code).
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
	public record Text(String text, int x, int y, int color, boolean shadow) {}

	public record Fill(int x0, int y0, int x1, int y1, int argb) {}

	public final List<Text> strings = new ArrayList<>();
	public final List<Fill> fills = new ArrayList<>();

	public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
		String s = text.getString();
		strings.add(new Text(s, x, y, color, shadow));
		// The returned end x is a fixed 6 per character here, unlike the game, which measures with
		// the font.
		return x + 6 * s.length();
	}

	public void fill(int x0, int y0, int x1, int y1, int argb) {
		fills.add(new Fill(x0, y0, x1, y1, argb));
	}
}
