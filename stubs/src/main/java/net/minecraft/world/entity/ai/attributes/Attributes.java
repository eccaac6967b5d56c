// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Defaults differ from the game's, which gives attack damage 2.0 and movement speed 0.7.
     */
    public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage", 1.0D);
    public static final Attribute ATTACK_SPEED = new Attribute("attribute.name.generic.attack_speed", 4.0D);
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.1D);

    private Attributes() {
    }
}
