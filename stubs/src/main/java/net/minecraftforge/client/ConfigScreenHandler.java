// Stand-in host: the config screen a mod registers, which Forge's mod list opens.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }

    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        return ModList.get().getModContainerById(modId)
                .map(mod -> mod.extensionPoints.get(ConfigScreenFactory.class))
                .map(extension -> ((ConfigScreenFactory) extension.get()).screenFunction());
    }
}
