/*
 * Entity value with an integer id and a flag that default to 0 and true. Equality, hashing and the
 * text form cover both fields, and PremDaoImpl stores it in the prem table.
 */
package app.database;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Prem {
    private int id;
    private boolean prIdNeeded;

    public Prem() {
        this(0, true);
    }

    public Prem(int id, boolean prIdNeeded) {
        this.id = id;
        this.prIdNeeded = prIdNeeded;
    }

    public final int getId() {
        return id;
    }

    public final boolean getPrIdNeeded() {
        return prIdNeeded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Prem)) return false;
        Prem prem = (Prem) other;
        if (id != prem.id) {
            return false;
        }
        return prIdNeeded == prem.prIdNeeded;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(id) * 31 + Boolean.hashCode(prIdNeeded);
    }

    @Override
    public String toString() {
        return "Prem(id=" + id + ", prIdNeeded=" + prIdNeeded + ')';
    }

    // Default-arguments constructor: an unset id is 0, an unset prIdNeeded is true
    public Prem(int id, boolean prIdNeeded, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask replaces id with 0, and bit 2 replaces prIdNeeded with true. Example:
        // mask 2 with (5, false) gives Prem(5, true), and mask 3 gives Prem(0, true).
        this((defaultsMask & 1) != 0 ? 0 : id, (defaultsMask & 2) != 0 ? true : prIdNeeded);
    }

}
