package di.scope;

import androidx.lifecycle.ViewModel;

import logging.ScopeLogger;

import scope.DependencyScope;

public final class ScopeViewModel extends ViewModel {
    private DependencyScope scope;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only an open scope is closed, so one closed elsewhere is not closed again.
        if (scope != null && scope.isOpen()) {
            ScopeLogger logger = scope.getLogger();
            DependencyScope scope = this.scope;
            logger.log("Closing scope " + scope);
            scope.close();
        }
        // The field is cleared in every case, so the ViewModel no longer holds the scope.
        scope = null;
    }

    public final DependencyScope getScope() {
        return scope;
    }

    public final void setScope(DependencyScope argument) {
        scope = argument;
    }
}
