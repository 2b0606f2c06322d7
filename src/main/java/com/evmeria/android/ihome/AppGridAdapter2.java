/*
 * Backs a grid of app tiles, building each tile from a SparseArray item whose type key selects how
 * it is drawn. The types are a download task with a remote icon and progress, a downloaded apk, an
 * installed app with a shadowed icon, or one of two fixed shortcut icons. Each built view gets an
 * AppItemHolder that receives download and app events. The holder can rewrite the item's keys in
 * place and then ask the adapter to redraw. Dragging calls moveItem, which moves an item in the
 * shared list and saves each item's new index as its order. dragTarget and dragging decide which
 * tile is drawn faded.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid adapter for a kid's app wall. Each item is a SparseArray keyed by small ints: 4 is the type
 * (1, 2, 3, 11, 12), 5 holds [JsonMap, DownloadTask], 6 holds [apk path, AppItem], 7 holds an
 * AppItem, and 8 holds the package name used for ordering.
 */
public final class AppGridAdapter2 extends BaseAdapter {
	Context context;
	private final int maxColumns = 5;
	/**
	 * The list is the caller's own object: it is reversed in place when configured, and moveItem
	 * and removeItem change it directly, so the caller sees those changes.
	 */
	private ArrayList<SparseArray<Object>> items;
	/**
	 * Index where the last drag ended; while dragging is false, getView draws the tile at this
	 * index faded and with its title hidden.
	 */
	private int dragTarget;
	private boolean dragging = false;
	/**
	 * position is written to every item view under the page tag.
	 */
	private int position, iconSize;
	/**
	 * Derived from the platform's default app icon size. With a 48px default, large is 75 (48 *
	 * 1.58 = 75.84, truncated), padded is 85 and small is 32 (48 * 0.667 = 32.016).
	 */
	private int largeIconSize, largeIconSizePadded, smallIconSize;
	/**
	 * One instance is shared by every faded tile; fillAfter keeps the icon at 0.24 alpha after the
	 * 100 ms fade ends.
	 */
	private Animation fadeAnimation;
	private DisplayImageOptions imageOptions;

	public AppGridAdapter2(Context context, ArrayList<SparseArray<Object>> items) {
		super();
		this.context = context;
		this.items = items;
		// Reverses the caller's list in place, so the order values that moveItem saves later
		// follow the reversed order.
		if(AppConfig.reverseAppOrder){
			Collections.reverse(this.items);
		}
		// Serves both as the image loader's corner size and as the corner radius of
		// RoundedBitmapDrawable for apk tiles.
		this.iconSize = (int) this.context.getResources().getDimension(R.dimen.kid_app_icon_corner_size);
		this.imageOptions = ImageLoaderHelper.buildOptions(R.drawable.app_icon_loading, R.drawable.app_icon_loading, R.drawable.app_icon_loading, iconSize);
		float defIconSize = context.getResources().getDimension(android.R.dimen.app_icon_size);
		this.largeIconSize = (int) (defIconSize * 1.58f);
		this.largeIconSizePadded = this.largeIconSize + 10;
		this.smallIconSize = (int) (defIconSize * 0.667f);
		this.fadeAnimation = new AlphaAnimation(1f, 0.24f);
		this.fadeAnimation.setDuration(100);
		this.fadeAnimation.setFillAfter(true);
	}

