/*
 * Lazily maps a sequence: each next pulls one source element and returns transformer's result for
 * it. The transformer runs once per element actually consumed and never on hasNext, so elements
 * that are never requested are never transformed. Each iterator() call starts again from a new
 * source iterator.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    private final Sequence sequence;
    private final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public Iterator iterator() {
        class TransformingIterator implements Iterator, KMappedMarker {
            private final Iterator iterator;

            TransformingIterator() {
                this.iterator = sequence.iterator();
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public Object next() {
                // The source element is consumed before transformer runs, so if transformer
                // throws, that element is already gone from this iterator.
                return transformer.invoke(this.iterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
