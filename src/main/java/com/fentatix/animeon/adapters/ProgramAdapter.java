/*
 * Lists programs with their type and time, passes a tapped Program to a listener set through
 * setClickListener, and animates each row through ViewAnimations the first time its position is
 * reached going forward. The scroll listener added in onAttachedToRecyclerView clears
 * animateItems, so only rows bound before the first scroll get their position as a delay.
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
import com.fentatix.animeon.content.Program;
import com.fentatix.animeon.utils.ViewAnimations;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> {

    private List<Program> items;
    private Context context;
    /**
     * The highest position animated so far. Starting
     * at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition=-1;
    //Item click listener instance
    private ProgramClickListener clickListener;
    /**
     * True until the first scroll-state change. While true, rows pass their position to
     * ViewAnimations; afterwards they pass -1.
     */
    private boolean animateItems = true;
    /**
     * Style number passed to ViewAnimations.animateByStyle for every row.
     */
    private int animationMode = 2;

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        TextView typeText,timeText;
        LinearLayout itemLayout;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.program_time_tv);
            typeText = itemView.findViewById(R.id.program_type_tv);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public ProgramAdapter(List<Program> mList, Context context) {
        this.items = mList;
        this.context = context;
    }

    /**
     * With lastAnimatedPosition at 2, binding 3 animates and raises it to 3, while rebinding 1
     * after scrolling back leaves the row still.
     */
    private void animateItem(View view, int adapterPosition) {
        if (adapterPosition > lastAnimatedPosition) {
            ViewAnimations.animateByStyle(view, animateItems ? adapterPosition : -1, animationMode);
            this.lastAnimatedPosition = adapterPosition;
        }
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lay_out_program_item, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Once the list is scrolled, items are no longer animated with a position-based delay
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateItems = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setClickListener(ProgramClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        final Program program = items.get(position);
        if (program != null) {
            holder.typeText.setText(program.getType());
            holder.timeText.setText(program.getTime());
        }
        // The listener is replaced on each bind and captures this position's program, so a
        // recycled row reports its current item. A null entry still gets a listener, which passes
        // null.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onProgramClick(program);
                }
            }
        });
        animateItem(holder.itemView, position);
    }

    //Interface used to setup the click listener
    public interface ProgramClickListener {
        void onProgramClick(Program program);
    }

}
