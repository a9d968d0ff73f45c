/*
 * Singleton sequence with no elements. It returns Kotlin's shared EmptyIterator, and drop gives
 * back the same instance for any n, because dropping from nothing leaves nothing.
 */
package sequences;

import kotlin.collections.EmptyIterator;

import kotlin.sequences.Sequence;

import java.util.Iterator;

final class EmptySequence implements Sequence, SequenceIterable {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    public EmptySequence drop(int n) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
