package app.request;

/**
 * One request sent through a session.
 */
public interface Request {
}
