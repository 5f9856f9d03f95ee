/*
 * Defines a packet with one field, the race's enum name as a UTF-8 string. TYPE names it
 * "race_sync" under the mod's namespace, and STREAM_CODEC reads and writes that string.
 */
package com.galrevel.races.network

import com.galrevel.races.GalrevelRaces
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation

data class RaceSyncPayload(val raceName: String) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<RaceSyncPayload>(
            ResourceLocation.fromNamespaceAndPath(GalrevelRaces.MOD_ID, "race_sync")
        )

        /**
         * A composite codec with one field: encoding reads raceName, and decoding passes the
         * decoded string to the constructor.
         */
        val STREAM_CODEC: StreamCodec<ByteBuf, RaceSyncPayload> = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            RaceSyncPayload::raceName,
            ::RaceSyncPayload
        )
    }
}
