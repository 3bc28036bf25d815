/*
 * Lists Genre records as link rows and, on tap, sends the user to an external app or a web
 * fallback for the item's image-URL field. Each tap first reads the user id from a new
 * SessionManager and stops if AppConfigReader reports the session inactive. When
 * AppConfigReader.shouldShowBebin2TvPrompt is false, the user must be logged in and subscribed,
 * otherwise the login or purchase screen opens instead; when it is true, the link opens at once.
 * Opening tries the installed app by package name, then a browser's launcher component with the
 * fallback URL, then any ACTION_VIEW handler, and shows an error dialog if starting fails.
 */
package com.fentatix.animeon.adapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.animeon.AppConfig;
import com.fentatix.animeon.LoginActivity;
import com.fentatix.animeon.Pur_chasePlanActivity;
import com.fentatix.animeon.R;
import com.fentatix.animeon.content.Genre;
import com.fentatix.animeon.utils.AppConfigReader;
import com.fentatix.animeon.utils.MessageDialog;
import com.fentatix.animeon.utils.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class SmartTvLinkAdapter extends RecyclerView.Adapter<SmartTvLinkAdapter.SmartTvLinkViewHolder> {
	/**
	 * Reset on every tap from the session rather than at construction, so a login after the list
	 * appeared is seen; null means no logged-in user.
	 */
	private String userToken;
	private SessionManager session;
	private List<Genre> items = new ArrayList<>();
	private Context context;
	public SmartTvLinkAdapter(Context context, List<Genre> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(final SmartTvLinkViewHolder holder, int position) {
		final Genre item = items.get(position);
		holder.title.setText(item.getName());
		holder.linkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				session = new SessionManager(context);
				userToken = session.getUserData().getUserId();
				try {
					// A false result stops the tap; an exception from the check is swallowed and
					// the tap goes on.
					if (!AppConfigReader.isSessionActive(context)) {
						return;
					}
				} catch (Exception ex) {

				}
				// Only the installed-app path uses this link with "?bebin2tv" appended; the
				// fallback paths use the configured link instead.
				String appLink = item.getImageUrl() + "?bebin2tv";
				if (!AppConfigReader.shouldShowBebin2TvPrompt(context)) {
					// No user id sends the user to login, and a logged-in user without an active
					// subscription goes to the purchase screen.
					if (userToken == null) {
						context.startActivity(new Intent(context, LoginActivity.class));
					} else {
						if (!AppConfigReader.isSubscriptionActive(context)) {
							context.startActivity(new Intent(context, Pur_chasePlanActivity.class));
						}else{
							try{
									Intent intent = null;
									String fallbackUrl ="";
									// open the link in the bebin2tv app if installed, otherwise open the fallback link in Chrome
									if (isPackageInstalled("com.real1.bebin2tv")){
										intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
										intent.setPackage("com.real1.bebin2tv");

									}else{
										try {
											// Only the part before the first '#' of the configured
											// link is used; if reading or splitting throws,
											// AppConfig.adUnitId is used as the fallback URL.
											fallbackUrl =  AppConfigReader.getBebin2TvLink(context).split("#")[0];
										} catch (Exception ex) {
											fallbackUrl =  AppConfig.adUnitId;
										}

										try {
											Intent in =new Intent("android.intent.action.MAIN");
											// This explicit component names one browser; when it
											// is absent, startActivity throws
											// ActivityNotFoundException and the generic
											// ACTION_VIEW intent below is used instead.
											in.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main")); 
											in.addCategory("android.intent.category.LAUNCHER");
											in.setData(Uri.parse(fallbackUrl));
											context.startActivity(in);
											// Returning skips the shared startActivity call once
											// the browser has been launched.
											return;
										} catch (ActivityNotFoundException e) {
											intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
										}
									}       
									// A failure to start the activity is shown to the user.
									context.startActivity(intent);
								}catch (Exception ex){
									new MessageDialog(context).showError(context.getString(R.string.error_toast));
								}
						}
					}
				} else {
					// With the prompt flag true, login and subscription are not checked; the open
					// sequence is otherwise the same as in the branch above.
					try{
							Intent intent = null;
							String fallbackUrl ="";
							if (isPackageInstalled("com.real1.bebin2tv")){
								intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
								intent.setPackage("com.real1.bebin2tv");

							}else{


								try {
									fallbackUrl =  AppConfigReader.getBebin2TvLink(context).split("#")[0];
								} catch (Exception ex) {
									fallbackUrl =  AppConfig.adUnitId;
								}

								try {
									Intent in =new Intent("android.intent.action.MAIN");
									in.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main")); 
									in.addCategory("android.intent.category.LAUNCHER");
									in.setData(Uri.parse(fallbackUrl));
									context.startActivity(in);
									return;
								} catch (ActivityNotFoundException e) {
									intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
								}
							}       
							context.startActivity(intent);
						}catch (Exception ex){
							new MessageDialog(context).showError(context.getString(R.string.error_toast));
						}
				}
			}
		});
	}
	/**
	 * Reports false only when the package manager throws NameNotFoundException; GET_META_DATA only
	 * asks for extra data and does not affect whether the package is found.
	 */
	public boolean isPackageInstalled(String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public SmartTvLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds each row view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_out_smarttvlink_item, parent, false);
		return new SmartTvLinkViewHolder(v);
	}

	public class SmartTvLinkViewHolder extends  RecyclerView.ViewHolder{
		public TextView title;
		public LinearLayout linkLayout;
		public  SmartTvLinkViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.name);
			linkLayout = itemView.findViewById(R.id.item_layout);
		}
	}
}
