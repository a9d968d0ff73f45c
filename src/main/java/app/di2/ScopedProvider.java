package app.di2;

import javax.inject.Provider;

/**
 * Marker interface; it adds no members to Provider.
 */
public interface ScopedProvider extends Provider {
}
