/*
 * Binds Movie items to item_poster rows, showing each poster and title. A tap does not start a
 * screen here; it passes the Movie to one ItemClickListener, so each screen using the adapter
 * decides where a poster leads. The list is kept by reference, and the caller notifies the adapter
 * after changing it.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.models.Movie;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Poster and title of each movie or series; a tap hands the item to the listener.
 */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {

    private List<Movie> movies;
    private Context context;
    /**
     * Null until setItemClickListener is called; until then taps do nothing.
     */
    private ItemClickListener itemClickListener;

    public PosterAdapter(List<Movie> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    /**
     * Can be called before or after the adapter is attached: click handlers read the field at tap
     * time, so a new listener works without rebinding.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        // Final so the click lambda passes this row's Movie, not a later one.
        final Movie movie = movies.get(position);
        holder.name.setText(movie.getTitle());
        // Loads only a non-empty thumbnail URL; otherwise the image view keeps its current
        // content.
        if (movie.getThumbnailUrl() != null && !movie.getThumbnailUrl().isEmpty()) {
            Picasso.get().load(movie.getThumbnailUrl()).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            // This check lets an adapter without a listener run without failing on taps.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * The callback gets the whole Movie, so the receiver reads whatever fields it needs.
     */
    public interface ItemClickListener {
        void onItemClick(Movie movie);
    }

    /**
     * Caches the two views of a poster row so binding doesn't search for them again.
     */
    public class PosterViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scr_item_image);
            name = itemView.findViewById(R.id.scr_item_name);
        }
    }
}
