// Stand-in for NeoForge's player events, not NeoForge's code.
package net.neoforged.neoforge.event.entity.player

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.Event

abstract class PlayerEvent(val entity: Player) : Event() {
    class PlayerLoggedInEvent(player: Player) : PlayerEvent(player)
    class PlayerRespawnEvent(player: Player) : PlayerEvent(player)
    /**
     * Has no wasDeath flag, unlike NeoForge's Clone event.
     */
    class Clone(player: Player, val original: Player) : PlayerEvent(player)
}

class AttackEntityEvent(player: Player, val target: Entity) : PlayerEvent(player)
