/*
 * Adds getMovieList as a second name for the inherited getMovies result; no filtering or copying
 * happens here.
 */
package com.fentatix.animeon.models;

import java.util.List;

/**
 * Reply of mobile_search: the search reply's shape, read for its "movie" list.
 */
public class MobileSearchResult extends SearchModel {

    public List<Movie> getMovieList() {
        return getMovies();
    }
}
