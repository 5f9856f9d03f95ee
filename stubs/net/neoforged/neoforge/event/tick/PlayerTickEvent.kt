// Stand-in for NeoForge's PlayerTickEvent, not NeoForge's code.
package net.neoforged.neoforge.event.tick

import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

abstract class PlayerTickEvent(val entity: Player) : Event() {
    class Post(player: Player) : PlayerTickEvent(player)
}
