/*
 * Lists viewing history stored in a Room database and opens an entry when it is tapped. onCreate
 * picks the theme, sets up the toolbar, opens the database and loads every row on an io thread
 * into a temporary list. That list is copied into the adapter's list on the main thread. Taps come
 * back through onItemClick, which sets the static AppConfig.category and starts MoviePage, or
 * sends a logged-out user to login when login is mandatory. The delete button clears the table in
 * the background and restarts this screen, and onDestroy closes the database.
 */
package com.fentatix.animeon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.fentatix.animeon.content.Show;
import com.fentatix.animeon.adapters.HistoryAdapter;
import com.fentatix.animeon.room.ContentHistoryDB;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.MyAppClass;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * HistoryAdapter reports taps through onItemClick with a position that indexes items, the same
 * list object the adapter was built with.
 */
public class Con_tentHistory extends AppCompatActivity implements HistoryAdapter.OnItemClickListener {

    /**
     * Shared with the adapter and changed only on the main thread, in onComplete, so every change
     * must be followed by a notify call on the adapter.
     */
    private ArrayList<Show> items;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    /**
     * Opened in onCreate and used by both background tasks, the initial load and delete-all;
     * onDestroy closes it.
     */
    private ContentHistoryDB database;
    private Button deleteButton;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Maps Show getters onto MoviePage extras: the director value is sent as vType, the title as
     * id, and the subtitle fills both thumbUrl and posterUrl.
     */
    private void openContent(Show dataModel){
        Intent intent = new Intent(this, MoviePage.class);
        intent.putExtra("vType", dataModel.getDirector());
        intent.putExtra("id", dataModel.getTitle());
        intent.putExtra("thumbUrl", dataModel.getSubtitle());
        intent.putExtra("posterUrl", dataModel.getSubtitle());
        startActivity(intent);

    }

    @Override
    public void onItemClick(int position) {


        final Show dataModel = items.get(position);

        // When login is mandatory, a logged-out user is sent to the login screen instead
        if(!AppConfigReader.isLoginMandatory(this)) {
            // Only a release-year value exactly equal to "movie" selects the movie category; any
            // other value selects animation.
            if (!dataModel.getReleaseYear().equals("movie")) {
                AppConfig.category = "animation";
            } else {
                AppConfig.category = "movie";
            }
        }
        else if(!AppConfigReader.isLoggedIn(this)) {
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }
        else {
            if (!dataModel.getReleaseYear().equals("movie")) {
                AppConfig.category = "animation";
            } else {
                AppConfig.category = "movie";
            }
        }
        // Both category-setting branches reach this line, while the mandatory-login branch returns
        // first, so no content opens for a logged-out user when login is required.
        openContent(dataModel);
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this screen, instead of returning to
        // whatever activity was below it.
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
        boolean dark = sp.getBoolean("dark", false);
        if (dark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_tent_history);
        deleteButton = findViewById(R.id.delete_bt);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar colour follows the same dark flag that chose the theme above.
        if (!dark) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.dark));
        }
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("بازدید شده ها");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AppConfigReader.getUserId(MyAppClass.getAppContext());
        // The Room builder creates or opens "Content_DB" each time this screen is created;
        // onDestroy closes it.
        database = Room.databaseBuilder(getApplicationContext(), ContentHistoryDB.class, "Content_DB").build();
        items=new ArrayList<>();
        // loaded is written on the io thread and copied into items only on completion, so the
        // adapter's list never changes off the main thread.
        final ArrayList<Show> loaded = new ArrayList<>();
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                // The query runs on the io thread; the rows reach the adapter's list in onComplete,
                // on the main thread.
                loaded.addAll(database.getContentHistoryDao().getAll());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                // adapter is assigned further down in onCreate, but this callback is posted to the
                // main thread after the query finishes, so it runs after onCreate has returned and
                // adapter is already set.
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
                // Only an empty result makes coordinatorLayout visible; with rows, its visibility
                // from the layout is left as it is.
                if(items.size()<=0){
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Completable.fromAction(new Action() {
                    @Override
                    public void run() {
                        // The DAO's deleteAll runs on the io thread, so the table is never touched
                        // on the main thread.
                        database.getContentHistoryDao().deleteAll();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        MessageDialog dialog = new MessageDialog(Con_tentHistory.this);
                        dialog.showSuccess("لیست بازدیدشده ها با موفقیت پاک شد");
                        // Finishing and then starting getIntent() recreates this screen with the
                        // same extras, so the new onCreate loads the now-empty table.
                        finish();
                        startActivity(getIntent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        new MessageDialog(Con_tentHistory.this).showError(getString(R.string.error_toast));
                    }
                });
            }
        });

        recyclerView = findViewById(R.id.content_history_rv);
        adapter = new HistoryAdapter(this,items,this );
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end draws the last element of items at the top
        // and anchors the list to the top edge.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home item finishes directly without opening MainActivity, unlike
                // the navigation icon, whose listener goes through onBackPressed.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
