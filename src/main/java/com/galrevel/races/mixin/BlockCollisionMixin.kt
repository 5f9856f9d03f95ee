package com.galrevel.races.mixin

import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.Race
import net.minecraft.core.BlockPos
import net.minecraft.tags.BlockTags
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.EntityCollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

/**
 * Makes leaves passable for everyone except Elves.
 *
 * When getCollisionShape is called on a leaf block for a non-Elf player,
 * we return an empty voxel shape so the player walks through it.
 */
@Mixin(BlockBehaviour::class)
abstract class BlockCollisionMixin {

    /**
     * Runs before the vanilla body. Setting a return value cancels that body, so each early return
     * keeps the normal shape.
     */
    @Inject(method = ["getCollisionShape"], at = [At("HEAD")], cancellable = true)
    private fun galrevelRaces_getCollisionShape(
        state: BlockState,
        level: BlockGetter,
        pos: BlockPos,
        context: CollisionContext,
        cir: CallbackInfoReturnable<VoxelShape>
    ) {
        // The tag check comes first, so the entity and race lookups are skipped for every block
        // that is not leaves.
        if (!state.`is`(BlockTags.LEAVES)) return
        if (context !is EntityCollisionContext) return
        val entity = context.entity ?: return
        if (entity !is Player) return
        // For a server player this reads the saved state. On the client it reads the synced race.
        val race = PlayerRaceData.getRace(entity)
        if (race == Race.ELF) return
        // Non-elves: leaves are non-solid
        cir.returnValue = Shapes.empty()
    }
}
