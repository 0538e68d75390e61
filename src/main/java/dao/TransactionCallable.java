package dao;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.domain.model.Contact;

import java.util.concurrent.Callable;

import lang.Unit;

import sqlite.SqlStatement;

/**
 * Kind 0 inserts, kind 1 updates, and any other kind deletes the contact. Each runs in its own
 * transaction and returns Unit.
 */
public final class TransactionCallable implements Callable {
    public final int kind;
    public final ContactDao dao;
    public final Contact contact;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ContactDao contactDao = this.dao;
                P2PDatabase room = contactDao.database;
                room.beginTransaction();
                try {
                    EntityInsertAdapter adapter = contactDao.insertAdapter;
                    Contact entity = this.contact;
                    // The acquired statement is released in finally, so it is returned even when
                    // execution throws.
                    SqlStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
                        stmt.executeInsert();
                    } finally {
                        adapter.release(stmt);
                    }
                    // The transaction is marked successful only after the statement ran. If it
                    // throws, endTransaction runs without the mark and the change is rolled back.
                    room.setTransactionSuccessful();
                } finally {
                    room.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ContactDao contactDao = this.dao;
                P2PDatabase room = contactDao.database;
                room.beginTransaction();
                try {
                    EntityDeleteOrUpdateAdapter adapter = contactDao.updateAdapter;
                    Contact entity = this.contact;
                    // The update touches no row if no contact has this identityCode; that case is
                    // not reported as an error.
                    SqlStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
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
                ContactDao contactDao = this.dao;
                P2PDatabase room = contactDao.database;
                room.beginTransaction();
                try {
                    EntityDeleteOrUpdateAdapter adapter = contactDao.deleteAdapter;
                    Contact entity = this.contact;
                    // Deleting a contact with an unknown identityCode changes nothing and does not
                    // throw.
                    SqlStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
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

    public TransactionCallable(ContactDao dao, Contact contact, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.contact = contact;
    }
}
