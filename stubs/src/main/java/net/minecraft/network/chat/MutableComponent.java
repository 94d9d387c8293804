// Stand-in for Minecraft's MutableComponent (plain host code).
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;

import org.jetbrains.annotations.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
	private final @Nullable String literal;
	private final @Nullable String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private @Nullable ChatFormatting style;

	MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	/**
	 * Only the last formatting given is kept. Minecraft instead merges formats into the style, so
	 * a colour and bold can apply together.
	 */
	public MutableComponent withStyle(ChatFormatting format) {
		style = format;
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public @Nullable ChatFormatting getStyleFormatting() { return style; }
	public @Nullable String getKey() { return key; }

	public String getString() {
		StringBuilder out = new StringBuilder(key == null ? literal : translate());
		siblings.forEach(s -> out.append(s.getString()));
		return out.toString();
	}

	private String translate() {
		Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (m.find()) {
			String text = m.group();
			if (m.group(2).equals("%")) {
				text = "%";
			} else {
				int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				if (i >= 0 && i < args.length) {
					text = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
				}
			}
			m.appendReplacement(out, Matcher.quoteReplacement(text));
		}
		m.appendTail(out);
		return out.toString();
	}

	public boolean equals(Object o) {
		return o instanceof MutableComponent c && Objects.equals(literal, c.literal) && Objects.equals(key, c.key)
				&& Arrays.equals(args, c.args) && siblings.equals(c.siblings) && style == c.style;
	}

	public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), siblings, style); }
	public String toString() { return getString(); }
}
