package com.xm258.im2.utils.badge;

/**
 * Listeners of the unread counts of the IM tab (BadgeManager calls them by name).
 */
public interface IMBadge {

    interface OnBadgeChangeListener {
        /**
         * @param im      unread messages of the conversations (quiet ones left out)
         * @param message all that the message tab counts: the conversations' unread messages and the
         *                secretary's and to-do's notifications
         */
        void updateTotalBadge(Integer im, Integer message);
    }
}
