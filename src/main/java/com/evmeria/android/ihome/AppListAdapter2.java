/*
 * Binds a list of JsonMap app records to item_app_list rows. getView creates an AppListViewHolder
 * for each new row and stores it as the row tag, then fills the icon through Universal Image
 * Loader, the title, the app_taxonomys subtitle, an ad or no-ad badge, the iap and lite markers
 * and the checkbox. Flag fields count as on only when their value is the string "1".
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class AppListAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<JsonMap> items;

    public AppListAdapter2(Context context, ArrayList<JsonMap> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * An empty or null list returns null without indexing; other out-of-range positions throw as
     * ArrayList.get does.
     */
    private JsonMap getItemAt(int position) {
        if (items == null || items.size() == 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so it follows a row only while the list order stays the same.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppListViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the parent without attaching; the
            // list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
            holder = new AppListViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_view);
            holder.badgeView = (TextView) convertView.findViewById(R.id.badge_view);
            holder.iapView = (TextView) convertView.findViewById(R.id.iap_view);
            holder.liteView = (TextView) convertView.findViewById(R.id.lite_view);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

            convertView.setTag(holder);
        } else {
            holder = (AppListViewHolder) convertView.getTag();
        }

        JsonMap item = getItemAt(position);

        // load app icon
        String iconUrl = item.getString("app_icon_url");
        // displayImage loads asynchronously into holder.icon; an empty or null URL skips the
        // request.
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl, holder.icon, MyApplication.getInstance().getDefaultImageOptions());
        }

        holder.titleView.setText(item.getString("app_name_label"));
        holder.subtitleView.setText(item.getString("app_taxonomys"));

        // Putting the literal first means a missing flag selects the else branch instead of
        // throwing.
        if ("1".equals(item.getString("is_ad"))) {
            holder.badgeView.setText(MyApplication.getStringById(R.string.app_ad));
            holder.badgeView.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.app_ad), null, null, null);
            // Opaque ARGB orange for the ad badge; the else branch uses opaque green.
            holder.badgeView.setTextColor(0xFFFF9F52);
        } else {
            holder.badgeView.setText(MyApplication.getStringById(R.string.app_ad_no));
            holder.badgeView.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.app_ad_no), null, null, null);
            holder.badgeView.setTextColor(0xFF56C577);
        }

        if ("1".equals(item.getString("is_iap"))) {
            holder.iapView.setVisibility(View.VISIBLE);
        } else {
            holder.iapView.setVisibility(View.GONE);
        }

        if ("1".equals(item.getString("is_lite"))) {
            holder.liteView.setVisibility(View.VISIBLE);
        } else {
            holder.liteView.setVisibility(View.GONE);
        }
        // Only an isSelected value of 1 checks the box.
        holder.checkBox.setChecked(item.getInt("isSelected") == 1 ? true : false);
        return convertView;
    }
}
