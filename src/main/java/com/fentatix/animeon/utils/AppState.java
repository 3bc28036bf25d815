/*
 * Holds process-wide settings and filter lists as mutable static fields that any code reads and
 * writes directly, with no synchronization; the list fields stay null until something assigns
 * them.
 */
package com.fentatix.animeon.utils;

import com.fentatix.animeon.filter.model.CountryFilter;
import com.fentatix.animeon.filter.model.GenreFilter;
import com.fentatix.animeon.models.LiveTvCategory;

import java.util.List;

public class AppState {
    public static boolean loginMandatory = false;
    public static boolean showGenres = true;
    public static String navMenuStyle = "vertical";
    public static boolean showCountries = true;
    public static List<LiveTvCategory> tvCategories;
    public static List<GenreFilter> genres;
    public static List<CountryFilter> countries;
    public static boolean programGuideEnabled = false;
}
