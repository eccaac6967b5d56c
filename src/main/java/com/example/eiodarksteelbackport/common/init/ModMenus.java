/*
 * Registers the single menu type for the leggings storage under the mod's namespace, through a
 * deferred register the mod constructor attaches to the mod bus.
 */
package com.example.eiodarksteelbackport.common.init;

import com.example.eiodarksteelbackport.common.menu.DarkSteelInventoryMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "eio_darksteel_backport");

    /**
     * The client side builds the menu from the open-screen buffer, which carries the slot count.
     */
    public static final RegistryObject<MenuType<DarkSteelInventoryMenu>> DARK_STEEL_INVENTORY = MENUS.register(
            "dark_steel_inventory", () -> IForgeMenuType.create(DarkSteelInventoryMenu::new));

    private ModMenus() {
    }
}
