// Stand-in for NeoForge's PayloadRegistrar, not NeoForge's code.
package net.neoforged.neoforge.network.registration

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.handling.IPayloadContext

class PayloadRegistrar(val version: String) {

    /**
     * Returns nothing, unlike NeoForge, which returns the registrar for chaining.
     */
    fun <T : CustomPacketPayload> playToClient(
        type: CustomPacketPayload.Type<T>,
        codec: StreamCodec<ByteBuf, T>,
        handler: (T, IPayloadContext) -> Unit
    ) {
        toClient[type.id] = { payload ->
            val buf = Unpooled.buffer()
            @Suppress("UNCHECKED_CAST")
            codec.encode(buf, payload as T)
            handler(codec.decode(buf), object : IPayloadContext {})
        }
    }

    companion object {
        // Client-bound payloads by id: each goes through its codec to its handler.
        val toClient = mutableMapOf<ResourceLocation, (CustomPacketPayload) -> Unit>()
    }
}
