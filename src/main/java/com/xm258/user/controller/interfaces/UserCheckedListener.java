package com.xm258.user.controller.interfaces;

import android.content.Context;

import com.xm258.user.controller.bean.UserItem;

import java.util.List;

/**
 * 人员选择操作监听
 */
public interface UserCheckedListener {
    /**
     * 执行人员选择操作时的监听
     * @param checkedList 选中的人员对象
     */
    void onChecked(List<UserItem> checkedList, Context ctx);
}
