/*
 * Writes the playback position for a media id to the `Player_DB` database on a background thread.
 * Both methods build a Session from the id and position and pass it to the DAO inside an RxJava
 * Completable subscribed on the io scheduler. updatePosition goes through insert, which creates or
 * replaces the row. savePosition goes through update, which changes only a row that already has
 * that id. Neither method returns anything to its caller.
 */
package com.fentatix.animeon.room;

import android.content.Context;

import com.fentatix.animeon.content.Session;

@SuppressWarnings("Duplicates")
public class PlayerHistoryStore{

    PlayerHistoryDB database;

    public PlayerHistoryStore(Context context) {
        // Opens the database file named `Player_DB`.
        database = androidx.room.Room.databaseBuilder(context, PlayerHistoryDB.class, "Player_DB").build();

    }

    public void updatePosition(final String id, final long position){

        // The action runs only when subscribed, which happens immediately below, and it runs on
        // the io scheduler.
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {

                Session session = new Session();
                session.setMediaId(id);
                session.setMediaPosition(position);
                // INSERT OR REPLACE stores the position whether or not a row for this id already
                // exists.
                database.getPlayerHistoryDao().insert(session);

            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.CompletableObserver() {
                    // The Disposable is not kept, so the write cannot be cancelled from this class
                    // once it starts.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void savePosition(final String id, final long position) {

        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {

                Session session = new Session();
                session.setMediaId(id);
                session.setMediaPosition(position);
                // UPDATE matched on MediaID writes nothing if no row for this id exists yet. For
                // example, savePosition("a", 1200) before any updatePosition("a", …) leaves the
                // table unchanged.
                database.getPlayerHistoryDao().update(session);

            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
