/*
 * Bundles a context, database name and callback into one read-only holder.
 */
package storage

import android.content.Context
import database.DatabaseCallback

class DatabaseConfig(
    val context: Context?,
    val databaseName: String?,
    val callback: DatabaseCallback
)
