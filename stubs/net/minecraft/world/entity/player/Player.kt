// Stand-in for Minecraft's Player, not Mojang's code.
package net.minecraft.world.entity.player

import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent

abstract class Player(uuid: UUID) : LivingEntity(uuid) {
    // What the player is told, kept so it can be printed.
    val messages = mutableListOf<String>()

    fun displayClientMessage(message: Component, actionBar: Boolean) {
        messages += if (actionBar) "[action bar] ${message.string}" else message.string
    }

    fun tick() {
        NeoForge.EVENT_BUS.post(PlayerTickEvent.Post(this))
    }

    // The attack event comes first; a living target takes the attack damage value.
    fun attack(target: Entity) {
        NeoForge.EVENT_BUS.post(AttackEntityEvent(this, target))
        if (target is LivingEntity) target.hurt(DamageSource(this), getAttribute(Attributes.ATTACK_DAMAGE)!!.value.toFloat())
    }
}
