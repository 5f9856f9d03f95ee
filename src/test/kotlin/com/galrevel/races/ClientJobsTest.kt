/*
 * Drives the race menu through the single Minecraft client object: each test logs a player into a
 * new server, then presses keys, ticks, clicks and renders to see when RaceSelectionScreen opens,
 * what it draws and what it sends. Commands from type() run on the server as the last player
 * logged in, and the tests read both the server record in PlayerRaceData and the client copy in
 * ClientRaceData.
 */
package com.galrevel.races

import com.galrevel.races.client.gui.RaceSelectionScreen
import com.galrevel.races.race.ClientRaceData
import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.Race
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class ClientJobsTest {

    private val server = newServer()
    /**
     * Minecraft is one shared instance while JUnit builds this class anew for each test, so
     * clearing the screen here keeps a menu left open by an earlier test from catching key
     * presses.
     */
    private val minecraft = Minecraft.getInstance().apply { setScreen(null) }

    /**
     * first throws when no drawn text matches, so calling this on its own asserts that the text
     * was drawn.
     */
    private fun GuiGraphics.text(text: String) = texts.first { it.text == text }

    @Test
    fun `R opens the race menu only for a player without a race`() {
        server.logIn("Steve", 0)
        minecraft.pressKey(GLFW.GLFW_KEY_R)
        assertInstanceOf(RaceSelectionScreen::class.java, minecraft.screen)

        minecraft.setScreen(null)
        type("race elf")
        minecraft.pressKey(GLFW.GLFW_KEY_R)
        assertNull(minecraft.screen)
        // Once a race is chosen the press opens nothing, and the refusal goes to the action bar.
        assertEquals("[action bar] You already have a race.", minecraft.player!!.messages.last())
    }

    @Test
    fun `the race menu opens by itself once, and again after a reset`() {
        // Owner has permission level 2, which the reset below needs; a plain tick is then enough
        // for the menu to open for a player without a race.
        server.logIn("Owner", 2)
        minecraft.tick()
        assertInstanceOf(RaceSelectionScreen::class.java, minecraft.screen)

        minecraft.pressKey(GLFW.GLFW_KEY_ESCAPE)
        minecraft.tick()
        assertNull(minecraft.screen)

        type("race orc")
        minecraft.tick()
        type("race reset")
        minecraft.tick()
        assertInstanceOf(RaceSelectionScreen::class.java, minecraft.screen)
    }

    @Test
    fun `the race menu shows the races, moves with keys and the mouse, and sends the choice`() {
        val player = server.logIn("Steve", 0)
        minecraft.setScreen(RaceSelectionScreen())
        var gui = minecraft.render()
        for (text in listOf("RACE ENHANCEMENT", "Choose your origin", "Human", "Orc", "Goblin", "Elf", "Dwarf",
            "Height:", "1.0", "20.0", "+ Balanced stats", "Balanced", "adventurers.", "Use ↑/↓ or W/S to navigate · ENTER to confirm")) {
            gui.text(text)
        }
        assertSame(minecraft.player, gui.entity)
        assertEquals(2, gui.texts.count { it.text == "Human" })

        minecraft.pressKey(GLFW.GLFW_KEY_UP)
        // render returns a new GuiGraphics each time, so each lookup sees only that frame, while
        // gui keeps the first frame for the Elf coordinates below.
        minecraft.render().text("- Slower movement")
        minecraft.pressKey(GLFW.GLFW_KEY_DOWN)
        minecraft.pressKey(GLFW.GLFW_KEY_DOWN)
        minecraft.render().text("+ Massive strength")

        val elf = gui.text("Elf")
        minecraft.clickMouse(elf.x.toDouble(), elf.y.toDouble())
        gui = minecraft.render()
        for (text in listOf("1.08", "18.0", "1.1", "+ Bow damage", "Agile archers with", "great mobility.")) gui.text(text)

        minecraft.pressKey(GLFW.GLFW_KEY_ENTER)
        assertNull(minecraft.screen)
        assertEquals(Race.ELF, PlayerRaceData.getRace(player))
        assertEquals(Race.ELF, ClientRaceData.clientRace)
    }

    @Test
    fun `escape closes the race menu without choosing`() {
        val player = server.logIn("Steve", 0)
        minecraft.setScreen(RaceSelectionScreen())
        minecraft.pressKey(GLFW.GLFW_KEY_ESCAPE)
        assertNull(minecraft.screen)
        assertEquals(Race.NONE, PlayerRaceData.getRace(player))
    }
}
