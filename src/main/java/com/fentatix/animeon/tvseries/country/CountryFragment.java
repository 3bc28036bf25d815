/*
 * Shows a two-column grid of countries fetched with one request to the countries endpoint.
 * onViewCreated builds the grid and adapter over the shared countries list, then calls
 * loadCountries if the device is online. The swipe-to-refresh handler clears that list and calls
 * loadCountries again. Each reply entry becomes a Genre holding a name and an id. The empty-state
 * layout appears when there is no connection, when the reply is short and on error.
 */
package com.fentatix.animeon.tvseries.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.adapters.CountryAdapter;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.GridSpacingItemDecoration;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.NetworkChecker;
import com.fentatix.animeon.utils.ShareUtils;
import com.fentatix.animeon.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryFragment extends Fragment {

    private RecyclerView recyclerView;
    private CountryAdapter adapter;
    private RelativeLayout adView;
    private TextView noItemText;
    private ApiUrls apiUrls;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter reads this same list. loadCountries appends to it and refresh clears it, each
     * time followed by notifyDataSetChanged.
     */
    private List<Genre> countries = new ArrayList<>();
    ShimmerFrameLayout shimmerLayout;



    /**
     * Reads apiUrls, so it must be called only after onViewCreated has created it. Each call
     * appends its reply to whatever countries already holds.
     */
    private void loadCountries(){
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, apiUrls.getCountriesUrl(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // Emptiness is judged from the JSON text length. An empty array serializes
                        // as "[]", which is 2 characters and under 10, so the empty-state layout
                        // shows. An entry carrying a name and a country_id is already longer.
                        String response_text = String.valueOf(response);
                        int len = response_text.length();
                        if (len<10){
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);

                        }
                        // An entry missing "name" or "country_id" throws JSONException and is
                        // skipped. The other entries are still added.
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                //Storing country items in a class
                                JSONObject obj = response.getJSONObject(i);
                                Genre country = new Genre();
                                country.setName(obj.getString("name"));
                                country.setGenreId(obj.getString("country_id"));
                                countries.add(country);
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // On error, a dialog (only while the page is still shown) and the empty-state
                // layout are shown. The list is left as it was, which is empty after a refresh.
                if (isAdded()) {
                    new MessageDialog(getActivity()).show(getString(R.string.fetch_error));
                }
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        });
        new VolleyManager(getContext()).addToRequestQueue(req);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.lay_out_country, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.country));
        adView = view.findViewById(R.id.adView);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        noItemText = view.findViewById(R.id.tv_noitem);

        recyclerView= view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ShareUtils.dpToPx(getActivity(),10), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new CountryAdapter(getContext(),countries,"country");
        recyclerView.setAdapter(adapter);

        // Creating objects
        apiUrls = new ApiUrls();
        shimmerLayout.startShimmer();



        // apiUrls is created just above, before this first loadCountries call reads it.
        NetworkChecker nc = new NetworkChecker(getContext());
        if (nc.isConnected()){
            loadCountries();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // Clears the list and views before reloading, so the new reply is not appended after the
        // old countries.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                countries.clear();
                adapter.notifyDataSetChanged();

                NetworkChecker nc = new NetworkChecker(getContext());
                if (nc.isConnected()){
                    loadCountries();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // The refresh spinner is stopped here because no request will run to clear it.
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
