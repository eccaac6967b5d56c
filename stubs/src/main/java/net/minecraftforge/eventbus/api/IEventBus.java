// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A Class registers its static SubscribeEvent methods, any other object its instance ones.
     */
    void register(Object target);

    /**
     * Calls every handler whose parameter type accepts the event; returns whether it ended
     * canceled.
     */
    boolean post(Event event);
}
