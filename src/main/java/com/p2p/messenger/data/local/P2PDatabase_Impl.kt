package com.p2p.messenger.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.ContactDao
import dao.ContactDao_Impl
import dao.PeerDao
import dao.PeerDao_Impl

/**
 * P2PDatabase as Room generates it: the `contacts` and `messages` tables with the columns that
 * dao/EntityInsertAdapter writes, keyed by identityCode and id.
 */
class P2PDatabase_Impl : P2PDatabase() {

    /**
     * Lazy, so each DAO is built once, on first request.
     */
    private val contacts by lazy { ContactDao_Impl(this) }
    private val peers by lazy { PeerDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The tables come first. The master table's identity hash row is what later opens
                // compare against IDENTITY_HASH.
                db.execSQL(CREATE_CONTACTS)
                db.execSQL(CREATE_MESSAGES)
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `contacts`")
                db.execSQL("DROP TABLE IF EXISTS `messages`")
                // Runs after both drops, so callbacks see the emptied schema.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Set before the tracker starts, because the tracker works on the open database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Only column names are compared, so a changed type or nullability still passes.
                for ((table, columns) in COLUMNS) {
                    val found = TableInfo.read(db, table).columns.keys
                    if (found != columns) {
                        // The message lists both sets, so a mismatch shows which columns differ.
                        return RoomOpenHelper.ValidationResult(false, "$table\n Expected: $columns\n Found: $found")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // The configured factory opens the file; this class only supplies the callback.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "contacts", "messages")

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // Both deletes run in one transaction, so either both tables end up empty or neither
            // does.
            beginTransaction()
            db.execSQL("DELETE FROM `contacts`")
            db.execSQL("DELETE FROM `messages`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // The checkpoint and VACUUM sit in finally, so they run even when the deletes fail.
            // VACUUM is skipped inside an outer transaction, where SQLite rejects it.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun contactDao(): ContactDao = contacts

    override fun peerDao(): PeerDao = peers

    private companion object {
        /**
         * Must change together with IDENTITY_HASH whenever the CREATE statements change.
         */
        const val VERSION = 1

        const val CREATE_CONTACTS = "CREATE TABLE IF NOT EXISTS `contacts` (`identityCode` TEXT NOT NULL, `alias` TEXT NOT NULL, `lastSeenTimestamp` INTEGER, `profilePictureUri` TEXT, `lastActivityTimestamp` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, PRIMARY KEY(`identityCode`))"

        const val CREATE_MESSAGES = "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `senderIdentityCode` TEXT NOT NULL, `receiverIdentityCode` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isSentByMe` INTEGER NOT NULL, `isDelivered` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        /** MD5 of the two CREATE statements: Room refuses a file made by another schema. */
        const val IDENTITY_HASH = "67d16da0fe511f6247d4d84d4f0c9a6c"

        /**
         * Must list exactly the columns of the CREATE statements above; otherwise onValidateSchema
         * fails the open.
         */
        val COLUMNS = mapOf(
            "contacts" to setOf(
                "identityCode", "alias", "lastSeenTimestamp", "profilePictureUri", "lastActivityTimestamp", "isOnline"
            ),
            "messages" to setOf(
                "id", "senderIdentityCode", "receiverIdentityCode", "content", "timestamp", "isSentByMe", "isDelivered",
                "isRead"
            )
        )
    }
}
