package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * The common config: mods whose entities get no physics, and whether the mods whose contraptions
 * carry entities are loaded.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * An empty list is allowed, and entries that are not strings fail the check. By default only
     * create's entities get no physics.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_MODS = BUILDER
            .defineListAllowEmpty("disabledMods", List.of("create"), entry -> entry instanceof String);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /** The disabled mod ids as last loaded or toggled; the config screen keeps it in step with the file. */
    public static final Set<String> disabledModIds = new HashSet<>();
    public static boolean isCreateLoadedAndActive;
    public static boolean isAnimatronicsLoadedAndActive;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Cleared before the refill so that ids removed from the file do not linger after a
        // reload.
        disabledModIds.clear();
        disabledModIds.addAll(DISABLED_MODS.get());
        // These are read again on every config load or reload, not only at start-up.
        isCreateLoadedAndActive = ModList.get().isLoaded("create");
        isAnimatronicsLoadedAndActive = ModList.get().isLoaded("animatronics");
    }

    public static boolean isModPhysicsEnabled(String modId) {
        return !disabledModIds.contains(modId);
    }

    /**
     * Flips the mod's state: if the remove fails the mod was on, so it is added. The whole set is
     * then written back and saved, so the file's list order follows the set, not the order of the
     * toggles.
     */
    public static void toggleModPhysics(String modId) {
        if (!disabledModIds.remove(modId)) {
            disabledModIds.add(modId);
        }
        DISABLED_MODS.set(new ArrayList<>(disabledModIds));
        SPEC.save();
    }
}
