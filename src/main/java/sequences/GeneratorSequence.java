/*
 * Builds a lazy sequence from a seed function and a step function. Each iterator() returns a fresh
 * iterator that calls the seed again, so the sequence can be walked more than once, and values are
 * computed one at a time, on demand.
 */
package sequences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the initial value, then each value computed from the previous one, until either is null.
 */
final class GeneratorSequence implements Sequence {
    private final Function0 getInitialValue;
    private final Function1 getNextValue;

    GeneratorSequence(Function0 getInitialValue, Function1 getNextValue) {
        this.getInitialValue = getInitialValue;
        this.getNextValue = getNextValue;
    }

    @Override
    public Iterator iterator() {
        return new GeneratorIterator();
    }

    private final class GeneratorIterator implements Iterator, KMappedMarker {
        private Object nextItem;
        // -2: initial value not computed, -1: next value not computed, 0: done, 1: nextItem is next
        private int nextState = -2;

        private void calcNext() {
            // In state -2 the seed is called; in other states the step gets the last returned
            // item. E.g. seed 1 with step x -> if x < 3 then x+1 else null yields 1, 2, 3, and the
            // null then ends the sequence.
            this.nextItem = this.nextState == -2 ? getInitialValue.invoke() : getNextValue.invoke(this.nextItem);
            this.nextState = this.nextItem == null ? 0 : 1;
        }

        @Override
        public boolean hasNext() {
            // Computes only when no value is pending, so repeated hasNext calls do not advance the
            // sequence.
            if (this.nextState < 0) {
                calcNext();
            }
            return this.nextState == 1;
        }

        @Override
        public Object next() {
            // next works without a prior hasNext, computing the value itself.
            if (this.nextState < 0) {
                calcNext();
            }
            // State 0 is never left, so once done every later call throws.
            if (this.nextState == 0) {
                throw new NoSuchElementException();
            }
            // nextItem is kept: the next value is computed from it
            this.nextState = -1;
            return this.nextItem;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
