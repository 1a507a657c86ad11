// Stand-in host: starts the stand-in game for the mod as Forge and Minecraft do: reads
// META-INF/mods.toml, constructs the @Mod class, registers the @Mod.EventBusSubscriber classes found
// by scanning the mod, binds each config the mod registered to its file, then makes the level, the
// client and loads the datapacks (the mod's own resources, then the datapack folders given).
package standin;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class Host {
    private static final String TAG_FOLDER = "tags/entity_types";

    public final Path gameDir;
    public final ServerLevel level = new ServerLevel();
    private final List<String> extraMods;
    public final Path[] datapacks;
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private Path modRoot;

    private Host(Path gameDir, List<String> extraMods, Path[] datapacks) {
        this.gameDir = gameDir;
        this.extraMods = extraMods;
        this.datapacks = datapacks;
    }

    /** Starts the game in gameDir, running these mods besides minecraft, forge and the mod itself. */
    public static Host start(Path gameDir, List<String> extraMods, Path... datapacks) {
        Host host = new Host(gameDir, extraMods, datapacks);
        try {
            host.load();
        } catch (Exception e) {
            throw new IllegalStateException("The host could not start", e);
        }
        return host;
    }

    /** The game started again on the same folder. */
    public Host restart() {
        return start(gameDir, extraMods, datapacks);
    }

    private void load() throws Exception {
        // Bootstrap: the vanilla entity types register as their class loads.
        Class.forName(EntityType.class.getName());
        MinecraftForge.EVENT_BUS.clear();
        URL modsToml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        modRoot = Path.of(modsToml.toURI()).getParent().getParent();
        CommentedConfig toml;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            toml = TomlFormat.instance().createParser().parse(reader);
        }
        // Only the first mods entry is read; Forge loads every [[mods]] entry in the file.
        UnmodifiableConfig info = toml.<List<UnmodifiableConfig>>get("mods").get(0);
        ModContainer mod = new ModContainer(info.get("modId"), info.get("displayName"), info.get("version"));
        // Versions here are fixed strings, and each extra mod gets its id as display name and
        // version 1.0, unlike Forge, which reads them from each mod's metadata.
        List<ModContainer> mods = new ArrayList<>(List.of(new ModContainer("minecraft", "Minecraft", "1.20.1"),
                new ModContainer("forge", "Forge", "47.2.0"), mod));
        extraMods.forEach(id -> mods.add(new ModContainer(id, id, "1.0")));
        ModList.of(mods);

        List<Class<?>> annotated = scan(modRoot);
        ModLoadingContext.get().setActiveContainer(mod);
        for (Class<?> type : annotated) {
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(mod.getModId())) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : annotated) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber that names no modid is skipped here, whereas Forge falls back to the id
            // of the mod that owns the class.
            if (subscriber != null && subscriber.modid().equals(mod.getModId()) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (ModConfig config : mod.configs) {
            // Every config type, SERVER included, is loaded from config/ at start; Forge loads
            // SERVER configs per world from its serverconfig folder.
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            Files.createDirectories(file.getParent());
            CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
            data.load();
            config.spec.setConfig(data);
            data.save();
            // Forge's Loading event carries the ModConfig it is for; this one carries none.
            mod.modBus.post(new ModConfigEvent.Loading());
        }
        new Minecraft(level);
        reload();
    }

    /** The classes of the mod marked @Mod or @Mod.EventBusSubscriber, read without loading the others. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                        .anyMatch(annotation -> annotation.desc.startsWith("Lnet/minecraftforge/fml/common/Mod"))) {
                    found.add(Class.forName(node.name.replace('/', '.'), false, Host.class.getClassLoader()));
                }
            }
        }
        return found;
    }

    /** A datapack reload: listeners are gathered, entity type tags bound, then each listener reloads. */
    public void reload() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        List<Path> packs = new ArrayList<>(List.of(modRoot));
        packs.addAll(List.of(datapacks));
        ResourceManager manager = new ResourceManager(packs);
        BuiltInRegistries.f_256780_.keySet().forEach(id -> BuiltInRegistries.f_256780_.m_7745_(id).tags.clear());
        manager.listResources(TAG_FOLDER).forEach((id, file) -> {
            String path = id.m_135815_();
            TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.f_256939_,
                    new ResourceLocation(id.m_135827_(), path.substring(TAG_FOLDER.length() + 1, path.length() - ".json".length())));
            try (Reader reader = Files.newBufferedReader(file)) {
                for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(value.getAsString()));
                    // An id with no registered type is skipped here, where vanilla fails to load
                    // the tag; entries are read only as plain ids, so tag references and the
                    // replace flag are not supported.
                    if (type != null) type.tags.add(tag);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        event.listeners.forEach(listener -> listener.reload(manager));
    }

    /** A player joins; one who joined before comes back with its saved data. */
    public ServerPlayer join(String name) {
        ServerPlayer player = players.computeIfAbsent(name, newName -> new ServerPlayer(level));
        level.m_7967_(player);
        if (Minecraft.m_91087_().f_91075_ == null) Minecraft.m_91087_().f_91075_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        level.entities.remove(player);
    }

    /** One server tick. */
    public void tick() {
        level.tick();
    }

    public LivingEntity spawnMob(String typeId, double x, double y, double z) {
        LivingEntity mob = new LivingEntity(BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(typeId)), level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }
}
