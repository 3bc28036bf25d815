/*
 * Room database type whose one abstract method yields the DAO for stored content history.
 */
package com.fentatix.animeon.room;

import androidx.room.RoomDatabase;

abstract public class ContentHistoryDB extends RoomDatabase {

    abstract public ContentHistoryDao getContentHistoryDao();
}
