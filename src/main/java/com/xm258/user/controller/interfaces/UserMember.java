package com.xm258.user.controller.interfaces;

/**
 * This is a holder for user-data callback interfaces and has no members of its own.
 */
public interface UserMember {
    /**
     * Notified once all user data has been fetched.
     */
    interface UserFetchStatusListener {
        void userAllDataFetchComplete();
    }
}
