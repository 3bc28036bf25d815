package com.fentatix.animeon.room;

import android.content.Context;

import com.fentatix.animeon.content.Session;

import java.util.ArrayList;

/**
 * Wraps its own Room database file named Player_DB, separate from the content and series
 * databases.
 */
@SuppressWarnings("Duplicates")
public class PlayerHistoryStore{

    PlayerHistoryDB database;

    public PlayerHistoryStore(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        database = androidx.room.Room.databaseBuilder(context, PlayerHistoryDB.class, "Player_DB").build();

    }

    /**
     * Uses insert with replace, so the position is stored whether or not a row for this id exists
     * yet.
     */
    public void updatePosition(final String id, final long position){

        f.a.a_2.a(new f.a.h.a_2() {
            @Override
            public void run() {

                Session session = new Session();
                session.setMediaId(id);
                session.setMediaPosition(position);
                database.playerHistoryDao().insert(session);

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
     * Uses update, which only changes an existing row. For an id never passed to updatePosition,
     * nothing is stored.
     */
    public void savePosition(final String id, final long position) {

        f.a.a_2.a(new f.a.h.a_2() {
            @Override
            public void run() {

                Session session = new Session();
                session.setMediaId(id);
                session.setMediaPosition(position);
                database.playerHistoryDao().update(session);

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
