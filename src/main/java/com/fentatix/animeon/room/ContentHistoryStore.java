package com.fentatix.animeon.room;

import android.content.Context;

import com.fentatix.animeon.content.Show;

import java.util.ArrayList;

/**
 * Wraps its own Room database file named Content_DB. Each instance opens a new database object on
 * that file.
 */
@SuppressWarnings("Duplicates")
public class ContentHistoryStore{

    ContentHistoryDB database;

    public ContentHistoryStore(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        database = androidx.room.Room.databaseBuilder(context, ContentHistoryDB.class, "Content_DB").build();

    }


    /**
     * Builds a Show from the arguments and inserts it inside the run() callback. An existing row
     * with the same id is replaced, and no result is returned to the caller.
     */
    public void save(final String id,
                         final String movieName,
                         final String description,
                         final String videoType,
                         final String imageUrl,
                         final String releaseDate,
                         final String movieType,
                         final String quality) {

        f.a.a_2 observable = f.a.a_2.a(new f.a.h.a_2() {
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


                // All eight fields are written. A null argument stores NULL rather than keeping an
                // earlier value.
                database.contentHistoryDao().insert(show);

            }
        });
        observable.a(f.a.e.b.a_2.a())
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
