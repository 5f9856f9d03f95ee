/*
 * Mod entry point: constructing the mod class registers the three handler objects on the game
 * event bus so their subscribed methods receive events, then logs a load message.
 */
package com.galrevel.races

import com.galrevel.races.event.PlayerJoinHandler
import com.galrevel.races.event.RaceAbilityHandler
import com.galrevel.races.event.RaceCommandHandler

import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.NeoForge

@Mod(GalrevelRaces.MOD_ID)
class GalrevelRaces {

    companion object {
        const val MOD_ID = "iourusraces"
    }

    init {
        NeoForge.EVENT_BUS.register(PlayerJoinHandler)
        NeoForge.EVENT_BUS.register(RaceCommandHandler)
        NeoForge.EVENT_BUS.register(RaceAbilityHandler)
        println("[Galrevel Races] Mod loaded successfully.")
    }
}
