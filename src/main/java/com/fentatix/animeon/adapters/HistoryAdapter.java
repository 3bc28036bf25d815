/*
 * Shows a list of Show records as history cards in a RecyclerView, with a poster loaded by Picasso
 * and a type label chosen from the director field. A dark-mode flag is read once from the "push"
 * preferences when the adapter is built, so changing that preference affects only adapters created
 * afterwards. Each position slides in through ViewAnimations the first time it is bound, and a
 * scroll listener added on attach turns off the per-position stagger after the first scroll state
 * change. Taps go to the OnItemClickListener given to the constructor, with the holder's adapter
 * position.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Show;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private List<Show> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private boolean darkMode;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind,
     * and because it only grows, scrolling back up never replays an animation.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Cleared by the first scroll state change and never set back, so only the initial screenful
     * gets staggered delays.
     */
    private boolean animateOnScroll = true;
    private int animationType = 2;

    public HistoryAdapter(Context context, List<Show> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
		// Read only here, so every holder bound by this adapter uses the same colour scheme.
		SharedPreferences pref = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        darkMode  = pref.getBoolean("dark", false);
    }

    /**
     * Each position animates once, in increasing order. The position is passed on until the first
     * scroll state change, and -1 after it.
     */
    private void animateItem(View viewToAnimate, int position) {
        if (position > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(viewToAnimate, animateOnScroll ? position : -1, animationType);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // Any state change, including the start of a drag, ends the stagger; cards
                    // bound afterwards animate with -1.
                    animateOnScroll = false;
                    super.onScrollStateChanged(rv, newState);
                }
            });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        final Show item = items.get(position);
        // A null entry leaves the recycled holder showing whatever it showed before and is not
        // animated.
        if (item != null) {
            holder.titleView.setText(item.getLanguage());
            holder.qualityView.setText(item.getDuration());
            holder.releaseDateView.setText(item.getThumbnailUrl());
            holder.descriptionView.setText(item.getPosterUrl());
            holder.descriptionView.setVisibility(View.GONE);
            holder.typeView.setText(item.getDirector());
            // Exactly "movie" gives the first label and any other value the second; a null
            // director throws here.
            holder.typeView.setText(item.getDirector().equals("movie")? "فیلم" : "سریال"); 
            RequestCreator requestCreator = Picasso.get().load(item.getSubtitle());
            requestCreator.placeholder(R.drawable.poster_placeholder);
            requestCreator.into(holder.posterView);
            // Colours are set only in dark mode; since darkMode is fixed per adapter, light-mode
            // cards keep the layout's colours.
            if (darkMode) {
                holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.black));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                holder.descriptionView.setTextColor(context.getResources().getColor(R.color.white));
            }

            animateItem(holder.itemView, position);
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.car_d_content_history, parent, false);
        return new HistoryViewHolder(v, onItemClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleView;
        TextView qualityView;
        ImageView posterView;
        TextView releaseDateView;
        TextView descriptionView;
        TextView typeView;
        OnItemClickListener onItemClickListener;
        CardView cardView;
        /**
         * The same listener instance from the adapter goes to every holder.
         */
        public HistoryViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            titleView.setSelected(true);
            posterView = itemView.findViewById(R.id.image);
            qualityView = itemView.findViewById(R.id.quality_tv);
            releaseDateView = itemView.findViewById(R.id.release_date_tv);
            descriptionView = itemView.findViewById(R.id.description);
            typeView = itemView.findViewById(R.id.type_tv);
            cardView = itemView.findViewById(R.id.lyt_content_parent);

          this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
            // before the tap was handled, and the listener receives that value unchanged.
            onItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
