// Stand-in for Minecraft's blocks, not Mojang's code.
package net.minecraft.world.level.block.state

import net.minecraft.core.BlockPos
import net.minecraft.tags.TagKey
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import net.neoforged.fml.ModLoader
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

class BlockState(private val tags: Set<TagKey>) {
    fun `is`(tag: TagKey) = tag in tags
}

open class BlockBehaviour {
    // Every block is a full cube, unless a mixin's handler at the head cancels with its own shape.
    open fun getCollisionShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape {
        val cir = CallbackInfoReturnable<VoxelShape>("getCollisionShape", true)
        ModLoader.injectHead(BlockBehaviour::class.java, "getCollisionShape", arrayOf(state, level, pos, context), cir)
        return if (cir.isCancelled) cir.returnValue else Shapes.block()
    }
}
