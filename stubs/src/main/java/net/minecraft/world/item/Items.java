// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla items the mod names that are not block items (those come with Blocks).
 */
public final class Items {
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    /**
     * This is a plain Item here, so it never allows elytra flight; the game's is an ElytraItem.
     */
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().durability(432)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
