/*
 * Factory helpers for sequences. asSequence wraps an existing iterator in a sequence limited to
 * one pass. constrainOnce adds that limit without wrapping twice. generateSequence returns the
 * shared empty sequence for a null seed and otherwise a GeneratorSequence that starts from the
 * seed.
 */
package sequences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class SequencesKt extends SequencesBase {
    public static Sequence asSequence(final Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Every call returns the same iterator object, which cannot be restarted;
                // constrainOnce stops a second iteration from silently seeing it exhausted.
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A sequence that is already constrained is returned as is, so applying this twice adds no
        // extra layer.
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence(sequence) : sequence;
    }

    public static Sequence generateSequence(final Object seed, Function1 nextFunction) {
        Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");

        class SeedFunction extends Lambda implements Function0 {
            SeedFunction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return seed;
            }
        }

        // With a null seed, nextFunction is never called and the result is empty; otherwise
        // SeedFunction supplies the seed as the first element.
        return seed == null ? EmptySequence.INSTANCE : new GeneratorSequence(new SeedFunction(), nextFunction);
    }
}
