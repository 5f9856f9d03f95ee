// Stand-in for Minecraft's client, not Mojang's code: the local player, the screen, keys and ticks.
package net.minecraft.client

import com.mojang.blaze3d.platform.InputConstants
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.player.LocalPlayer
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.common.NeoForge

class KeyMapping(val name: String, val type: InputConstants.Type, val key: Int, val category: String) {
    private var clicks = 0

    fun click() {
        clicks++
    }

    fun consumeClick(): Boolean {
        if (clicks == 0) return false
        clicks--
        return true
    }
}

class Minecraft private constructor() {
    var player: LocalPlayer? = null
    var screen: Screen? = null
        private set
    val font = Font()
    val keyMappings = mutableListOf<KeyMapping>()

    // The GUI-scaled size of a 1920x1080 window.
    fun setScreen(screen: Screen?) {
        this.screen = screen
        screen?.init(this, 960, 540)
    }

    fun tick() {
        NeoForge.EVENT_BUS.post(ClientTickEvent.Post())
    }

    // A key goes to the open screen; else it clicks the mappings bound to it.
    fun pressKey(key: Int) {
        val open = screen
        if (open != null) {
            open.keyPressed(key, 0, 0)
            return
        }
        keyMappings.filter { it.key == key }.forEach(KeyMapping::click)
        NeoForge.EVENT_BUS.post(InputEvent.Key(key))
    }

    fun clickMouse(x: Double, y: Double) {
        screen?.mouseClicked(x, y, 0)
    }

    fun render(mouseX: Int = 0, mouseY: Int = 0) = GuiGraphics().also { screen?.render(it, mouseX, mouseY, 0f) }

    companion object {
        private val instance = Minecraft()

        fun getInstance() = instance
    }
}
