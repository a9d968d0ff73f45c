package app.database;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PremDao {
    Object insert(Prem prem, Continuation continuation);

    Flow observePrem();
}
