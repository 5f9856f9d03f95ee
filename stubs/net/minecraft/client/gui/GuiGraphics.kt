// Stand-in for Minecraft's GUI drawing, not Mojang's code: it records what is drawn so it can be printed.
package net.minecraft.client.gui

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.LivingEntity

class Font {
    /**
     * Each character counts six wide here, unlike Minecraft's Font, which measures every glyph's
     * own width.
     */
    fun width(text: String) = text.length * 6

    fun split(text: Component, maxWidth: Int): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        for (word in text.string.split(' ')) {
            val longer = if (line.isEmpty()) word else "$line $word"
            if (width(longer) > maxWidth && line.isNotEmpty()) {
                lines += line
                line = word
            } else {
                line = longer
            }
        }
        return lines + line
    }
}

class GuiGraphics {
    data class Text(val text: String, val x: Int, val y: Int)

    val texts = mutableListOf<Text>()
    val fills = mutableListOf<List<Int>>()
    var entity: LivingEntity? = null
    var entityBox = listOf<Int>()

    fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        fills += listOf(x1, y1, x2, y2, color)
    }

    /**
     * Only records the text; colour is ignored.
     */
    fun drawString(font: Font, text: String, x: Int, y: Int, color: Int) {
        texts += Text(text, x, y)
    }

    fun drawCenteredString(font: Font, text: String, x: Int, y: Int, color: Int) {
        drawString(font, text, x - font.width(text) / 2, y, color)
    }
}
