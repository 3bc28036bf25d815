/*
 * Binds LiveTvChannel items to item_channel rows, showing each channel's name and poster. The list
 * is kept by reference; whoever changes it must notify the adapter. A tap opens MoviePage with
 * vType "tv" and the channel's live-TV id, so the page treats the item as a channel rather than a
 * movie or series.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The channels of one live-TV category; a tap opens the title page as live TV (vType "tv").
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private Context context;
    private List<LiveTvChannel> channels;

    public ChannelAdapter(Context context, List<LiveTvChannel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        // Declared final so the click lambda captures this binding's channel.
        final LiveTvChannel channel = channels.get(position);
        holder.name.setText(channel.getTvName());
        // A null or empty poster URL skips loading and leaves the image view as it was.
        if (channel.getPosterUrl() != null && !channel.getPosterUrl().isEmpty()) {
            Picasso.get().load(channel.getPosterUrl()).into(holder.image);
        }
        // Reset on every bind, so a recycled row opens the channel it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MoviePage.class);
            intent.putExtra("vType", "tv");
            // The id is the live-TV id, not a movie id; MoviePage reads it together with vType.
            intent.putExtra("id", channel.getLiveTvId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Looks up the image and name views once per inflated row for reuse across bindings.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scr_item_image);
            name = itemView.findViewById(R.id.scr_item_name);
        }
    }
}
