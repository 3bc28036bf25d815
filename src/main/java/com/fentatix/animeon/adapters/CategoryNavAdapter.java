package com.fentatix.animeon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.content.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Category navigation list. The item at position 0 starts highlighted. Clicks go to the listener,
 * which is responsible for any selection change; resetItemColor records the clicked position so
 * that rebinding keeps the highlight on it.
 */
public class CategoryNavAdapter extends RecyclerView.Adapter<CategoryNavAdapter.CategoryViewHolder> {
    private List<CategoryItem> items = new ArrayList<>();
    private Context context;
    /**
     * Holder last bound at the selected position. resetItemColor clears its highlight.
     */
    CategoryViewHolder selectedHolder;
    private int selectedPosition = 0;
    //Item click listener instance
    private CategoryClickListener clickListener;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public LinearLayout itemLayout, selectedLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            itemLayout = itemView.findViewById(R.id.item_layout);
            selectedLayout = itemView.findViewById(R.id.selected_layout);
        }
    }

    //Interface used to setup the click listener
    public interface CategoryClickListener {
        void onCategoryClick(View view, CategoryItem item, int position, CategoryViewHolder holder);
    }

    /**
     * Looks up a drawable by name in the app's own package, e.g. "ic_home" gives the id of
     * R.drawable.ic_home. Returns 0 when no such drawable exists.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }

    public CategoryNavAdapter(Context context, List<CategoryItem> mList, String unused) {
        this.items = mList;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_nav_view_2, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        final CategoryItem item = items.get(position);

        // Only the selected position gets highlight colours here; every other position is bound
        // plain, so a recycled holder does not carry a highlight over.
        if(position==selectedPosition){
            selectedHolder = holder;
            holder.selectedLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.default_text));
            holder.selectedLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        holder.name.setText(item.getName());

        holder.image.setImageResource(getDrawableId(context, item.getImage()));

        //Single item click
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Uses the position captured at bind time.
                    clickListener.onCategoryClick(v, items.get(position), position, holder);
                }
            }
        });
    }

    /**
     * Only clears highlights and never sets one; the cleared rows get the background colour
     * resource colorRes. For any position but 0, the selected position must already have been
     * bound so that selectedHolder is set. position becomes the selected position.
     */
    public void resetItemColor(CategoryViewHolder savedHolder, int position, int colorRes) {
        if(position!=0) {
            selectedHolder.name.setTextColor(context.getResources().getColor(R.color.default_text));
            selectedHolder.selectedLayout.setBackgroundColor(context.getResources().getColor(colorRes));
        }

        if(savedHolder!=null) {
            savedHolder.name.setTextColor(context.getResources().getColor(R.color.default_text));
            savedHolder.selectedLayout.setBackgroundColor(context.getResources().getColor(colorRes));
        }
        selectedPosition = position;
    }

}
