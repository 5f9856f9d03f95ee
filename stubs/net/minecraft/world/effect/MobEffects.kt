// Stand-in for Minecraft's mob effects, not Mojang's code.
package net.minecraft.world.effect

class MobEffect(val name: String)

object MobEffects {
    val MOVEMENT_SPEED = MobEffect("speed")
    val DIG_SPEED = MobEffect("haste")
    val JUMP = MobEffect("jump_boost")
    val NIGHT_VISION = MobEffect("night_vision")
    val SLOW_FALLING = MobEffect("slow_falling")
}

class MobEffectInstance(
    val effect: MobEffect,
    val duration: Int,
    val amplifier: Int,
    val isAmbient: Boolean,
    val isVisible: Boolean,
    val showIcon: Boolean
)
