/*
 * Returns a shared immutable empty list through a static helper.
 */
package app.database;

import java.util.Collections;
import java.util.List;

public abstract class EmptyPremDao implements PremDao {
    public static List getEmptyList() {
        return Collections.emptyList();
    }
}
