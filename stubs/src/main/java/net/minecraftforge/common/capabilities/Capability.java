// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.common.capabilities;

/**
 * A capability type, compared by identity.
 */
public final class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
