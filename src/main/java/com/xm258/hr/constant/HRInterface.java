/*
 * Pairs each nested listener interface with a string constant holding the exact name of its
 * callback method. All ten constants match a method declared below, so renaming a callback without
 * updating its constant breaks that pairing.
 */
package com.xm258.hr.constant;

public interface HRInterface {
    /**
     * Each value must match its method name character for character, including the spelling and
     * case used in the interfaces, such as onBragdeNumChange and OnPositionIncrementListener.
     */
    String OBSERVER_METHOD_ON_BRADGE_NUM_CHANGE = "onBragdeNumChange";
    String OBSERVER_METHOD_ON_CONFIRMED = "onConFirmed";
    String OBSERVER_METHOD_ON_SALARY_MODIFY = "onSalaryModify";
    String OBSERVER_METHOD_ON_SALARY_UPDATE = "onSalaryUpdate";
    String OBSERVER_METHOD_ON_ROSTER_OPERATION = "onRosterOperation";
    String OBSERVER_METHOD_ON_USER_SALARY_DETAIL_MODIFY = "onUserSalaryDetailModify";
    String OBSERVER_METHOD_ON_USER_SALARY_DETAIL_Delete = "onUserSalaryDetailDelete";
    String OBSERVER_METHOD_ON_SALARY_SECURITY = "onSecurityPwd";
    String OBSERVER_METHOD_ON_GET_DATA_FINISH = "onGetDataFinish";
    String OBSERVER_METHOD_ON_POSITION_INCREMENT_CHANGE = "OnPositionIncrementListener";
    interface OnAddRosterMemberListener {
        void onRosterOperation();
    }

    interface OnSalaryConfirmListener {
        void onConFirmed();
    }

    interface OnSalaryModifyListener {
        void onSalaryModify();
    }
    interface OnUserSalaryDetailModifyListener {
        void onUserSalaryDetailModify();
    }
    interface onUserSalaryDetailDeleteListener {
        void onUserSalaryDetailDelete();
    }

    interface OnSalaryUpdateListener {
        void onSalaryUpdate();
    }

    interface OnGetDataListener {
        /**
         * Only this callback and onBragdeNumChange carry arguments; the others are plain signals.
         */
        void onGetDataFinish(Integer requestType, Integer code);
    }

    interface OnSecuritySuccessListener {
        void onSecurityPwd();
    }
    interface OnBragdeNumChangeListener {
        void onBragdeNumChange(Integer num, Integer type);
    }
    interface OnPositionIncrementChangeListener {
        void OnPositionIncrementListener();
    }
}
