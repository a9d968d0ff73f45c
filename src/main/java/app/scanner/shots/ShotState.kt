/*
 * Each state carries an int value, so the state can be stored as a number.
 */
package app.scanner.shots

// The processing state of a page; only DONE pages count as finished.
enum class ShotState(val value: Int) {
    DONE(0),
    // changed in the editor (a filter drawn on it) and not written yet
    EDITED(1),
}
