/*
 * Lazily skips the first count elements of another sequence, doing the skipping inside the
 * iterator on its first hasNext or next call. Chained drops fold into one wrapper by adding their
 * counts, so repeated drop calls do not stack iterators.
 */
package sequences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class DropSequence implements Sequence, SequenceIterable {
    private final Sequence sequence;
    private final int count;

    public DropSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // A count of zero is allowed and passes every element through; a negative count is
        // rejected.
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
    }

    @Override
    public Sequence drop(int n) {
        // Example: count 3 then drop(2) gives DropSequence(source, 5). If the sum overflows int
        // and turns negative, the code wraps this sequence and skips n more instead of merging.
        int newLimit = this.count + n;
        return newLimit < 0 ? new DropSequence(this, n) : new DropSequence(this.sequence, newLimit);
    }

    @Override
    public Iterator iterator() {
        class DropIterator implements Iterator, KMappedMarker {
            private final Iterator iterator;
            private int remaining;

            DropIterator(DropSequence outer) {
                this.iterator = outer.sequence.iterator();
                this.remaining = outer.count;
            }

            /**
             * Skips until remaining reaches 0 or the source runs out. After the first call
             * remaining is 0, so later calls only compare. A source shorter than count yields
             * nothing.
             */
            private final void drop() {
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    --this.remaining;
                }
            }

            @Override
            public boolean hasNext() {
                this.drop();
                return this.iterator.hasNext();
            }

            @Override
            public Object next() {
                this.drop();
                // On an exhausted source, next throws whatever the source iterator throws.
                return this.iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new DropIterator(this);
    }
}
