/*
 * Finds the catalog list view by id in the given root and assigns it to the activity. unbind nulls
 * the field again and throws if it is called a second time.
 */
package com.xm258.workspace.track.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class TrackCatalogActivity_ViewBinding implements Unbinder {
  private TrackCatalogActivity target;

  @UiThread
  public TrackCatalogActivity_ViewBinding(TrackCatalogActivity target, View source) {
    this.target = target;

    target.trackCatalogListview = Utils.findRequiredViewAsType(source, R.id.track_catalog_listview, "field 'trackCatalogListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackCatalogActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackCatalogListview = null;
  }
}
