// Stand-in host: the items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42518_ = new Item("slime_ball");
    public static final Item f_42542_ = new Item("magma_cream");
    public static final Item f_42402_ = new Item("feather");
    public static final Item f_42454_ = new Item("leather");
}
