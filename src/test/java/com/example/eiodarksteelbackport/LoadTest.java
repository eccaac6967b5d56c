/*
 * Loads the mod through the example host and checks what registration fills in: the mod's items,
 * its menu type, the smithing serializer, the network message types, the client key mappings and a
 * render layer on each player renderer.
 */
package com.example.eiodarksteelbackport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.eiodarksteelbackport.client.render.DarkSteelUpgradeRenderLayer;
import com.example.eiodarksteelbackport.common.init.ModMenus;
import com.example.eiodarksteelbackport.common.init.ModRecipeSerializers;
import com.example.eiodarksteelbackport.common.network.ModNetworking;
import com.example.eiodarksteelbackport.common.recipe.DarkSteelUpgradeSmithingRecipe;
import com.example.eiodarksteelbackport.example.ExampleHost;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

class LoadTest {
    /**
     * Loading the mod registers its items, menu, serializer, packets, keys and layers.
     */
    @Test
    void loadingTheModRegistersEverything() {
        ExampleHost.LoadedClient client = ExampleHost.loadMod();

        // Only items in the mod's namespace are counted, so vanilla items don't change the
        // expected total of 17 + 2 + 41 = 60.
        long items = ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.getNamespace().equals("eio_darksteel_backport")).count();
        assertEquals(17 + 2 + 41, items);
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("eio_darksteel_backport", "dark_steel_inventory")));
        assertInstanceOf(DarkSteelUpgradeSmithingRecipe.Serializer.class, ModRecipeSerializers.DARK_STEEL_UPGRADE_SMITHING.get());
        // The channel must carry exactly four message types, one of which is the air jump packet
        // used in the other tests.
        assertEquals(4, ModNetworking.CHANNEL.getMessageTypes().size());
        assertEquals(10, client.keyMappings().size());
        // The mod's upgrade layer must sit first in every player renderer's layer list, not merely
        // somewhere in it.
        client.playerRenderers().values().forEach(renderer ->
                assertInstanceOf(DarkSteelUpgradeRenderLayer.class, renderer.layers.get(0)));
        assertNotNull(ModMenus.DARK_STEEL_INVENTORY.get());
        // All ten key mappings must use names under the mod's key prefix.
        assertTrue(List.copyOf(client.keyMappings()).stream().allMatch(key -> key.getName().startsWith("key.eio_darksteel_backport.")));
    }
}
