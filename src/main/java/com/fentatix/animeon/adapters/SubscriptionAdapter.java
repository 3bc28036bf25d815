/*
 * Lists a user's subscriptions with a serial number, the plan name and the purchase date as
 * received. The start and end dates are converted from the Gregorian calendar to the Persian
 * calendar with PersianDate and shown in the pattern "Y/m/d". Each date string is parsed by hand,
 * so each one must start with numeric year, month and day fields joined by hyphens.
 */
package com.fentatix.animeon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.R;
import com.fentatix.animeon.models.Subscription;

import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class SubscriptionAdapter  extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {

    private List<Subscription> subscriptions;
    private Context context;

    public SubscriptionAdapter(List<Subscription> subscriptions, Context context) {
        this.subscriptions = subscriptions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionAdapter.SubscriptionViewHolder subscriptionViewHolder, int position) {
        Subscription subscription = subscriptions.get(position);
        if(subscription!=null){
            // Java evaluates left to right, so position 2 gives 2+1 = 3 before the empty string
            // turns it into the text "3", and numbering starts at 1.
            subscriptionViewHolder.serialNoTv.setText(position+1+"");
            subscriptionViewHolder.planTv.setText(subscription.getPlanName());
            subscriptionViewHolder.purchaseDateTv.setText(subscription.getPurchaseDate());
            // One PersianDate object is reused for both dates, so the start date must be formatted
            // and set on its view before the end date overwrites the object's fields.
            PersianDate form = new PersianDate();
            String fromDate = subscription.getStartDate();
            // The dates come as year-month-day, possibly followed by a time.
            String[] fD = fromDate.split("[ T]")[0].split("-");
            form.setGrgYear(Integer.parseInt(fD[0]));
            form.setGrgMonth(Integer.parseInt(fD[1]));
            form.setGrgDay(Integer.parseInt(fD[2]));
            String pattern = "Y/m/d";
            // The same formatter is reused for the end date below.
            PersianDateFormat format = new PersianDateFormat(pattern);
            subscriptionViewHolder.fromTv.setText(format.format(form));

            String toDate = subscription.getEndDate();
            // The end date is parsed the same way as the start date and fails in the same ways.
            String[] tD = toDate.split("[ T]")[0].split("-");
            form.setGrgYear(Integer.parseInt(tD[0]));
            form.setGrgMonth(Integer.parseInt(tD[1]));
            form.setGrgDay(Integer.parseInt(tD[2]));
            subscriptionViewHolder.toTv.setText(format.format(form));
        }
    }

    @NonNull
    @Override
    public SubscriptionAdapter.SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the context given to the constructor, not the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.sub_scription_layout, viewGroup, false);
        return new SubscriptionViewHolder(view);
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        TextView serialNoTv, planTv, fromTv, toTv, purchaseDateTv;

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            serialNoTv = itemView.findViewById(R.id.serial_no_tv);
            planTv= itemView.findViewById(R.id.plan_tv);
            purchaseDateTv = itemView.findViewById(R.id.purchase_date_tv);
            fromTv = itemView.findViewById(R.id.from_tv);
            toTv = itemView.findViewById(R.id.to_tv);
        }
    }
}
