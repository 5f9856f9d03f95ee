/*
 * Client-only handlers that open the race selection screen. Key input drains each pending press of
 * the race-menu key, showing a message instead when the cached client race is not NONE. A nested
 * tick handler opens the screen once by itself while the race is NONE and no screen is open, and
 * re-arms when a race is set.
 */
package com.galrevel.races.client

import com.galrevel.races.GalrevelRaces
import com.galrevel.races.client.gui.RaceSelectionScreen
import com.galrevel.races.race.ClientRaceData
import com.galrevel.races.race.Race

import kotlin.jvm.JvmStatic

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.client.event.InputEvent

@EventBusSubscriber(modid = GalrevelRaces.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = [Dist.CLIENT])
class ClientInputHandler {
    companion object {
        @SubscribeEvent
        @JvmStatic
        fun onKeyInput(event: InputEvent.Key) {
            val mc = Minecraft.getInstance()

            val player = mc.player ?: return

            // consumeClick yields true once per pending press, so the loop handles every press
            // queued since the last check.
            while (RaceKeybinds.OPEN_RACE_MENU.consumeClick()) {
                val currentRace = ClientRaceData.clientRace

                if (currentRace != Race.NONE) {
                    // The true flag shows the text above the hotbar rather than in chat.
                    player.displayClientMessage(
                        Component.literal("You already have a race."),
                        true
                    )
                    continue
                }

                mc.setScreen(RaceSelectionScreen())
            }
        }

        @EventBusSubscriber(modid = GalrevelRaces.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = [Dist.CLIENT])
        class ClientAutoOpenRaceScreenHandler {
            companion object {

                /**
                 * Shared across ticks so that closing the auto-opened screen does not reopen it
                 * every tick; cleared only once a race is known.
                 */
                private var openedThisSession = false

                @SubscribeEvent
                @JvmStatic
                fun onClientTick(event: ClientTickEvent.Post) {
                    val mc = Minecraft.getInstance()

                    if (mc.player == null) {
                        return
                    }

                    // Waiting for no open screen means it never replaces another menu.
                    if (mc.screen != null) {
                        return
                    }

                    val race = ClientRaceData.clientRace

                    if (race == Race.NONE && !openedThisSession) {
                        openedThisSession = true
                        mc.setScreen(RaceSelectionScreen())
                    }

                    // Re-arms auto-open so it fires again if the client race later goes back to
                    // NONE.
                    if (race != Race.NONE) {
                        openedThisSession = false
                    }
                }
            }
        }
    }
}
