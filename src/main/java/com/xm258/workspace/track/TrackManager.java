package com.xm258.workspace.track;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.track.model.TrackDataManager;

/**
 * Entry of the track module: the screens reach the track requests through getDataManager().
 * clearInstance (logout, company switch) drops this holder and the data manager with it.
 */
public class TrackManager extends BaseManager {

    private static TrackManager instance;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }
        }
        return instance;
    }

    public TrackDataManager getDataManager() {
        return TrackDataManager.getInstance();
    }

    public static void clearInstance() {
        TrackDataManager.clearInstance();
        instance = null;
    }
}
