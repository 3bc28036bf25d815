/*
 * Shows a RecyclerView of cards built from Genre items. The card image is loaded from getSlug, and
 * a tap opens MoviePage with vType taken from getDescription and id taken from getGenreId. Rows
 * are animated once, on their first appearance, by the same scheme as the home channel list: the
 * position is passed during first load and -1 once the list has been scrolled.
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
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvViewHolder> {

    /**
     * The empty list is only a placeholder; the constructor always replaces it with the caller's
     * list.
     */
    private List<Genre> channels = new ArrayList<>();
    /**
     * The highest position animated so far; -1 means none yet.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateOnFirstLoad = true;
    private int animationType = 2;

    private Context context;

    public LiveTvAdapter(Context context, List<Genre> videos) {
        this.channels = videos;
        this.context = context;
    }

    private void animateEntry(View view, int i) {
        // A row animates only when its position is greater than every position animated before it,
        // so each position animates at most once.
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
                // The first scroll state change turns off first-load mode for good.
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTvViewHolder holder, final int position) {

        final Genre m = channels.get(position);
        holder.name.setText(m.getName());
        Picasso.get().load(m.getSlug()).into(holder.image);
        // A new listener is set on each bind and captures that bind's item, so a recycled card
        // always opens its current item.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fromAdapter = new Intent(context, MoviePage.class);
                fromAdapter.putExtra("vType", m.getDescription());
                fromAdapter.putExtra("id", m.getGenreId());
                context.startActivity(fromAdapter);
            }
        });
        animateEntry(holder.itemView, position);
    }

    @NonNull
    @Override
    public LiveTvViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_live_tv, parent, false);
        return new LiveTvViewHolder(view);
    }


    public class LiveTvViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public View layoutParent;

        public LiveTvViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            layoutParent = view.findViewById(R.id.lyt_parent);
        }
    }
}
