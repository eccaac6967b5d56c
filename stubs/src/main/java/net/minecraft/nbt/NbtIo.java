// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Reads and writes a compound in the binary form its tags write.
 */
public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        // Writes only the entries and the end byte, while the game's NbtIo first writes the tag
        // type and an empty root name, so neither reads the other's bytes.
        tag.write(output);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, input);
    }

    private static Tag readPayload(byte type, DataInput input) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE:
                return new ByteTag(input.readByte());
            case Tag.TAG_INT:
                return new IntTag(input.readInt());
            case Tag.TAG_STRING:
                return new StringTag(input.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, input));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte child = input.readByte(); child != 0; child = input.readByte()) {
                    String key = input.readUTF();
                    compound.m_128365_(key, readPayload(child, input));
                }
                return compound;
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
