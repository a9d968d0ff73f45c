/*
 * A sequence type whose drop(n) returns a sequence that starts at item n.
 */
package sequences;

import kotlin.sequences.Sequence;

/**
 * A sequence that can skip its first items without wrapping itself again.
 */
public interface SequenceIterable extends Sequence {
    Sequence drop(int n);
}
