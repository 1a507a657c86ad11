// Stand-in host: a reload listener that reads every JSON under data/<namespace>/<directory>/ and
// hands them to m_5787_ by id "<namespace>:<path without .json>"; a file that is no JSON is skipped.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> resources = new HashMap<>();
        manager.listResources(directory).forEach((id, file) -> {
            String path = id.m_135815_();
            if (!path.endsWith(".json")) return;
            try (Reader reader = Files.newBufferedReader(file)) {
                resources.put(new ResourceLocation(id.m_135827_(), path.substring(directory.length() + 1, path.length() - 5)),
                        gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                System.err.println("Couldn't parse data file " + id + ": " + e.getMessage());
            }
        });
        // Both steps run here on the caller; Minecraft parses off the main thread first, then
        // applies.
        m_5787_(resources, manager, new ProfilerFiller() { });
    }
}
