// Stand-in for NeoForge's LivingIncomingDamageEvent, not NeoForge's code.
package net.neoforged.neoforge.event.entity.living

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.neoforged.bus.api.Event

class LivingIncomingDamageEvent(val entity: LivingEntity, val source: DamageSource, var amount: Float) : Event()
