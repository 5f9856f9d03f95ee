package com.galrevel.races

import java.nio.file.Files
import net.minecraft.client.Minecraft
import net.minecraft.server.MinecraftServer
import net.neoforged.api.distmarker.Dist

// The mod loaded as the host loads it, on a server with a fresh world folder.
fun newServer(dist: Dist = Dist.CLIENT): MinecraftServer {
    // Loads once per JVM, so only the first call's dist takes effect.
    net.neoforged.fml.ModLoader.load(dist)
    return MinecraftServer(Files.createTempDirectory("world"))
}

// What the local player types in chat, without the slash.
fun type(line: String) = Minecraft.getInstance().player!!.connection.sendCommand(line)
