/*
 * Shows genres as colored cards, each with its name, an icon that Picasso loads from the genre's
 * slug, and a tap that opens Ite_mMovieActivity with the genre id, the name and the list type
 * given to the constructor. Card colors come from a six-color cycle that advances on every bind. A
 * row animates only when its position is greater than any position animated before. After the
 * first scroll state change, the listener added in onAttachedToRecyclerView stops the position
 * being passed to the animation.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    private Context context;
    private List<Genre> items;
    /**
     * This is passed unchanged as the "type" extra of every card's tap.
     */
    private String listType;
    /**
     * This is the next slot in the color cycle. It starts at 0 and advances once per bind, not
     * once per position.
     */
    private int colorIndex;
    /**
     * This is true until the first scroll state change. After that, animations get -1 in place of
     * their position.
     */
    private boolean animateItems = true;
    /**
     * This is the highest position animated so far. Starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastAnimatedPosition = -1;
    private int animationType = 2;

    public GenreAdapter(Context context, List<Genre> items, String listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
    }


    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.lay_out_genre_item, parent, false);
        return new GenreViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change turns the flag off for good, including a scroll that ends. A
        // listener is added each time the adapter is attached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateItems = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final GenreViewHolder holder, final int position) {
        final Genre p = items.get(position);
        // A null entry gets a row without text, icon or listener, also when the holder is
        // recycled from another genre; its row still animates.
        if (p != null) {
            holder.genreNameText.setText(p.getName());
            Picasso.get().load(p.getSlug()).into(holder.icon);

            // The color follows bind order, so a card rebound after scrolling can get a different
            // color. For example, the seventh bind gets red again.
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(nextColor()));

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Ite_mMovieActivity.class);
                    intent.putExtra("id", p.getGenreId());
                    intent.putExtra("title", p.getName());
                    intent.putExtra("type", listType);
                    context.startActivity(intent);
                }
            });

        } else {
            holder.genreNameText.setText(null);
            // Cancelling stops a pending load for the holder's previous genre from filling this
            // icon later.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.itemLayout.setOnClickListener(null);
        }
        animateItem(holder.itemView, position);
    }

    private void animateItem(View view, int position) {
        // For example, after positions 0 to 5 are bound, scrolling back to position 3 does not
        // animate it again.
        if (position > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(view, animateItems ? position : -1, animationType);
            lastAnimatedPosition = position;
        }
    }

    private int nextColor() {
        int[] colors = new int[]{
                R.color.red_400,
                R.color.blue_400,
                R.color.indigo_400,
                R.color.orange_400,
                R.color.light_green_400,
                R.color.blue_grey_400
        };
        // Wraps after the last of the six colors, so the sequence is red, blue, indigo, orange,
        // light green, blue grey, then red again.
        if (colorIndex >= 6) colorIndex = 0;
        return colors[colorIndex++];
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {

        TextView genreNameText;
        ImageView icon;
        CardView cardView;
        LinearLayout itemLayout;

        public GenreViewHolder(View itemView) {
            super(itemView);

            genreNameText = itemView.findViewById(R.id.genre_name_tv);
            // A TextView's marquee runs only while it is selected, so this lets a long name scroll
            // if the layout sets marquee ellipsizing.
            genreNameText.setSelected(true);
            icon = itemView.findViewById(R.id.icon);
            cardView = itemView.findViewById(R.id.card_view);
            itemLayout = itemView.findViewById(R.id.item_layout);

        }
    }
}
