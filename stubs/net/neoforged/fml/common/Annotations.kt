// Stand-in for NeoForge FML's annotations, not NeoForge's code.
package net.neoforged.fml.common

import net.neoforged.api.distmarker.Dist

annotation class Mod(val value: String)

annotation class EventBusSubscriber(
    val modid: String = "",
    val bus: Bus = Bus.GAME,
    val value: Array<Dist> = [Dist.CLIENT, Dist.DEDICATED_SERVER]
) {
    enum class Bus { GAME, MOD }
}
