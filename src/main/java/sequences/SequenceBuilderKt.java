/*
 * Builds sequences from a suspending block. Each iterator() call creates a fresh
 * SequenceBuilderIterator and a new coroutine for the block, so the sequence can be iterated many
 * times and each pass runs the block from its start.
 */
package sequences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class SequenceBuilderKt {
    public static final Iterator buildIterator(final Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        SequenceBuilderIterator iterator = new SequenceBuilderIterator();
        // Create the block's coroutine with the iterator as receiver and completion
        Continuation coroutineBlock = IntrinsicsKt.createCoroutineUnintercepted(block, iterator, iterator);
        iterator.setNextStep(coroutineBlock);
        return iterator;
    }

    public static Sequence sequence(final Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return SequenceBuilderKt.buildIterator(block);
            }
        };
    }
}
