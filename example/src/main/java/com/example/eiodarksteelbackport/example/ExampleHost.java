/*
 * Builds and caches a loaded client by doing, in order, what the mod loader does at game start. It
 * bootstraps the game, builds a mod event bus and a loading context around it, constructs the @Mod
 * class, and puts each ClientSetup subscriber on the bus its annotation names. It then posts the
 * registry, client-setup, key-mapping and layer events in that order. connect reuses that single
 * load and pairs a fresh server level and player with a client-side player. main loads, connects
 * and prints the mod's items, key mappings, packet types and renderer layer counts.
 */
package com.example.eiodarksteelbackport.example;

import com.enderio.armory.common.init.ArmoryItems;
import com.example.eiodarksteelbackport.EIODarkSteelBackport;
import com.example.eiodarksteelbackport.client.ClientSetup;
import com.example.eiodarksteelbackport.common.network.ModNetworking;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does the host's part in the stand-in: loads the mod as FML would, connects a server player and
 * the client's player, and prints what loaded.
 */
public final class ExampleHost {
    /**
     * What the client holds after loading: the registered key mappings and the player renderers.
     */
    public record LoadedClient(List<KeyMapping> keyMappings, Map<String, PlayerRenderer> playerRenderers) {
    }

    /**
     * A server level with one server player, and the client's player connected to it.
     */
    public record Connection(ServerLevel level, ServerPlayer serverPlayer, LocalPlayer localPlayer) {
    }

    /**
     * Null until the first loadMod finishes; after that it holds the one result every later call
     * returns, guarded by loadMod being synchronized.
     */
    private static LoadedClient loaded;

    private ExampleHost() {
    }

    /**
     * Loads the mod once per run, as FML does at game start.
     */
    public static synchronized LoadedClient loadMod() {
        // Later calls return the cached result at once, so connect and main share one load and the
        // events below are posted only once per run.
        if (loaded != null) {
            return loaded;
        }
        // Game bootstrap and the ArmoryItems registration run before the mod's own classes are
        // touched.
        Bootstrap.bootStrap();
        ArmoryItems.register();

        IEventBus modBus = BusBuilder.builder().build();
        // The context must exist before the mod is constructed, since its constructor reads its
        // bus from FMLJavaModLoadingContext.get().
        new FMLJavaModLoadingContext(modBus);
        // Fails before construction when the class lacks the annotation the loader looks for.
        if (!EIODarkSteelBackport.class.isAnnotationPresent(Mod.class)) {
            throw new IllegalStateException("The start class carries no @Mod");
        }
        new EIODarkSteelBackport();
        // Each listed class must carry Mod.EventBusSubscriber; a MOD bus value sends it to modBus,
        // any other value to the Forge bus.
        for (Class<?> subscriber : List.of(ClientSetup.class, ClientSetup.ForgeClientEvents.class)) {
            Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }

        // These are posted only after the mod constructor has attached its deferred registers to
        // modBus, items first, then menus, then recipe serializers.
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.RECIPE_SERIALIZERS));
        // Client setup follows registration, so its handlers can rely on the registered objects.
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        // Subscribers add their mappings to this event, and getMappings is read from it
        // afterwards.
        modBus.post(keys);
        // Map.of gives an immutable map with no fixed iteration order, so the renderer printout in
        // main may list slim before default.
        Map<String, PlayerRenderer> renderers = Map.of("default", new PlayerRenderer(), "slim", new PlayerRenderer());
        // Layer subscribers add to these two renderers; main later counts their layers.
        modBus.post(new EntityRenderersEvent.AddLayers(renderers, new EntityModelSet()));

        loaded = new LoadedClient(keys.getMappings(), renderers);
        return loaded;
    }

    /**
     * A new server level and player, with the client's player connected to it.
     */
    public static Connection connect() {
        // Makes sure the mod is loaded; after the first call this only returns the cache.
        loadMod();
        ServerLevel level = new ServerLevel();
        ServerPlayer serverPlayer = new ServerPlayer(level);
        // The server player must be in the level before the client player is tied to it.
        level.addFreshEntity(serverPlayer);
        // The client player gets its own Level, separate from the server level, and a link to the
        // server player.
        LocalPlayer localPlayer = new LocalPlayer(new Level(true), serverPlayer);
        // Each connect replaces the f_91074_ player on the instance returned by
        // Minecraft.m_91087_(), so only the latest connection's player is current.
        Minecraft.m_91087_().f_91074_ = localPlayer;
        return new Connection(level, serverPlayer, localPlayer);
    }

    public static void main(String[] args) {
        LoadedClient client = loadMod();
        connect();
        System.out.println("Items:");
        // Only ids in the mod's own namespace are printed, each with its translated description
        // name.
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if (id.getNamespace().equals("eio_darksteel_backport")) {
                System.out.println("  " + id + " (" + Component.translatable(ForgeRegistries.ITEMS.getValue(id).getDescriptionId()).getString() + ")");
            }
        }
        System.out.println("Key mappings:");
        // Each mapping name is printed through translation rather than as a raw key.
        client.keyMappings().forEach(key -> System.out.println("  " + Component.translatable(key.getName()).getString()));
        System.out.println("Packets:");
        // Lists the message classes registered on the channel during ModNetworking.register().
        ModNetworking.CHANNEL.getMessageTypes().forEach(type -> System.out.println("  " + type.getSimpleName()));
        // The count includes every layer, not only the ones this mod added.
        client.playerRenderers().forEach((skin, renderer) -> System.out.println("Layers on the " + skin + " player renderer: " + renderer.layers.size()));
    }
}
