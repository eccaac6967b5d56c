package com.example.eiodarksteelbackport;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.example.eiodarksteelbackport.example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared test setup: the mod loaded through the example, and stacks of its registered items.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static Item item(String path) {
        // Loads the mod first, so a lookup works even when a test calls this before any other
        // setup.
        ExampleHost.loadMod();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("eio_darksteel_backport", path));
        // An unknown path throws rather than yielding a stack of a missing item.
        if (item == null) {
            throw new IllegalArgumentException("No item " + path);
        }
        return item;
    }

    /**
     * A stack of the mod's item with the given upgrades ("id", level pairs) and energy.
     */
    public static ItemStack gear(String path, int energy, Object... upgradeLevels) {
        ItemStack stack = new ItemStack(item(path));
        // Arguments come in (ResourceLocation, Integer) pairs; an odd count overruns the array and
        // a wrong type fails the cast.
        for (int i = 0; i < upgradeLevels.length; i += 2) {
            DarkSteelUpgradeStorage.setLevel(stack, (ResourceLocation) upgradeLevels[i], (Integer) upgradeLevels[i + 1]);
        }
        // Set after the levels, so the capacity from EMPOWERED is already in place when energy is
        // stored.
        DarkSteelUpgradeStorage.setEnergy(stack, energy);
        return stack;
    }

    /**
     * What the action runs prints, such as the messages a player is shown.
     */
    public static String printed(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally, so a throwing action does not leave System.out redirected for
            // later tests.
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
