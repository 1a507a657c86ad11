import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

/**
 * Starts the mod in the stand-in host with the sample datapack beside this folder, lets a new
 * player join, and drops them from 10 blocks onto a slime.
 */
public class StartExample {
    public static void main(String[] args) {
        // Only the sample datapack is loaded and no extra mods, so the slime's physics come from
        // that folder alone.
        Host host = Host.start(Path.of("target", "example-game"), List.of(), Path.of("example", "datapack"));
        ServerPlayer player = host.join("Steve");
        player.chat.forEach(line -> System.out.println("[chat] " + line.getString()));

        LivingEntity slime = host.spawnMob("minecraft:slime", 0, 0, 0);
        // Puts the player on the slime's box top, so the 10-block fall below lands on the slime.
        player.m_6034_(0, slime.m_20191_().f_82292_, 0);
        player.causeFallDamage(10.0F, 1.0F);
        System.out.printf("Fell 10 blocks onto a slime: bounced up at %.2f blocks/tick, health %.1f of 20%n",
                player.m_20184_().f_82480_, player.health);
    }
}
