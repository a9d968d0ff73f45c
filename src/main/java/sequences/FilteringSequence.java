/*
 * Lazily yields the source elements whose predicate result equals matchValue. With true it keeps
 * the matches; with false it keeps the non-matches. The iterator looks ahead by one element,
 * caching it in nextItem under a three-valued state, so repeated hasNext calls neither consume the
 * source nor re-run the predicate.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringSequence implements Sequence {
    private final Sequence source;
    /**
     * Example: predicate "is even" over 1, 2, 3 yields 2 when this is true and 1, 3 when it is
     * false.
     */
    private final boolean matchValue;
    private final Function1 predicate;

    public FilteringSequence(Sequence sequence, boolean matchValue, Function1 predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        this.source = sequence;
        this.matchValue = matchValue;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        class FilteringIterator implements Iterator, KMappedMarker {
            private final Iterator iterator;
            // -1: not computed yet, 0: no more items, 1: nextItem holds the next item
            private int state;
            private Object nextItem;

            FilteringIterator() {
                this.iterator = source.iterator();
                this.state = -1;
            }

            private final void calcNext() {
                while (this.iterator.hasNext()) {
                    Object it;
                    // The predicate's result is cast to Boolean and unboxed, so a null or
                    // non-Boolean result throws. Elements that fail are consumed and discarded.
                    if (((Boolean) predicate.invoke(it = this.iterator.next())).booleanValue() == matchValue) {
                        this.nextItem = it;
                        this.state = 1;
                        return;
                    }
                }

                // When the source is exhausted, state 0 makes hasNext return false and next throw,
                // without querying the source again.
                this.state = 0;
            }

            @Override
            public boolean hasNext() {
                // The look-ahead only runs from state -1, so calling hasNext twice before next
                // tests each element once.
                if (this.state == -1) {
                    this.calcNext();
                }

                return this.state == 1;
            }

            @Override
            public Object next() {
                if (this.state == -1) {
                    this.calcNext();
                }

                if (this.state == 0) {
                    throw new NoSuchElementException();
                } else {
                    Object result = this.nextItem;
                    // Clears the cached item so the iterator holds no reference to it, and resets
                    // the state to -1 so the next call searches for the following match.
                    this.nextItem = null;
                    this.state = -1;
                    return result;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new FilteringIterator();
    }
}
