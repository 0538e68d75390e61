/*
 * Abstract Room database whose subclass supplies the contact and peer DAO accessors.
 */
package com.p2p.messenger.data.local

import androidx.room.RoomDatabase
import dao.ContactDao
import dao.PeerDao

abstract class P2PDatabase : RoomDatabase() {

    abstract fun contactDao(): ContactDao

    abstract fun peerDao(): PeerDao
}
