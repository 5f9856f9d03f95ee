/*
 * Defines the one race-menu key mapping, bound to R by default, shared by registration and input
 * polling.
 */
package com.galrevel.races.client

import com.mojang.blaze3d.platform.InputConstants

import net.minecraft.client.KeyMapping

object RaceKeybinds {

    val OPEN_RACE_MENU: KeyMapping = KeyMapping(
        "key.iourusraces.open_race_menu",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_R,
        "category.iourusraces"
    )
}
