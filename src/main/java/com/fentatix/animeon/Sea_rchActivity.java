/*
 * Collects a query and filters from a form, then starts Sea_rchResultActivity with them as intent
 * extras and closes itself. onCreate fills three spinners with names and, side by side, parallel
 * id lists, so position i of a spinner always maps to ids.get(i). search turns the selected
 * positions back into ids through those lists and through TYPES. The toolbar arrow and back both
 * lead to MainActivity, not to the screen below.
 */
package com.fentatix.animeon;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fentatix.animeon.filter.model.CountryFilter;
import com.fentatix.animeon.filter.model.GenreFilter;
import com.fentatix.animeon.models.LiveTvCategory;
import com.fentatix.animeon.utils.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Advanced search form: the query and the filters that Sea_rchResultActivity reads from its
 * intent. The genre, country and live-TV category choices are the lists that the config brought
 * (AppState); an empty number field or the first ("all") choice sends 0, which means no filter.
 */
public class Sea_rchActivity extends AppCompatActivity {

    /**
     * The "type" values, in the order of R.array.scr_search_type_names; null (all) is not sent.
     */
    private static final String[] TYPES = {null, "movie", "tvseries", "tv", "actor", "director"};

    private EditText queryText, yearFrom, yearTo, imdbFrom, imdbTo;
    private Spinner typeSpinner, genreSpinner, countrySpinner, tvCategorySpinner;
    /**
     * Each list is parallel to the names given to its spinner's adapter: "0" first for "all", then
     * one id per AppState entry in the same order.
     */
    private List<String> genreIds = new ArrayList<>();
    private List<String> countryIds = new ArrayList<>();
    private List<String> tvCategoryIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_rch);

        Toolbar toolbar = findViewById(R.id.scr_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.scr_search_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow goes through onBackPressed, so it leads to MainActivity just as back does.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        queryText = findViewById(R.id.scr_query);
        yearFrom = findViewById(R.id.scr_year_from);
        yearTo = findViewById(R.id.scr_year_to);
        imdbFrom = findViewById(R.id.scr_imdb_from);
        imdbTo = findViewById(R.id.scr_imdb_to);
        typeSpinner = findViewById(R.id.scr_type);
        genreSpinner = findViewById(R.id.scr_genre);
        countrySpinner = findViewById(R.id.scr_country);
        tvCategorySpinner = findViewById(R.id.scr_tv_category);

        // firstAll seeds the id and name lists together, which keeps them aligned; with two genres
        // the result is ids ["0", g1, g2] and names [all, n1, n2].
        List<String> genreNames = firstAll(genreIds);
        // If AppState has no list, only the "all" choice remains, and the spinner still sends 0.
        if (AppState.genres != null) {
            for (GenreFilter genre : AppState.genres) {
                genreIds.add(genre.getGenreId());
                genreNames.add(genre.getName());
            }
        }
        List<String> countryNames = firstAll(countryIds);
        if (AppState.countries != null) {
            for (CountryFilter country : AppState.countries) {
                countryIds.add(country.getCountryId());
                countryNames.add(country.getName());
            }
        }
        List<String> tvCategoryNames = firstAll(tvCategoryIds);
        if (AppState.tvCategories != null) {
            for (LiveTvCategory category : AppState.tvCategories) {
                tvCategoryIds.add(category.getCategoryId());
                tvCategoryNames.add(category.getCategory());
            }
        }
        genreSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genreNames));
        countrySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, countryNames));
        tvCategorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, tvCategoryNames));

        findViewById(R.id.scr_search_btn).setOnClickListener(v -> search());
    }

    /**
     * Starts a choice list with "all" (id 0) and returns its names.
     */
    private List<String> firstAll(List<String> ids) {
        // Written as a string so chosenId can parse "all" the same way as real ids, giving 0.
        ids.add("0");
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.scr_all));
        return names;
    }

    /**
     * Blank text gives 0 (no filter); "1990" gives 1990. Text that is not a whole number, such as
     * "7.5", makes Integer.parseInt throw NumberFormatException.
     */
    private int number(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * Maps the selected position to its id: position 0 gives 0, position 2 parses the second
     * config id. The ids are stored as strings, so each must be numeric for parseInt.
     */
    private int chosenId(Spinner spinner, List<String> ids) {
        return Integer.parseInt(ids.get(spinner.getSelectedItemPosition()));
    }

    private void search() {
        Intent intent = new Intent(this, Sea_rchResultActivity.class);
        intent.putExtra("q", queryText.getText().toString().trim());
        // The position indexes TYPES directly: position 2 sends "tvseries", and position 0 stores
        // a null "type" extra.
        intent.putExtra("type", TYPES[typeSpinner.getSelectedItemPosition()]);
        // Year and IMDb bounds are sent as ints; 0 means the bound is unset.
        intent.putExtra("range_from", number(yearFrom));
        intent.putExtra("range_to", number(yearTo));
        intent.putExtra("imdb_from", number(imdbFrom));
        intent.putExtra("imdb_to", number(imdbTo));
        intent.putExtra("genre_id", chosenId(genreSpinner, genreIds));
        intent.putExtra("country_id", chosenId(countrySpinner, countryIds));
        intent.putExtra("tv_category_id", chosenId(tvCategorySpinner, tvCategoryIds));
        startActivity(intent);
        // The results screen's back opens this form again.
        finish();
    }

    /**
     * The main screen finishes itself when it opens this form from the toolbar, so back brings
     * it again.
     */
    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, a MainActivity already in the task is brought forward and the activities
        // above it are removed; otherwise a new one starts. super.onBackPressed is not called, so
        // the default back step does not happen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
