// Stand-in host: a text field: a click focuses it (the screen keeps the focus), typed characters are added to its
// value and passed to its responder; it draws its value, or its hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    public final Component message;
    public Component hint;
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
        this.message = message;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94144_(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public void charTyped(char c) {
        // No length limit or character filter, unlike Minecraft's field, which stops at 32
        // characters by default.
        m_94144_(value + c);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Component shown = value.isEmpty() && hint != null ? hint : Component.m_237113_(value);
        graphics.m_280488_(font, shown, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
