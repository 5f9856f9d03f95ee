/*
 * Sets race stats on a server player by overwriting the base values of health, speed and attack,
 * then refills health to the new maximum.
 */
package com.galrevel.races.race

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.ai.attributes.Attributes

object AttributeHandler {

    fun applyAttributes(player: ServerPlayer, race: Race) {
        val maxHealth = player.getAttribute(Attributes.MAX_HEALTH)
        val speed = player.getAttribute(Attributes.MOVEMENT_SPEED)
        val attack = player.getAttribute(Attributes.ATTACK_DAMAGE)

        // Attack damage is set to 1.0 for every race; attackMultiplier is not read here.
        attack?.setBaseValue(1.0)

        maxHealth?.setBaseValue(race.maxHealth)

        // These speeds are fixed here rather than taken from race.speedMultiplier. For example,
        // GOBLIN's 0.15 is 1.5 times HUMAN's 0.1.
        speed?.setBaseValue(
            when (race) {
                Race.HUMAN  -> 0.1
                Race.ELF    -> 0.11
                Race.DWARF  -> 0.09
                Race.ORC    -> 0.08
                Race.GOBLIN -> 0.15
                Race.NONE   -> 0.1
            }
        )

        player.health = player.maxHealth
    }
}
