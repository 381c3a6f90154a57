/*
 * Multi-type adapter whose protected constructor gives null for both the context and the data list
 * of the base class.
 */
package com.xm258.workspace.track.controller.adapter;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public class TrackMainAdapter extends MultiItemTypeAdapter<Object> {
    protected TrackMainAdapter() {
        super(null, null);
    }

}
