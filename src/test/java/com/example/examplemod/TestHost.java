package com.example.examplemod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.Host;

/** Starts the stand-in host with the mod, a fresh game folder and a datapack made of the given files. */
final class TestHost {
    private TestHost() {
    }

    /** Pairs of a path inside the datapack ("data/...") and its content. */
    static Host start(String... files) {
        return start(List.of(), files);
    }

    static Host start(List<String> extraMods, String... files) {
        try {
            // Each call gets a new folder under target, which is made first if missing, so one
            // test's datapack never holds another test's files.
            Path pack = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "datapack");
            // Files come as path and content pairs; an odd count throws at files[i + 1].
            for (int i = 0; i < files.length; i += 2) {
                Path file = pack.resolve(files[i]);
                Files.createDirectories(file.getParent());
                Files.writeString(file, files[i + 1]);
            }
            return Host.start(Files.createTempDirectory(Path.of("target"), "game"), extraMods, pack);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
