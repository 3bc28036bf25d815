/*
 * Shows purchasable packages in a list, each row labelled with its price, a fixed currency label
 * and its name, and reports a tapped package to a listener set with setClickListener. The click
 * handler is installed once per holder when it is created, not on each bind.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.models.PackageItem;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {

    private List<PackageItem> items;
    private Context context;
    //Item click listener instance
    private PackageClickListener clickListener;

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        TextView packageText;
        LinearLayout layout;

        public PackageViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.linear_layout);
            packageText = itemView.findViewById(R.id.package_tv);
            // The position is read when the tap happens, so the listener gets the item now bound
            // to this holder, even after the holder has been recycled.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPackageClick(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public PackageAdapter(Context context, List<PackageItem> mList, String unused) {
        this.context = context;
        this.items = mList;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lay_out_package_item_2, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(PackageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        PackageItem item = items.get(position);
        if (item != null) {
            // Rows with a null item get no new text.
            holder.packageText.setText(item.getPrice()+" تومان - "+item.getName());
        }

    }

    //Interface used to setup the click listener
    public interface PackageClickListener {
        void onPackageClick(PackageItem item);
    }

}
