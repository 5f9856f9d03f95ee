// Stand-in for Minecraft's core types, not Mojang's code.
package net.minecraft.core

class Holder<T>(val value: T)

data class BlockPos(val x: Int, val y: Int, val z: Int)

interface HolderLookup {
    interface Provider
}
