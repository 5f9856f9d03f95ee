/*
 * Registers the /race command with two branches that both act on the player who runs it. "reset"
 * is limited to operators and clears the race, puts scale and attributes back to NONE and removes
 * the race effect types. A one-word argument lets a player with no race choose one: it stores the
 * race, then applies scale and attributes, and leaves effects to the tick handlers. Each branch
 * returns 1 on success and 0 when a choice is refused.
 */
package com.galrevel.races.event

import com.galrevel.races.race.AttributeHandler
import com.galrevel.races.race.PlayerRaceData
import com.galrevel.races.race.Race
import com.galrevel.races.race.ScaleHandler
import com.mojang.brigadier.arguments.StringArgumentType
import java.util.Locale
import net.minecraft.network.chat.Component
import net.minecraft.world.effect.MobEffects
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.RegisterCommandsEvent

object RaceCommandHandler {

    @SubscribeEvent
    fun onRegisterCommands(
        event: RegisterCommandsEvent
    ) {

        event.dispatcher.register(

            net.minecraft.commands.Commands.literal(
                "race"
            )

                .then(

                    net.minecraft.commands.Commands
                        .literal("reset")

                        .requires {
                            // Permission level 2 limits reset to operators; the choose branch has
                            // no such check, so any player can pick a race.
                            it.hasPermission(2)
                        }

                        .executes { context ->

                            val player =
                                context.source.playerOrException

                            // RESET RACE
                            PlayerRaceData.resetRace(
                                player
                            )

                            // RESET ESCALA
                            ScaleHandler.applyRaceScale(
                                player,
                                Race.NONE
                            )

                            // RESET ATRIBUTOS
                            AttributeHandler.applyAttributes(
                                player,
                                Race.NONE
                            )

                            // RESETAR PERK DE RAÇA

                            player.removeEffect(
                                MobEffects.NIGHT_VISION
                            )

                            // Unlike the tick cleanup, these removals ignore visibility, so a
                            // potion or beacon effect of the same type is removed as well.
                            player.removeEffect(
                                MobEffects.SLOW_FALLING
                            )

                            player.removeEffect(
                                MobEffects.DIG_SPEED
                            )

                            player.removeEffect(
                                MobEffects.MOVEMENT_SPEED
                            )

                            player.removeEffect(
                                MobEffects.JUMP
                            )

                            player.sendSystemMessage(

                                Component.literal(

                                    "Race reset."
                                )
                            )

                            // Brigadier takes the returned int as the command result; 1 marks
                            // success.
                            1
                        }
                )

                .then(

                    net.minecraft.commands.Commands.argument(

                        "type",

                        StringArgumentType.word()
                    )

                        .executes { context ->

                            val player =
                                context.source.playerOrException

                            // word() accepts a single unquoted token, so the name can't contain
                            // spaces.
                            val inputRace =
                                StringArgumentType.getString(

                                    context,

                                    "type"
                                )

                            val race =
                                try {

                                    // Locale.ROOT uppercasing matches enum names whatever the
                                    // server locale, so "elf" becomes ELF; "none" is also accepted
                                    // and stores NONE.
                                    Race.valueOf(
                                        inputRace.uppercase(
                                            Locale.ROOT
                                        )
                                    )

                                } catch (_: Exception) {

                                    player.sendSystemMessage(

                                        Component.literal(

                                            "Invalid race."
                                        )
                                    )

                                    // An unknown name sends a message and returns 0 without
                                    // touching stored data.
                                    return@executes 0
                                }

                            val currentRace =
                                PlayerRaceData.getRace(
                                    player
                                )

                            // Only a player whose race reads NONE may choose, so a second choice
                            // is refused until the race is reset.
                            if (
                                currentRace
                                != Race.NONE
                            ) {

                                player.sendSystemMessage(

                                    Component.literal(

                                        "You already have a race."
                                    )
                                )

                                return@executes 0
                            }

                            // The race is stored first, then scale and attributes are applied at
                            // once; the tick handlers add or clear effects on the next tick.
                            PlayerRaceData.setRace(

                                player,

                                race
                            )

                            ScaleHandler.applyRaceScale(

                                player,

                                race
                            )

                            AttributeHandler.applyAttributes(

                                player,

                                race
                            )

                            // Prints the enum constant name, so the race appears in upper case.
                            player.sendSystemMessage(

                                Component.literal(

                                    "Now you are ${race.name}."
                                )
                            )

                            1
                        }
                )
        )
    }
}
