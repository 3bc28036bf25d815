/*
 * Shows one expandable row per season, each with a toggle button labelled with the season name and
 * a horizontal nested RecyclerView of that season's episodes. Every bind builds a new
 * TvserieEpisodeAdapter from the season's episodes, its name and the row position, then resets the
 * row so that the first season starts open and the rest closed. The toggle flips the nested list
 * between VISIBLE and GONE and swaps the plus/minus icon and background colour to match. That open
 * or closed state lives only in the views, so rebinding a holder discards it.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {

    private List<Genre> items = new ArrayList<>();
    private Context context;
    private boolean isExpandedByDefault;
    public SeasonAdapter(Context context, List<Genre> items, boolean isExpandedByDefault) {
        this.items = items;
        this.context = context;
        this.isExpandedByDefault = isExpandedByDefault;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final SeasonViewHolder holder, int position) {
        // Not final, because the click listener reads only the holder, whose fields are the same
        // views for as long as the holder lives.
        Genre season = items.get(position);
        holder.toggleButton.setText("فصل : "+ season.getName());


        holder.toggleButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View p1) {

                // The nested list's visibility is the only record of whether the row is open: an
                // open row closes with the plus icon and grey background, and a closed one opens
                // with the minus icon and accent colour.
                if(holder.episodeList.getVisibility() == View.VISIBLE)
                {
                    holder.episodeList.setVisibility(View.GONE);
                    Drawable icon = holder.toggleButton.getContext().getResources().getDrawable(R.drawable.plus);
                    holder.toggleButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    holder.toggleButton.setBackgroundColor(context.getResources().getColor(R.color.grey_90));
                }
                else
                {

                    Drawable icon = holder.toggleButton.getContext().getResources().getDrawable(R.drawable.minus);
                    holder.toggleButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    holder.toggleButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    holder.episodeList.setVisibility(View.VISIBLE);
                    // Asks for a fresh layout pass so the row re-measures to fit the list that
                    // just became visible.
                    holder.episodeList.requestLayout();
                }
			}

        });
        if(isExpandedByDefault)
        {
            holder.toggleButton.setBackgroundColor(context.getResources().getColor(R.color.grey_90));
        }


        Log.e("Season Name::", season.getName());
        // A new adapter on every bind means a recycled row never keeps the previous season's
        // episodes; the position passed is the season's index in this list.
        TvserieEpisodeAdapter episodeAdapter = new TvserieEpisodeAdapter(context, season.getEpisodes(), season.getName(), position);

        Log.e("List", String.valueOf(season.getName()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the episodes scroll sideways inside each vertical season
        // row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.episodeList.setLayoutManager(linearLayoutManager);
        // Tells the nested list its own size does not depend on its adapter's contents, so item
        // changes do not force it to re-measure.
        holder.episodeList.setHasFixedSize(true);
        holder.episodeList.setAdapter(episodeAdapter);
        // Initial state on bind: row 0 is expanded and every other row collapsed, icon, colour and
        // list alike, so a recycled holder drops the state of the row it showed before.
        if(position == 0)
        {
            Drawable icon = holder.toggleButton.getContext().getResources().getDrawable(R.drawable.minus);
            holder.toggleButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            holder.toggleButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.episodeList.setVisibility(View.VISIBLE);

        }
        if(position !=0)
        {
                Drawable icon = holder.toggleButton.getContext().getResources().getDrawable(R.drawable.plus);
                holder.toggleButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                holder.toggleButton.setBackgroundColor(context.getResources().getColor(R.color.grey_90));
                holder.episodeList.setVisibility(View.GONE);
        }
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_episode, parent, false);
        return new SeasonViewHolder(v);
    }

    public class SeasonViewHolder extends RecyclerView.ViewHolder {
        public Button toggleButton;
        public RecyclerView episodeList;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            // The view under R.id.name must be a Button; the selected state lets a marquee label
            // scroll if the layout enables one.
            toggleButton = itemView.findViewById(R.id.name);
            toggleButton.setSelected(true);
            episodeList = itemView.findViewById(R.id.recyclerView);
        }
    }
}
