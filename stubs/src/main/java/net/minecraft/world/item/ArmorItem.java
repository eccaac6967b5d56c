// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        // The game also takes durability from the material; this stub does not.
        super(properties.m_41487_(1));
        this.type = type;
    }

    public Type m_266204_() {
        return type;
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
