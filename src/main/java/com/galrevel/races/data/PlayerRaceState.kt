/*
 * Stores each player's race in world saved data kept on the overworld, so the mapping lives with
 * the save rather than on a player entity. get returns the stored instance, or builds one through
 * load from the saved tag, or starts an empty one when nothing is saved. save writes the map back
 * as a list of compound entries, each holding a UUID string and a race name.
 */
package com.galrevel.races.data

import com.galrevel.races.race.Race
import java.util.UUID
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.saveddata.SavedData

class PlayerRaceState : SavedData() {

    /**
     * Keyed by player UUID, so each player has at most one race and assigning again replaces the
     * old one.
     */
    val playerRaces: MutableMap<UUID, Race> = mutableMapOf()

    override fun save(
        tag: CompoundTag,
        registries: HolderLookup.Provider
    ): CompoundTag {

        val list = ListTag()

        playerRaces.forEach { (uuid, race) ->

            val entry = CompoundTag()

            entry.putString("UUID", uuid.toString())
            // Stores the enum constant name, which load turns back with Race.valueOf, so renaming
            // a constant makes old saves load that player as NONE.
            entry.putString("Race", race.name)

            list.add(entry)
        }

        tag.put("PlayerRaces", list)

        return tag
    }

    companion object {

        /**
         * Key under which the data storage files this state; changing it would make existing
         * worlds start from an empty map.
         */
        private const val DATA_NAME =
            "iourusraces_player_races"

        /**
         * The factory gives the no-arg constructor for a fresh state and load for an existing one,
         * with null for the data fixer type.
         */
        fun get(server: MinecraftServer): PlayerRaceState {

            return server
                .overworld()
                .dataStorage
                .computeIfAbsent(
                    Factory(
                        ::PlayerRaceState,
                        Companion::load,
                        null
                    ),
                    DATA_NAME
                )
        }

        private fun load(
            tag: CompoundTag,
            registries: HolderLookup.Provider
        ): PlayerRaceState {

            val state = PlayerRaceState()

            // If the key is missing or holds a list of another type, getList gives an empty list
            // and the state loads empty.
            val list = tag.getList(
                "PlayerRaces",
                Tag.TAG_COMPOUND.toInt()
            )

            for (i in 0 until list.size) {

                val entry = list.getCompound(i)

                // An entry whose UUID can't be parsed is skipped, since there is no key to store
                // it under.
                val uuid = try {
                    UUID.fromString(
                        entry.getString("UUID")
                    )
                } catch (_: Exception) {
                    continue
                }

                val race = try {

                    Race.valueOf(
                        entry.getString("Race")
                    )

                } catch (_: Exception) {

                    // An unknown race name keeps the player in the map, but as NONE.
                    Race.NONE
                }

                state.playerRaces[uuid] = race
            }

            return state
        }
    }
}
