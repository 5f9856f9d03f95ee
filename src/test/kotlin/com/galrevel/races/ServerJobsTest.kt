/*
 * Checks the server side of choosing a race: the race command, its refusals, the operator reset,
 * saving and loading the world data, respawning and the sync payload. assertApplied reads every
 * place a race ends up: the stored race, the client copy, the Pehkui base scale, max health and
 * movement speed. Each test builds its own server; tests that open a folder with MinecraftServer
 * directly still call newServer first, because that is what loads the mod.
 */
package com.galrevel.races

import com.galrevel.races.data.PlayerRaceState
import com.galrevel.races.network.RaceSyncPayload
import com.galrevel.races.race.ClientRaceData
import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.Race
import java.nio.file.Files
import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.NbtIo
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.ai.attributes.Attributes
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import virtuoel.pehkui.api.ScaleTypes

class ServerJobsTest {

    private fun assertApplied(player: ServerPlayer, race: Race, scale: Float, maxHealth: Float, speed: Double) {
        assertEquals(race, PlayerRaceData.getRace(player))
        assertEquals(race, ClientRaceData.clientRace)
        assertEquals(scale, ScaleTypes.BASE.getScaleData(player).scale)
        assertEquals(maxHealth, player.maxHealth)
        assertEquals(speed, player.getAttribute(Attributes.MOVEMENT_SPEED)!!.value)
    }

    @Test
    fun `choosing a race stores, syncs and applies it`() {
        val server = newServer()
        val player = server.logIn("Steve", 0)

        // Mixed case is accepted: eLf is taken as ELF.
        type("race eLf")

        assertEquals("Now you are ELF.", player.messages.last())
        // The stored state is marked dirty, so the next save writes it.
        assertTrue(PlayerRaceState.get(server).isDirty)
        assertApplied(player, Race.ELF, 1.08f, 18f, 0.11)
        // Current health follows the maximum down from 20 to 18.
        assertEquals(18f, player.health)
        assertEquals(1.0, player.getAttribute(Attributes.ATTACK_DAMAGE)!!.baseValue)
    }

    @Test
    fun `an unknown race or a second choice changes nothing`() {
        val server = newServer()
        val player = server.logIn("Steve", 0)

        // wizard passes the word parser, so it reaches the command and is rejected there.
        type("race wizard")
        assertEquals("Invalid race.", player.messages.last())
        assertEquals(Race.NONE, PlayerRaceData.getRace(player))

        type("race elf")
        type("race orc")
        assertEquals("You already have a race.", player.messages.last())
        assertEquals(Race.ELF, PlayerRaceData.getRace(player))
        assertEquals(18f, player.maxHealth)
    }

    @Test
    fun `an operator resets the race and its effects, others cannot`() {
        val server = newServer()
        val player = server.logIn("Steve", 0)
        type("race dwarf")
        type("race reset")
        // Steve has permission level 0, so the reset leaves the dwarf race in place.
        assertEquals(Race.DWARF, PlayerRaceData.getRace(player))

        val owner = server.logIn("Owner", 2)
        type("race goblin")
        // A tick first gives the goblin its speed and jump effects, so the reset can be seen to
        // remove them.
        owner.tick()
        type("race reset")

        assertEquals("Race reset.", owner.messages.last())
        assertApplied(owner, Race.NONE, 1.0f, 20f, 0.1)
        assertNull(owner.getEffect(MobEffects.MOVEMENT_SPEED))
        assertNull(owner.getEffect(MobEffects.JUMP))
    }

    @Test
    fun `the race comes back when a new server opens the saved world`() {
        val folder = Files.createTempDirectory("world")
        // This only loads the mod; its own world folder is not used.
        newServer()
        val first = MinecraftServer(folder)
        first.logIn("Steve", 0)
        type("race dwarf")
        first.saveAll()

        // A second server on the same folder reads the saved race at login.
        val player = MinecraftServer(folder).logIn("Steve", 0)

        assertApplied(player, Race.DWARF, 0.85f, 24f, 0.09)
    }

    @Test
    fun `loading skips an unreadable UUID and reads an unknown race as NONE`() {
        val folder = Files.createTempDirectory("world")
        val uuid = UUID.randomUUID()
        val list = ListTag()
        for ((id, race) in listOf("not-a-uuid" to "ELF", uuid.toString() to "DRAGON")) {
            list.add(CompoundTag().apply { putString("UUID", id); putString("Race", race) })
        }
        val data = CompoundTag().apply { put("PlayerRaces", list) }
        // The hand-written file puts the list under data/PlayerRaces, one entry per player with
        // UUID and Race strings.
        NbtIo.write(CompoundTag().apply { put("data", data) }, folder.resolve("data/iourusraces_player_races.dat"))
        newServer()

        // The not-a-uuid entry is dropped and DRAGON becomes NONE, leaving one entry.
        assertEquals(mapOf(uuid to Race.NONE), PlayerRaceState.get(MinecraftServer(folder)).playerRaces)
    }

    @Test
    fun `a respawned player keeps the race and gets it applied again`() {
        val server = newServer()
        val player = server.logIn("Steve", 0)
        type("race orc")
        // Clearing the client copy shows that the respawn sends the race again.
        ClientRaceData.clientRace = Race.NONE

        val respawned = server.respawn(player)

        assertApplied(respawned, Race.ORC, 1.3f, 28f, 0.08)
    }

    @Test
    fun `the payload goes through its codec to the client, an unknown name gives NONE`() {
        val player = newServer().logIn("Steve", 0)

        PacketDistributor.sendToPlayer(player, RaceSyncPayload("GOBLIN"))
        assertEquals(Race.GOBLIN, ClientRaceData.clientRace)

        PacketDistributor.sendToPlayer(player, RaceSyncPayload("DRAGON"))
        assertEquals(Race.NONE, ClientRaceData.clientRace)
    }
}
