/*
 * Sets Pehkui's base scale for the player directly to the race's scale factor, such as 0.55 for
 * GOBLIN.
 */
package com.galrevel.races.race

import net.minecraft.server.level.ServerPlayer
import virtuoel.pehkui.api.ScaleTypes

object ScaleHandler {

    fun applyRaceScale(player: ServerPlayer, race: Race) {

        val scale = ScaleTypes.BASE.getScaleData(player)

        scale.scale = race.scale
    }
}
