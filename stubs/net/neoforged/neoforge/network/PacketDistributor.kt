// Stand-in for NeoForge's PacketDistributor, not NeoForge's code.
package net.neoforged.neoforge.network

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.registration.PayloadRegistrar

object PacketDistributor {
    /**
     * Ignores player, calling the client handler directly.
     */
    fun sendToPlayer(player: ServerPlayer, payload: CustomPacketPayload) {
        PayloadRegistrar.toClient.getValue(payload.type().id)(payload)
    }
}
