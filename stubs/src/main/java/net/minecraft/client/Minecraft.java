// Stand-in host: the client. It holds the level, the own player, the options and the current screen, takes a
// person's input (open, resize, click, type) and renders a frame: each living entity, then the screen.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public final Level level;
    public Player f_91075_;
    public final Options f_91066_ = new Options();
    public final Font font = new Font();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final SoundManager soundManager = new SoundManager();
    /** The pose stack the level is drawn with, frame after frame. */
    public final PoseStack poseStack = new PoseStack();
    public Screen screen;
    public int width = 854;
    public int height = 480;

    public Minecraft(Level level) {
        this.level = level;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /**
     * The old screen is not told it is removed, unlike Minecraft, which calls its removed method
     * before switching.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /** Opens a mod's config screen over the current one, as Forge's mod list does. */
    public void openConfigScreen(String modId) {
        m_91152_(ConfigScreenHandler.getScreenFactoryFor(modId).orElseThrow().apply(this, screen));
    }

    /** The window is resized: the current screen is initialised again with the new size. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        m_91152_(screen);
    }

    /** Renders each living entity of the level at its feet, then the current screen with the mouse at (x, y). */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        for (Entity entity : level.entities) {
            if (entity instanceof LivingEntity living) {
                poseStack.m_85836_();
                poseStack.translate(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(living, poseStack));
                poseStack.m_85849_();
            }
        }
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
        }
        return graphics;
    }
}
