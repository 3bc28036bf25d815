/*
 * Shows a list of Genre names as tappable cards. Each tap opens Ite_mMovieActivity with that
 * item's id and name plus one type string fixed for the whole adapter. Binding sets the text and
 * the click handler, then applies a one-way entry animation that is switched off after the first
 * scroll-state change.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.ViewAnimations;

import java.util.List;

public class ServerAdapter2 extends RecyclerView.Adapter<ServerAdapter2.ServerHolder> {

    private List<Genre> items;
    private int lastPosition = -1;
    private boolean animateEnabled = true;
    private int animationType = 2;
    private Context context;
    /**
     * Fixed at construction and sent unchanged with every tap.
     */
    private String type;

    public ServerAdapter2(Context context, List<Genre> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public ServerAdapter2.ServerHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflates with the adapter's own context, not the parent's, and leaves attaching the view
        // to RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.car_d_server, parent, false);
        return new ServerHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerHolder holder, final int position) {
        final Genre genre = items.get(position);
        // A null entry sets no text or listener, so a reused holder keeps what an earlier bind
        // set; the row still animates.
        if (genre != null) {
            holder.title.setText(genre.getName());
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extras are id from genreId, title from name, and the adapter's type.
                    Intent intent = new Intent(context, Ite_mMovieActivity.class);
                    intent.putExtra("id", genre.getGenreId());
                    intent.putExtra("title", genre.getName());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                }
            });
        }
        animateItem(holder.itemView, position);
    }

    /**
     * A row animates only when its position passes the highest one animated so far; after a
     * scroll-state change the position is replaced by -1.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateByStyle(view, animateEnabled ? position : -1, animationType);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null, since its size is read directly.
        return this.items.size();
    }

    /**
     * Every attach adds a new listener that is never removed and disables position-based animation
     * on the first state change.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //Disable animation on scroll
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the name text and the card that receives the tap.
     */
    public class ServerHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;

        public ServerHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            card = itemView.findViewById(R.id.card_view_home);
        }
    }
}
