/*
 * Client-side copy of the local player's race, NONE until a sync payload arrives.
 */
package com.galrevel.races.race

object ClientRaceData {
    var clientRace: Race = Race.NONE
}
