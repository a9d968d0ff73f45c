/*
 * Abstract receiver for sequence-building blocks; yieldValue takes a value together with the
 * suspending caller's continuation.
 */
package sequences;

import kotlin.coroutines.Continuation;

public abstract class SequenceScope {
    public abstract Object yieldValue(Object value, Continuation continuation);
}
