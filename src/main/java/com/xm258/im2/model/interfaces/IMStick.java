package com.xm258.im2.model.interfaces;

import com.xm258.im2.model.http.response.TopStickListResponse;

/**
 * Listeners of a group's pinned topics, notices and votes.
 */
public interface IMStick {

    interface OnGetTopicListListener {
        void onGetTopics(TopStickListResponse response);
    }

    interface OnGetNoticeListListener {
        void onGetNotices(TopStickListResponse response);
    }

    interface OnGetVotesListener {
        void onGetVotes(TopStickListResponse response);
    }
}
