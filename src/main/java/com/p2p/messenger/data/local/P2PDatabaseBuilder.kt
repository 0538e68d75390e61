package com.p2p.messenger.data.local

import android.content.Context
import androidx.room.Room

/**
 * The app's database, on the framework's SQLite: SQLCipher's native library cannot load here
 * (P2PApp goes on without it).
 */
fun buildP2PDatabase(context: Context): P2PDatabase =
    Room.databaseBuilder(context.applicationContext, P2PDatabase::class.java, "p2p_messenger.db").build()
