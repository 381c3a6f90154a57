/*
 * Shared IM constants: an enum that maps numeric type codes to a request index, the label arrays
 * for a conversation's long-press menu, and a broadcast hint. The enum gives each constant a
 * sale-side code, a service-side code and a request index numbered 0 to 11. Its lookup accepts a
 * code from either side.
 */
package com.xm258.im2.constant;

import com.xm258.user.UserManager;

public class IMConstant {

    /**
     * 请求模块枚举
     */
    public static enum Module2RequestType {
        Sea_Will_Back(9005, 9505, 0),

        Sea_Back(9021, 9521, 1),

        Sale_Trans(9002, 9002, 2),

        Service_Trans(9502, 9502, 3),

        Sale_White_List(9035, 9035, 4),

        Sale_Delete_Customer(9011, 9011, 5),

        Service_White_List(9535, 9535, 6),

        Service_Delete_Customer(9511, 9511, 7),

        Sale_Sea_Overdue(9055, 9055, 8),

        Service_Sea_Overdue(9555, 9555, 9),

        Sale_Sea_Change(9056, 9056, 10),

        Service_Sea_Change(9556, 9556, 11);

        private int saleType;
        private int serviceType;
        private int requestType;

        Module2RequestType(int saleType, int serviceType, int requestType) {
            this.saleType = saleType;
            this.serviceType = serviceType;
            this.requestType = requestType;
        }

        public int getSaleType() {
            return saleType;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getRequestType() {
            return requestType;
        }

        /**
         * Searches the constants in declaration order and returns the first one whose sale or
         * service code equals value, or null if none match. For example, 9521 matches Sea_Back
         * through its service code, and 9002 matches Sale_Trans through either code. This is an
         * int overload and is separate from the built-in valueOf(String).
         */
        public static Module2RequestType valueOf(int value) {
            for (Module2RequestType requestType : Module2RequestType.values()) {
                if (requestType.getSaleType() == value || requestType.getServiceType() == value) {
                    return requestType;
                }
            }
            return null;
        }
    }

    /**
     * Each array holds the menu item labels in display order; the variants differ by pin state and
     * by whether a delete item follows.
     */
    public static final String[] MENU_PIN = {"置顶"};
    public static final String[] MENU_UNPIN = {"取消置顶"};
    public static final String[] MENU_PIN_DELETE = {"置顶", "删除"};
    public static final String[] MENU_UNPIN_DELETE = {"取消置顶", "删除"};

    // 广播
    public static String getNoNewBroadcastHint() {
        // The text is built on every call, so it uses the organization title of the user who is
        // current at that moment.
        return "暂未收到新的" + UserManager.getInstance().getCompanyOrganizationTitle() + "广播";
    }
}
