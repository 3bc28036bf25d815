/*
 * Room database type whose one abstract method yields the DAO for stored TV series history.
 */
package com.fentatix.animeon.room;

import androidx.room.RoomDatabase;

public abstract class TvserieHistoryDB extends RoomDatabase {

    public abstract TvserieHistoryDao getTvserieHistoryDao();
}
