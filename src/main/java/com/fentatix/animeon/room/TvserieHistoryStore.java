package com.fentatix.animeon.room;

import android.content.Context;

import com.fentatix.animeon.content.Cache;

import java.util.ArrayList;

/**
 * Wraps its own Room database file named Player_tvserie_DB. Its data is separate from Player_DB
 * even for the same media id.
 */
@SuppressWarnings("Duplicates")
public class TvserieHistoryStore{

    TvserieHistoryDB database;

    public TvserieHistoryStore(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        database = androidx.room.Room.databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB").build();
    }

    /**
     * Inserts with replace. A new id creates a row, and an existing id has all four columns
     * overwritten, including videoID and seasonID.
     */
    public void save(final String id,
                      final long position,
                      final String videoID,
                      final String seasonID){

        f.a.a_2.a(new f.a.h.a_2() {
            @Override
            public void run() {

                Cache cache = new Cache();
                cache.setMediaId(id);
                cache.setMediaPosition(position);
                cache.setVideoId(videoID);
                cache.setSeasonId(seasonID);
                database.tvserieHistoryDao().insert(cache);

            }
        })
                .a(f.a.e.b.a_2.a())
                .b(f.a.k.a_2.a())
                .a(new f.a.b_2() {
                    @Override
                    public void a(f.a.f.b_2 d) {

                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a() {
                    }
                });
    }

    /**
     * Runs an update, so only an existing row for this id changes. An unknown id leaves the table
     * as it was.
     */
    public void update(final String id,
                       final long position,
                       final String videoID,
                       final String seasonID){
        f.a.a_2.a(new f.a.h.a_2() {
            @Override
            public void run() {

                Cache cache = new Cache();
                cache.setMediaId(id);
                cache.setMediaPosition(position);
                cache.setVideoId(videoID);
                cache.setSeasonId(seasonID);
                // All four columns are set from the arguments. Passing null for videoID or
                // seasonID clears the stored value instead of keeping it.
                database.tvserieHistoryDao().update(cache);

            }
        })
                .a(f.a.e.b.a_2.a())
                .b(f.a.k.a_2.a())
                .a(new f.a.b_2() {
                    @Override
                    public void a(f.a.f.b_2 d) {

                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a() {
                    }
                });
    }

}
