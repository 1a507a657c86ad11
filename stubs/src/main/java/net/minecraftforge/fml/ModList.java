// Stand-in host: the mods the host runs.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModList {
    /**
     * Starts as an empty list here, whereas Forge's ModList.get() gives null until loading sets
     * it.
     */
    private static ModList instance = new ModList(List.of());

    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) {
        this.mods = mods;
    }

    /** Set by the host when it loads its mods. */
    public static void of(List<ModContainer> mods) {
        instance = new ModList(mods);
    }

    public static ModList get() {
        return instance;
    }

    public List<IModInfo> getMods() {
        return List.copyOf(mods);
    }

    public boolean isLoaded(String modId) {
        return getModContainerById(modId).isPresent();
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }
}
