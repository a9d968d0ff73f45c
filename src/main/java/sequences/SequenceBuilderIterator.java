/*
 * Acts both as the iterator a consumer pulls from and as the continuation the builder block
 * completes into. hasNext resumes the stored step until yieldValue stores a value and suspends, or
 * until resumeWith marks the block done. next hands out the stored value and resets to NOT_READY.
 * setNextStep must supply the block's first step before the first hasNext.
 */
package sequences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Runs a builder block step by step: each yieldValue suspends the block and hands its value to the
 * iterator, and the block resumes when the next value is asked for.
 */
final class SequenceBuilderIterator extends SequenceScope implements Iterator, Continuation, KMappedMarker {
    private static final int NOT_READY = 0;
    private static final int READY = 1;
    private static final int DONE = 2;
    private static final int FAILED = 3;

    private int state = NOT_READY;
    private Object nextValue;
    /**
     * The point where the block is suspended; null while the block runs and after it ends.
     */
    private Continuation nextStep;

    public void setNextStep(Continuation nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public boolean hasNext() {
        while (true) {
            switch (this.state) {
                case NOT_READY:
                    // Leaves the switch so the block is resumed below.
                    break;
                case DONE:
                    return false;
                case READY:
                    return true;
                default:
                    throw exceptionalState();
            }
            // Failed until the block either yields or completes
            this.state = FAILED;
            Continuation step = this.nextStep;
            this.nextStep = null;
            // Runs the block on this thread until it calls yieldValue (state READY) or ends
            // (resumeWith sets DONE), and the loop then reads the new state. If the block throws,
            // the exception passes out of here and the state stays FAILED, so later calls report
            // that the iterator has failed.
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public Object next() {
        switch (this.state) {
            case NOT_READY:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // This recursion happens at most once, since a true hasNext has left the state at
                // READY.
                return next();
            case READY:
                this.state = NOT_READY;
                Object result = this.nextValue;
                // Cleared so the iterator keeps no reference to a value it has already handed out.
                this.nextValue = null;
                return result;
            default:
                throw exceptionalState();
        }
    }

    private RuntimeException exceptionalState() {
        if (this.state == DONE) {
            return new NoSuchElementException();
        }
        if (this.state == FAILED) {
            return new IllegalStateException("Iterator has failed.");
        }
        return new IllegalStateException("Unexpected state of the iterator: " + this.state);
    }

    @Override
    public Object yieldValue(Object value, Continuation continuation) {
        this.nextValue = value;
        this.state = READY;
        this.nextStep = continuation;
        // Returning the suspension marker makes the block stop here; the continuation stored above
        // resumes it on the next hasNext.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    // The block has completed: rethrow its failure, if any
    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        this.state = DONE;
    }

    @Override
    public CoroutineContext getContext() {
        // There is no dispatcher or other context, so the block runs only inside hasNext calls, on
        // the caller's thread.
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
