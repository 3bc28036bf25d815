/*
 * Shows Genre items as grey cards bearing their name. Tapping a card opens Ite_mMovieActivity with
 * the genre id and name plus the type string given to the constructor, so the caller decides what
 * type the opened screen receives.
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

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * This empty list is replaced by the constructor's argument, which is kept by reference.
     */
    private List<Genre> items = new ArrayList<>();

    private String type;
    private Context context;

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        private CardView cardView;

        public CountryViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            cardView = v.findViewById(R.id.lyt_parent);
        }
    }

    public CountryAdapter(Context context, List<Genre> items, String type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {

        final Genre genre = items.get(position);
        holder.name.setText(genre.getName());
        // This is set on every bind, so every card gets the same grey.
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.grey_95));
        // The anonymous listener captures this bind's genre, so a recycled card gets a fresh
        // listener that points at its new item.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Ite_mMovieActivity.class);
                intent.putExtra("id", genre.getGenreId());
                intent.putExtra("title", genre.getName());
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });


    }


    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_country, parent, false);
        return new CountryViewHolder(view);
    }

}
