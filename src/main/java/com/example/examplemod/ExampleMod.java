package com.example.examplemod;

import com.example.examplemod.data.EntityPhysicsManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The mod's start: registers the config, the join handler, the datapack physics loader and, on
 * the client, the config screen. The other handlers are found by the loader through their
 * EventBusSubscriber annotation.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "examplemod";

    public ExampleMod() {
        // A COMMON config, so one disabled-mod list serves both sides; it is saved as
        // config/examplemod-common.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        MinecraftForge.EVENT_BUS.register(new PlayerJoinHandler());
        // Puts this instance on the game bus so that onAddReloadListeners runs. Config reaches the
        // mod bus through its annotation.
        MinecraftForge.EVENT_BUS.register(this);
        // Only the client registers the config screen factory.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new SampleConfigScreen(parent)));
        }
    }

    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        // A new manager is added for each reload event, so the datapack files are read again on
        // every reload.
        event.addListener(new EntityPhysicsManager());
    }
}
