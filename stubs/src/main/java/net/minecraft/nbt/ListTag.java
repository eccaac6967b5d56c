// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A list of tags of one kind.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    public CompoundTag getCompound(int index) {
        return get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // Unlike the game, add accepts mixed types.
        output.writeByte(isEmpty() ? 0 : get(0).getId());
        output.writeInt(size());
        for (Tag tag : this) {
            tag.write(output);
        }
    }
}
