/*
 * Reapplies a player's stored race whenever a server player entity appears, on login and on
 * respawn, by reading the race, setting scale and attributes, then sending it to the client.
 * Respawning builds a new player entity, so onPlayerClone first copies the race from the old
 * entity to the new one, and the respawn handler then reads it from there.
 */
package com.galrevel.races.event

import com.galrevel.races.network.RaceNetworkHandler
import com.galrevel.races.race.AttributeHandler
import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.ScaleHandler
import net.minecraft.server.level.ServerPlayer
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent

object PlayerJoinHandler {

    @SubscribeEvent
    fun onPlayerLoggedIn(
        event: PlayerEvent.PlayerLoggedInEvent
    ) {

        val player =
            event.entity
                // Client-side entities are ignored; only the server player is changed and synced.
                as? ServerPlayer
                ?: return

        val race =
            PlayerRaceData.getRace(player)

        ScaleHandler.applyRaceScale(
            player,
            race
        )

        AttributeHandler.applyAttributes(
            player,
            race
        )

        RaceNetworkHandler.syncRace(
            player,
            race
        )
    }

    /**
     * Same three steps as login, because the respawned entity starts with default attributes and
     * scale.
     */
    @SubscribeEvent
    fun onPlayerRespawn(
        event: PlayerEvent.PlayerRespawnEvent
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        val race =
            PlayerRaceData.getRace(player)

        ScaleHandler.applyRaceScale(
            player,
            race
        )

        AttributeHandler.applyAttributes(
            player,
            race
        )

        RaceNetworkHandler.syncRace(
            player,
            race
        )
    }

    @SubscribeEvent
    fun onPlayerClone(
        event: PlayerEvent.Clone
    ) {

        // Runs before the respawn event, so getRace on the new entity already sees the copied
        // race.
        PlayerRaceData.copyRace(
            event.original,
            event.entity
        )
    }
}
