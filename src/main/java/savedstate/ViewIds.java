/*
 * Holds the view tag id under which a saved state owner is stored on a view.
 */
package savedstate;

import com.pelveno.new_fles.R;

public abstract class ViewIds {
    public static final int savedStateRegistryTagId = R.id.view_tree_saved_state_registry_owner;
}
