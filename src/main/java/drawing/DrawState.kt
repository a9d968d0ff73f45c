/*
 * A plain enum with no fields; each constant means something only by identity.
 */
package drawing

/**
 * What the signature view reports to its listener: a stroke has started (DRAWING) or ended
 * (UNUSED).
 */
enum class DrawState {
    DRAWING,
    UNUSED,
}
