/*
 * Non-pausing full-screen menu for choosing a race. Each render recomputes layout from the window
 * size, then draws a title, a list of every race except NONE, a card for the selected race with a
 * live player model, and a footer. The list fields written by calcLayout are reused by
 * mouseClicked for hit testing, so clicks map to rows laid out by the last render. Keys and clicks
 * move selectedIndex; Enter sends a race command and closes the screen, Escape closes without
 * choosing.
 */
package com.galrevel.races.client.gui

import com.galrevel.races.race.Race

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.network.chat.Component

import org.lwjgl.glfw.GLFW

class RaceSelectionScreen() : Screen(Component.literal("Select Race")) {
    /**
     * Keeps enum declaration order; selectedIndex indexes this list, which must be non-empty for
     * the modulo steps and the card lookup.
     */
    private val races: List<Race> =
        Race.entries.filter { it != Race.NONE }
    /**
     * Held within 0 until races.size by the wrapping arithmetic in keyPressed and by mouseClicked
     * assigning only list indices.
     */
    private var selectedIndex = 0
    /**
     * Layout fields stay zero until the first render calls calcLayout.
     */
    private var listX = 0
    private var listY = 0
    private var listW = 0
    private var buttonH = 0
    private var gap = 0
    private var cardX = 0
    private var cardY = 0
    private var cardW = 0
    private var cardH = 0

    override fun render(gui: GuiGraphics, mouseX: Int, mouseY: Int, delta: Float) {
        // Recomputed every frame, so a window resize takes effect on the next frame.
        calcLayout()

        // Drawn first; later fills and text layer on top in call order.
        gui.fill(0, 0, this.width, this.height, 0xFF050509.toInt())

        drawTitle(gui)
        drawRaceList(gui, mouseX, mouseY)
        drawRaceCard(gui, mouseX, mouseY)
        drawFooter(gui)
    }

    private fun calcLayout() {
        val footerH = 26
        // Excludes the 26-pixel footer band so vertical centring ignores it; this must match the
        // height used in drawFooter.
        val usableHeight = this.height - footerH

        // Escala real segun altura de ventana
        val scale = (this.height / 480.0).coerceIn(0.58, 0.82)

        // Dimensiones base proporcionales
        listW = (170 * scale).toInt()
        // At a 480-pixel-high window the scale clamps to 0.82, so buttonH is 27 (27.88 truncated);
        // at 240 it clamps up to 0.58, giving 19.
        buttonH = (34 * scale).toInt()
        // Floored at 5 so rows keep a visible gap even at the smallest scale.
        gap = (9 * scale).toInt().coerceAtLeast(5)

        cardW = (520 * scale).toInt()
        cardH = (340 * scale).toInt()

        val space = (65 * scale).toInt()

        // Centrar todo el bloque horizontalmente
        val totalW = listW + space + cardW
        // Centres list, spacer and card as one block, shifted 10 pixels left: width 854 at scale
        // 0.82 gives totalW 139+53+426=618, listX 427-309-10=108, cardX 108+139+53=300.
        listX = (this.width / 2) - (totalW / 2) - 10
        cardX = listX + listW + space

        // Card más alta y con margen superior
        cardY = (usableHeight / 2) - (cardH / 2) + 10

        // Lista centrada verticalmente
        val totalHeight =
            buttonH * races.size + gap * (races.size - 1)

        // With the five selectable races at height 480: totalHeight 27*5+7*4=163, usableHeight
        // 454, so listY is 227-81+25=171.
        listY = (usableHeight / 2) - (totalHeight / 2) + 25
    }

    private fun drawTitle(gui: GuiGraphics) {
        val titleX = listX + listW / 2
        // Places the title 68 pixels above the card but never closer than 16 pixels to the top
        // edge.
        val titleY = (cardY - 68).coerceAtLeast(16)

        // Centred over the list column, not the card.
        gui.drawCenteredString(font, "RACE ENHANCEMENT", titleX, titleY, 0xFFD6A93A.toInt())
        gui.fill(titleX - 100, titleY + 14, titleX + 100, titleY + 15, 0x663C2A10)
        gui.drawCenteredString(font, "Choose your origin", titleX, titleY + 24, 0xFFB8B8C8.toInt())
    }

