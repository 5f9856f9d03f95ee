// Stand-in for Minecraft's mob effects, not Mojang's code.
package net.minecraft.world.effect

import net.minecraft.core.Holder

class MobEffect(val name: String)

object MobEffects {
    val MOVEMENT_SPEED = Holder(MobEffect("speed"))
    val DIG_SPEED = Holder(MobEffect("haste"))
    val JUMP = Holder(MobEffect("jump_boost"))
    val NIGHT_VISION = Holder(MobEffect("night_vision"))
    val SLOW_FALLING = Holder(MobEffect("slow_falling"))
}

/**
 * Duration never counts down here; Minecraft lowers it each tick.
 */
class MobEffectInstance(
    val effect: Holder<MobEffect>,
    val duration: Int,
    val amplifier: Int,
    val isAmbient: Boolean,
    val isVisible: Boolean,
    val showIcon: Boolean
)
