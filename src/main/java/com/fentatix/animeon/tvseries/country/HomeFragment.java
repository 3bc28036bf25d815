/*
 * Fetches the whole home feed in one Retrofit call and turns each section into a row.
 * onViewCreated checks connectivity and sends the request. On a 200 reply with a body, showContent
 * converts every feed type into content.Genre entries through title and item, and showRow fills a
 * horizontal list per section. Sections that are null or empty produce no visible row, and each
 * row's "more" swaps this fragment for that section's full page.
 */
package com.fentatix.animeon.tvseries.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.MainActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.adapters.CountryAdapter;
import com.fentatix.animeon.adapters.GenreAdapter;
import com.fentatix.animeon.adapters.GenreRowAdapter;
import com.fentatix.animeon.adapters.LiveTvAdapter;
import com.fentatix.animeon.adapters.MovieCardAdapter;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.content.GenreRow;
import com.fentatix.animeon.fragments.LiveTvFragment;
import com.fentatix.animeon.fragments.MovieListFragment;
import com.fentatix.animeon.fragments.TvSeriesFragment;
import com.fentatix.animeon.home.model.Country;
import com.fentatix.animeon.home.model.FeaturedGenre;
import com.fentatix.animeon.home.model.HomeContent;
import com.fentatix.animeon.home.model.LiveTvChannel;
import com.fentatix.animeon.home.model.Movie;
import com.fentatix.animeon.home.model.Star;
import com.fentatix.animeon.home.model.TvSeries;
import com.fentatix.animeon.home.model.VideoItem;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.HomeService;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page: each section of home_content_for_android as a row (channels, latest movies and
 * series, the featured genres with their titles, genres, countries, stars); a row's "more" opens
 * the page of its whole list.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_gment_scr_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.scr_home);
        // Offline, the page shows the no-internet text and sends nothing; there is no retry short
        // of creating the view again.
        if (!new NetworkChecker(getContext()).isConnected()) {
            showEmpty(view, R.string.scr_no_internet);
            return;
        }
        // The request carries the movie or default API key, the app_version string resource and
        // the country code from AppConfigReader.
        ApiClient.getClient().create(HomeService.class)
                .fetchHomeContent(AppConfig.getMovieOrDefaultApiKey(), getString(R.string.app_version), AppConfigReader.getCountryCode(getContext()))
                .enqueue(new Callback<HomeContent>() {
                    @Override
                    public void onResponse(@NonNull Call<HomeContent> call, @NonNull Response<HomeContent> response) {
                        // Replies that land after the fragment was detached are dropped, so no
                        // view or string lookup runs on a detached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        // Only status 200 with a parsed body counts; any other code, including
                        // other 2xx codes, or a null body shows the no-items text.
                        if (response.code() == 200 && response.body() != null) {
                            view.findViewById(R.id.scr_progress).setVisibility(View.GONE);
                            showContent(view, response.body());
                        } else {
                            showEmpty(view, R.string.scr_no_items);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HomeContent> call, @NonNull Throwable t) {
                        // Network failures and conversion errors both end here and share the
                        // no-items text.
                        if (isAdded()) {
                            showEmpty(view, R.string.scr_no_items);
                        }
                    }
                });
    }

    private void showEmpty(View view, int message) {
        // Used for offline, error and failure alike; it hides the progress bar so the spinner
        // never stays up next to the message.
        view.findViewById(R.id.scr_progress).setVisibility(View.GONE);
        TextView emptyText = view.findViewById(R.id.scr_empty_text);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    private void showContent(View view, HomeContent content) {
        // Channels go in through item, keeping the poster as the image and "tv" as the description
        // that marks their type.
        List<Genre> channels = new ArrayList<>();
        for (LiveTvChannel channel : orEmpty(content.getFeaturedTvChannel())) {
            channels.add(item(channel.getLiveTvId(), channel.getTvName(), channel.getPosterUrl(), "tv"));
        }
        showRow(view, R.id.scr_row_channels, R.string.scr_featured_channels,
                new LiveTvAdapter(getContext(), channels), new LiveTvFragment(), 5);

        List<Genre> movies = new ArrayList<>();
        for (Movie m : orEmpty(content.getLatestMovies())) {
            // Movie and series cards both go through title with a fixed type: "movie" here and
            // "tvseries" below.
            movies.add(title(m.getVideosId(), m.getTitle(), "movie", m.getThumbnailUrl(), m.getPosterUrl(),
                    m.getRelease(), m.getImdbRating(), m.getWriter(), m.getRuntime()));
        }
        showRow(view, R.id.scr_row_movies, R.string.scr_latest_movies,
                new MovieCardAdapter(getContext(), movies, "HomeFragment"), new MovieListFragment(), 3);

        List<Genre> series = new ArrayList<>();
        for (TvSeries s : orEmpty(content.getLatestTvSeries())) {
            series.add(title(s.getVideosId(), s.getTitle(), "tvseries", s.getThumbnailUrl(), s.getPosterUrl(),
                    s.getRelease(), s.getImdbRating(), s.getWriter(), s.getRuntime()));
        }
        showRow(view, R.id.scr_row_series, R.string.scr_latest_series,
                new MovieCardAdapter(getContext(), series, "HomeFragment"), new TvSeriesFragment(), 4);

        // A featured genre's "wide" setting picks the row's card style in GenreRowAdapter, and its
        // id leads the row's "more" to the genre's list.
        List<GenreRow> genreRows = new ArrayList<>();
        for (FeaturedGenre featured : orEmpty(content.getFeaturesGenreAndMovie())) {
            List<Genre> videos = new ArrayList<>();
            for (VideoItem v : orEmpty(featured.getVideos())) {
                // Inside a featured genre, a title is a series only when isTvseries is exactly
                // "1"; "0", null or any other text makes it a movie.
                videos.add(title(v.getVideosId(), v.getTitle(), "1".equals(v.getIsTvseries()) ? "tvseries" : "movie",
                        v.getThumbnailUrl(), v.getPosterUrl(), v.getRelease(), v.getImdbRating(), v.getWriter(), v.getRuntime()));
            }
            GenreRow row = new GenreRow();
            row.setTag(featured.getName());
            row.setSource(featured.getGenreId());
            row.setEmptyMessage(featured.getWide());
            row.setGenres(videos);
            genreRows.add(row);
        }
        // The featured-genre list is always attached, even when it holds no rows, unlike the rows
        // set up through showRow.
        RecyclerView genreRowList = view.findViewById(R.id.scr_genre_rows);
        genreRowList.setLayoutManager(new LinearLayoutManager(getContext()));
        genreRowList.setAdapter(new GenreRowAdapter(getContext(), genreRows));

        List<Genre> genres = new ArrayList<>();
        // The feed's own Genre type is written out in full because content.Genre, the target type,
        // already has the short name.
        for (com.fentatix.animeon.home.model.Genre g : orEmpty(content.getAllGenre())) {
            genres.add(item(g.getGenreId(), g.getName(), g.getImageUrl(), null));
        }
        showRow(view, R.id.scr_row_genres, R.string.scr_genre,
                new GenreAdapter(getContext(), genres, "genre"), new GenreFragment(), 6);

        List<Genre> countries = new ArrayList<>();
        for (Country c : orEmpty(content.getAllCountry())) {
            countries.add(item(c.getCountryId(), c.getName(), c.getImageUrl(), null));
        }
        showRow(view, R.id.scr_row_countries, R.string.scr_countries,
                new CountryAdapter(getContext(), countries, "country"), new CountryFragment(), 7);

        List<Genre> stars = new ArrayList<>();
        for (Star s : orEmpty(content.getFeaturesStars())) {
            stars.add(item(s.getStarId(), s.getName(), s.getImageUrl(), null));
        }
        // Stars have no page of their own: a null page hides the more button, and the page number
        // 0 is never used.
        showRow(view, R.id.scr_row_stars, R.string.scr_stars,
                new GenreAdapter(getContext(), stars, "actor"), null, 0);
    }

    /**
     * Shows a row when its adapter has items. "more" puts the row's own page in this fragment's
     * place and sets MainActivity.currentPage to the number that the drawer gives that page, so
     * back returns home as from the drawer.
     */
    private void showRow(View view, int rowId, int titleRes, RecyclerView.Adapter<?> adapter, Fragment morePage, int pageNumber) {
        // The row view is looked up before the count check; an empty adapter returns early and
        // leaves the row as the layout defines it.
        View row = view.findViewById(rowId);
        if (adapter.getItemCount() == 0) {
            return;
        }
        row.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.scr_row_title)).setText(titleRes);
        RecyclerView list = row.findViewById(R.id.scr_row_list);
        // Each row scrolls sideways with its own layout manager, since one LayoutManager cannot
        // serve two lists.
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        View moreButton = row.findViewById(R.id.scr_row_more);
        if (morePage == null) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setOnClickListener(v -> {
                // The page replaces this fragment in its own container, found through getId. No
                // back-stack entry is added, so back does not undo this transaction. Tapping more
                // on latest movies, for example, shows MovieListFragment and sets currentPage to
                // 3.
                getParentFragmentManager().beginTransaction().replace(getId(), morePage).commit();
                MainActivity.currentPage = pageNumber;
            });
        }
    }

    /**
     * A title card as the title adapters read content.Genre (the names TvSeriesFragment fills).
     */
    private Genre title(String id, String name, String vType, String thumbnail, String poster,
                        String release, String imdb, String writer, String runtime) {
        Genre genre = item(id, name, thumbnail, vType);
        // Values go into setters by position, not by meaning: poster into summary, release into
        // coverUrl, IMDb rating into category, writer into rating, runtime into year. Swapping any
        // pair changes what the title adapters get.
        genre.setSummary(poster);
        genre.setCoverUrl(release);
        genre.setCategory(imdb);
        genre.setRating(writer);
        genre.setYear(runtime);
        return genre;
    }

    /**
     * A named entry with its id and image, and for a channel the title page's vType.
     */
    private Genre item(String id, String name, String image, String vType) {
        // The image goes into slug and the type into description; genres, countries and stars pass
        // null, so their description stays null.
        Genre genre = new Genre();
        genre.setGenreId(id);
        genre.setName(name);
        genre.setSlug(image);
        genre.setDescription(vType);
        return genre;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // A null section becomes a fresh empty list, so the loops run zero times; a non-null list
        // is returned as it is.
        return list == null ? new ArrayList<>() : list;
    }
}
