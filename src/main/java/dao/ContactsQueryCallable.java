/*
 * Runs a Room query against the contacts table and maps each row of its six columns to a Contact.
 * Kind 0 returns a list of every row, and any other kind returns the first row or null. Column
 * indexes are looked up by name before any row is read, so a query missing one of these columns
 * throws at once. The cursor is always closed after reading. Kind 0 keeps the query until
 * finalize, while other kinds release it as soon as call has read it.
 */
package dao;

import android.database.Cursor;

import com.p2p.messenger.domain.model.Contact;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

public final class ContactsQueryCallable implements Callable {
    public final int kind;
    public final ContactDao_Impl dao;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        // The kind chosen at construction decides both how rows are returned here and when the
        // query is released in finalize.
        switch (this.kind) {
            case 0: {
                Cursor cursor = this.dao.database.query(this.query);
                ArrayList list;
                try {
                    // The indexes are resolved once per call and reused for every row;
                    // getColumnIndexOrThrow throws if the result set lacks the named column.
                    int identityCode = CursorUtil.getColumnIndexOrThrow(cursor, "identityCode");
                    int alias = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                    int lastSeen = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeenTimestamp");
                    int profilePictureUri = CursorUtil.getColumnIndexOrThrow(cursor, "profilePictureUri");
                    int lastActivity = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
                    int online = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
                    // Sizing the list to the row count avoids regrowth; an empty result gives an
                    // empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String identityCodeValue = cursor.getString(identityCode);
                        String aliasValue = cursor.getString(alias);
                        // lastSeenTimestamp is nullable, so SQL NULL stays null instead of
                        // becoming 0.
                        Long lastSeenValue = cursor.isNull(lastSeen) ? null : Long.valueOf(cursor.getLong(lastSeen));
                        String profilePictureUriValue = null;
                        if (!cursor.isNull(profilePictureUri)) {
                            profilePictureUriValue = cursor.getString(profilePictureUri);
                        }
                        long lastActivityValue = cursor.getLong(lastActivity);
                        // isOnline is stored as an integer; any non-zero value is true, so 1 and 2
                        // both read as online.
                        boolean onlineValue = cursor.getInt(online) != 0;
                        list.add(new Contact(identityCodeValue, aliasValue, lastSeenValue, profilePictureUriValue,
                                lastActivityValue, onlineValue));
                    }
                } finally {
                    cursor.close();
                }
                // The query is not released on this path, so call can run again on the same query;
                // finalize releases it.
                return list;
            }
            default: {
                RoomSQLiteQuery statement = this.query;
                Cursor cursor = this.dao.database.query(statement);
                Contact value;
                try {
                    int identityCode = CursorUtil.getColumnIndexOrThrow(cursor, "identityCode");
                    int alias = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
                    int lastSeen = CursorUtil.getColumnIndexOrThrow(cursor, "lastSeenTimestamp");
                    int profilePictureUri = CursorUtil.getColumnIndexOrThrow(cursor, "profilePictureUri");
                    int lastActivity = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
                    int online = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
                    // Stays null when the query returns no rows, so callers must handle a missing
                    // contact.
                    value = null;
                    // Only the first row is read; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String identityCodeValue = cursor.getString(identityCode);
                        String aliasValue = cursor.getString(alias);
                        Long lastSeenValue = cursor.isNull(lastSeen) ? null : Long.valueOf(cursor.getLong(lastSeen));
                        String profilePictureUriValue = null;
                        if (!cursor.isNull(profilePictureUri)) {
                            profilePictureUriValue = cursor.getString(profilePictureUri);
                        }
                        long lastActivityValue = cursor.getLong(lastActivity);
                        boolean onlineValue = cursor.getInt(online) != 0;
                        value = new Contact(identityCodeValue, aliasValue, lastSeenValue, profilePictureUriValue,
                                lastActivityValue, onlineValue);
                    }
                } finally {
                    cursor.close();
                    // Releasing hands the query back to Room, so for these kinds each instance
                    // supports a single call.
                    statement.release();
                }
                return value;
            }
        }
    }

    public ContactsQueryCallable(ContactDao_Impl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 releases the query here, because the other kinds already released it at the
        // end of call.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
