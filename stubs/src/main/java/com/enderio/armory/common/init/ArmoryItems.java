// Stand-in for the parent mod's API, not the mod: only what this mod and example call.
package com.enderio.armory.common.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The parent mod's items this mod touches: its dark steel sword, registered when the parent
 * loads.
 */
public final class ArmoryItems {
    private static final Tier DARK_STEEL = new Tier() {
        @Override
        public int getUses() {
            return 2000;
        }

        @Override
        public float m_6624_() {
            return 7.0F;
        }
    };

    public static final Item DARK_STEEL_SWORD = new SwordItem(DARK_STEEL, 3, -2.4F, new Item.Properties());

    private ArmoryItems() {
    }

    /**
     * Registers the parent's items; the host calls it when it loads the parent mod.
     */
    public static void register() {
        ForgeRegistries.ITEMS.register(new ResourceLocation("enderio", "dark_steel_sword"), DARK_STEEL_SWORD);
    }
}
