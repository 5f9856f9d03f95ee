// Stand-in for NeoForge's side marker, not NeoForge's code.
package net.neoforged.api.distmarker

enum class Dist { CLIENT, DEDICATED_SERVER }
