// Stand-in for Minecraft's stream codecs, not Mojang's code: they really write to and read from a netty buffer.
package net.minecraft.network.codec

import io.netty.buffer.ByteBuf

interface StreamCodec<B, V> {
    fun encode(buf: B, value: V)

    fun decode(buf: B): V

    companion object {
        fun <B, C, T1> composite(codec: StreamCodec<in B, T1>, getter: (C) -> T1, factory: (T1) -> C) =
            object : StreamCodec<B, C> {
                override fun encode(buf: B, value: C) = codec.encode(buf, getter(value))

                override fun decode(buf: B) = factory(codec.decode(buf))
            }
    }
}

object ByteBufCodecs {
    val STRING_UTF8: StreamCodec<ByteBuf, String> = object : StreamCodec<ByteBuf, String> {
        override fun encode(buf: ByteBuf, value: String) {
            val bytes = value.toByteArray(Charsets.UTF_8)
            // Four-byte length with no cap, unlike Minecraft's capped VarInt length.
            buf.writeInt(bytes.size)
            buf.writeBytes(bytes)
        }

        override fun decode(buf: ByteBuf) = buf.readCharSequence(buf.readInt(), Charsets.UTF_8).toString()
    }
}
