/*
 * Holds one reusable SQL statement per kind for changes to the messages table. Room's
 * SharedSQLiteStatement compiles createQuery's text and hands the statement out to callers, who
 * bind any placeholders in order.
 */
package dao;

import com.p2p.messenger.data.local.P2PDatabase;

import androidx.room.SharedSQLiteStatement;

public final class MessageQueries extends SharedSQLiteStatement {
    public final int kind;

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM messages";
            case 1:
                return "UPDATE messages SET isDelivered = 1 WHERE id = ?";
            case 2:
                return "UPDATE messages SET isRead = 1 WHERE id = ?";
            case 3:
                // Marks unread messages sent to the given receiver as read.
                return "UPDATE messages SET isRead = 1 WHERE receiverIdentityCode = ? AND isRead = 0";
            case 4:
                // Marks unread messages from the given sender as read.
                return "UPDATE messages SET isRead = 1 WHERE senderIdentityCode = ? AND isRead = 0";
            case 5:
                // Marks as read every message this device sent to the given receiver.
                return "UPDATE messages SET isRead = 1 WHERE receiverIdentityCode = ? AND isSentByMe = 1";
            case 6:
                // Takes two placeholders, one for sender and one for receiver.
                return "DELETE FROM messages WHERE senderIdentityCode = ? OR receiverIdentityCode = ?";
            case 7:
                // Keeps only incoming messages that are still unread.
                return "DELETE FROM messages WHERE isRead = 1 OR isSentByMe = 1";
            default:
                // Same rule as the previous kind, limited to messages where the given codes appear
                // as sender or receiver.
                return "DELETE FROM messages WHERE (senderIdentityCode = ? OR receiverIdentityCode = ?) AND (isRead = 1 OR isSentByMe = 1)";
        }
    }

    public MessageQueries(P2PDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }
}
