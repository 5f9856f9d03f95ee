/*
 * Central place to read and change a player's race. On the server, races live in PlayerRaceState
 * keyed by UUID, and each change is pushed to that player's client. On the client, lookups read
 * ClientRaceData instead.
 */
package com.galrevel.races.race

import com.galrevel.races.data.PlayerRaceState
import com.galrevel.races.network.RaceNetworkHandler
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player

object PlayerRaceData {

    fun setRace(player: ServerPlayer, race: Race) {
        val server = player.server

        val state = PlayerRaceState.get(server)
        state.playerRaces[player.uuid] = race
        // Marks the saved state as changed so the new entry is written out.
        state.setDirty()

        RaceNetworkHandler.syncRace(player, race)
    }

    fun resetRace(player: ServerPlayer) {
        setRace(player, Race.NONE)
    }

    fun getRace(player: Player): Race {
        return if (player is ServerPlayer) {
            val server = player.server

            val state = PlayerRaceState.get(server)
            // A player with no stored entry counts as NONE.
            state.playerRaces[player.uuid] ?: Race.NONE
        } else {
            ClientRaceData.clientRace
        }
    }
    fun copyRace(oldPlayer: Player, newPlayer: Player) {
        // Only acts on a server-side new player, because setRace needs a ServerPlayer to store and
        // sync.
        if (newPlayer !is ServerPlayer) return

        val race = getRace(oldPlayer)
        setRace(newPlayer, race)
    }
}
