/*
 * Room database type whose one abstract method yields the DAO for stored player history.
 */
package com.fentatix.animeon.room;

import androidx.room.RoomDatabase;

abstract public class PlayerHistoryDB extends RoomDatabase {

    abstract public PlayerHistoryDao getPlayerHistoryDao();
}
