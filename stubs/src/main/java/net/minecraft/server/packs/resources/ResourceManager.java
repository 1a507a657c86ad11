// Stand-in host: the data of the packs in use (folders holding data/<namespace>/...), later packs
// over earlier ones.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    /** Every file under data/<namespace>/<folder>/, by id "<namespace>:<path from folder on>". */
    public Map<ResourceLocation, Path> listResources(String folder) {
        // Ids sort by their string form, and a later pack's file replaces an earlier one's. Unlike
        // Minecraft's, this takes no path filter.
        Map<ResourceLocation, Path> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path root = namespace.resolve(folder);
                    if (!Files.isDirectory(root)) continue;
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(Files::isRegularFile).forEach(file -> found.put(new ResourceLocation(
                                namespace.getFileName().toString(), folder + "/" + root.relativize(file).toString().replace('\\', '/')), file));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
