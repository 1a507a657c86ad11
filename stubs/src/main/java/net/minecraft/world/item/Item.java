// Stand-in host: an item, known by name.
package net.minecraft.world.item;

public record Item(String name) {
}
