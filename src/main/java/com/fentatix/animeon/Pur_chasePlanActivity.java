/*
 * Fetches the plan list through PackageService with the API key and the country code, shows it in
 * PackageAdapter, and turns a tapped plan into a payment URL. packages is shared with the adapter
 * and refilled in place on each load; a swipe refresh repeats the load. startPayment checks for a
 * logged-in user and a configured gateway before handing the URL to another app.
 */
package com.fentatix.animeon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentatix.animeon.adapters.PackageAdapter;
import com.fentatix.animeon.models.PackageItem;
import com.fentatix.animeon.models.PackageListResponse;
import com.fentatix.animeon.models.User;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.PackageService;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The plans from all_package. Choosing one opens the payment gateway that the config named
 * (ApiUrls.gatewayUrl) with the plan and the user; the plan itself is granted by the server
 * after payment, never here.
 */
public class Pur_chasePlanActivity extends AppCompatActivity {

    /**
     * Held by the adapter as well, so it is only cleared and refilled, not replaced.
     */
    private List<PackageItem> packages = new ArrayList<>();
    private PackageAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_chase_plan);

        Toolbar toolbar = findViewById(R.id.scr_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.scr_plans_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        progressBar = findViewById(R.id.scr_progress);
        emptyText = findViewById(R.id.scr_empty_text);
        swipeLayout = findViewById(R.id.scr_swipe);
        RecyclerView recyclerView = findViewById(R.id.scr_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PackageAdapter(this, packages, "");
        adapter.setClickListener(this::startPayment);
        recyclerView.setAdapter(adapter);
        // Pull to refresh calls the same load; once a callback has hidden the progress bar,
        // nothing here shows it again.
        swipeLayout.setOnRefreshListener(this::loadPackages);
        loadPackages();
    }

    private void loadPackages() {
        emptyText.setVisibility(View.GONE);
        PackageService service = ApiClient.getBackupClient().create(PackageService.class);
        service.fetchPackages(AppConfig.movieApiKey, AppConfigReader.getCountryCode(this))
                .enqueue(new Callback<PackageListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PackageListResponse> call, @NonNull Response<PackageListResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);
                        // Cleared before refilling so a refresh replaces the old plans; a non-200
                        // code, an empty body or a null plan list leaves the list empty and shows
                        // the empty text.
                        packages.clear();
                        if (response.code() == 200 && response.body() != null && response.body().getPackages() != null) {
                            packages.addAll(response.body().getPackages());
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(packages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PackageListResponse> call, @NonNull Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);
                        // A failed call keeps whatever plans were already shown; the empty text
                        // appears only if there were none.
                        emptyText.setVisibility(packages.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Paying needs a user: without one the login screen opens.
     */
    private void startPayment(PackageItem item) {
        User user = new SessionManager(this).getUser();
        // A missing user or user id opens login and stops; the tap must be repeated after logging
        // in.
        if (user == null || user.getUserId() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Without a gateway URL a message says payment isn't available, and nothing opens.
        if (ApiUrls.gatewayUrl == null || ApiUrls.gatewayUrl.isEmpty()) {
            new MessageDialog(this).show(getString(R.string.scr_payment_unavailable));
            return;
        }
        // appendQueryParameter encodes the values and adds them after any query the gateway URL
        // already has; plan "3" and user "42" add "plan_id=3&user_id=42".
        Uri uri = Uri.parse(ApiUrls.gatewayUrl).buildUpon()
                .appendQueryParameter("plan_id", item.getPlanId())
                .appendQueryParameter("user_id", user.getUserId())
                .build();
        // The URL is opened by whatever app handles it; no result comes back to this screen.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
