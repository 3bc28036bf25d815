/*
 * Shows CastItem entries as a round photo and a name, with the photo fetched by URL through
 * Picasso. Tapping a row opens Ite_mMovieActivity with the item's id and name and the type
 * "director". Each bind also goes through setItemAnimation, which animates a row only when its
 * position is beyond every one bound before. A scroll listener added on attach clears the animate
 * flag, after which rows are passed -1 in place of their position.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.models.CastItem;
import com.fentatix.animeon.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CastCrewAdapter extends RecyclerView.Adapter<CastCrewAdapter.CastCrewViewHolder> {

    /**
     * Kept by reference rather than copied, so the item count follows the caller's list.
     */
    private List<CastItem> casts;
    private Context context;
    /**
     * Highest position animated so far; starting at -1 lets position 0 pass the first check.
     */
    private int lastPosition = -1;

    /**
     * Cleared by the scroll listener and never set back here, so it stays false once any scroll
     * state changes.
     */
    private boolean animate = true;
    private int animationStyle = 2;


    public CastCrewAdapter(Context context, List<CastItem> castItems) {
        super();
        this.context = context;
        this.casts = castItems;
    }

    @Override
    public int getItemCount() {
        return casts.size();
    }

    public class CastCrewViewHolder extends RecyclerView.ViewHolder {
        CircleImageView photo;
        TextView name;

        public CastCrewViewHolder(View view) {
            super(view);

            this.photo = view.findViewById(R.id.cast_iv);
            this.name = view.findViewById(R.id.crew_name_tv);
        }
    }

    @Override
    public CastCrewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_out_cast_crew_item, parent, false);
        return new CastCrewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CastCrewViewHolder holder, int position) {
        // A row whose item is null gets no text, image or click listener from this bind, but it
        // still reaches the animation step.
        final CastItem cast = casts.get(position);
        if (cast != null) {
            holder.name.setText(cast.getName());
            Picasso.get().load(cast.getImageUrl()).into(holder.photo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Ite_mMovieActivity.class);
                    intent.putExtra("id", cast.getId());
                    intent.putExtra("title", cast.getName());
                    // This type is fixed, whereas CountryAdapter forwards whatever type its caller
                    // passes.
                    intent.putExtra("type", "director");
                    context.startActivity(intent);
                }
            });
        }
        setItemAnimation(holder.itemView, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Stop staggered item animation once the user starts scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animate = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setItemAnimation(View view, int position) {
        // After positions 0 to 5 are bound, lastPosition is 5. Rebinding 3 while scrolling back
        // skips the animation, while binding 6 animates it and raises lastPosition to 6.
        if (position > lastPosition) {

            ViewAnimations.animateByStyle(view, animate ? position : -1, animationStyle);
            lastPosition = position;
        }
    }
}
