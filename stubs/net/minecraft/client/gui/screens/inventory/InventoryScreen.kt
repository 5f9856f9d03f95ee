// Stand-in for Minecraft's InventoryScreen, not Mojang's code: the entity is recorded, not drawn.
package net.minecraft.client.gui.screens.inventory

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.world.entity.LivingEntity

object InventoryScreen {
    fun renderEntityInInventoryFollowsMouse(
        gui: GuiGraphics, x1: Int, y1: Int, x2: Int, y2: Int, scale: Int,
        yOffset: Float, mouseX: Float, mouseY: Float, entity: LivingEntity
    ) {
        gui.entity = entity
        gui.entityBox = listOf(x1, y1, x2, y2, scale)
    }
}
