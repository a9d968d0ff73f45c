package app.di2;

import B9.a_2;

/**
 * Marker interface; it adds no members to a_2.
 */
public interface ScopedProvider extends a_2 {
}
