// Stand-in host: what a frame draws, kept as plain records instead of pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<List<Component>> tooltips = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    public void m_280488_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String plain = text.getString();
        m_280488_(font, plain, centerX - font.width(plain) / 2, y, color);
    }

    /**
     * Only the lines are kept; font and mouse position are ignored, whereas Minecraft draws the
     * tooltip by the mouse.
     */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        tooltips.add(lines);
    }
}
