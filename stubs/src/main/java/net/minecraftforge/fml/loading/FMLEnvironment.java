// Stand-in host: the stand-in runs as a client with its integrated server, like single-player.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed here; Forge sets it from the side the game was launched as.
     */
    public static final Dist dist = Dist.CLIENT;
}
