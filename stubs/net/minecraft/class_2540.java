package net.minecraft;

import java.nio.ByteBuffer;

// Stand-in for Minecraft's PacketByteBuf: bytes written on one side and read on the other.
public class class_2540 {
    /**
     * Fixed at 256 bytes; Minecraft's buffer grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int readerIndex;

    public class_2540 writeInt(int value) {
        this.bytes.putInt(value);
        return this;
    }

    public int readInt() {
        int value = this.bytes.getInt(this.readerIndex);
        this.readerIndex += 4;
        return value;
    }
}
