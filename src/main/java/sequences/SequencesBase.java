/*
 * Declares an empty abstract class with no members or behaviour.
 */
package sequences;

abstract class SequencesBase {
}
