// Stand-in for Minecraft's DimensionDataStorage, not Mojang's code: saved data in the world folder.
package net.minecraft.world.level.storage

import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtIo
import net.minecraft.world.level.saveddata.SavedData

class DimensionDataStorage(private val folder: Path, private val registries: HolderLookup.Provider) {
    private val cache = mutableMapOf<String, SavedData>()

    @Suppress("UNCHECKED_CAST")
    fun <T : SavedData> computeIfAbsent(factory: SavedData.Factory<T>, name: String): T = cache.getOrPut(name) {
        val file = folder.resolve("$name.dat")
        if (Files.exists(file)) factory.deserializer(NbtIo.read(file).getCompound("data"), registries) else factory.constructor()
    } as T

    fun save() = cache.forEach { (name, data) ->
        if (data.isDirty) {
            // Writes uncompressed with no DataVersion, unlike Minecraft, which gzips saved data
            // and records its version.
            NbtIo.write(CompoundTag().apply { put("data", data.save(CompoundTag(), registries)) }, folder.resolve("$name.dat"))
            data.isDirty = false
        }
    }
}
