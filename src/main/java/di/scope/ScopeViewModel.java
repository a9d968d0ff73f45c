/*
 * Holds a Koin scope in a ViewModel so the scope lives as long as the ViewModel and is closed when
 * the ViewModel is cleared.
 */
package di.scope;

import androidx.lifecycle.ViewModel;

import org.koin.core.logger.Logger;

import org.koin.core.scope.Scope;

public final class ScopeViewModel extends ViewModel {
    private Scope scope;

    @Override
    protected void onCleared() {
        super.onCleared();
        // The closed check avoids closing twice, and the reference is dropped either way.
        if (scope != null && !scope.getClosed()) {
            Logger logger = scope.getLogger();
            logger.debug("Closing scope " + scope);
            scope.close();
        }
        scope = null;
    }

    public final Scope getScope() {
        return scope;
    }

    public final void setScope(Scope argument) {
        scope = argument;
    }
}
