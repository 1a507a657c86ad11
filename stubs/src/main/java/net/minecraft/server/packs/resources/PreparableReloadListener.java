// Stand-in host: something reloaded with the datapacks.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /**
     * Synchronous here; Minecraft's reload returns a future.
     */
    void reload(ResourceManager manager);
}
