/*
 * Grants each race its perks from server events: orc attack damage that grows with missing health
 * plus a particle cue, elf night vision, jump boost, slow falling on steep drops and stronger
 * arrows, dwarf haste, and goblin speed and jump. The tick handlers reapply hidden effects each
 * tick, and clearWrongEffects strips hidden effects that don't belong to the current race, so a
 * race change drops old perks on the next tick. Each handler reads the race on its own, and
 * clearWrongEffects never removes a current race's effects, so the order the bus runs them in
 * doesn't matter.
 */
package com.galrevel.races.event

import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.Race
import net.minecraft.core.Holder
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.projectile.AbstractArrow
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent

object RaceAbilityHandler {

    @SubscribeEvent
    fun onOrcAttack(
        event: AttackEntityEvent
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        if (
            PlayerRaceData.getRace(
                player
            ) != Race.ORC
        ) {
            return
        }

        if (
            event.target
                !is LivingEntity
        ) {
            return
        }

        // Ratio of current to max health: 1.0 at full, near 0.0 close to death.
        val healthPercentage =
            player.health /
                    player.maxHealth

        // Above half health the bonus is a flat 3; below it grows by 12 per unit lost, e.g. at
        // 0.25 it is 3 + 0.25 * 12 = 6, approaching 9 near zero.
        val bonusDamage =
            if (
                healthPercentage > 0.5f
            ) {
                3.0
            } else {
                3.0 +
                        ((0.5f - healthPercentage)
                                * 12.0f)
            }

        // Overwrites the base value rather than adding a modifier, so it stays at the last figure
        // until the next orc attack, e.g. 1.0 + 6 = 7.0 at quarter health.
        player
            .getAttribute(
                Attributes.ATTACK_DAMAGE
            )
            ?.baseValue =
            1.0 + bonusDamage
    }



    @SubscribeEvent
    fun onOrcLowHealthParticles(
        event: PlayerTickEvent.Post
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        if (
            PlayerRaceData.getRace(
                player
            ) != Race.ORC
        ) {
            return
        }

        val healthPercentage =
            player.health /
                    player.maxHealth

        // Particles appear at or below half health, the same point where the orc bonus starts to
        // grow.
        if (
            healthPercentage > 0.5f
        ) {
            return
        }

        // Sent through the server level so nearby clients see them: 6 spores per tick at chest
        // height, spread 0.35, 0.45 and 0.35 around the player.
        player.serverLevel()
            .sendParticles(
                ParticleTypes.CRIMSON_SPORE,
                player.x,
                player.y + 1.0,
                player.z,
                6,
                0.35,
                0.45,
                0.35,
                0.01
            )
    }

    @SubscribeEvent
    fun onElfPassiveEffects(
        event: PlayerTickEvent.Post
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        if (
            PlayerRaceData.getRace(
                player
            ) != Race.ELF
        ) {
            return
        }

        // Duration -1 makes the effect infinite; the three false flags mean not ambient, no
        // particles and no icon, and the no-particles flag is what removeRaceEffect uses to tell
        // race effects from others.
        player.addEffect(
            MobEffectInstance(
                MobEffects.NIGHT_VISION,
                -1,
                0,
                false,
                false,
                false
            )
        )

        player.addEffect(
            MobEffectInstance(
                MobEffects.JUMP,
                -1,
                0,
                false,
                false,
                false
            )
        )

        // Falling faster than 0.45 blocks per tick while airborne grants 40 ticks of slow falling,
        // renewed every tick the fall continues.
        if (
            !player.onGround() &&
            player.deltaMovement.y < -0.45
        ) {

            player.addEffect(
                MobEffectInstance(
                    MobEffects.SLOW_FALLING,
                    40,
                    0,
                    false,
                    false,
                    false
                )
            )
        }
    }

    @SubscribeEvent
    fun onDwarfPassiveEffects(
        event: PlayerTickEvent.Post
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        if (
            PlayerRaceData.getRace(
                player
            ) != Race.DWARF
        ) {
            return
        }

        player.addEffect(
            MobEffectInstance(
                MobEffects.DIG_SPEED,
                -1,
                0,
                false,
                false,
                false
            )
        )
    }

    @SubscribeEvent
    fun onGoblinPassiveEffects(
        event: PlayerTickEvent.Post
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        if (
            PlayerRaceData.getRace(
                player
            ) != Race.GOBLIN
        ) {
            return
        }

        player.addEffect(
            MobEffectInstance(
                MobEffects.MOVEMENT_SPEED,
                -1,
                0,
                false,
                false,
                false
            )
        )

        // Reapplied each tick, so the 260-tick jump boost keeps being renewed while the player
        // stays a goblin.
        player.addEffect(
            MobEffectInstance(
                MobEffects.JUMP,
                260,
                0,
                false,
                false,
                false
            )
        )
    }

    @SubscribeEvent
    fun onElfArrowDamage(
        event: LivingIncomingDamageEvent
    ) {

        // Only arrow hits count; the owner cast then drops arrows shot by mobs or with no owner.
        val projectile =
            event.source.directEntity
                    as? AbstractArrow
                ?: return

        val attacker =
            projectile.owner
                    as? ServerPlayer
                ?: return

        if (
            PlayerRaceData.getRace(
                attacker
            ) != Race.ELF
        ) {
            return
        }

        // 35% more damage: a 4.0 hit becomes 5.4.
        event.amount =
            event.amount * 1.35f
    }

    /**
     * Runs every tick for every server player, so no record of granted effects is needed to clean
     * up after a race change or reset.
     */
    @SubscribeEvent
    fun clearWrongEffects(
        event: PlayerTickEvent.Post
    ) {

        val player =
            event.entity
                as? ServerPlayer
                ?: return

        val race =
            PlayerRaceData.getRace(
                player
            )

        // Removal only touches hidden effects, so potions and beacons of the same type, which show
        // particles, stay.
        if (race != Race.ELF) {

            player.removeRaceEffect(

                MobEffects.NIGHT_VISION
            )

            player.removeRaceEffect(

                MobEffects.SLOW_FALLING
            )
        }

        if (race != Race.DWARF) {

            player.removeRaceEffect(

                MobEffects.DIG_SPEED
            )
        }

        if (race != Race.GOBLIN) {

            player.removeRaceEffect(

                MobEffects.MOVEMENT_SPEED
            )

            // Elves keep their own jump boost
            if (race != Race.ELF) {

                player.removeRaceEffect(

                    MobEffects.JUMP
                )
            }
        }
    }

    // Race gifts are hidden; potion and beacon effects show their particles and stay.
    private fun ServerPlayer.removeRaceEffect(effect: Holder<MobEffect>) {
        // A missing effect gives null, which is not equal to false, so nothing is removed; only an
        // instance with particles off goes.
        if (getEffect(effect)?.isVisible == false) removeEffect(effect)
    }
}
