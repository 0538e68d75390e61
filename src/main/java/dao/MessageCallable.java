/*
 * Runs message work on the DAO's database: kind 0 writes one message inside a transaction, and any
 * other kind maps a query's rows to Message objects. The insert uses the DAO's shared insert
 * adapter, so the statement is acquired, bound, executed and released in that order. The query
 * path closes its cursor but leaves releasing the query to finalize.
 */
package dao;

import android.database.Cursor;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.domain.model.Message;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

/**
 * Kind 0 inserts the argument as a Message in a transaction. Other kinds run the argument as a
 * RoomSQLiteQuery and return every message. The argument type must match the kind, or the cast
 * throws.
 */
public final class MessageCallable implements Callable {
    public final int kind;
    public final PeerDao_Impl dao;
    public final Object argument;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                PeerDao_Impl messageDao = this.dao;
                P2PDatabase room = messageDao.database;
                // The insert runs in its own transaction, so it commits or rolls back as a unit.
                room.beginTransaction();
                try {
                    EntityInsertAdapter adapter = messageDao.insertAdapter;
                    Message entity = (Message) this.argument;
                    // The adapter lends a reusable compiled statement; releasing it in finally
                    // returns it even when the insert throws.
                    SupportSQLiteStatement stmt = adapter.acquire();
                    try {
                        adapter.bind(stmt, entity);
                        stmt.executeInsert();
                    } finally {
                        adapter.release(stmt);
                    }
                    // Marked successful only after the insert returns, so a thrown exception skips
                    // this and endTransaction rolls the write back.
                    room.setTransactionSuccessful();
                } finally {
                    room.endTransaction();
                }
                // Unit is returned as Kotlin's no-value result, so the insert yields no row id to
                // callers.
                return Unit.INSTANCE;
            }
            default: {
                Cursor cursor = this.dao.database.query((RoomSQLiteQuery) this.argument);
                ArrayList list;
                try {
                    int idx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int senderIdx = CursorUtil.getColumnIndexOrThrow(cursor, "senderIdentityCode");
                    int receiverIdx = CursorUtil.getColumnIndexOrThrow(cursor, "receiverIdentityCode");
                    int contentIdx = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int timestampIdx = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int sentByMeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isSentByMe");
                    int deliveredIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isDelivered");
                    int readIdx = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
                    // An empty result yields an empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idx);
                        String senderIdentityCode = cursor.getString(senderIdx);
                        String receiverIdentityCode = cursor.getString(receiverIdx);
                        String content = cursor.getString(contentIdx);
                        long timestamp = cursor.getLong(timestampIdx);
                        // All three flags are stored as integers and read back as true for any
                        // non-zero value.
                        boolean sentByMe = cursor.getInt(sentByMeIdx) != 0;
                        boolean delivered = cursor.getInt(deliveredIdx) != 0;
                        boolean read = cursor.getInt(readIdx) != 0;
                        list.add(new Message(id, senderIdentityCode, receiverIdentityCode, content, timestamp, sentByMe,
                                delivered, read));
                    }
                } finally {
                    // The cursor is closed, but the query object stays held until finalize.
                    cursor.close();
                }
                return list;
            }
        }
    }

    public MessageCallable(PeerDao_Impl dao, Object argument, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 1 treats the argument as a query to release; kind 0's argument is a Message
        // and must not be cast here.
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
