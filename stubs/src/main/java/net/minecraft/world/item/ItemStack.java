// Stand-in host: a stack of one item.
package net.minecraft.world.item;

public record ItemStack(Item item) {
}
