package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.Tesselator;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** J11 and J12: the mod's client side, opened and driven as a person does. */
class ClientJobsTest {
    Host host;
    Minecraft mc;
    /**
     * Anonymous screen used as the config screen's parent; the Done click must return to this
     * exact instance.
     */
    final Screen modList = new Screen(Component.m_237113_("Mods")) {};
    /**
     * JUnit makes a new test instance per test, so this list is fetched again each time; start
     * clears it so a test counts only the quads its own frames draw.
     */
    final List<List<Vertex>> quads = Tesselator.m_85913_().quads;

    @BeforeEach
    void start() throws Exception {
        // With the mod itself, forge and minecraft, these three extra mods make up the six rows
        // the list tests expect.
        host = TestHost.start(List.of("create", "zoo", "birds"));
        // Zoo gets two types and birds one, which the rows show as "2 entities" and "1 entity";
        // the hitbox test expects a lion box with corners 1 off its centre and a top 1 above its
        // feet.
        EntityType.register("zoo:lion", 2, 1);
        EntityType.register("zoo:tiger", 1, 1);
        EntityType.register("birds:owl", 1, 1);
        mc = Minecraft.m_91087_();
        // The mod list must be open first so that it becomes the config screen's parent.
        mc.m_91152_(modList);
        mc.openConfigScreen("examplemod");
        quads.clear();
    }

    /**
     * Gives null when no text starts with the prefix, so click on a missing label throws and fails
     * the test.
     */
    GuiGraphics.Text text(GuiGraphics g, String start) {
        return g.texts.stream().filter(t -> t.text().startsWith(start)).findFirst().orElse(null);
    }

    void click(String label, int button) {
        // A fresh frame is rendered first so the label positions match the screen's current state;
        // the click lands one pixel inside the label's origin with the given mouse button.
        GuiGraphics.Text t = text(mc.renderFrame(0, 0), label);
        mc.screen.mouseClicked(t.x() + 1, t.y() + 1, button);
    }

    void type(String s) {
        s.chars().forEach(c -> mc.screen.charTyped((char) c));
    }

    /** The mod ids of the rows shown, top to bottom. */
    List<String> rows() {
        // Only mod rows contain the middle dot, and the id is the text before the first space; a
        // row starting "zoo " gives "zoo".
        return mc.renderFrame(0, 0).texts.stream().map(GuiGraphics.Text::text)
                .filter(t -> t.contains("\u00b7")).map(t -> t.substring(0, t.indexOf(' '))).toList();
    }

    @Test
    void listSearchToggleAndDone() {
        // Default view shows all six mods sorted by id.
        assertEquals(List.of("birds", "create", "examplemod", "forge", "minecraft", "zoo"), rows());
        GuiGraphics g = mc.renderFrame(0, 0);
        assertTrue(text(g, "zoo ").text().endsWith("  2 entities"));
        assertTrue(text(g, "birds ").text().endsWith("  1 entity"));
        // "lemod" is found inside the id "examplemod" and in no other id.
        type("lemod");
        assertEquals(List.of("examplemod"), rows());
        // Clicking the row by its display name turns the mod off and plays the sound checked
        // below.
        click("Example Mod", 0);
        assertFalse(Config.isModPhysicsEnabled("examplemod"));
        assertEquals(SoundEvents.f_12490_, ((SimpleSoundInstance) mc.soundManager.played.get(0)).sound());
        // One of six mods is shown, and of the shown rows none is on and one is off.
        assertEquals("Showing 1 of 6 mods  0 on / 1 off", text(mc.renderFrame(0, 0), "Showing").text());
        click("Done", 0);
        assertSame(modList, mc.screen);
    }

    @Test
    void showSortAndEntityFilters() {
        // The label names the filter in force and each click moves it on: All to On (only enabled
        // mods, so create drops out), On to Off (only create), Off back to All.
        click("Show: All", 0);
        assertEquals(List.of("birds", "examplemod", "forge", "minecraft", "zoo"), rows());
        click("Show: On", 0);
        assertEquals(List.of("create"), rows());
        click("Show: Off", 0);
        // Clicking "Sort: Name" switches to entity count, most first: minecraft, zoo with 2, birds
        // with 1, then the mods with none by id; clicking "Sort: Entities" then lists enabled mods
        // by id with the disabled create last.
        click("Sort: Name", 0);
        assertEquals(List.of("minecraft", "zoo", "birds", "create", "examplemod", "forge"), rows());
        click("Sort: Entities", 0);
        assertEquals(List.of("birds", "examplemod", "forge", "minecraft", "zoo", "create"), rows());
        // Clicking "Entities: Any" keeps only mods with at least one entity type, still in the
        // order of the sort before it.
        click("Entities: Any", 0);
        assertEquals(List.of("birds", "minecraft", "zoo"), rows());
    }

