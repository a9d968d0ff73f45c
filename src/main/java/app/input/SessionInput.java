package app.input;

/**
 * What a session is started for.
 */
public interface SessionInput {
}
