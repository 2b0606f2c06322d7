package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of a local APK row. The install callback drops the row from the adapter.
 */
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
    if (view != null)
    {
      this.rootView = view;
      this.titleText = ((TextView)view.findViewById(2131362516));
      this.sizeText = ((TextView)view.findViewById(2131362517));
      this.iconView = ((ImageView)view.findViewById(2131362515));
      this.actionText = ((TextView)view.findViewById(2131362518));
      this.detailText = ((TextView)view.findViewById(2131362519));
    }
  }

  @Override
  public final void onAppClicked(AppItem appInfo)
  {
    // A null AppInfo is ignored. Otherwise the row tagged on this root view is removed, whichever
    // package was installed.
    if (appInfo != null)
    {
      SparseArray item = (SparseArray)this.rootView.getTag(2131361800);
      this.adapter.removeItem(item);
    }
  }

  /**
   * Package events leave the row as it is.
   */
  @Override
  public final void onPackageRemoved(String packageName)
  {
  }
}
