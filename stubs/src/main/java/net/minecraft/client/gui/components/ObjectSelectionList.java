// Stand-in host: a scrolling list of entries in rows of one height from its top, centred at the row width. A click
// goes to the entry at that point; rendering draws each visible entry through m_6311_.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int f_93388_;
    protected final int itemHeight;
    public final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    /** Spans the full width, from top to bottom; height is the screen's. */
    public ObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(0, top, width, bottom - top);
        this.f_93388_ = width;
        this.itemHeight = itemHeight;
    }

    protected void m_93516_() {
        entries.clear();
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    private int rowLeft() {
        return f_93388_ / 2 - m_5759_() / 2;
    }

    /** The entry whose row holds the point, or null. */
    protected final E m_93412_(double mouseX, double mouseY) {
        int index = (int) Math.floor((mouseY - y + scrollAmount) / itemHeight);
        boolean inRows = m_5953_(mouseX, mouseY) && mouseX >= rowLeft() && mouseX < rowLeft() + m_5759_();
        return inRows && index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        // Gives the right edge of the rows, where Minecraft puts the scroll bar at the centre plus
        // 124.
        return f_93388_ / 2 + m_5759_() / 2;
    }

    public double m_93517_() {
        return scrollAmount;
    }

    public void m_93410_(double scrollAmount) {
        // Not clamped, unlike Minecraft, which keeps the scroll between 0 and the list's maximum.
        this.scrollAmount = scrollAmount;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        E entry = m_93412_(mouseX, mouseY);
        return entry != null && entry.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        E hovered = m_93412_(mouseX, mouseY);
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = y + i * itemHeight - (int) scrollAmount;
            if (rowTop + itemHeight > y && rowTop < y + height) {
                E entry = entries.get(i);
                entry.m_6311_(graphics, i, rowTop, rowLeft(), m_5759_(), itemHeight, mouseX, mouseY,
                        entry == hovered, partialTick);
            }
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovering, float partialTick);

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        /** What a screen reader says of the entry. */
        public abstract Component m_142172_();
    }
}
