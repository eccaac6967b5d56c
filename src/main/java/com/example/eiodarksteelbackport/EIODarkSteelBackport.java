/*
 * Runs once during mod loading and wires the mod's three deferred registers (items, menus, recipe
 * serializers) to the mod bus. It then sets up the network channel and registers a DarkSteelEvents
 * instance on the Forge bus.
 */
package com.example.eiodarksteelbackport;

import com.example.eiodarksteelbackport.common.event.DarkSteelEvents;
import com.example.eiodarksteelbackport.common.init.ModItems;
import com.example.eiodarksteelbackport.common.init.ModMenus;
import com.example.eiodarksteelbackport.common.init.ModRecipeSerializers;
import com.example.eiodarksteelbackport.common.network.ModNetworking;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: FML constructs it once while loading mods.
 */
@Mod("eio_darksteel_backport")
public class EIODarkSteelBackport {
    public EIODarkSteelBackport() {
        // This must run after a loading context is current, or there is no mod bus to attach to.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modBus);
        ModNetworking.register();
        // An instance is registered, so its non-static handler methods receive Forge bus events.
        MinecraftForge.EVENT_BUS.register(new DarkSteelEvents());
    }
}
