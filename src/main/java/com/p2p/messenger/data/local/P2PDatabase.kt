package com.p2p.messenger.data.local

import android.database.Cursor
import android.os.Looper
import dao.ContactDao
import dao.PeerDao
import executors.TransactionExecutor
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock
import persistence.DatabaseConfig
import persistence.InvalidationTracker
import persistence.OpenHelperDelegate
import sqlite.SupportSqliteDatabase
import sqlite.SupportSqliteOpenHelper
import sqlite.SupportSqliteQuery

abstract class P2PDatabase {

    var internalTransactionExecutor: TransactionExecutor? = null

    lateinit var internalQueryExecutor: Executor



    var mCallbacks: List<Any>? = null

    public val mInvalidationTracker: InvalidationTracker = createInvalidationTracker()

    val autoMigrationSpecMap: MutableMap<Class<*>, Any> = mutableMapOf()

    lateinit var internalOpenHelper: SupportSqliteOpenHelper

    val synchronizedEntries: MutableMap<Any, Any> = Collections.synchronizedMap(mutableMapOf())

    val mTypeConverters: MutableMap<Class<*>, Any> = mutableMapOf()

    abstract fun createInvalidationTracker(): InvalidationTracker

    abstract fun clearAllTables()

    /**
     * Assert that the current thread is not the main thread.
     */
    fun assertNotMainThread() {
        check(
            Looper.getMainLooper().thread !== Thread.currentThread()
        ) { "Cannot access database on the main thread since it may potentially lock the UI for a long period of time." }
    }

    fun beginTransaction() {
        assertNotMainThread()
        // The second check repeats the first and has no further effect.
        assertNotMainThread()
        val database = internalOpenHelper.writableDatabase
        // Triggers are synced before the transaction opens so writes inside it are seen by the
        // invalidation tracker.
        mInvalidationTracker.syncTriggers(database)
        // With write-ahead logging on, a non-exclusive transaction lets readers continue while
        // this thread writes.
        if (database.isWriteAheadLoggingEnabled()) {
            database.beginTransactionNonExclusive()
        } else {
            database.beginTransaction()
        }
    }

    abstract fun contactDao(): ContactDao

    abstract fun peerDao(): PeerDao


    abstract fun createOpenHelper(config: DatabaseConfig): SupportSqliteOpenHelper


    open fun getAutoMigrations(autoMigrationSpecs: Map<Class<*>, Any?>): List<Any> = emptyList()

    fun isOpen(): Boolean {
        // Read once into a local so the null check and isOpen use the same value even if the
        // volatile field changes meanwhile.
        val db = this.mDatabase
        return db != null && db.isOpen
    }

    fun query(query: SupportSqliteQuery): android.database.Cursor {
        assertNotMainThread()
        // A suspending-transaction marker on this thread with no open transaction means the caller
        // inherited the coroutine context but is on another connection; querying would run outside
        // that transaction.
        if (
            !getOpenHelper().writableDatabase.inTransaction() &&
            suspendingTransactionId.get() != null
        ) {
            throw IllegalStateException(
                "Cannot access database on a different coroutine context inherited from a suspending transaction."
            )
        }
        return getOpenHelper().writableDatabase.query(query)
    }

    fun setTransactionSuccessful() {
        getOpenHelper().writableDatabase.setTransactionSuccessful()
    }

    fun endTransaction() {
        getOpenHelper().writableDatabase.endTransaction()
        // Transactions can nest; only the outermost endTransaction leaves inTransaction false, so
        // refresh runs once per outer transaction.
        if (!getOpenHelper().writableDatabase.inTransaction()) {
            // enqueue refresh only if we are NOT in a transaction. Otherwise, wait for the last
            // endTransaction call to do it.
            mInvalidationTracker.refreshVersionsAsync()
        }
    }


    @Volatile
    var mDatabase: SupportSqliteDatabase? = null
    /**
     * Per-thread marker; non-null only while this thread is inside a suspending transaction, which
     * query relies on.
     */
    val suspendingTransactionId = ThreadLocal<Map<Class<*>, List<Any?>>>()

    open val autoMigrationSpecs: Set<Class<*>>
        get() = emptySet()

    open fun getTypeConverters(): Map<Class<*>, List<Any?>> = emptyMap()

    fun getOpenHelper(): SupportSqliteOpenHelper {
        return internalOpenHelper
    }

    val closeLock = ReentrantReadWriteLock()
    companion object {

        // Follows delegating helpers until one of the requested type is found
        fun unwrapOpenHelper(klass: Class<*>, openHelper: SupportSqliteOpenHelper): SupportSqliteOpenHelper? {
            // Recursion stops at the first helper of the requested type, or returns null at the
            // first helper that is neither a match nor a delegate.
            return if (klass.isInstance(openHelper)) {
                openHelper
            } else if (openHelper is OpenHelperDelegate) {
                unwrapOpenHelper(klass, openHelper.getDelegate())
            } else {
                null
            }
        }
    }
}
