/*
 * Forwards a database callback result to the track activity, cast to Boolean, so the activity can
 * decide whether to add its subordinate button.
 */
package com.xm258.workspace.track.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

final class TrackGeneralListener implements DMListener {
    private final TrackGeneralActivity activity;
    TrackGeneralListener(TrackGeneralActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFinish(Object object) {
        activity.addSubordinateButton((Boolean) object);
    }
}
