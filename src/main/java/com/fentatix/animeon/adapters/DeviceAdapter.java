package com.fentatix.animeon.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Video;
import com.fentatix.animeon.utils.ApiUrls;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Lists devices held in Video objects: description is the model, lastLogin the last-seen date
 * and status the active flag; the id is sent on deactivation.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    private List<Video> devices = new ArrayList<>();
    /**
     * One shared dialog, rebuilt on each delete tap before removeDevice shows it; both request
     * callbacks cancel it.
     */
    private ProgressDialog progressDialog;
    private Context context;

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        private View layoutParent;
        private TextView type;
        private TextView lastSeen;
        private ImageView deviceImage;
        private ImageView deleteImage;
        private TextView model;

        public DeviceViewHolder(View v) {
            super(v);

            type = v.findViewById(R.id.type);
            lastSeen = v.findViewById(R.id.lastseen);
            layoutParent = v.findViewById(R.id.lyt_parent);
            deviceImage = v.findViewById(R.id.device_img);
            deleteImage = v.findViewById(R.id.devicedelete_img);
            model = v.findViewById(R.id.model);

        }
    }

    public DeviceAdapter(Context context, List<Video> devices) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * On "success" the row is greyed and its delete icon hidden in place, and the device is marked
     * inactive so a later bind shows it so too; on "error" the server's "data" text is shown. Any
     * other status changes nothing, and a missing key is only logged.
     */
    private void removeDevice(final String url, final View view, final ImageView deleteImage, final Video device) {
        progressDialog.show();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cancelled before parsing so the dialog closes even when the JSON lacks
                        // "status".
                        progressDialog.cancel();
                        try {
                            if (response.getString("status").equals("success")) {
                                new MessageDialog(context).showSuccess("با موفقیت غیرفعال شد");
                                view.setBackgroundResource(R.color.grey_95);
                                deleteImage.setVisibility(View.INVISIBLE);
                                device.setStatus("0");
                            } else if (response.getString("status").equals("error"))
                                new MessageDialog(context).showError(response.getString("data"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        new MessageDialog(context).showError(context.getString(R.string.error_toast));

                    }

                });
        new VolleyManager(context).addToRequestQueue(request);

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        final Video device = devices.get(position);

        // '#' in stored strings stands for a space, e.g. "Android#TV" shows as "Android TV".
        holder.type.setText(device.getType().replace('#', ' '));
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait");
                progressDialog.setCancelable(false);
                // With id "42" the URL ends in "&&id=42&&mode=id".
                String param = "&&id=" + device.getId();
                String url = new ApiUrls().getDeactivateDeviceUrl() + param + "&&mode=id";
                removeDevice(url, holder.layoutParent, holder.deleteImage, device);

            }

        });
        // Last-seen date arrives as "year-month-day"
        PersianDate last = new PersianDate();
        // Needs at least three numeric parts split on '-'; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-digits NumberFormatException during bind. Leading
        // zeros drop, "07" parses to 7.
        String[] dateParts = device.getLastLogin().split("-");
        last.setGrgYear(Integer.parseInt(dateParts[0]));
        last.setGrgMonth(Integer.parseInt(dateParts[1]));
        last.setGrgDay(Integer.parseInt(dateParts[2]));
        PersianDateFormat dateFormat = new PersianDateFormat("Y/m/d");
        holder.lastSeen.setText("آخرین مشاهده: " + dateFormat.format(last));
        holder.model.setText(device.getDescription().replace('#', ' '));

        // Only status "1" is active and deletable. Both branches set background and visibility
        // because holders are recycled and may carry another row's state.
        if (device.getStatus().equals("1")) {
            holder.layoutParent.setBackgroundResource(R.drawable.device_et_border);
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else {
            holder.layoutParent.setBackgroundResource(R.color.grey_95);
            holder.deleteImage.setVisibility(View.INVISIBLE);
        }
        // Checked in order, so a type containing both "tv" and "android" gets the TV icon. With no
        // match the image is cleared, so a recycled row does not keep another device's icon.
        if (device.getType().toLowerCase().contains("tv"))
            holder.deviceImage.setImageResource(R.drawable.devicetv);
        else if (device.getType().toLowerCase().contains("android"))
            holder.deviceImage.setImageResource(R.drawable.androiddevice);
        else if (device.getType().toLowerCase().contains("tablet"))
            holder.deviceImage.setImageResource(R.drawable.tabletdevice);
        else if (device.getType().toLowerCase().contains("iphone"))
            holder.deviceImage.setImageResource(R.drawable.iphonedevice);
        else
            holder.deviceImage.setImageDrawable(null);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_d_device, parent, false);
        return new DeviceViewHolder(view);
    }
}
