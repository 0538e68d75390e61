/*
 * Writes one Contact to the DAO's database, each write in its own transaction. Kind 0 inserts
 * through the insert adapter, kind 1 updates through the update adapter, and any other kind
 * deletes through the delete adapter. Every branch acquires the adapter's shared statement, binds
 * the contact, runs it, releases the statement in finally, and commits only when no exception
 * escaped. Each returns Kotlin's Unit, so neither the new row id nor the number of rows changed
 * reaches the caller.
 */
package dao;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.domain.model.Contact;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransactionCallable implements Callable {
    public final int kind;
    public final ContactDao_Impl dao;
    public final Contact contact;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ContactDao_Impl contactDao = this.dao;
                P2PDatabase room = contactDao.database;
                room.beginTransaction();
                try {
                    // Uses insert-or-replace, so an existing contact with the same key is
                    // overwritten rather than raising a conflict.
                    EntityInsertAdapter adapter = contactDao.insertAdapter;
                    Contact entity = this.contact;
                    SupportSQLiteStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
                        // The row id from executeInsert is discarded.
                        stmt.executeInsert();
                    } finally {
                        adapter.release(stmt);
                    }
                    // Skipped when an exception is thrown, so endTransaction then rolls the write
                    // back.
                    room.setTransactionSuccessful();
                } finally {
                    room.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ContactDao_Impl contactDao = this.dao;
                P2PDatabase room = contactDao.database;
                room.beginTransaction();
                try {
                    EntityDeleteOrUpdateAdapter adapter = contactDao.updateAdapter;
                    Contact entity = this.contact;
                    SupportSQLiteStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
                        // If no row has this identityCode, nothing changes and no error is raised.
                        stmt.executeUpdateDelete();
                    } finally {
                        adapter.release(stmt);
                    }
                    room.setTransactionSuccessful();
                } finally {
                    room.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                ContactDao_Impl contactDao = this.dao;
                P2PDatabase room = contactDao.database;
                room.beginTransaction();
                try {
                    // The delete adapter binds only identityCode, so the other contact fields do
                    // not affect which row goes.
                    EntityDeleteOrUpdateAdapter adapter = contactDao.deleteAdapter;
                    Contact entity = this.contact;
                    SupportSQLiteStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
                        // Deleting a contact that is not stored changes no rows and succeeds.
                        stmt.executeUpdateDelete();
                    } finally {
                        adapter.release(stmt);
                    }
                    room.setTransactionSuccessful();
                } finally {
                    room.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public TransactionCallable(ContactDao_Impl dao, Contact contact, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.contact = contact;
    }
}
