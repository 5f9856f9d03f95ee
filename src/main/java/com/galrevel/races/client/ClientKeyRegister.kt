/*
 * Registers the race-menu key mapping during the client mod-bus key registration event, so the
 * game tracks presses that the input handler then reads through consumeClick.
 */
package com.galrevel.races.client

import com.galrevel.races.GalrevelRaces

import kotlin.jvm.JvmStatic

import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent

@EventBusSubscriber(modid = GalrevelRaces.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = [Dist.CLIENT])
class ClientKeyRegister {
    companion object {
        @SubscribeEvent
        @JvmStatic
        fun registerKeys(event: RegisterKeyMappingsEvent) {
            event.register(RaceKeybinds.OPEN_RACE_MENU)
        }
    }
}