    private fun drawRaceList(gui: GuiGraphics, mouseX: Int, mouseY: Int) {
        gui.drawString(font, "Races", listX, listY - 28, 0xFFD6A93A.toInt())

        for (i in races.indices) {
            val y = listY + i * (buttonH + gap)
            val selected = i == selectedIndex
            // Inclusive bounds match the hit test in mouseClicked.
            val hovered = mouseX in listX..(listX + listW) && mouseY in y..(y + buttonH)

            val bg =
                when {
                    selected -> 0xDD4A371A.toInt()
                    hovered -> 0xAA171722.toInt()
                    else -> 0x66101018
                }

            gui.fill(listX, y, listX + listW, y + buttonH, bg)

            // The selected row gets a wider accent strip plus a full border; others get a thin
            // strip.
            if (selected) {
                gui.fill(listX, y, listX + 7, y + buttonH, 0xFFD6A93A.toInt())
                drawBorder(gui, listX, y, listW, buttonH, 0xFFD6A93A.toInt())
            } else {
                gui.fill(listX, y, listX + 4, y + buttonH, 0x884A371A.toInt())
            }

            gui.drawCenteredString(
                font,
                races[i].prettyName(),
                listX + listW / 2,
                y + buttonH / 2 - 4,
                if (selected) 0xFFFFFFFF.toInt() else 0xFF77778A.toInt(),
            )
        }
    }

    private fun drawRaceCard(gui: GuiGraphics, mouseX: Int, mouseY: Int) {
        val race = races[selectedIndex]

        // Shadow is offset 5 pixels and drawn before the card, so only its right and bottom edges
        // stay visible.
        gui.fill(cardX + 5, cardY + 5, cardX + cardW + 5, cardY + cardH + 5, 0x66000000)
        gui.fill(cardX, cardY, cardX + cardW, cardY + cardH, 0xCC080811.toInt())
        drawBorder(gui, cardX, cardY, cardW, cardH, 0xFFD6A93A.toInt())

        // Name offset and the 165-pixel divider are fixed pixel values, not scaled with the card.
        gui.drawString(font, race.prettyName(), cardX + 150, cardY + 10, 0xFFD6A93A.toInt())
        gui.fill(cardX + 34, cardY + 20, cardX + cardW - 34, cardY + 21, 0x884A371A.toInt())

        val dividerX = cardX + 165
        val mc = Minecraft.getInstance()

        val player = mc.player
        if (player != null) {
            // NONE is never in the list, but the branch keeps this when expression exhaustive.
            val renderScale = when (race) {
                Race.DWARF -> 42
                Race.ELF -> 55
                Race.HUMAN -> 48
                Race.ORC -> 60
                Race.GOBLIN -> 40
                Race.NONE -> 48
            }

            // Draws the local player inside the box from (cardX+20, cardY-10) to (cardX+150,
            // cardY+185), turning it toward the mouse position.
            InventoryScreen.renderEntityInInventoryFollowsMouse(
                gui,
                cardX + 20,
                cardY - 10,
                cardX + 150,
                cardY + 185,
                renderScale,
                0f,
                mouseX.toFloat(),
                mouseY.toFloat(),
                player
            )
        }

        gui.fill(dividerX, cardY + 48, dividerX + 1, cardY + cardH - 52, 0x774A371A)

        val infoX = dividerX + 18
        val valueX = infoX + 62
        // Running cursor; each line advances y so the rows stack downward.
        var y = cardY + 30

        gui.drawString(font, "Attributes", infoX, y, 0xFFD6A93A.toInt())
        y += 22

        gui.drawString(font, "Height:", infoX, y, 0xFFC8C8FF.toInt())
        // Printed with toString, so formatting follows the property types.
        gui.drawString(font, race.scale.toString(), valueX, y, 0xFFC8C8FF.toInt())
        y += 18

        gui.drawString(font, "Health:", infoX, y, 0xFFFF7777.toInt())
        gui.drawString(font, race.maxHealth.toString(), valueX, y, 0xFFFF7777.toInt())
        y += 18

        gui.drawString(font, "Speed:", infoX, y, 0xFF55FF55.toInt())
        gui.drawString(font, race.speedMultiplier.toString(), valueX, y, 0xFF55FF55.toInt())
        y += 28

        gui.drawString(font, "Traits", infoX, y, 0xFFD6A93A.toInt())
        y += 20

        // Trait lines are fixed text per race and are not derived from the numbers above.
        when (race) {
            Race.DWARF -> {
                gui.drawString(font, "+ More health", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "+ Mining bonus", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "- Slower movement", infoX, y, 0xFFFF5555.toInt())
            }

            Race.ELF -> {
                gui.drawString(font, "+ Bow damage", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "+ Faster movement", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "- Less health", infoX, y, 0xFFFF5555.toInt())
            }

            Race.HUMAN -> {
                gui.drawString(font, "+ Balanced stats", infoX, y, 0xFF55FF55.toInt())
            }

            Race.ORC -> {
                gui.drawString(font, "+ Massive strength", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "+ More health", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "- Slower attacks", infoX, y, 0xFFFF5555.toInt())
            }

            Race.GOBLIN -> {
                gui.drawString(font, "+ Fast movement", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "+ Small hitbox", infoX, y, 0xFF55FF55.toInt())
                y += 15
                gui.drawString(font, "- Very low health", infoX, y, 0xFFFF5555.toInt())
            }

            Race.NONE -> {
            }
        }

        // Anchored 45 pixels above the card bottom, independent of how many trait lines were
        // drawn.
        val descY = cardY + cardH - 45

        val description = when (race) {
            Race.DWARF -> "Resistant miners with endurance."
            Race.ELF -> "Agile archers with great mobility."
            Race.HUMAN -> "Balanced adventurers."
            Race.ORC -> "Savage warriors with immense strength."
            Race.GOBLIN -> "Tiny agile inventors and explorers."
            Race.NONE -> ""
        }

        // Backing box spans descY-6 to descY+14, one text line tall; further wrapped lines draw 10
        // pixels apart below descY.
        gui.fill(cardX + 18, descY - 6, dividerX - 18, descY + 14, 0x66000000)

        // Wraps the description to 120-pixel lines.
        val wrapped = this.font.split(Component.literal(description), 120)

        for (i in wrapped.indices) {
            gui.drawCenteredString(
                this.font,
                wrapped[i],
                (cardX + dividerX) / 2,
                descY + i * 10,
                0xFFB8B8C8.toInt()
            )
        }
    }

