/*
 * Builds a client screen that lists every loaded mod, shows how many entity types its namespace
 * registers, and lets the user switch a per-mod physics flag kept by Config. The rows are gathered
 * once at construction into allMods. Each control (search text, status filter, sort mode,
 * entities-only toggle) changes screen state and then calls refreshList, which filters and sorts
 * allMods into visibleMods and reloads the nested ModPhysicsList. Enabled state is never cached
 * here: rows, counts, tooltips and sorting all ask Config when needed, so a click in a row shows
 * on the next frame.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistries;

public class SampleConfigScreen extends Screen {

    /**
     * Passed to the list as its per-entry height, so each entry's 14-pixel switch and two text
     * lines at top + 3 and top + 15 must fit inside it.
     */
    private static final int ROW_HEIGHT = 30;
    private static final int MAX_CONTENT_WIDTH = 320;

    private static final int SWITCH_ON = 0xFF3FBF6B;
    private static final int SWITCH_OFF = 0xFF9A3B3B;
    private static final int KNOB = 0xFFF2F2F2;

    /**
     * Snapshot of one mod taken at construction. The entity count is fixed here and is not re-read
     * when filters change.
     */
    private record ModRow(String modId, String displayName, String version, int entityCount) {}

    private enum StatusFilter {
        ALL("All"),
        ENABLED("On"),
        DISABLED("Off");

        final String label;

        StatusFilter(String label) {
            this.label = label;
        }

        /**
         * Cycles through the constants with modulo, so ALL goes to ENABLED, then DISABLED, then
         * back to ALL.
         */
        StatusFilter next() {
            return values()[(this.ordinal() + 1) % values().length];
        }
    }

    private enum SortMode {
        NAME("Name"),
        ENTITIES("Entities"),
        STATUS("Status");

        final String label;

        SortMode(String label) {
            this.label = label;
        }

        SortMode next() {
            return values()[(this.ordinal() + 1) % values().length];
        }
    }

    private final Screen parent;
    private final List<ModRow> allMods;
    /**
     * Filtered and sorted view of allMods. The bulk buttons, the summary line and the empty-list
     * message all read this field.
     */
    private List<ModRow> visibleMods = new ArrayList<>();

    private StatusFilter statusFilter = StatusFilter.ALL;
    private SortMode sortMode = SortMode.NAME;
    private boolean entitiesOnly = false;

    private EditBox searchBox;
    private ModPhysicsList list;

    public SampleConfigScreen(Screen parent) {
        super(Component.m_237113_("Entity Dynamics - Mod Compatibility"));
        this.parent = parent;
        this.allMods = loadMods();
    }

    /**
     * Counts entity types per lowercased namespace key. Merging with Integer::sum adds one per
     * registry key. Each mod id is then lowercased and looked up, so a mod that registers no
     * entities gets 0 instead of null.
     */
    private static List<ModRow> loadMods() {
        Map<String, Integer> entityCounts = new HashMap<>();
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            entityCounts.merge(id.m_135827_().toLowerCase(Locale.ROOT), 1, Integer::sum);
        }

        List<ModRow> rows = new ArrayList<>();
        for (IModInfo info : ModList.get().getMods()) {
            String modId = info.getModId();
            rows.add(new ModRow(
                    modId,
                    info.getDisplayName(),
                    info.getVersion().toString(),
                    entityCounts.getOrDefault(modId.toLowerCase(Locale.ROOT), 0)
            ));
        }
        return rows;
    }

    private static boolean isEnabled(String modId) {
        return Config.isModPhysicsEnabled(modId);
    }

    /**
     * Toggles only when the stored state differs from the requested one, so calling it twice with
     * true leaves the mod enabled rather than flipping it back.
     */
    private static void setEnabled(String modId, boolean enabled) {
        if (Config.isModPhysicsEnabled(modId) != enabled) {
            Config.toggleModPhysics(modId);
        }
    }

    @Override
    protected void m_7856_() {
        // Content is capped at 320 pixels and keeps a 10-pixel margin on each side. For width 400,
        // contentW is 320 and left is 200 - 160 = 40.
        int contentW = Math.min(MAX_CONTENT_WIDTH, this.f_96543_ - 20);
        int left = this.f_96543_ / 2 - contentW / 2;
        int gap = 4;

        // A second run of this method builds a new EditBox, so the old box's text is read first
        // and put back, keeping the query.
        String prevSearch = searchBox != null ? searchBox.m_94155_() : "";
        searchBox = new EditBox(this.f_96547_, left, 22, contentW, 18, Component.m_237113_("Search mods..."));
        searchBox.m_257771_(Component.m_237113_("Search by name or mod ID...").m_130940_(ChatFormatting.DARK_GRAY));
        searchBox.m_94144_(prevSearch);
        // Every text change rebuilds visibleMods and resets scrolling to the top.
        searchBox.m_94151_(text -> refreshList(true));
        this.m_142416_(searchBox);
        this.m_264313_(searchBox);

        // Integer division can drop up to two pixels. The third button takes contentW minus the
        // first two buttons and gaps, so it absorbs the remainder: contentW 280 gives bulkW 90 and
        // a third width of 280 - 188 = 92.
        int bulkW = (contentW - gap * 2) / 3;
        this.m_142416_(Button.m_253074_(Component.m_237113_("Enable All").m_130940_(ChatFormatting.GREEN), b -> {
            // Acts only on the mods that currently pass the search and filters, not on allMods.
            for (ModRow row : visibleMods) {
                setEnabled(row.modId(), true);
            }
        }).m_252987_(left, 44, bulkW, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_("Turn physics on for every mod currently shown")))
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Disable All").m_130940_(ChatFormatting.RED), b -> {
            for (ModRow row : visibleMods) {
                setEnabled(row.modId(), false);
            }
        }).m_252987_(left + bulkW + gap, 44, bulkW, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_("Turn physics off for every mod currently shown")))
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Reset Defaults").m_130940_(ChatFormatting.YELLOW), b -> {
            // Writes the default list to the config value, saves it, then mirrors it into
            // disabledModIds, so the in-memory set and the saved file both hold only "create".
            Config.DISABLED_MODS.set(List.of("create"));
            Config.SPEC.save();
            Config.disabledModIds.clear();
            Config.disabledModIds.add("create");
            // Passes false so the user's scroll position survives the reset.
            refreshList(false);
        }).m_252987_(left + (bulkW + gap) * 2, 44, contentW - (bulkW + gap) * 2, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_("Restore the default disabled-mod list")))
                .m_253136_());

        int viewW = (contentW - gap * 2) / 3;
        this.m_142416_(Button.m_253074_(statusLabel(), b -> {
            statusFilter = statusFilter.next();
            b.m_93666_(statusLabel());
            refreshList(true);
        }).m_252987_(left, 66, viewW, 20).m_253136_());

        this.m_142416_(Button.m_253074_(sortLabel(), b -> {
            sortMode = sortMode.next();
            b.m_93666_(sortLabel());
            refreshList(true);
        }).m_252987_(left + viewW + gap, 66, viewW, 20).m_253136_());

        this.m_142416_(Button.m_253074_(entitiesLabel(), b -> {
            entitiesOnly = !entitiesOnly;
            b.m_93666_(entitiesLabel());
            refreshList(true);
        }).m_252987_(left + (viewW + gap) * 2, 66, contentW - (viewW + gap) * 2, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_("Only show mods that register at least one entity")))
                .m_253136_());

        // The list spans from y 92 to height - 52, leaving room below for the summary line and the
        // Done button. The same bounds are reused to center the empty-list message in the render
        // method.
        list = new ModPhysicsList(this.f_96541_, this.f_96543_, this.f_96544_, 92, this.f_96544_ - 52, contentW);
        this.m_142416_(list);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 26, 200, 20)
                .m_253136_());

        // Fills the list at the end, after both searchBox and list exist, because refreshList
        // reads both.
        refreshList(true);
    }

    private Component statusLabel() {
        return Component.m_237113_("Show: " + statusFilter.label);
    }

    private Component sortLabel() {
        return Component.m_237113_("Sort: " + sortMode.label);
    }

    private Component entitiesLabel() {
        return Component.m_237113_("Entities: " + (entitiesOnly ? "Only" : "Any"));
    }

    /**
     * Callers pass true when the filter or sort changes the set of rows, and false when only
     * states change and the view should stay where it is.
     */
    private void refreshList(boolean resetScroll) {
        String query = searchBox.m_94155_().toLowerCase(Locale.ROOT).trim();

        Comparator<ModRow> byName = Comparator.comparing(r -> r.displayName().toLowerCase(Locale.ROOT));
        Comparator<ModRow> sortComparator = switch (sortMode) {
            case NAME -> byName;
            // Orders by entity count, highest first, and breaks ties by lowercased display name.
            case ENTITIES -> Comparator.<ModRow>comparingInt(ModRow::entityCount).reversed().thenComparing(byName);
            // Sorts on the negated enabled flag. Because false sorts before true, enabled mods
            // come first, then each group is ordered by name.
            case STATUS -> Comparator.<ModRow, Boolean>comparing(r -> !isEnabled(r.modId())).thenComparing(byName);
        };

        // The query is matched as a lowercase substring of either the display name or the mod id.
        // An empty or all-blank query keeps every row.
        visibleMods = allMods.stream()
                .filter(r -> query.isEmpty()
                        || r.displayName().toLowerCase(Locale.ROOT).contains(query)
                        || r.modId().toLowerCase(Locale.ROOT).contains(query))
                .filter(r -> !entitiesOnly || r.entityCount() > 0)
                .filter(r -> switch (statusFilter) {
                    case ALL -> true;
                    case ENABLED -> isEnabled(r.modId());
                    case DISABLED -> !isEnabled(r.modId());
                })
                .sorted(sortComparator)
                .toList();

        // The scroll value is captured before setRows replaces the entries, then applied again
        // afterwards.
        double scroll = resetScroll ? 0.0 : list.m_93517_();
        list.setRows(visibleMods);
        list.m_93410_(scroll);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Drawn midway between the list's top of 92 and bottom of height - 52. For height 240,
        // that is (92 + 188) / 2 - 4 = 136.
        if (visibleMods.isEmpty()) {
            guiGraphics.m_280653_(this.f_96547_,
                    Component.m_237113_("No matching mods found").m_130940_(ChatFormatting.RED),
                    this.f_96543_ / 2, (92 + this.f_96544_ - 52) / 2 - 4, 0xFFFFFF);
        }

        // Counted again every frame from Config, so the on/off totals follow clicks and bulk
        // buttons without a refresh.
        int on = 0;
        for (ModRow row : visibleMods) {
            if (isEnabled(row.modId())) {
                on++;
            }
        }
        int off = visibleMods.size() - on;
        Component summary = Component.m_237113_("Showing " + visibleMods.size() + " of " + allMods.size() + " mods  ")
                .m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(on + " on").m_130940_(ChatFormatting.GREEN))
                .m_7220_(Component.m_237113_(" / ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_(off + " off").m_130940_(ChatFormatting.RED));
        guiGraphics.m_280653_(this.f_96547_, summary, this.f_96543_ / 2, this.f_96544_ - 46, 0xFFFFFF);

        // Drawn after the super call, so the tooltip paints over the list and buttons. Nothing is
        // drawn when the pointer is inside the list but between entries.
        if (list != null && list.m_5953_(mouseX, mouseY)) {
            ModPhysicsList.ModEntry hovered = list.entryAt(mouseX, mouseY);
            if (hovered != null) {
                guiGraphics.m_280666_(this.f_96547_, buildTooltip(hovered.row), mouseX, mouseY);
            }
        }
    }

    /**
     * Reads the enabled flag once, so the status line and the "Click to" hint always agree.
     */
    private static List<Component> buildTooltip(ModRow row) {
        boolean enabled = isEnabled(row.modId());
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_(row.displayName()).m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD));
        lines.add(Component.m_237113_("Mod ID: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(row.modId()).m_130940_(ChatFormatting.YELLOW)));
        lines.add(Component.m_237113_("Version: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(row.version()).m_130940_(ChatFormatting.AQUA)));
        lines.add(Component.m_237113_("Registered entities: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(String.valueOf(row.entityCount())).m_130940_(ChatFormatting.GREEN)));
        // Blank separator line between the mod details and the physics status.
        lines.add(Component.m_237119_());
        lines.add(enabled
                ? Component.m_237113_("Physics processing is ACTIVE").m_130940_(ChatFormatting.GREEN)
                : Component.m_237113_("Physics processing is DISABLED").m_130940_(ChatFormatting.RED));
        lines.add(Component.m_237113_("Click to " + (enabled ? "disable" : "enable"))
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        return lines;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    /**
     * Row width is fixed to contentW, so the rows line up with the search box and buttons above
     * them.
     */
    private final class ModPhysicsList extends ObjectSelectionList<ModPhysicsList.ModEntry> {

        private final int rowWidth;

        ModPhysicsList(Minecraft mc, int width, int height, int top, int bottom, int rowWidth) {
            super(mc, width, height, top, bottom, ROW_HEIGHT);
            this.rowWidth = rowWidth;
        }

        void setRows(List<ModRow> rows) {
            this.m_93516_();
            for (ModRow row : rows) {
                this.m_7085_(new ModEntry(row));
            }
        }

        ModEntry entryAt(double mouseX, double mouseY) {
            return this.m_93412_(mouseX, mouseY);
        }

        @Override
        public int m_5759_() {
            return rowWidth;
        }

        /**
         * Places the value six pixels past the right edge of the centered rows. With f_93388_ 400
         * and rowWidth 320, it is 200 + 160 + 6 = 366.
         */
        @Override
        protected int m_5756_() {
            return this.f_93388_ / 2 + rowWidth / 2 + 6;
        }

        private final class ModEntry extends ObjectSelectionList.Entry<ModEntry> {

            private final ModRow row;

            ModEntry(ModRow row) {
                this.row = row;
            }

            @Override
            public void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                                int mouseX, int mouseY, boolean hovering, float partialTick) {
                boolean enabled = isEnabled(row.modId());

                // A translucent background that brightens on hover, plus a 2-pixel strip on the
                // left edge in the switch color.
                g.m_280509_(left, top, left + width, top + height, hovering ? 0x40FFFFFF : 0x30000000);
                g.m_280509_(left, top, left + 2, top + height, enabled ? SWITCH_ON : SWITCH_OFF);

                // The switch sits 8 pixels from the row's right edge. With height 30, switchY is
                // top + (30 - 14) / 2 = top + 8.
                int switchW = 28;
                int switchH = 14;
                int switchX = left + width - switchW - 8;
                int switchY = top + (height - switchH) / 2;
                g.m_280509_(switchX, switchY, switchX + switchW, switchY + switchH,
                        enabled ? SWITCH_ON : SWITCH_OFF);
                // The knob is 10 pixels with a 2-pixel inset. When on, knobX = switchX + 28 - 10 -
                // 2 = switchX + 16; when off, it is switchX + 2.
                int knobSize = switchH - 4;
                int knobX = enabled ? switchX + switchW - knobSize - 2 : switchX + 2;
                g.m_280509_(knobX, switchY + 2, knobX + knobSize, switchY + 2 + knobSize, KNOB);

                int textLeft = left + 8;
                // Text stops 6 pixels before the switch. For width 320, switchX is left + 284, so
                // maxTextW = 284 - 8 - 6 = 270, and both lines are cut to fit.
                int maxTextW = switchX - textLeft - 6;
                String name = SampleConfigScreen.this.f_96547_.m_92834_(row.displayName(), maxTextW);
                g.m_280488_(SampleConfigScreen.this.f_96547_, name,
                        textLeft, top + 3, enabled ? 0xFFFFFF : 0xAAAAAA);

                // Uses "entity" only when the count is exactly 1; zero and larger counts get
                // "entities".
                String sub = row.modId()
                        + "  \u00b7  v" + row.version()
                        + "  \u00b7  " + row.entityCount()
                        + (row.entityCount() == 1 ? " entity" : " entities");
                sub = SampleConfigScreen.this.f_96547_.m_92834_(sub, maxTextW);
                g.m_280488_(SampleConfigScreen.this.f_96547_, sub,
                        textLeft, top + 15, 0x808080);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Other buttons return false, so they do not toggle the mod.
                if (button != 0) {
                    return false;
                }
                // Flips the mod's state from Config's current value and plays a sound. Returning
                // true reports the click as handled.
                setEnabled(row.modId(), !isEnabled(row.modId()));
                Minecraft.m_91087_().m_91106_().m_120367_(
                        SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                return true;
            }

            /**
             * Builds its text from the live enabled state, so it reads "on" or "off" as the mod is
             * now.
             */
            @Override
            public Component m_142172_() {
                return Component.m_237113_(row.displayName() + ", physics "
                        + (isEnabled(row.modId()) ? "on" : "off"));
            }
        }
    }
}
