/*
 * Inserts a Prem and observes a nullable Prem as a Flow.
 */
package app.database

import kotlinx.coroutines.flow.Flow

interface PremDao {
    suspend fun insert(prem: Prem)

    fun observePrem(): Flow<Prem?>
}
