// Stand-in for Minecraft's Vec3, not Mojang's code.
package net.minecraft.world.phys

data class Vec3(val x: Double, val y: Double, val z: Double)
