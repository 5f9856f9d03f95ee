// Stand-in for Minecraft's server level and player, not Mojang's code.
package net.minecraft.server.level

import java.nio.file.Path
import java.util.UUID
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.HolderLookup
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.storage.DimensionDataStorage

class ServerLevel(folder: Path) : BlockGetter {
    val dataStorage = DimensionDataStorage(folder.resolve("data"), object : HolderLookup.Provider {})
    val particlesSent = mutableMapOf<SimpleParticleType, Int>()

    fun sendParticles(
        type: SimpleParticleType, x: Double, y: Double, z: Double, count: Int,
        xDist: Double, yDist: Double, zDist: Double, speed: Double
    ): Int {
        // Only tallies count per type and returns it, unlike Minecraft, which sends packets and
        // returns how many players got them.
        particlesSent.merge(type, count, Int::plus)
        return count
    }
}

class ServerPlayer(val server: MinecraftServer, uuid: UUID, val permissionLevel: Int) : Player(uuid) {
    fun serverLevel() = server.overworld()

    fun sendSystemMessage(message: Component) {
        messages += message.string
    }

    fun createCommandSourceStack() = CommandSourceStack(this, permissionLevel)
}
