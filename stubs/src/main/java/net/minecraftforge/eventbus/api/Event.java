// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.eventbus.api;

/**
 * Base of every event; only classes marked Cancelable can be canceled.
 */
public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        if (!getClass().isAnnotationPresent(Cancelable.class)) {
            throw new UnsupportedOperationException(getClass().getName() + " is not cancelable");
        }
        this.canceled = canceled;
    }
}
