/*
 * Shows a vertical list of channel categories. Each row holds a title and its own horizontal
 * RecyclerView, which a ChannelAdapter fills with that category's channels. The nested list's
 * layout manager and adapter are rebuilt every time a row is bound, so a recycled row always shows
 * the channels of the category now at its position.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.models.Channel;

import java.util.List;

public class LiveTvCategoryAdapter extends RecyclerView.Adapter<LiveTvCategoryAdapter.LiveTvCategoryViewHolder> {

    private List<Channel> categories;
    private Context context;

    public LiveTvCategoryAdapter(Context context, List<Channel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTvCategoryViewHolder holder, int position) {
        Channel model = categories.get(position);
        // A null category leaves the recycled row's previous title and nested list unchanged.
        if (model != null) {
            holder.title.setText(model.getTitle());
            // A new LinearLayoutManager is created on every bind because one layout manager cannot
            // be attached to more than one RecyclerView at a time.
            LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            ChannelAdapter channelAdapter = new ChannelAdapter(context, model.getChannels());
            holder.channelList.setLayoutManager(llm);
            holder.channelList.setAdapter(channelAdapter);
            // This declares that the nested list's own size does not change when its contents
            // change.
            holder.channelList.setHasFixedSize(true);
        }
    }

    @NonNull
    @Override
    public LiveTvCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_out_livetv_category_item, parent, false);
        return new LiveTvCategoryViewHolder(view);
    }

    public class LiveTvCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        Button moreButton;
        RecyclerView channelList;
        public LiveTvCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            moreButton = itemView.findViewById(R.id.btn_more);
            channelList = itemView.findViewById(R.id.recyclerView);
            // The "more" button is hidden once, when the holder is built, and is never shown again
            // anywhere in this adapter.
            moreButton.setVisibility(View.GONE);
        }
    }
}
