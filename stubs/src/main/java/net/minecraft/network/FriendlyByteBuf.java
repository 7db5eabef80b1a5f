package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's packet buffer over a netty buffer: var-ints, and strings as UTF-8
 * bytes behind a var-int length.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(final ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(final int value) {
        // Seven bits a byte, low bits first; the high bit says that more bytes follow.
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            source.writeByte((rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        source.writeByte(rest);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte next;
        do {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            next = source.readByte();
            value |= (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130070_(final String value) {
        final byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        final int length = m_130242_();
        return source.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
