// Stand-in host: not Forge's or Minecraft's code. Starts Mixin with the mod's config and weaves
// the mixins into classes as they load, as Forge's loader does in the real game.
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The java agent ({@code -javaagent:agent.jar=examplemod.mixins.json}) that starts Mixin on the
 * client side with the named config and hands the classes of the game and of the mod to it.
 */
public final class MixinAgent {

    private MixinAgent() {
    }

    /**
     * Starts Mixin, adds the config, then enters the DEFAULT phase in which that config applies.
     */
    public static void premain(String config, Instrumentation inst) {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        // Always CLIENT here, as FMLEnvironment.dist is; Forge's loader sets the side from the
        // dist the game runs as.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        service.enterDefaultPhase();
        inst.addTransformer(new Transformer(service.createTransformer()));
    }

    /**
     * Hands classes under {@code net/minecraft/} and {@code com/example/examplemod/} to Mixin.
     * Mixin itself refuses the mixin classes, which may not be loaded as classes. The JVM
     * ignores what a transformer throws, so once Mixin has failed, each of these classes is
     * given bytes that cannot be loaded.
     */
    private static final class Transformer implements ClassFileTransformer {

        private final IMixinTransformer transformer;

        private volatile Throwable failure;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                ProtectionDomain domain, byte[] bytes) {
            if (className == null
                    || !className.startsWith("net/minecraft/") && !className.startsWith("com/example/examplemod/")) {
                return null;
            }
            if (this.failure == null) {
                try {
                    String name = className.replace('/', '.');
                    return this.transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    this.failure = t;
                    System.err.println("Stand-in host: Mixin failed on " + className);
                    t.printStackTrace();
                }
            }
            return unloadable();
        }

        /**
         * A class whose name differs from the one asked for, so that loading fails with a
         * NoClassDefFoundError that says why.
         */
        private static byte[] unloadable() {
            ClassWriter writer = new ClassWriter(0);
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "mixins failed to apply, see stderr", null,
                    "java/lang/Object", null);
            writer.visitEnd();
            return writer.toByteArray();
        }
    }
}
