// Stand-in host: fired on the mod's bus when its config is loaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
    /**
     * Carries no ModConfig; Forge's gives the loaded one through getConfig().
     */
    public static class Loading extends ModConfigEvent {
    }
}
