/*
 * Shows live TV channels in a RecyclerView, binding each LiveTvChannel's name and poster. A tap
 * opens MoviePage with vType "tv" and the channel's id. Each row is animated through
 * ViewAnimations the first time its position is reached, and a scroll listener switches the
 * animation from first-load mode to scroll mode. The adapter keeps the list object passed to its
 * constructor, so later changes to that list are what getItemCount and the click lookup see.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.MoviePage;
import com.fentatix.animeon.R;
import com.fentatix.animeon.models.LiveTvChannel;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeLiveTvAdapter extends RecyclerView.Adapter<HomeLiveTvAdapter.HomeLiveTvViewHolder> {


    private List<LiveTvChannel> channels;

    /**
     * The highest position animated so far; -1 means no row has been animated yet.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Stays true until the attached list reports its first scroll state change, and never becomes
     * true again.
     */
    private boolean animateOnFirstLoad = true;
    /**
     * Style code passed unchanged to ViewAnimations.animateByStyle.
     */
    private int animationType = 2;

    private Context context;

    public HomeLiveTvAdapter(Context context, List<LiveTvChannel> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * Only positions beyond the highest one animated so far are animated, so scrolling back up
     * does not replay them. For example, after positions 0 to 4 have animated, rebinding position
     * 2 does nothing, while position 5 animates and becomes the new highest. During first load the
     * position is passed as the second argument; after that, -1 is passed.
     */
    private void animateEntry(View view, int i) {
        if (i > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(view, animateOnFirstLoad ? i : -1, animationType);
            lastAnimatedPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                // Any change of scroll state, including the first touch drag, ends first-load mode
                // for this adapter.
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLiveTvViewHolder holder, int position) {
        final LiveTvChannel liveTvChannel = channels.get(position);
        // A null entry leaves the holder's previous name and image in place, but the row is still
        // passed to animateEntry.
        if(liveTvChannel != null){
            holder.name.setText(liveTvChannel.getTvName());
            Picasso.get().load(liveTvChannel.getPosterUrl()).into(holder.image);
        }

        animateEntry(holder.itemView, position);
    }

    @NonNull
    @Override
    public HomeLiveTvViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_live_tv_home, parent, false);
        return new HomeLiveTvViewHolder(view);
    }

    /**
     * The holder is an inner, non-static class so its click listener can read the adapter's
     * channels list and context.
     */
    public class HomeLiveTvViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public View layoutParent;

        public HomeLiveTvViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            layoutParent = view.findViewById(R.id.lyt_parent);
            // Set once per holder rather than per bind. The channel is looked up in channels at
            // click time using getAdapterPosition(), so it follows rebinding.
            layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent fromAdapter = new Intent(context, MoviePage.class);
                    fromAdapter.putExtra("vType", "tv");
                    fromAdapter.putExtra("id", channels.get(getAdapterPosition()).getLiveTvId());
                    context.startActivity(fromAdapter);
                }
            });
        }
    }
}
