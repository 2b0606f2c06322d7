/*
 * Backs a ListView of online app rows that arrive one page at a time. loadPage sends a request
 * through the application's API client with a "page" parameter, along with an
 * AppListResponseCallback built with that page number. getCount and getView read the rows from
 * items. Each row's JsonMap fields are bound to an AppItemViewHolder stored under its own view
 * tag, and KEY_DOWNLOADSTATE picks the action button's label. The info and image areas are tagged
 * with the row position, so onClick can open that row's detail screen. pageIndex is shared paging
 * state, and reload resets it for a new query.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged list of online apps. Rows hold the app JSON at key 1 and an optional AppItem at key 2. The
 * adapter also handles clicks on the info and image areas.
 */
public final class AppListAdapter extends BaseAdapter
  implements View.OnClickListener
{
  /**
   * Used to inflate rows, log events, read resources and start the detail screen.
   */
  Activity activity;
  /**
   * Label sent with the show_detail event.
   */
  final String category;
  /**
   * Rows in display order. A position tagged on a row's info or image area indexes into this list,
   * so the list must not shift between binding and click.
   */
  ArrayList<SparseArray<Object>> items = new ArrayList<SparseArray<Object>>();
  /**
   * One listener instance serves every row's action button and reads the row from the button's
   * tag.
   */
  private DownloadButtonClickListener downloadClickListener = new DownloadButtonClickListener(this);
  private ImageLoadingListener imageLoadingListener = new BackgroundStateListener(this);
  private LayoutInflater inflater;
  /**
   * The same AppListLoadListener instance is wrapped by loader below.
   */
  private DataCallback loadCallback = new AppListLoadListener(this);
  public LoadResultHandler loader = new LoadResultHandler(this.loadCallback);
  PageLoadListener loadListener;

  /**
   * Next page number to request, starting at 1. loadPage sends the current value and then
   * increments it, so successive calls ask for 1, 2, 3 and so on.
   */
  private int pageIndex = 1;
  String brand = Build.BRAND;

  /**
   * listView may be null, in which case no scroll listener is attached.
   * PauseOnScrollListener(loader, false, true) keeps image loading going during a normal scroll
   * and pauses it only during a fling.
   */
  public AppListAdapter(Activity activity, ListView listView, PageLoadListener loadListener, String category)
  {
    this.category = category;
    this.activity = activity;
    this.loadListener = loadListener;
    this.inflater = LayoutInflater.from(activity);
    if (listView != null)
      listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
  }

  /**
   * No range check: a position outside items throws IndexOutOfBoundsException.
   */
  private SparseArray<Object> getItemAt(int position)
  {
    return this.items.get(position);
  }

  /**
   * Returns null for a null row or a row with nothing at key 1. Any other type stored there fails
   * the cast.
   */
  public static JsonMap getAppInfo(SparseArray<Object> item)
  {
    return item == null ? null : (JsonMap)item.get(1);
  }

  /**
   * The view's tag must be the Integer position set in getView. The event is logged before the
   * lookup, so it is counted even when the row has no JsonMap. Concatenating with "" turns a null
   * category into the text "null".
   */
  private void showDetail(View view)
  {
    Stats.trackEventLabel(this.activity, "show_detail", "" + this.category);
    SparseArray<Object> item = getItemAt(((Integer)view.getTag()).intValue());
    if (item != null)
    {
      JsonMap appInfo = getAppInfo(item);
      if (appInfo != null)
        OnlineAppDetailActivity.startDetailWithInfo(this.activity, appInfo.getString("app_id"), appInfo, appInfo.getInt("KEY_DOWNLOADSTATE"));
    }
  }

  /**
   * Returns null when the row is null or has no entry at key 2.
   */
  public static AppItem getLocalAppInfo(SparseArray<Object> item)
  {
    return item == null ? null : (AppItem)item.get(2);
  }

  /**
   * Starts a query over from page 1. Clearing the rows first leaves nothing from the previous
   * query in the adapter.
   */
  public final void reload(String url, HashMap<String, String> params)
  {
    this.pageIndex = 1;
    this.items.clear();
    loadPage(url, params);
  }

  /**
   * If params is null, put throws, the exception is only printed, and the request is still sent.
   */
  public final void loadPage(String url, HashMap<String, String> params)
  {
    int page = this.pageIndex;
    try
    {
      params.put("page", String.valueOf(page));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    MyApplication.getInstance().getApiClient().request(url, params, new AppListResponseCallback(this, page));
    // The counter advances as soon as the request is sent, before any reply. For example, after
    // page 1 two quick calls ask for pages 2 and 3.
    this.pageIndex += 1;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return getItemAt(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  /**
   * Every row is reported as type 1, the app row, which matches the single view type from
   * getViewTypeCount.
   */
  @Override
  public final int getItemViewType(int position)
  {
    return 1;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    BannerViewHolder bannerHolder = null;
    int viewType = getItemViewType(position);
    AppItemViewHolder itemHolder;
    // A new view gets its holder created and stored. A recycled view gets its holder back from the
    // same tag key.
    if (view == null)
    {
      switch (viewType)
      {
      case 0:
        view = this.inflater.inflate(R.layout.item_market_banner, parent, false);
        bannerHolder = new BannerViewHolder(this, view);
        view.setTag(bannerHolder);
        itemHolder = null;
        break;
      case 1:
        view = this.inflater.inflate(R.layout.item_market_app, parent, false);
        itemHolder = new AppItemViewHolder(this, view);
        // The holder goes under its own key because the plain tag is overwritten below with the
        // download tag.
        view.setTag(R.id.tag_view_holder, itemHolder);
        break;
      default:
        itemHolder = null;
        break;
      }
    }
    else
    {
      switch (viewType)
      {
      case 0:
        bannerHolder = (BannerViewHolder)view.getTag();
        itemHolder = null;
        break;
      case 1:
        itemHolder = (AppItemViewHolder)view.getTag(R.id.tag_view_holder);
        break;
      default:
        itemHolder = null;
        break;
      }
    }
    switch (viewType)
    {
    case 0:
    {
      // Fills up to four banner slots in order and hides the slots that have no banner. With two
      // banners, slots 0 and 1 are shown and 2 and 3 are gone. A null or empty list leaves all
      // slots as they were.
      ArrayList<JsonMap> banners = DownloadManager.getInstance().getAds("home");
      ImageView[] bannerViews = { bannerHolder.imageOne, bannerHolder.imageTwo, bannerHolder.imageThree, bannerHolder.imageFour };
      if ((banners != null) && (banners.size() > 0))
      {
        for (int index = 0; index < 4; index++)
        {
          if (index < banners.size())
          {
            bannerViews[index].setVisibility(View.VISIBLE);
            ImageView bannerView = bannerViews[index];
            JsonMap banner = banners.get(index);
            if (banner != null)
            {
              // The screen width is passed to ImageFitListener along with the image request.
              int screenWidth = ScreenSize.of(bannerHolder.page.activity).width;
              bannerView.setOnClickListener(new RecommendAdClickListener(bannerHolder, index, banner));
              String imageUrl = banner.getString("image");
              if (!StringUtils.isEmpty(imageUrl))
                ImageLoader.getInstance().displayImage(imageUrl, bannerView, MyApplication.getInstance().getBannerImageOptions(), new ImageFitListener(bannerHolder, screenWidth));
            }
          }
          else
          {
            bannerViews[index].setVisibility(View.GONE);
          }
        }
      }
      break;
    }
    case 1:
    {
      SparseArray<Object> item = getItemAt(position);
      JsonMap appInfo = getAppInfo(item);
      // Replaces the plain tag with a tag derived from the download URL. The holder stays
      // reachable because it is stored under a separate key.
      view.setTag(DownloadUtils.tagFor(appInfo.getString("app_download_url")));
      view.setTag(R.id.tag_adapter_to_holder, item);
      // State 1 shows "continue" when DownloadUtils.find has an entry for the URL and "download"
      // otherwise. State 2 shows a disabled "downloading" button, 3 shows "install" and 4 shows
      // "open". Any other value leaves the button as the recycled view last had it.
      switch (appInfo.getInt("KEY_DOWNLOADSTATE"))
      {
      case 1:
        if (DownloadUtils.find(appInfo.getString("app_download_url")) != null)
        {
          itemHolder.actionButton.setText(R.string.btn_continue_download);
          itemHolder.actionButton.setTextColor(itemHolder.page.activity.getResources().getColor(R.color.text_black));
          itemHolder.actionButton.setBackgroundResource(R.drawable.listitem_btn_selecter);
          break;
        }
        itemHolder.actionButton.setText(R.string.btn_download);
        itemHolder.actionButton.setTextColor(itemHolder.page.activity.getResources().getColor(R.color.text_black));
        itemHolder.actionButton.setBackgroundResource(R.drawable.listitem_btn_selecter);
        break;
      case 2:
        itemHolder.actionButton.setText(R.string.btn_downloading);
        itemHolder.actionButton.setTextColor(itemHolder.page.activity.getResources().getColor(R.color.text_disabled));
        itemHolder.actionButton.setBackgroundResource(R.drawable.item_btn_disable);
        break;
      case 3:
        itemHolder.actionButton.setText(R.string.btn_install);
        itemHolder.actionButton.setTextColor(itemHolder.page.activity.getResources().getColor(R.color.text_black));
        itemHolder.actionButton.setBackgroundResource(R.drawable.listitem_btn_selecter);
        break;
      case 4:
        itemHolder.actionButton.setText(R.string.btn_open);
        itemHolder.actionButton.setTextColor(itemHolder.page.activity.getResources().getColor(R.color.text_black));
        itemHolder.actionButton.setBackgroundResource(R.drawable.listitem_btn_selecter);
        break;
      default:
        break;
      }
      itemHolder.sizeView.setText(appInfo.getString("app_size_label"));
      itemHolder.titleView.setText(appInfo.getString("app_name_label"));
      // "app_rated" is parsed as a float and scaled by 10, so "4.5" becomes 45. A blank value
      // leaves the bar empty.
      String rated = appInfo.getString("app_rated");
      itemHolder.ratingBar.setProgress(StringUtils.isBlank(rated) ? 0 : (int)(Float.parseFloat(rated.trim()) * 10.0F));
      itemHolder.descriptionView.setText(appInfo.getString("app_age_label") + "   " + appInfo.getString("app_taxonomys"));
      String iconUrl = appInfo.getString("app_icon_url");
      // A blank icon URL skips the load, so the view keeps whatever image it already held.
      if (!StringUtils.isBlank(iconUrl))
        ImageLoader.getInstance().displayImage(iconUrl, itemHolder.iconView, MyApplication.getInstance().getDefaultImageOptions());
      // Only the first comma-separated entry is used. An empty string splits to one empty entry,
      // which the blank check then skips.
      String screenshotUrl = appInfo.getString("app_screen_image_array").split(",")[0];
      if (!StringUtils.isBlank(screenshotUrl))
        ImageLoader.getInstance().displayImage(screenshotUrl, itemHolder.screenshot, MyApplication.getInstance().getScreenshotImageOptions(), this.imageLoadingListener);
      // Only the exact string "1" counts as true here and for is_iap and is_lite below. A missing
      // or other value takes the else branch.
      if ("1".equals(appInfo.getString("is_ad")))
      {
        itemHolder.priceView.setText(MyApplication.getStringById(R.string.app_label_ad));
        itemHolder.priceView.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.icon_isiap), null, null, null);
        itemHolder.priceView.setTextColor(-24750);
      }
      else
      {
        itemHolder.priceView.setText(MyApplication.getStringById(R.string.app_label_no_ad));
        itemHolder.priceView.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.icon_isad), null, null, null);
        itemHolder.priceView.setTextColor(-11090569);
      }
      if ("1".equals(appInfo.getString("is_iap")))
        itemHolder.iapBadge.setVisibility(View.VISIBLE);
      else
        itemHolder.iapBadge.setVisibility(View.GONE);
      if ("1".equals(appInfo.getString("is_lite")))
        itemHolder.liteBadge.setVisibility(View.VISIBLE);
      else
        itemHolder.liteBadge.setVisibility(View.GONE);
      // The button carries the whole row for the download listener. The two areas carry only the
      // position, which showDetail looks up in items.
      itemHolder.actionButton.setTag(item);
      itemHolder.actionButton.setOnClickListener(this.downloadClickListener);
      itemHolder.infoArea.setTag(Integer.valueOf(position));
      itemHolder.infoArea.setOnClickListener(this);
      itemHolder.imageArea.setTag(Integer.valueOf(position));
      itemHolder.imageArea.setOnClickListener(this);
      break;
    }
    default:
      break;
    }
    return view;
  }

  @Override
  public final int getViewTypeCount()
  {
    return 1;
  }

  /**
   * Both tappable areas open the same detail screen. Clicks from any other view id are ignored.
   */
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.item_info_area:
      showDetail(view);
      break;
    case R.id.item_image_area:
      showDetail(view);
      break;
    default:
      break;
    }
  }
}
