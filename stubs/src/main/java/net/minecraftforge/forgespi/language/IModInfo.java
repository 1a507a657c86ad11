// Stand-in host: what the loader knows of a mod.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    /**
     * Object here; Forge's IModInfo returns an ArtifactVersion.
     */
    Object getVersion();
}
