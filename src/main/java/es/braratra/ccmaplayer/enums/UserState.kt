/*
 * Lists the three states that a user's login can take.
 */
package es.braratra.ccmaplayer.enums

enum class UserState {
    NOT_LOGGED, CCMA, SUPER3
}
