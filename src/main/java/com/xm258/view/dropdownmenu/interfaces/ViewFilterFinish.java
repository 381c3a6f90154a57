/*
 * Callback that receives a finished filter as a map of named values.
 */
package com.xm258.view.dropdownmenu.interfaces;

import java.util.Map;

/**
 * Description:事件代理的接口
 */
public interface ViewFilterFinish {

	void onFilterDidFinish(Map<String, Object> map);
}
