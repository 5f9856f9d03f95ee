/*
 * Checks what each race does in play through the stub entities and event bus: melee and arrow
 * damage, particles, effects kept or removed on tick, collision with leaves and attribute
 * modifiers. Most players come from playerOf, which logs in and picks a race, so later type()
 * calls act as that newest player. The numbers rest on defaults seen here: a new LivingEntity has
 * 20 health, and an orc's maximum is 28.
 */
package com.galrevel.races

import com.galrevel.races.race.Race
import com.galrevel.races.race.RaceAttributes
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.tags.BlockTags
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.projectile.AbstractArrow
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.shapes.EntityCollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class GameplayTest {

    private val server = newServer()

    /**
     * The UUID comes from the name, so two calls with one race name give the same UUID, and the
     * second race command finds a race already stored.
     */
    private fun playerOf(race: String) = server.logIn(race, 0).also { type("race $race") }

    @Test
    fun `an orc hits harder the lower its health and shows rage particles at half`() {
        val orc = playerOf("orc")
        val attack = orc.getAttribute(Attributes.ATTACK_DAMAGE)!!

        val mob = LivingEntity()
        orc.attack(mob)
        assertEquals(4.0, attack.baseValue)
        // Four damage takes the mob from 20 to 16.
        assertEquals(16f, mob.health)

        orc.health = 7f
        orc.attack(mob)
        // At 7 of 28 health the same hit takes 7, from 16 to 9.
        assertEquals(9f, mob.health)

        attack.baseValue = 1.0
        orc.attack(AbstractArrow(null))
        // An arrow is not a LivingEntity: the hand-set base of 1.0 stays, so the attack event
        // adjusts the base only for living targets.
        assertEquals(1.0, attack.baseValue)

        val particles = server.overworld().particlesSent
        orc.health = 15f
        orc.tick()
        assertNull(particles[ParticleTypes.CRIMSON_SPORE])
        orc.health = 14f
        orc.tick()
        // Half of 28 is 14: at 15 no spores are sent, and at 14 a count of 6 is recorded.
        assertEquals(6, particles[ParticleTypes.CRIMSON_SPORE])
    }

    @Test
    fun `an elf sees at night, jumps, falls slowly and shoots harder`() {
        val elf = playerOf("elf")
        elf.tick()
        for (effect in listOf(MobEffects.NIGHT_VISION, MobEffects.JUMP)) {
            val instance = elf.getEffect(effect)!!
            // Duration -1 marks an effect that never runs out; amplifier 0 is level one.
            assertEquals(listOf(-1, 0), listOf(instance.duration, instance.amplifier))
            assertFalse(instance.isVisible)
        }
        assertNull(elf.getEffect(MobEffects.SLOW_FALLING))

        elf.setOnGround(false)
        elf.deltaMovement = Vec3(0.0, -0.4, 0.0)
        elf.tick()
        assertNull(elf.getEffect(MobEffects.SLOW_FALLING))
        elf.deltaMovement = Vec3(0.0, -0.5, 0.0)
        elf.tick()
        // A downward speed of 0.4 gives nothing and 0.5 gives 40 ticks of slow falling, so the
        // threshold lies between them.
        assertEquals(40, elf.getEffect(MobEffects.SLOW_FALLING)!!.duration)

        val mob = LivingEntity()
        mob.hurt(DamageSource(AbstractArrow(elf)), 10f)
        // The elf's arrow turns 10 into 13.5 (20 down to 6.5), a factor of 1.35; a human's arrow
        // of 1 takes exactly 1.
        assertEquals(6.5f, mob.health)
        mob.hurt(DamageSource(AbstractArrow(playerOf("human"))), 1f)
        assertEquals(5.5f, mob.health)
    }

    @Test
    fun `dwarves get haste, goblins speed and jump boost, others lose them but keep their potions`() {
        val dwarf = playerOf("dwarf")
        dwarf.tick()
        assertNotNull(dwarf.getEffect(MobEffects.DIG_SPEED))

        val goblin = playerOf("goblin")
        goblin.tick()
        assertEquals(-1, goblin.getEffect(MobEffects.MOVEMENT_SPEED)!!.duration)
        assertEquals(260, goblin.getEffect(MobEffects.JUMP)!!.duration)

        val effects = listOf(MobEffects.NIGHT_VISION, MobEffects.SLOW_FALLING, MobEffects.DIG_SPEED, MobEffects.MOVEMENT_SPEED, MobEffects.JUMP)
        for ((race, kept) in listOf("human" to listOf(), "elf" to listOf(MobEffects.NIGHT_VISION, MobEffects.SLOW_FALLING, MobEffects.JUMP))) {
            val player = playerOf(race)
            // Each is added endless and hidden; after the tick a human keeps none and an elf keeps
            // only its three.
            effects.forEach { player.addEffect(MobEffectInstance(it, -1, 0, false, false, false)) }
            player.tick()
            assertEquals(kept, effects.filter { player.getEffect(it) != null })
        }
        val human = playerOf("human")
        // A visible, timed effect such as a potion gives survives the tick even on a human.
        human.addEffect(MobEffectInstance(MobEffects.NIGHT_VISION, 3600, 0, false, true, true))
        human.tick()
        assertNotNull(human.getEffect(MobEffects.NIGHT_VISION))
    }

    @Test
    fun `leaves let everyone but elves through`() {
        val block = BlockBehaviour()
        val leaves = BlockState(setOf(BlockTags.LEAVES))
        fun shape(state: BlockState, entity: Entity): VoxelShape =
            block.getCollisionShape(state, server.overworld(), BlockPos(0, 64, 0), EntityCollisionContext(entity))
        val human = playerOf("human")

        assertSame(Shapes.empty(), shape(leaves, human))
        assertSame(Shapes.block(), shape(leaves, playerOf("elf")))
        assertSame(Shapes.block(), shape(leaves, LivingEntity()))
        // Only a player whose race is not elf passes through leaves; an elf, a plain mob and a
        // block without the leaves tag all collide as a full block.
        assertSame(Shapes.block(), shape(BlockState(setOf()), human))
    }

    @Test
    fun `race attributes are applied once and removed`() {
        val player = server.logIn("Steve", 0)
        val speed = player.getAttribute(Attributes.MOVEMENT_SPEED)!!
        fun values() = listOf(player.maxHealth.toDouble(), speed.value, player.getAttribute(Attributes.SCALE)!!.value)

        RaceAttributes.applyRaceAttributes(player, Race.ORC)
        RaceAttributes.applyRaceAttributes(player, Race.ORC)
        assertEquals(28f, player.health)
        // The second call changes nothing; current health rises to the new maximum of 28, and
        // rounding to three decimals absorbs floating-point error in the speed.
        assertEquals(listOf(28.0, 0.09, 1.3), values().map { Math.round(it * 1000) / 1000.0 })

        RaceAttributes.removeAttributes(player)
        assertEquals(listOf(20.0, 0.1, 1.0), values())
    }
}
