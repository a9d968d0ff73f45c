/*
 * Wraps a sequence so its iterator can be taken only once, and keeps that rule atomically across
 * threads.
 */
package sequences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands out the source's iterator once; a second iterator() call throws.
 */
final class ConstrainedOnceSequence implements Sequence {
    private final AtomicReference sequenceRef;

    ConstrainedOnceSequence(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet reads and clears the reference in one atomic step, so of two concurrent calls
        // only one gets the source; every later call sees null.
        Sequence sequence = (Sequence) this.sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
