/*
 * Loading the mod for a client should register the race_sync payload, a key mapping on R and one
 * top-level command: newServer loads the mod and the new server posts RegisterCommandsEvent, so
 * the dispatcher root holds exactly race.
 */
package com.galrevel.races

import com.mojang.blaze3d.platform.InputConstants
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ModStartTest {

    @Test
    fun `loading registers the payload, the key mapping and the race command`() {
        val server = newServer()

        assertTrue(ResourceLocation.fromNamespaceAndPath("iourusraces", "race_sync") in PayloadRegistrar.toClient)
        val key = Minecraft.getInstance().keyMappings.single { it.name == "key.iourusraces.open_race_menu" }
        assertEquals(InputConstants.KEY_R, key.key)
        assertEquals(listOf("race"), server.commands.dispatcher.root.children.map { it.name })
    }
}
