/*
 * Wraps the database's query and transaction executors as coroutine dispatchers, caching each in
 * backingFieldMap under a fixed key so repeated calls reuse one dispatcher per database.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import wvo.cr.database.AppDatabase

fun AppDatabase.getQueryDispatcher(): CoroutineDispatcher =
    backingFieldMap.getOrPut("QueryDispatcher") {
        queryExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher

fun AppDatabase.getTransactionDispatcher(): CoroutineDispatcher =
    backingFieldMap.getOrPut("TransactionDispatcher") {
        transactionExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher
