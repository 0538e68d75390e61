/*
 * Binds a Contact to one of two statements on the contacts table. Kind 0 deletes the row whose
 * identityCode matches, and any other kind rewrites every column of that row. Room's adapter base
 * acquires the statement, and bind must fill each placeholder that createQuery's SQL declares.
 */
package dao;

import com.p2p.messenger.data.local.P2PDatabase;
import com.p2p.messenger.domain.model.Contact;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `contacts` WHERE `identityCode` = ?";
            default:
                // UPDATE OR ABORT makes a constraint conflict abort the statement and raise an
                // error, not skip the row.
                return "UPDATE OR ABORT `contacts` SET `identityCode` = ?,`alias` = ?,`lastSeenTimestamp` = ?,`profilePictureUri` = ?,`lastActivityTimestamp` = ?,`isOnline` = ? WHERE `identityCode` = ?";
        }
    }

    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                // The delete statement has a single placeholder, the row's identityCode.
                statement.bindString(1, ((Contact) entity).getIdentityCode());
                break;
            default:
                Contact contact = (Contact) entity;
                statement.bindString(1, contact.getIdentityCode());
                statement.bindString(2, contact.getAlias());
                // Nullable fields are bound as SQL NULL explicitly, keeping the placeholder
                // indexes aligned with the SET clause.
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
                // Booleans are stored as 1 or 0, matching how reads treat any non-zero value as
                // true.
                statement.bindLong(6, contact.isOnline() ? 1 : 0);
                // The WHERE key is the same identityCode bound at index 1, so an update rewrites a
                // contact in place and cannot move it to a new key.
                statement.bindString(7, contact.getIdentityCode());
                break;
        }
    }

    public EntityDeleteOrUpdateAdapter(P2PDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }
}
