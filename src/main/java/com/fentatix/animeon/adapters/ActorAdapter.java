/*
 * Binds a list of CastItem to item_actor rows, showing each actor's name and photo. The list is
 * kept by reference, so whoever changes it must notify the adapter. Each bind sets a new click
 * listener that opens Ite_mMovieActivity with the actor's id, name and the type "actor".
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

import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.models.CastItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Photo and name of each actor; a tap opens the actor's titles (Ite_mMovieActivity, type "actor").
 */
public class ActorAdapter extends RecyclerView.Adapter<ActorAdapter.ActorViewHolder> {

    private Context context;
    private List<CastItem> actors;

    public ActorAdapter(Context context, List<CastItem> actors) {
        this.context = context;
        this.actors = actors;
    }

    @NonNull
    @Override
    public ActorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_actor, parent, false);
        return new ActorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActorViewHolder holder, int position) {
        // Declared final so the click lambda captures the actor of this binding.
        final CastItem actor = actors.get(position);
        holder.name.setText(actor.getName());
        // Picasso is called only for a non-empty URL; for a null or empty one the ImageView is
        // left as it was.
        if (actor.getImageUrl() != null && !actor.getImageUrl().isEmpty()) {
            Picasso.get().load(actor.getImageUrl()).into(holder.image);
        }
        // The listener is replaced on every bind, so a recycled holder always opens the actor it
        // now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Ite_mMovieActivity.class);
            // The name goes along as "title", so the next screen can label itself without a
            // lookup.
            intent.putExtra("id", actor.getId());
            intent.putExtra("title", actor.getName());
            intent.putExtra("type", "actor");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    /**
     * Finds both views once per inflated row, so binding does no view lookups.
     */
    public class ActorViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ActorViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scr_item_image);
            name = itemView.findViewById(R.id.scr_item_name);
        }
    }
}
