/*
 * Binds entities to insert-or-replace statements for Room's insertion adapter. Kind 0 writes a
 * Contact to the contacts table, and any other kind writes a Message to the messages table. The
 * entity must match the kind, or the cast in bind throws. Each placeholder index in bind follows
 * the column order in the SQL text.
 */
package dao;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.domain.model.Contact;
import com.p2p.messenger.domain.model.Message;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityInsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR REPLACE deletes any row that conflicts on a unique constraint and inserts the
                // new one, so inserting a known contact overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `contacts` (`identityCode`,`alias`,`lastSeenTimestamp`,`profilePictureUri`,`lastActivityTimestamp`,`isOnline`) VALUES (?,?,?,?,?,?)";
            default:
                // Messages also use OR REPLACE, so re-inserting a message with an existing key
                // overwrites its delivered and read flags with the new values.
                return "INSERT OR REPLACE INTO `messages` (`id`,`senderIdentityCode`,`receiverIdentityCode`,`content`,`timestamp`,`isSentByMe`,`isDelivered`,`isRead`) VALUES (?,?,?,?,?,?,?,?)";
        }
    }

    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                // Indexes 1 to 6 follow the column list of the contacts insert above.
                Contact contact = (Contact) entity;
                statement.bindString(1, contact.getIdentityCode());
                statement.bindString(2, contact.getAlias());
                // lastSeenTimestamp and profilePictureUri may be null and are bound as SQL NULL;
                // the other contact fields are bound without a null check.
                if (contact.getLastSeenTimestamp() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, contact.getLastSeenTimestamp().longValue());
                }
                if (contact.getProfilePictureUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contact.getProfilePictureUri());
                }
                statement.bindLong(5, contact.getLastActivityTimestamp());
                // isOnline is stored as 1 or 0.
                statement.bindLong(6, contact.isOnline() ? 1 : 0);
                break;
            default:
                Message message = (Message) entity;
                // Every message column is bound directly with no null branch, so these four
                // strings are expected to be present.
                statement.bindString(1, message.getId());
                statement.bindString(2, message.getSenderIdentityCode());
                statement.bindString(3, message.getReceiverIdentityCode());
                statement.bindString(4, message.getContent());
                statement.bindLong(5, message.getTimestamp());
                // The three message flags are each stored as 1 or 0, in the column order
                // isSentByMe, isDelivered, isRead.
                statement.bindLong(6, message.isSentByMe() ? 1 : 0);
                statement.bindLong(7, message.isDelivered() ? 1 : 0);
                statement.bindLong(8, message.isRead() ? 1 : 0);
                break;
        }
    }

    public EntityInsertAdapter(P2PDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }
}