    private fun drawFooter(gui: GuiGraphics) {
        // Height 26 matches footerH in calcLayout; change both together.
        gui.fill(0, this.height - 26, this.width, this.height, 0xCC000000.toInt())
        gui.drawCenteredString(
            font,
            "Use ↑/↓ or W/S to navigate · ENTER to confirm",
            this.width / 2,
            this.height - 14,
            0xFF77778A.toInt()
        )
    }

    /**
     * Four 1-pixel edges lying inside the given rectangle, so the border never extends past w by
     * h.
     */
    private fun drawBorder(gui: GuiGraphics, x: Int, y: Int, w: Int, h: Int, color: Int) {
        gui.fill(x, y, x + w, y + 1, color)
        gui.fill(x, y + h - 1, x + w, y + h, color)
        gui.fill(x, y, x + 1, y + h, color)
        gui.fill(x + w - 1, y, x + w, y + h, color)
    }

    /**
     * For example GOBLIN becomes "Goblin".
     */
    private fun Race.prettyName(): String {
        val name = this.name.lowercase()
        return name.replaceFirstChar { it.uppercase() }
    }

    /**
     * The game keeps running behind the menu in singleplayer.
     */
    override fun isPauseScreen(): Boolean = false

    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        when (keyCode) {
            GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_S -> {
                // Wraps forward: with five races, index 4 moves to 0.
                selectedIndex = (selectedIndex + 1) % races.size
                return true
            }

            GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_W -> {
                // Adding races.size first keeps the result non-negative, since Kotlin % keeps the
                // dividend's sign: index 0 gives (0-1+5)%5=4.
                selectedIndex = (selectedIndex - 1 + races.size) % races.size
                return true
            }

            GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                confirmRace()
                return true
            }

            GLFW.GLFW_KEY_ESCAPE -> {
                // The auto-open tick handler stays disarmed while the race is NONE, so closing
                // here does not reopen the screen.
                Minecraft.getInstance().setScreen(null)
                return true
            }
        }

        // Unhandled keys fall through to the default Screen handling.
        return super.keyPressed(keyCode, scanCode, modifiers)
    }

    /**
     * Any mouse button selects; hit testing uses the layout from the most recent render.
     */
    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        for (i in races.indices) {
            val y = listY + i * (buttonH + gap)
            if (mouseX >= listX && mouseX <= listX + listW && mouseY >= y && mouseY <= y + buttonH) {
                selectedIndex = i
                return true
            }
        }

        return super.mouseClicked(mouseX, mouseY, button)
    }

    private fun confirmRace() {
        val selectedRace = races[selectedIndex]
        val mc = Minecraft.getInstance()
        val player = mc.player

        if (player != null) {
            // Sends e.g. "race goblin" as a command; the client race cache is not changed here.
            player.connection?.sendCommand("race ${selectedRace.name.lowercase()}")
        }

        // The screen closes whether or not a command was sent.
        Minecraft.getInstance().setScreen(null)
    }
}
