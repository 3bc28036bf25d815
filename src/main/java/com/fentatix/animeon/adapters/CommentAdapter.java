/*
 * Binds a list of Metadata records to comment cards in a RecyclerView, each showing a name, the
 * comment text and a profile image loaded by Picasso. Tapping the name or the image opens
 * Ite_mMovieActivity with type "fav" and the record's thumbnail field as its id, so both views
 * lead to the same screen. Tapping the reply label opens Rep_lyActivity with the record's
 * description field as its id. The context passed to the constructor is the one used to start
 * every one of these activities.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.Ite_mMovieActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.Rep_lyActivity;
import com.fentatix.animeon.content.Metadata;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list by reference, so later
     * changes to that list show up here after a notify call; a null list would fail in
     * getItemCount on first layout.
     */
    private List<Metadata> comments = new ArrayList<>();
    private Context context;

    public CommentAdapter(Context context, List<Metadata> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // The record is final so the three listeners created below capture this row's data; each
        // bind installs new listeners, replacing those a recycled holder had for its previous row.
        final Metadata item = comments.get(position);
        holder.nameView.setText(item.getFileName());
        // Lets link spans inside the name text take touches; plain taps still reach the click
        // listener set next.
        holder.nameView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.nameView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
   
                        Intent s = new Intent(CommentAdapter.this.context, Ite_mMovieActivity.class);
                        s.putExtra("id", item.getThumbnail());
                        // The title is a fixed label followed by the record's file-name field, the
                        // same value shown in the name view.
                        s.putExtra("title", "علاقه مندی های کاربر " + item.getFileName());
                        s.putExtra("type", "fav");
                        CommentAdapter.this.context.startActivity(s);

                }
            });
        holder.profileImage.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                        Intent s = new Intent(CommentAdapter.this.context, Ite_mMovieActivity.class);
                        s.putExtra("id", item.getThumbnail());
                        s.putExtra("title", "علاقه مندی های کاربر " + item.getFileName());
                        s.putExtra("type", "fav");
                        CommentAdapter.this.context.startActivity(s);
                }
            });
        holder.commentsView.setText(item.getTitle());
        // The profile image URL comes from the record's mime-type field and is loaded
        // asynchronously into the circular view.
        Picasso.get().load(item.getMimeType()).into(holder.profileImage);
        holder.replyView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View p1)
                {
                   
                        Intent in1 = new Intent(CommentAdapter.this.context,Rep_lyActivity.class);
                        // The reply screen identifies the comment by the description field, not
                        // the thumbnail field used for the favourites screen.
                        in1.putExtra("id",item.getDescription());
                        CommentAdapter.this.context.startActivity(in1);                              
       
                }
            });

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the card gets the parent's
        // layout params while RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_d_comment, parent, false);
        return new CommentViewHolder(v);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private View layoutParent;
        private CircularImageView profileImage;
        private TextView commentsView;
        private TextView replyView;

        /**
         * Views are looked up once per holder so binding only sets content; each id must exist in
         * car_d_comment, or the field stays null and the first bind throws.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            layoutParent = itemView.findViewById(R.id.lyt_parent);
            profileImage = itemView.findViewById(R.id.profile_img);
            commentsView = itemView.findViewById(R.id.comments);
            replyView = itemView.findViewById(R.id.tv_replay);

        }
    }
}
