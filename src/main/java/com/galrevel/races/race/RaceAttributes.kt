/*
 * Applies a race as permanent attribute modifiers on health, speed and scale, leaving base values
 * untouched. Each modifier has a fixed ID, which lets removeAttributes find and strip it.
 * applyRaceAttributes always strips the old modifiers before adding new ones.
 */
package com.galrevel.races.race

import com.galrevel.races.GalrevelRaces
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.ai.attributes.AttributeInstance
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player

object RaceAttributes {

    /**
     * These IDs act as the keys for both adding and removing this class's modifiers.
     */
    private val HEALTH_ID = ResourceLocation.fromNamespaceAndPath(GalrevelRaces.MOD_ID, "race_health")
    private val SPEED_ID = ResourceLocation.fromNamespaceAndPath(GalrevelRaces.MOD_ID, "race_speed")
    private val SCALE_ID = ResourceLocation.fromNamespaceAndPath(GalrevelRaces.MOD_ID, "race_scale")

    fun applyRaceAttributes(player: Player, race: Race) {

        // Removing first means a repeated call replaces the earlier modifiers instead of adding a
        // second modifier under the same ID.
        removeAttributes(player)

        val health = player.getAttribute(Attributes.MAX_HEALTH)
        val speed = player.getAttribute(Attributes.MOVEMENT_SPEED)
        val scale = player.getAttribute(Attributes.SCALE)

        // The offset assumes a base of 20: ORC's 28 gives +8 and GOBLIN's 15 gives -5.
        health?.addPermanentModifier(
            AttributeModifier(
                HEALTH_ID,
                race.maxHealth - 20.0,
                AttributeModifier.Operation.ADD_VALUE
            )
        )

        // ADD_MULTIPLIED_BASE adds base times amount. GOBLIN's 1.3 gives +0.3, so a 0.1 base
        // becomes 0.13.
        speed?.addPermanentModifier(
            AttributeModifier(
                SPEED_ID,
                race.speedMultiplier - 1.0f,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            )
        )

        // GOBLIN's 0.55 gives -0.45, so a base scale of 1.0 becomes 0.55.
        scale?.addPermanentModifier(
            AttributeModifier(
                SCALE_ID,
                (race.scale - 1.0f).toDouble(),
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            )
        )

        // Refills health so the player starts at the new maximum.
        player.health = player.maxHealth
    }

    fun removeAttributes(player: Player) {
        removeModifier(player.getAttribute(Attributes.MAX_HEALTH), HEALTH_ID)
        removeModifier(player.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_ID)
        removeModifier(player.getAttribute(Attributes.SCALE), SCALE_ID)
    }

    /**
     * Null attribute instances are skipped.
     */
    private fun removeModifier(instance: AttributeInstance?, id: ResourceLocation) {
        instance?.removeModifier(id)
    }
}
