// Stand-in for Minecraft's SavedData, not Mojang's code.
package net.minecraft.world.level.saveddata

import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag

abstract class SavedData {
    /**
     * Nothing here saves the data or resets this flag, unlike Minecraft, which clears it after
     * writing.
     */
    var isDirty = false

    fun setDirty() {
        isDirty = true
    }

    abstract fun save(tag: CompoundTag, registries: HolderLookup.Provider): CompoundTag

    class Factory<T : SavedData>(
        val constructor: () -> T,
        val deserializer: (CompoundTag, HolderLookup.Provider) -> T,
        val type: Any?
    )
}
