// Stand-in for Minecraft's collision shapes, not Mojang's code.
package net.minecraft.world.phys.shapes

import net.minecraft.world.entity.Entity

class VoxelShape(val isEmpty: Boolean)

object Shapes {
    private val EMPTY = VoxelShape(true)
    private val BLOCK = VoxelShape(false)

    fun empty() = EMPTY

    fun block() = BLOCK
}

interface CollisionContext

class EntityCollisionContext(val entity: Entity?) : CollisionContext
