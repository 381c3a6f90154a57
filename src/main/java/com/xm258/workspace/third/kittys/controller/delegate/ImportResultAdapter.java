/*
 * A RecyclerView adapter over a mixed list of Objects; each item is drawn by the registered
 * delegate whose isForViewType accepts it.
 */
package com.xm258.workspace.third.kittys.controller.delegate;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ImportResultAdapter extends MultiItemTypeAdapter<Object>{

    public ImportResultAdapter(Context context, List<Object> datas) {
        super(context, datas);

        // The header model goes to the head delegate and each KittyUploadFailBean to the failure
        // delegate, so callers can put the summary and the failure rows in one list.
        addItemViewDelegate(new ImportResultHeadDelegate());
        addItemViewDelegate(new ImportFailDelegate());
    }
}
