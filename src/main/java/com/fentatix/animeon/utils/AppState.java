package com.fentatix.animeon.utils;

import com.fentatix.animeon.filter.model.CountryFilter;
import com.fentatix.animeon.filter.model.GenreFilter;
import com.fentatix.animeon.models.LiveTvCategory;

import java.util.List;

public class AppState {
    public static boolean isBusy = false;
    public static boolean showHints = true;
    public static String layoutOrientation = "vertical";
    public static boolean showNotifications = true;
    public static List<LiveTvCategory> tvCategories;
    public static List<GenreFilter> genres;
    public static List<CountryFilter> countries;
    public static boolean isOffline = false;
}
