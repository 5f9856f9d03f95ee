// Stand-in for Minecraft's particle types, not Mojang's code.
package net.minecraft.core.particles

class SimpleParticleType(val name: String)

object ParticleTypes {
    val CRIMSON_SPORE = SimpleParticleType("crimson_spore")
}
