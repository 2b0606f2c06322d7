/*
 * Holds one local APK row's views and reacts to install results for that row. The row is read from
 * the root view's tag_local_item tag, which LocalAppAdapter.getView sets.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LocalAppViewHolder
  implements RecommendListener
{
  final LocalAppAdapter adapter;
  TextView actionText;
  TextView detailText;
  TextView sizeText;
  ImageView iconView;
  View rootView;
  TextView titleText;

  public LocalAppViewHolder(LocalAppAdapter adapter, View view)
  {
    this.adapter = adapter;
    // A null view leaves every view field null.
    if (view != null)
    {
      this.rootView = view;
      this.titleText = ((TextView)view.findViewById(R.id.local_app_title));
      this.sizeText = ((TextView)view.findViewById(R.id.local_app_size));
      this.iconView = ((ImageView)view.findViewById(R.id.local_app_icon));
      this.actionText = ((TextView)view.findViewById(R.id.local_app_action));
      this.detailText = ((TextView)view.findViewById(R.id.local_app_detail));
    }
  }

  @Override
  public final void onAppClicked(AppItem appInfo)
  {
    // A null AppItem is ignored. Otherwise the row tagged on this root view is removed, whichever
    // package was installed.
    if (appInfo != null)
    {
      SparseArray item = (SparseArray)this.rootView.getTag(R.id.tag_local_item);
      this.adapter.removeItem(item);
    }
  }

  /**
   * Package removal events leave the row as it is.
   */
  @Override
  public final void onPackageRemoved(String packageName)
  {
  }
}
