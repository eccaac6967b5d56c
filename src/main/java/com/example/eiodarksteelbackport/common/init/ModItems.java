/*
 * Declares every item the mod registers under its namespace: eight armour pieces, ten tools, two
 * inventory chargers and one item per upgrade level. All go through the single deferred register
 * ITEMS, which the mod constructor attaches to the mod bus. The suppliers run only when the item
 * registry event fires, not at class load. Upgrade items come from the DarkSteelBackportUpgrades
 * table, so adding a definition there adds an item here.
 */
package com.example.eiodarksteelbackport.common.init;

import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelArmorItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelAxeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelPickaxeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelShearsItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelShovelItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelSwordItem;
import com.example.eiodarksteelbackport.common.item.darksteel.DarkSteelTiers;
import com.example.eiodarksteelbackport.common.item.darksteel.InventoryChargerItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Every RegistryObject below is created by calling this register, so it must be initialised
     * first; Java runs static initialisers in textual order.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "eio_darksteel_backport");

    /**
     * All armour goes through armor(); dark steel pieces pass false for the end-steel flag.
     */
    public static final RegistryObject<Item> DARK_STEEL_HELMET = armor("dark_steel_helmet", ArmorItem.Type.HELMET, false);
    public static final RegistryObject<Item> DARK_STEEL_CHESTPLATE = armor("dark_steel_chestplate", ArmorItem.Type.CHESTPLATE, false);
    public static final RegistryObject<Item> DARK_STEEL_LEGGINGS = armor("dark_steel_leggings", ArmorItem.Type.LEGGINGS, false);
    public static final RegistryObject<Item> DARK_STEEL_BOOTS = armor("dark_steel_boots", ArmorItem.Type.BOOTS, false);
    /**
     * End steel armour uses the same material as dark steel and differs only by the flag being
     * true.
     */
    public static final RegistryObject<Item> END_STEEL_HELMET = armor("end_steel_helmet", ArmorItem.Type.HELMET, true);
    public static final RegistryObject<Item> END_STEEL_CHESTPLATE = armor("end_steel_chestplate", ArmorItem.Type.CHESTPLATE, true);
    public static final RegistryObject<Item> END_STEEL_LEGGINGS = armor("end_steel_leggings", ArmorItem.Type.LEGGINGS, true);
    public static final RegistryObject<Item> END_STEEL_BOOTS = armor("end_steel_boots", ArmorItem.Type.BOOTS, true);

    /**
     * Tools of the same kind take the same damage and speed modifiers, here 1 and -2.8F; only the
     * tier changes between dark steel and end steel.
     */
    public static final RegistryObject<Item> DARK_STEEL_PICKAXE = ITEMS.register("dark_steel_pickaxe",
            () -> new BackportDarkSteelPickaxeItem(DarkSteelTiers.DARK_STEEL, 1, -2.8F, new Item.Properties()));
    public static final RegistryObject<Item> DARK_STEEL_AXE = ITEMS.register("dark_steel_axe",
            () -> new BackportDarkSteelAxeItem(DarkSteelTiers.DARK_STEEL, 6.0F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> DARK_STEEL_SHOVEL = ITEMS.register("dark_steel_shovel",
            () -> new BackportDarkSteelShovelItem(DarkSteelTiers.DARK_STEEL, 1.5F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> DARK_STEEL_SWORD = ITEMS.register("dark_steel_sword",
            () -> new BackportDarkSteelSwordItem(DarkSteelTiers.DARK_STEEL, 3, -2.4F, new Item.Properties()));
    /**
     * Shears take no tier, so dark steel and end steel share this one item.
     */
    public static final RegistryObject<Item> DARK_STEEL_SHEARS = ITEMS.register("dark_steel_shears",
            () -> new BackportDarkSteelShearsItem(new Item.Properties()));
    /**
     * END_STEEL tier gives 3000 uses and speed 10.0 against DARK_STEEL's 2000 and 7.0.
     */
    public static final RegistryObject<Item> END_STEEL_PICKAXE = ITEMS.register("end_steel_pickaxe",
            () -> new BackportDarkSteelPickaxeItem(DarkSteelTiers.END_STEEL, 1, -2.8F, new Item.Properties()));
    public static final RegistryObject<Item> END_STEEL_AXE = ITEMS.register("end_steel_axe",
            () -> new BackportDarkSteelAxeItem(DarkSteelTiers.END_STEEL, 6.0F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> END_STEEL_SHOVEL = ITEMS.register("end_steel_shovel",
            () -> new BackportDarkSteelShovelItem(DarkSteelTiers.END_STEEL, 1.5F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> END_STEEL_SWORD = ITEMS.register("end_steel_sword",
            () -> new BackportDarkSteelSwordItem(DarkSteelTiers.END_STEEL, 3, -2.4F, new Item.Properties()));

    /**
     * The simple charger reaches only the slots beside it; the other one the whole inventory.
     */
    public static final RegistryObject<Item> INVENTORY_CHARGER_SIMPLE = ITEMS.register("inventory_charger_simple",
            () -> new InventoryChargerItem(new Item.Properties(), 100_000, 1_000, true));
    /**
     * Same argument order as the simple charger, with both numbers ten times larger and the last
     * flag false.
     */
    public static final RegistryObject<Item> INVENTORY_CHARGER = ITEMS.register("inventory_charger",
            () -> new InventoryChargerItem(new Item.Properties(), 1_000_000, 10_000, false));

    static {
        // The static block runs after all field initialisers above it, so upgrade registrations
        // are added after the named items.
        for (DarkSteelUpgradeDefinition definition : DarkSteelBackportUpgrades.definitions()) {
            // Each supplier captures its own loop definition; names stay unique because each id
            // and level pair appears once in the table, and unimplemented definitions such as
            // penetration get items too.
            ITEMS.register(upgradeItemName(definition), () -> new DarkSteelUpgradeItem(definition, new Item.Properties()));
        }
    }

    private ModItems() {
    }

    /**
     * Each level is its own item, for example empowered_upgrade_2.
     */
    private static String upgradeItemName(DarkSteelUpgradeDefinition definition) {
        // Example: the GLIDER definition at level 2 gives "glider_upgrade_2".
        return DarkSteelBackportUpgrades.registryName(definition) + "_upgrade_" + definition.level();
    }

    private static RegistryObject<Item> armor(String name, ArmorItem.Type type, boolean enderOrStellar) {
        // The material is always Material.DARK_STEEL, whatever the name or flag.
        return ITEMS.register(name, () -> new BackportDarkSteelArmorItem(BackportDarkSteelArmorItem.Material.DARK_STEEL,
                type, new Item.Properties(), enderOrStellar));
    }
}
