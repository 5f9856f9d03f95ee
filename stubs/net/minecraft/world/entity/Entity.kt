// Stand-in for Minecraft's entities, not Mojang's code.
package net.minecraft.world.entity

import java.util.UUID
import net.minecraft.core.Holder
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeInstance
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent

open class Entity(val uuid: UUID = UUID.randomUUID()) {
    var x = 0.0
    var y = 64.0
    var z = 0.0
    var deltaMovement = Vec3(0.0, 0.0, 0.0)
    private var onGround = true

    fun onGround() = onGround

    fun setOnGround(onGround: Boolean) {
        this.onGround = onGround
    }
}

open class LivingEntity(uuid: UUID = UUID.randomUUID()) : Entity(uuid) {
    private val attributes = listOf(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE, Attributes.SCALE)
        .associateWith(::AttributeInstance)
    private val effects = mutableMapOf<Holder<MobEffect>, MobEffectInstance>()

    val maxHealth: Float
        get() = attributes.getValue(Attributes.MAX_HEALTH).value.toFloat()

    var health = maxHealth
        set(value) {
            field = value.coerceIn(0f, maxHealth)
        }

    fun getAttribute(attribute: Attribute): AttributeInstance? = attributes[attribute]

    fun addEffect(effect: MobEffectInstance): Boolean {
        // A new instance replaces the old one here; Minecraft merges them, keeping the longer or
        // stronger.
        effects[effect.effect] = effect
        return true
    }

    fun removeEffect(effect: Holder<MobEffect>) = effects.remove(effect) != null

    fun getEffect(effect: Holder<MobEffect>) = effects[effect]

    // The incoming damage event may change the amount before it is taken.
    fun hurt(source: DamageSource, amount: Float): Boolean {
        // The whole amount is taken here, with no armor or invulnerability time as in Minecraft.
        health -= NeoForge.EVENT_BUS.post(LivingIncomingDamageEvent(this, source, amount)).amount
        return true
    }
}
