// Stand-in host: the sounds the mod plays, named by their host fields.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12392_ = new SoundEvent("f_12392_");
    public static final SoundEvent f_12389_ = new SoundEvent("f_12389_");
    public static final SoundEvent f_12314_ = new SoundEvent("f_12314_");
    /** The UI button click. */
    public static final SoundEvent f_12490_ = new SoundEvent("ui.button.click");
}