	/**
	 * Renders a drawable into a square bitmap of size by size, with alpha only when the drawable
	 * isn't opaque. A drawable larger than size on either side keeps its aspect ratio. For
	 * example, a 200x100 drawable at size 100 gets ratio 2 and bounds of 100x50, drawn at the
	 * top-left with the rest left blank. A drawable no larger than size is stretched to fill the
	 * square.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable, int size) {
		int width = size, height = size;
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
			: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		int realWidth = size, realHeight = size;
		if (size > 0 && (size < width || size < height)) {
			float ratio = width / (float) height;
			if (width > height)
				realHeight = (int) (size / ratio);
			else if (height > width)
				realWidth = (int) (size * ratio);
		}
		drawable.setBounds(0, 0, realWidth, realHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	private SparseArray<Object> getItemData(int position) {
		return items.get(position);
	}

	/**
	 * Edits the existing layout params in place without calling setLayoutParams, so the view must
	 * already have params, as children inflated from a layout do.
	 */
	private static void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
	}

	private static void setViewSizeAndPadding(View view, int width, int height, int padding) {
		setViewSize(view, width, height);
		view.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Stores the page, the position, the backing item and the holder under separate tag ids;
	 * AppItemHolder reads the item back from tag_item to rewrite it in place.
	 */
	private void setItemTags(View view, int position, SparseArray<Object> item, DownloadCallback callback) {
		if (view != null) {
			view.setTag(R.id.tag_page, this.position);
			view.setTag(R.id.tag_position, position);
			view.setTag(R.id.tag_item, item);
			view.setTag(R.id.tag_callback, callback);
		}
	}

	// 拖拽过程终点位置
	public final void moveItem(int oldPosition, int newPosition) {
		// Recorded first, so the redraw that follows the move fades the tile at the drop spot.
		this.dragTarget = newPosition;
		SparseArray<Object> t = (oldPosition >= 0 && items != null && oldPosition < items.size()) ? getItemData(oldPosition) : null;
		if (oldPosition >= 0 && items != null && oldPosition < items.size()) {
			// removeItem already notifies, so the grid is redrawn once after the removal and again
			// after the insertion.
			removeItem(items.get(oldPosition));
		}
		if (newPosition >= 0 && t != null && items != null && newPosition <= items.size()) {
			items.add(newPosition, t);
			notifyDataSetChanged();
		}
		// 重新设置order值
		DownloadManager dm = DownloadManager.getInstance();
		// Each item with a package name under key 8 is saved with its current index as its order,
		// under the current user id; items without one are skipped.
		for (int i = 0; i < getCount(); i++) {
			if (getItemData(i).get(8) != null) {
				dm.saveRecord((String) getItemData(i).get(8), MyApplication.getInstance().userId, null, i);
			}
		}
		// Logged on every call, even when no item moved.
		Stats.trackEvent(context, "drag_move");
	}

	/**
	 * While this is true, getView draws the drag target tile normally, without fading it.
	 */
	public final void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	/**
	 * Removes by equality, which for SparseArray items means the same instance. The grid is
	 * redrawn only when something was actually removed.
	 */
	public final boolean removeItem(Object item) {
		if (item != null && items != null) {
			if (items.remove(item)) {
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	@Override
	public final int getCount() {
		return items.size();
	}
	@Override
	public final Object getItem(int position) {
		return getItemData(position);
	}
	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so an item's id changes when it moves.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SparseArray<Object> item = getItemData(position);
		
		// Inflates a new view on every call rather than reusing convertView, so each tile gets a
		// fresh holder bound to the current item.
		View appItemView = LayoutInflater.from(context).inflate(R.layout.layout_app_item, null);
		AppItemHolder holder = new AppItemHolder(this, appItemView);
		setViewSize(holder.progressBar, smallIconSize, smallIconSize);
		setViewSize(holder.actionIcon, smallIconSize, smallIconSize);
		setViewSize(holder.badge, largeIconSize, largeIconSize);
		// padded
		setViewSize(holder.badge, largeIconSizePadded, largeIconSizePadded);

		// 普通任务
		switch ((Integer) item.get(4)) {
		case 1:  // 下载中和已完成
			Object[] data = (Object[]) item.get(5);
			final JsonMap infoMap = (JsonMap) data[0];
			final DownloadTask task = (DownloadTask) data[1];
			String iconUrl = infoMap.getString("app_icon_url");
			setViewSizeAndPadding(holder.icon, largeIconSizePadded, largeIconSizePadded, 5);
			if (!StringUtils.isEmpty(iconUrl)) {
				ImageLoader.getInstance().displayImage(iconUrl, holder.icon, imageOptions);
			}
			holder.badge.setVisibility(View.VISIBLE);
			String url = infoMap.getString("app_download_url");
			// A completed task shows as ready only if the task key taken from its download URL is
			// among the application's user sessions; otherwise the title reports a deleted apk.
			if (task.isCompleted()) {
				String packagekey = DownloadUtils.getTaskKey(url);
				boolean isExist = false;
				if (!StringUtils.isEmpty(packagekey)) {
					isExist = MyApplication.getInstance().userSessions.containsKey(packagekey);
				}
				if (isExist) {//apk文件存在
					holder.title.setText(R.string.app_ready);
					holder.actionIcon.setImageResource(R.drawable.bg_app_list_btn_done);
					holder.actionIcon.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setShowText(false);
				} else {
					holder.title.setText(R.string.deleted_apk);
					holder.actionIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
				}
			} else {  // 未下载完成，可能正在下载或预约中
				holder.title.setText(R.string.pending);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setShowText(true);
				holder.actionIcon.setVisibility(View.GONE);
			}
			// Seeds the bar from the task only while it reads 0; later values arrive through the
			// holder's onProgress.
			if (holder.progressBar.getProgress() == 0) {
				holder.progressBar.setProgress(task.getProgress());
			}
			convertView = appItemView;
			// The plain tag holds the task key, and the keyed tags set next sit alongside it
			// without replacing it.
			convertView.setTag(DownloadUtils.getTaskKey(url));
			setItemTags(convertView, position, item, holder);
			// 淡化拖拽目标位置对应的item
			if (KidWallConfig.dragActive && position == dragTarget && !dragging) {
				if (fadeAnimation != null) {
					holder.icon.startAnimation(fadeAnimation);
				}
				holder.title.setVisibility(View.INVISIBLE);
				break;
			}
			break;
		// Type 2 is a downloaded apk, with its AppItem at index 1 of key 6.
		case 2 : {
			Object[] appData = (Object[]) item.get(6);
			AppItem appInfo = (AppItem) (appData)[1];
			setViewSizeAndPadding(holder.icon, largeIconSizePadded, largeIconSizePadded, 5);
			// The apk icon is drawn at largeIconSize and clipped to rounded corners with a radius
			// of iconSize.
			holder.icon.setImageDrawable(
					new RoundedBitmapDrawable(drawableToBitmap(appInfo.icon, largeIconSize), iconSize));
			holder.title.setText(R.string.download_start_bt);
			holder.badge.setVisibility(View.VISIBLE);
			holder.actionIcon.setVisibility(View.VISIBLE);
			holder.actionIcon.setImageResource(R.drawable.bg_app_list_btn_installed);
			convertView = appItemView;
			convertView.setTag(appInfo.packageName);
			setItemTags(convertView, position, item, holder);
			if (KidWallConfig.dragActive && position == dragTarget  && !dragging) {
				if (fadeAnimation != null) {
					holder.icon.startAnimation(fadeAnimation);
				}
				holder.title.setVisibility(View.INVISIBLE);
				break;
			}
			break;
		}
		case 3: {
			// Type 3 is an installed app taken from key 7. Any exception while building its
			// shadowed icon leaves the image view as inflated, and the title and tags are still
			// set.
			final AppItem appInfo = (AppItem) item.get(7);
			setViewSizeAndPadding(holder.icon, largeIconSizePadded, largeIconSizePadded, 0);
			try {
				ImageView iv = holder.icon;
				// Builds the shadow: extractAlpha with an outer blur gives a halo in the icon's
				// shape. The halo is drawn at 0,0 on a canvas that is ShadowWidth larger on each
				// side, and the icon is drawn offset by ShadowWidth. A 75px icon gives an 85x85
				// result.
				Bitmap bitmap = drawableToBitmap(appInfo.icon, largeIconSize);
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				int ShadowWidth = 5;

				BlurMaskFilter blurFilter = new BlurMaskFilter(ShadowWidth, BlurMaskFilter.Blur.OUTER);
				Paint shadowPaint = new Paint();
				shadowPaint.setMaskFilter(blurFilter);
				int[] offsetXY = new  int[2];
				Bitmap shadowBitmap = bitmap.extractAlpha(shadowPaint, offsetXY);
				Bitmap shadowedBitmap = Bitmap.createBitmap(w + ShadowWidth*2, h + ShadowWidth*2, Bitmap.Config.ARGB_8888);
				
				Canvas canvas = new Canvas(shadowedBitmap);
				Paint ShadowsPaint = new Paint();
				// The alpha-only halo takes this paint's colour when drawn.
				ShadowsPaint.setColor(0xbb555555);
				canvas.drawBitmap(shadowBitmap, 0, 0, ShadowsPaint);
				canvas.drawBitmap(bitmap, ShadowWidth, ShadowWidth, null);
	
				iv.setImageBitmap(shadowedBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Installed apps show their label, while the download and apk tiles show status
			// strings.
			holder.title.setText(appInfo.label);
			convertView = appItemView;
			convertView.setTag(appInfo.packageName);
			setItemTags(convertView, position, item, holder);
			if (KidWallConfig.dragActive && position == dragTarget && !dragging) { 
				if (fadeAnimation != null) {
					holder.icon.startAnimation(fadeAnimation);
				}
				holder.title.setVisibility(View.INVISIBLE);
				break;
			}
			break;
		}
		// Ihome推荐应用
		case 11: {
			// Types 11 and 12 are fixed shortcuts: each gets a bundled icon, no title and no drag
			// fading, and its plain tag is the package name from key 7.
			final AppItem appInfo = (AppItem) item.get(7);
			holder.icon.setPadding(0, 3, 0, 6);
			holder.icon.setImageResource(R.drawable.ihome_icon);
			holder.title.setVisibility(View.INVISIBLE);
			convertView = appItemView;
			convertView.setTag(appInfo.packageName);
			setItemTags(convertView, position, item, holder);
			break;
		}
		// 手机助手
		case 12 : {
			final AppItem appInfo = (AppItem) item.get(7);
			holder.icon.setPadding(0, 3, 0, 6);
			holder.icon.setImageResource(R.drawable.icon_mobile_sfo);
			holder.title.setVisibility(View.INVISIBLE);
			convertView = appItemView;
			convertView.setTag(appInfo.packageName);
			setItemTags(convertView, position, item, holder);
			break;
		}
		// An unknown type returns the blank inflated tile, with no tags set.
		default:
			break;
		}
		return appItemView;
	}
}
