/*
 * Registers a server-to-client payload that carries a race name, and sends it. The client handler
 * parses the name back into a Race and stores it in ClientRaceData. syncRace is the server-side
 * sender that PlayerRaceData.setRace calls after each change.
 */
package com.galrevel.races.network

import com.galrevel.races.GalrevelRaces
import com.galrevel.races.race.ClientRaceData
import com.galrevel.races.race.Race
import net.minecraft.server.level.ServerPlayer
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

@EventBusSubscriber(modid = GalrevelRaces.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
object RaceNetworkHandler {

    @SubscribeEvent
    @JvmStatic
    fun registerPayloads(event: RegisterPayloadHandlersEvent) {
        val registrar = event.registrar("1")
        registrar.playToClient(
            RaceSyncPayload.TYPE,
            RaceSyncPayload.STREAM_CODEC
        ) { payload, context ->
            context.enqueueWork {
                // enqueueWork runs the assignment on the client's main thread instead of the
                // network thread, so game-thread readers of clientRace see a single consistent
                // write.
                ClientRaceData.clientRace = try {
                    Race.valueOf(payload.raceName)
                } catch (e: Exception) {
                    Race.NONE
                }
            }
        }
    }

    fun syncRace(player: ServerPlayer, race: Race) {
        PacketDistributor.sendToPlayer(player, RaceSyncPayload(race.name))
    }
}
