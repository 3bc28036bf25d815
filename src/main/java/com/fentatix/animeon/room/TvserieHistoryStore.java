/*
 * Records TV series progress for a media id (position, video id and season id) in the
 * `Player_tvserie_DB` database without blocking the caller. Both methods build a Cache from their
 * arguments on the io scheduler, inside an RxJava Completable. save writes through the DAO insert,
 * which replaces any stored row on a key conflict. update writes through the DAO update, which
 * changes only a row already stored under that id. Neither method reports a result back.
 */
package com.fentatix.animeon.room;

import android.content.Context;

import com.fentatix.animeon.content.Cache;

@SuppressWarnings("Duplicates")
public class TvserieHistoryStore{

    TvserieHistoryDB database;

    public TvserieHistoryStore(Context context) {
        // Uses its own database file name, `Player_tvserie_DB`, separate from the other history
        // stores.
        database = androidx.room.Room.databaseBuilder(context, TvserieHistoryDB.class, "Player_tvserie_DB").build();
    }

    public void save(final String id,
                      final long position,
                      final String videoID,
                      final String seasonID){

        // The Cache is built and written only when the Completable is subscribed, on an io thread.
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {

                Cache cache = new Cache();
                cache.setMediaId(id);
                cache.setMediaPosition(position);
                cache.setVideoId(videoID);
                cache.setSeasonId(seasonID);
                // INSERT OR REPLACE means save works both for a new id and for an id that is
                // already stored.
                database.getTvserieHistoryDao().insert(cache);

            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.CompletableObserver() {
                    // The Disposable is not stored, so a started write cannot be cancelled from
                    // here.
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

    public void update(final String id,
                       final long position,
                       final String videoID,
                       final String seasonID){
        // Same background pattern as save, but the write goes through UPDATE instead of INSERT.
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {

                Cache cache = new Cache();
                cache.setMediaId(id);
                cache.setMediaPosition(position);
                cache.setVideoId(videoID);
                cache.setSeasonId(seasonID);
                // Requires a prior save for the same id. For example, update("s1", 300, "v2",
                // "n1") with no stored "s1" row leaves the table unchanged.
                database.getTvserieHistoryDao().update(cache);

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
