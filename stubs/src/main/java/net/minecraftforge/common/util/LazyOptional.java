// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/**
 * A capability value made on first use, until it is invalidated.
 */
public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        // A supplier that returns null leaves this empty and is called again on each check, while
        // Forge throws instead.
        if (value == null && supplier != null) {
            value = supplier.get();
        }
        return value;
    }

    public boolean isPresent() {
        return valid && resolve() != null;
    }

    public T orElse(T other) {
        return isPresent() ? value : other;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
        if (!isPresent()) {
            throw exception.get();
        }
        return value;
    }

    public void invalidate() {
        if (this != EMPTY) {
            valid = false;
        }
    }
}
