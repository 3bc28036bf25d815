/*
 * Shows the signed-in user's subscription state: a card with the current plan, built from stored
 * session data, and active and past subscriptions fetched from the server. onCreate applies the
 * theme, binds the views and reads the user token, sending the user to LoginActivity when there is
 * none. onStart, and every pull-to-refresh, checks connectivity and then calls loadSubscriptions
 * for the server lists and bindActivePlan for the card. Without a connection both calls are
 * skipped and the no-connection layout replaces the content. While loading, a shimmer placeholder
 * stands in for the refresh layout, and both request callbacks swap them back.
 */
package com.fentatix.animeon;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fentatix.animeon.adapters.SubscriptionAdapter;
import com.fentatix.animeon.network.ApiClient;
import com.fentatix.animeon.network.api.SubscriptionService;
import com.fentatix.animeon.models.SubscriptionStatus;
import com.fentatix.animeon.models.SubscriptionsModel;
import com.fentatix.animeon.models.User;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MyAppClass;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sub_scriptionActivity extends AppCompatActivity {

    /**
     * Replaced by the server's active list on each successful load.
     */
    private List<Object> activeSubscriptions = new ArrayList<>();//array list for active subscription
    private String userToken;//user token
    private ProgressBar progressBar;
    private RecyclerView historyRecyclerView;//recycler view for subscription history
    private Button upgradeButton;//button to upgrade subscription
    private RelativeLayout historyTitleLayout,activeTitleLayout;//layout to show history title
    private SubscriptionAdapter subscriptionAdapter;//global adapter for subscription
    private LinearLayout noCurrentSubLayout;//no current subscription
    private LinearLayout rootLayout;

    private boolean darkMode;

    private LinearLayout subHistoryLayout;//subscription history layout

    private TextView noHistoryText;//show no history
    private CoordinatorLayout coordinatorLayout;//no connection layout

    private ShimmerFrameLayout shimmerFrameLayout;
    private Toolbar subscriptionToolbar;

    private View historyView,activeView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout historyHeaderLayout;

    private CardView activePlanCard;
    private TextView userNameText;
    private TextView emailText;
    private TextView activePlanText;
    private TextView expireDateText;

    /**
     * Fills the plan card only when the SessionManager holds both a user and a subscription
     * status; otherwise the card is hidden. It reads stored data, not the reply of
     * loadSubscriptions, so it shows whatever the last login or signup saved.
     */
    private void bindActivePlan(){
        SessionManager sessionManager=new SessionManager(this);
        if (sessionManager.getUserCount()>0 && sessionManager.getSubscriptionStatusCount()>0){
            activePlanCard.setVisibility(View.VISIBLE);
            SubscriptionStatus subscriptionStatus=sessionManager.getSubscriptionStatus();
            User user=sessionManager.getUser();

            userNameText.setText(user.getName());
            emailText.setText(user.getEmail());
            // Only the exact title "Vip" is swapped for a fixed label; any other title is shown as
            // received.
            if (subscriptionStatus.getPlanTitle().equals("Vip")) {
                activePlanText.setText("ویژه");
            }else {
                activePlanText.setText(subscriptionStatus.getPlanTitle());
            }

            // expire date comes as year-month-day, possibly followed by a time
            saman.zamani.persiandate.PersianDate date=new saman.zamani.persiandate.PersianDate();
            // Keeps the part before the first space or T, then splits it on dashes. A value shaped
            // like "YYYY-MM-DDThh:mm" becomes YYYY, MM and DD, set as Gregorian year, month and
            // day and then printed with PersianDateFormat as year/month/day. Fewer than three
            // parts, or a part that is not a number, makes this throw.
            String[] split=subscriptionStatus.getExpireDate().split("[ T]")[0].split("-");
            date.setGrgYear(Integer.parseInt(split[0]));
            date.setGrgMonth(Integer.parseInt(split[1]));
            date.setGrgDay(Integer.parseInt(split[2]));
            saman.zamani.persiandate.PersianDateFormat dateFormat =new saman.zamani.persiandate.PersianDateFormat("Y/m/d");
            expireDateText.setText(dateFormat.format(date));

        }else{
            activePlanCard.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout; all later
     * methods assume these fields are set.
     */
    private void bindViews(){
        upgradeButton=findViewById(R.id.upgrade_bt);
        subscriptionToolbar=findViewById(R.id.subscription_toolbar);
        historyRecyclerView=findViewById(R.id.inactive_sub_rv);
        noCurrentSubLayout=findViewById(R.id.no_current_sub_layout);
        progressBar=findViewById(R.id.progress_bar);

        subHistoryLayout=findViewById(R.id.sub_history_layout);

        noHistoryText=findViewById(R.id.no_history_tv);
        coordinatorLayout=findViewById(R.id.coordinator_lyt);
        rootLayout=findViewById(R.id.sub_root_layout);
        shimmerFrameLayout=findViewById(R.id.shimmer_view_container);
        swipeRefreshLayout=findViewById(R.id.swipe_layout);
        historyHeaderLayout=findViewById(R.id.history_header_layout);

        activeTitleLayout=findViewById(R.id.active_layout_title);
        historyTitleLayout=findViewById(R.id.history_layout_title);

        //*************** views
        historyView=findViewById(R.id.history_view);
        activeView=findViewById(R.id.active_view);

        //***********cardView

        activePlanCard=findViewById(R.id.active_plan_card_view);
        userNameText=findViewById(R.id.active_user_name);
        emailText=findViewById(R.id.active_email);
        activePlanText=findViewById(R.id.active_active_plan);
        expireDateText=findViewById(R.id.active_expire_date);

    }


    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches active and inactive subscriptions for userToken. Both callbacks first end the
     * loading state: shimmer off, refresh layout back, spinner hidden. A failed or rejected
     * request therefore still returns to the content, only without updating the lists.
     */
    private void loadSubscriptions(){
        SubscriptionService subscriptionService = ApiClient.getBackupClient().create(SubscriptionService.class);
        Call<SubscriptionsModel> call = subscriptionService.fetchSubscriptionHistory(AppConfig.movieApiKey,userToken);

        call.enqueue(new Callback<SubscriptionsModel>() {
            @Override
            public void onFailure(Call<SubscriptionsModel> call, Throwable t) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<SubscriptionsModel> call, Response<SubscriptionsModel> response) {

                SubscriptionsModel subscriptionsModel=response.body();
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // A non-200 code or a missing body leaves the lists and empty-state views as they
                // were.
                if(response.code()==200 && subscriptionsModel!=null){

                    //*********show active subscriptions
                    activeSubscriptions=subscriptionsModel.getActiveSubscriptions();
                    // Active subscriptions only decide whether the "no current subscription"
                    // layout shows; the history list is built from the inactive ones alone.
                    if(subscriptionsModel.getActiveSubscriptions()!=null && subscriptionsModel.getActiveSubscriptions().size()>0){
                        noCurrentSubLayout.setVisibility(View.GONE);
                    }else{
                        noCurrentSubLayout.setVisibility(View.VISIBLE);
                    }


                    //********show inactive subscriptions
                    if(subscriptionsModel.getInactiveSubscriptions()!=null && subscriptionsModel.getInactiveSubscriptions().size()>0){
                        noHistoryText.setVisibility(View.GONE);
                        subHistoryLayout.setVisibility(View.VISIBLE);
                        // A new adapter is created on each successful load, so a refresh replaces
                        // the history list instead of adding to it.
                        subscriptionAdapter = new SubscriptionAdapter(subscriptionsModel.getInactiveSubscriptions(),Sub_scriptionActivity.this);
                        historyRecyclerView.setAdapter(subscriptionAdapter);
                    }else{
                        noHistoryText.setVisibility(View.VISIBLE);
                        subHistoryLayout.setVisibility(View.GONE);
                    }

                }
            }

        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept as a field and used twice: to pick the theme before super.onCreate, and to recolor
        // views the theme does not cover.
        darkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);//get preferences
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_scription);
        bindViews();

        if(darkMode){
            subscriptionToolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));

            historyView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            activeView.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            activeTitleLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            historyTitleLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            historyHeaderLayout.setBackgroundColor(getResources().getColor(R.color.grey_90));
            upgradeButton.setBackground(getResources().getDrawable(R.drawable.zarin_btn_background));
        }

        setSupportActionBar(subscriptionToolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("عضویت");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // A null id means nobody is logged in, so LoginActivity opens and this activity finishes.
        userToken = AppConfigReader.getUserId(this);
        if(userToken==null){//user is not logged in
            Intent intent=new Intent(MyAppClass.getAppContext(),LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the item is still passed to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set again on every onStart, and the new one replaces the old.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the refresh layout behind the shimmer until a loadSubscriptions callback
                // brings it back.
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);

                NetworkChecker networkChecker=new NetworkChecker(Sub_scriptionActivity.this);
                if(networkChecker.isConnected()){

                    loadSubscriptions();
                    bindActivePlan();
                }else{
                    // With no connection, no request is made and the content is swapped for the
                    // no-connection layout.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Runs the same load as a refresh each time the screen starts, so returning from the
        // purchase screen reloads the lists and the card.
        shimmerFrameLayout.startShimmer();
        swipeRefreshLayout.setVisibility(View.GONE);

        NetworkChecker networkChecker=new NetworkChecker(Sub_scriptionActivity.this);
        if(networkChecker.isConnected()){
            loadSubscriptions();
            bindActivePlan();

        }else{
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            swipeRefreshLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }


        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the purchase screen on top of this one; this screen stays in the back
                // stack and reloads in onStart on return.
                Intent intent=new Intent(Sub_scriptionActivity.this, Pur_chasePlanActivity.class);
                startActivity(intent);
            }
        });
    }
}
