/*
 * Shows home-screen rows, each made from a GenreRow. A row has its tag as the title, a horizontal
 * nested list of its genres, and a more button that opens Ite_mMovieActivity with the row's source
 * as the id and the type "genre". Rows animate the first time a new highest position is bound.
 * Once the outer list has scrolled, the animation is passed -1 in place of the position.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.content.GenreRow;
import com.fentatix.animeon.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

public class GenreRowAdapter extends RecyclerView.Adapter<GenreRowAdapter.GenreRowViewHolder>{

     private List<GenreRow> items = new ArrayList<>();
     private Context context;
    List<Genre> Movies = new ArrayList<>();
    private boolean animateItems = true;
    /**
     * This is the highest position animated so far. Starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;
    private int animationType = 2;

    public GenreRowAdapter(Context context, List<GenreRow> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public GenreRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_genre_home, parent, false);
        return new GenreRowViewHolder(v);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change turns off position-based animation for the rest of this
                // adapter's life.
                animateItems = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(GenreRowViewHolder holder, final int position) {
        final GenreRow m = items.get(position);
        holder.titleText.setText(m.getTag());

        RecyclerView.Adapter adapter;
        // Only an exact "0" picks HomeViewAdapter. Any other value, such as "1" or "", picks
        // HomeView2Adapter.
        if (m.getEmptyMessage().equals("0"))
        {
             adapter = new HomeViewAdapter(context, m.getGenres());
            // A new layout manager and adapter are made on every bind, so a recycled row does not
            // keep its nested scroll position.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.setAdapter(adapter);
        }
        else
        {
             adapter = new HomeView2Adapter(context, m.getGenres());
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.setAdapter(adapter);
        }


        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Ite_mMovieActivity.class);
                // The row's source value, not a genre id, is sent as "id". The type is fixed to
                // "genre" whatever adapter the row uses.
                intent.putExtra("id", m.getSource());
                intent.putExtra("title", m.getTag());
                intent.putExtra("type", "genre");
                context.startActivity(intent);
            }
        });

        // Animation runs after all views are set, so the row animates with its current content.
        animateItem(holder.itemView, position);

    }//end bindView

    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(view, animateItems ? position : -1, animationType);
            lastAnimatedPosition = position;
        }
    }



    public class GenreRowViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        RecyclerView recyclerView;
        Button moreButton;

        /**
         * The views are looked up once per inflated row and reused on every bind.
         */
        public GenreRowViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_name);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            moreButton = itemView.findViewById(R.id.btn_more);

        }
    }
}
