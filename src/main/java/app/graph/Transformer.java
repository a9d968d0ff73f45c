/*
 * Subclasses supply transform; the base class holds no state or logic.
 */
package app.graph;

/**
 * Turns one value into another.
 */
public abstract class Transformer {
    protected abstract Object transform(Object input);
}
