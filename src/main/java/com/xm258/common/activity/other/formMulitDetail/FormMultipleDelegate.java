/*
 * Callbacks a FormLoader uses to reload the hosting view and to show or hide loading.
 */
package com.xm258.common.activity.other.formMulitDetail;

public interface FormMultipleDelegate {
    /**
     * 重新加载数据
     * @param data 从外部传来的数据对象
     */
    void reloadViewWithData(Object data);

    void showLoading();

    void dismissLoading();
}
