/*
 * Two-value enum whose ordinals follow declaration order: FULLSCREEN is 0 and EMBED is 1.
 */
package es.braratra.ccmaplayer.enums

enum class PlayerMode {
    FULLSCREEN, EMBED
}
