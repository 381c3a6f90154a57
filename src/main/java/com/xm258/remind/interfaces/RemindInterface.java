/*
 * Observer contract for reminder changes: each string constant equals one callback's name, and
 * RemindDataManager sends those names.
 */
package com.xm258.remind.interfaces;

public interface RemindInterface {
    String sOnRemindDataPut                     = "onRemindDataPut";

    String sOnRemindDataAdd                     = "onRemindDataAdd";

    String sOnRemindDataDelete                  = "onRemindDataDelete";

    void onRemindDataAdd(Integer module);

    void onRemindDataPut(Integer module ,Long remind_id);

    void onRemindDataDelete(Integer module,Long remind_id);

}
