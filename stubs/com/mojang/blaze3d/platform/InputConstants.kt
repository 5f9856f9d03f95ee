// Stand-in for Minecraft's InputConstants, not Mojang's code.
package com.mojang.blaze3d.platform

import org.lwjgl.glfw.GLFW

object InputConstants {
    const val KEY_R = GLFW.GLFW_KEY_R

    enum class Type { KEYSYM }
}
