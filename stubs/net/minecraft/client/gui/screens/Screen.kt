// Stand-in for Minecraft's Screen, not Mojang's code.
package net.minecraft.client.gui.screens

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

abstract class Screen(val title: Component) {
    var width = 0
    var height = 0
    protected lateinit var font: Font

    /**
     * Calls no subclass init hook, unlike Minecraft, which rebuilds widgets here.
     */
    fun init(minecraft: Minecraft, width: Int, height: Int) {
        this.width = width
        this.height = height
        font = minecraft.font
    }

    abstract fun render(gui: GuiGraphics, mouseX: Int, mouseY: Int, delta: Float)

    open fun isPauseScreen() = true

    open fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int) = false

    open fun mouseClicked(mouseX: Double, mouseY: Double, button: Int) = false
}
