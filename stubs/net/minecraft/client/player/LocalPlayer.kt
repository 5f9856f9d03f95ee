// Stand-in for Minecraft's client player, not Mojang's code: its connection hands commands to the server.
package net.minecraft.client.player

import java.util.UUID
import net.minecraft.world.entity.player.Player

class ClientPacketListener(private val send: (String) -> Unit) {
    fun sendCommand(command: String) = send(command)
}

class LocalPlayer(uuid: UUID, val connection: ClientPacketListener) : Player(uuid)
