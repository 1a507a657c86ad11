// Stand-in host: a loaded mod: its info, its own (MOD) event bus, its configs and extension points.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Implements IModInfo itself, whereas Forge's ModContainer hands its info out from getModInfo.
 */
public class ModContainer implements IModInfo {
    private final String modId;
    private final String displayName;
    private final String version;
    public final EventBus modBus = new EventBus();
    public final List<ModConfig> configs = new ArrayList<>();
    public final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public ModContainer(String modId, String displayName, String version) {
        this.modId = modId;
        this.displayName = displayName;
        this.version = version;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Object getVersion() {
        return version;
    }
}
