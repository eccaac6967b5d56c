// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    private static final ResourceLocation STEP_HEIGHT_ID = new ResourceLocation("forge", "step_height_addition");

    static {
        ForgeRegistries.ATTRIBUTES.register(STEP_HEIGHT_ID, new Attribute("forge.stepHeight", 0.0D));
    }

    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = RegistryObject.create(STEP_HEIGHT_ID, ForgeRegistries.ATTRIBUTES);

    private ForgeMod() {
    }
}
