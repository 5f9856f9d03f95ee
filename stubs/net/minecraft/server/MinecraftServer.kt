// Stand-in for Minecraft's integrated server, not Mojang's code: one world folder, its players and commands.
package net.minecraft.server

import java.nio.file.Path
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.client.player.ClientPacketListener
import net.minecraft.client.player.LocalPlayer
import net.minecraft.commands.Commands
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent

class MinecraftServer(folder: Path) {
    private val overworld = ServerLevel(folder)
    val commands = Commands()
    val players = mutableMapOf<UUID, ServerPlayer>()

    init {
        NeoForge.EVENT_BUS.post(RegisterCommandsEvent(commands.dispatcher))
    }

    fun overworld() = overworld

    // The client player exists before the login is posted; what it types runs as its server player.
    fun logIn(name: String, permissionLevel: Int): ServerPlayer {
        val player = ServerPlayer(this, UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray()), permissionLevel)
        players[player.uuid] = player
        Minecraft.getInstance().player = LocalPlayer(player.uuid, ClientPacketListener {
            commands.performPrefixedCommand(players.getValue(player.uuid).createCommandSourceStack(), it)
        })
        NeoForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
        return player
    }

    // The player dies and comes back as a new entity with the same UUID.
    fun respawn(player: ServerPlayer): ServerPlayer {
        player.health = 0f
        val respawned = ServerPlayer(this, player.uuid, player.permissionLevel)
        players[respawned.uuid] = respawned
        NeoForge.EVENT_BUS.post(PlayerEvent.Clone(respawned, player))
        NeoForge.EVENT_BUS.post(PlayerEvent.PlayerRespawnEvent(respawned))
        return respawned
    }

    fun saveAll() = overworld.dataStorage.save()
}
