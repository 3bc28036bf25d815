/*
 * Saves a show's details into the local `Content_DB` database without blocking the caller. The
 * constructor opens the Room database. save copies its arguments into a Show and inserts it
 * through the DAO, inside an RxJava Completable that runs on the io scheduler, so the method
 * returns before the write happens.
 */
package com.fentatix.animeon.room;

import android.content.Context;

import com.fentatix.animeon.content.Show;

@SuppressWarnings("Duplicates")
public class ContentHistoryStore{

    ContentHistoryDB database;

    public ContentHistoryStore(Context context) {
        // Opens the database file named `Content_DB`; each store instance builds its own database
        // object.
        database = androidx.room.Room.databaseBuilder(context, ContentHistoryDB.class, "Content_DB").build();

    }


    public void save(final String id,
                         final String movieName,
                         final String description,
                         final String videoType,
                         final String imageUrl,
                         final String releaseDate,
                         final String movieType,
                         final String quality) {

        // fromAction defers the work until subscription, so the Show is built and inserted on the
        // io thread rather than the calling thread.
        io.reactivex.Completable observable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {

                Show show = new Show();
                show.setContentId(id);
                show.setMovieName(movieName);
                show.setDescription(description);
                show.setVideoType(videoType);
                show.setImageUrl(imageUrl);
                show.setReleaseDate(releaseDate);
                show.setMovieType(movieType);
                show.setQuality(quality);


                // Goes through the DAO's INSERT OR REPLACE, so saving a show whose key already
                // exists replaces the stored row.
                database.getContentHistoryDao().insert(show);

            }
        });
        // subscribeOn moves the insert onto the io scheduler; observeOn only affects where the
        // empty completion callbacks run.
        observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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
