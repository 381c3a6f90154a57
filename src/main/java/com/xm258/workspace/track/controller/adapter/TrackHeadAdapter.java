/*
 * Multi-type adapter for the header list. It adds no behavior of its own and only declares the
 * callback that profile clicks report through.
 */
package com.xm258.workspace.track.controller.adapter;

import android.content.Context;

import com.xm258.workspace.track.model.vo.TrackOutWorkModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TrackHeadAdapter extends MultiItemTypeAdapter<Object> {
    public TrackHeadAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }

    /**
     * Implemented by the screen. TrackUserPofileAdapter calls one method or the other, depending
     * on whether the clicked item is the add placeholder.
     */
    public interface ChangeSeleted {
        void clickProfile(TrackOutWorkModel single);

        void clickAddSubordinateAction();
    }

}
