/*
 * Declares a contract for objects that report their width and height as float values.
 */
package app.metrics;

public interface FloatMetrics {

    float getWidth();

    float getHeight();
}
