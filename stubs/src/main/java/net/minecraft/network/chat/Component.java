// Stand-in host: a chat/text component of Minecraft.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, appended parts included. */
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }
}
