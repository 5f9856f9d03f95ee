// Stand-in for Minecraft's CustomPacketPayload, not Mojang's code.
package net.minecraft.network.protocol.common.custom

import net.minecraft.resources.ResourceLocation

interface CustomPacketPayload {
    fun type(): Type<out CustomPacketPayload>

    class Type<T : CustomPacketPayload>(val id: ResourceLocation)
}