    @Test
    void bulkButtonsActOnShownRowsAndResetSaves() throws Exception {
        // "e" shows create, examplemod, forge and minecraft but not zoo or birds, and Disable All
        // changes only those shown rows.
        type("e");
        click("Disable All", 0);
        for (String id : List.of("create", "examplemod", "forge", "minecraft")) assertFalse(Config.isModPhysicsEnabled(id));
        assertTrue(Config.isModPhysicsEnabled("zoo") && Config.isModPhysicsEnabled("birds"));
        // Reset brings back the default list, only create, and writes it to the config file
        // straight away.
        click("Reset Defaults", 0);
        assertEquals(List.of("create"), List.copyOf(Config.disabledModIds));
        String file = Files.readString(host.gameDir.resolve("config/examplemod-common.toml"));
        assertTrue(file.contains("\"create\"") && !file.contains("forge"), file);
        // With the "e" filter still set, create is shown, so Enable All leaves no mod disabled.
        click("Enable All", 0);
        assertTrue(Config.disabledModIds.isEmpty());
    }

    @Test
    void rowClicksTooltipsSearchByNameAndResize() {
        // A right click on a row neither toggles it nor plays a sound.
        click("birds", 1);
        assertTrue(Config.isModPhysicsEnabled("birds"));
        assertTrue(mc.soundManager.played.isEmpty());
        GuiGraphics.Text row = text(mc.renderFrame(0, 0), "birds");
        // Hovering the row's text origin gives one tooltip whose first line is the mod id; at y
        // 400 no row is hit and no tooltip appears.
        List<List<Component>> tips = mc.renderFrame(row.x(), row.y()).tooltips;
        assertEquals(1, tips.size());
        assertEquals("birds", tips.get(0).get(0).getString());
        assertTrue(mc.renderFrame(row.x(), 400).tooltips.isEmpty());
        // "e m" matches the display name "Example Mod" with its space, and the search text must
        // survive the resize.
        type("e m");
        mc.resize(640, 360);
        assertEquals(List.of("examplemod"), rows());
        // Appending "q" gives "e mq", which matches nothing, so the empty-list message is drawn.
        type("q");
        assertNotNull(text(mc.renderFrame(0, 0), "No matching mods found"));
    }

    @Test
    void hitboxTopIsMarkedWithPoseStackRestored() {
        // For a lion at (3, 64, 5) each corner must sit at x 2 or 4 and z 4 or 6, at y 65.005,
        // drawn in colour (0, 255, 0, 120); the pose stack must be back to one entry, with culling
        // on and blending off.
        host.spawnMob("zoo:lion", 3, 64, 5);
        mc.entityRenderDispatcher.renderHitBoxes = true;
        mc.renderFrame(0, 0);
        assertEquals(1, quads.size());
        for (Vertex v : quads.get(0)) {
            assertTrue(Math.abs(v.x() - 3) == 1 && Math.abs(v.z() - 5) == 1, v.toString());
            assertEquals(65.005F, v.y(), 1e-4);
            assertEquals(List.of(0, 255, 0, 120), List.of(v.red(), v.green(), v.blue(), v.alpha()));
        }
        assertEquals(1, mc.poseStack.poses.size());
        assertTrue(RenderSystem.cull && !RenderSystem.blend);
    }

    @Test
    void nothingWhenOffDeadOrOwnPlayerInFirstPerson() {
        // The first frame has hitbox drawing off, and the second has the lion dead with Steve in
        // first person, so neither may add a quad.
        LivingEntity mob = host.spawnMob("zoo:lion", 0, 0, 0);
        host.join("Steve");
        mc.renderFrame(0, 0);
        mc.entityRenderDispatcher.renderHitBoxes = true;
        mob.health = 0;
        mc.renderFrame(0, 0);
        assertTrue(quads.isEmpty());
        // The lion is dead, so the single quad drawn in third person can only be Steve's own box.
        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        mc.renderFrame(0, 0);
        assertEquals(1, quads.size());
    }
}
