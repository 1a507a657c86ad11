// Stand-in host: a widget of a screen: a rectangle that is drawn and can be clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    public int x;
    public int y;
    public int width;
    public int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * No active or visible check, unlike Minecraft's widget.
     */
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** A click inside the widget; true when it was used. */
    public abstract boolean m_6375_(double mouseX, double mouseY, int button);

    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
