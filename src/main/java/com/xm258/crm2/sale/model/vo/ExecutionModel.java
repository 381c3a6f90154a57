package com.xm258.crm2.sale.model.vo;

import java.util.List;

/**
 * An execution (执行工作) as the lists and the theme card show it, with its kind.
 */
public class ExecutionModel extends ThemeModel {
    public WorkingMethodModel methodModel;

    public ExecutionModel() {
    }

    public ExecutionModel(Long userId, String content, String address, List<AttachmentModel> images, List<AttachmentModel> voices,
                          List<AttachmentModel> files, String timer, WorkingMethodModel methodModel, Boolean isPraise) {
        super(userId, content, address, images, voices, files, timer, isPraise);
        this.methodModel = methodModel;
    }

    public WorkingMethodModel getMethodModel() {
        return methodModel;
    }
}
