/*
 * Shows a one-time welcome banner when a player logs in and remembers it with a boolean flag under
 * a PlayerPersisted compound in the player's persistent data, so later logins skip it. The handler
 * is an instance method, so an instance of the class has to be registered with the event bus for
 * it to be called.
 */
package com.example.examplemod;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Sends a welcome chat message to the player on their first join.
 */
public class PlayerJoinHandler {

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only the server-side player object is handled; any other entity type does nothing.
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag persistentData = player.getPersistentData();
            CompoundTag modData;

            // Keep the flag under the persisted sub-tag, creating it if missing
            if (!persistentData.m_128441_("PlayerPersisted")) {
                // The empty compound is put into the persistent data before the flag is written to
                // it, so the later write lands in the stored data.
                modData = new CompoundTag();
                persistentData.m_128365_("PlayerPersisted", modData);
            } else {
                modData = persistentData.m_128469_("PlayerPersisted");
            }

            // Check if player hasn't joined before
            if (!modData.m_128471_("hasJoinedEntityDynamics")) {
                // A missing key reads as false, so a first login passes the check; setting the
                // flag here makes later logins skip the whole banner.
                modData.m_128379_("hasJoinedEntityDynamics", true);

                // Send welcome messages
                player.m_213846_(Component.m_237113_("--------------------------------------------------")
                        .m_130940_(ChatFormatting.DARK_GRAY));
                
                // This line is both gold and bold, while the other lines get one color each.
                player.m_213846_(Component.m_237113_("Thanks for downloading Entity Dynamics!")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
                
                player.m_213846_(Component.m_237113_("Get ready to witness crazy physics on mobs in your world!")
                        .m_130940_(ChatFormatting.YELLOW));
                
                player.m_213846_(Component.m_237113_("This is my very first mod, so I hope you enjoy it.")
                        .m_130940_(ChatFormatting.AQUA));
                
                player.m_213846_(Component.m_237113_("If you find any bugs or have ideas for future updates/projects, please leave a comment on my CurseForge page.")
                        .m_130940_(ChatFormatting.GRAY));
                
                player.m_213846_(Component.m_237113_("--------------------------------------------------")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
    }
}
