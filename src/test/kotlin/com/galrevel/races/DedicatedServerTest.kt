package com.galrevel.races

import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.Race
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.ModLoader
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

// Surefire runs each test class in its own JVM, so the mod is loaded here as on a dedicated server.
class DedicatedServerTest {

    @Test
    fun `a dedicated server runs the race command without the client handlers`() {
        val player = newServer(Dist.DEDICATED_SERVER).logIn("Steve", 0)
        // No client tick handler is registered on this side, so a tick opens no menu.
        Minecraft.getInstance().tick()
        assertNull(Minecraft.getInstance().screen)

        type("race elf")
        assertEquals(Race.ELF, PlayerRaceData.getRace(player))
        val keys = mutableListOf<KeyMapping>()
        // The loader posts this event only on a client; posting it here shows that no subscriber
        // of the mod adds a key.
        ModLoader.modBus.post(RegisterKeyMappingsEvent(keys))
        assertEquals(listOf<KeyMapping>(), keys)
    }
}
