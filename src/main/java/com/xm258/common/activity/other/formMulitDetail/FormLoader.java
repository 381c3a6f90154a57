/*
 * Contract the detail fragment uses for all its data and actions: fetches report through
 * DMListener and actions through HttpInterface. The fragment calls prepareLoader with its
 * delegate, then didStarInitialize, and didDestroy from onDestroy. showHeader is read during view
 * setup, and fetchFormFragment when the preview is first created.
 */
package com.xm258.common.activity.other.formMulitDetail;

import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.HashMap;
import java.util.List;

public interface FormLoader {
    /**
     * 是否显示头部信息
     */
    boolean showHeader();

    /**
     * 构造预览 Fragment
     */
    FormPreviewFragment fetchFormFragment();

    /**
     * 请求获取点赞数据
     */
    void fetchPraiseData(DMListener<List<CommentLikeBean>> listener);

    /**
     * The result replaces the fragment's whole comment list.
     */
    void fetchCommentList(DMListener<List<CommentListResponseModel>> listener);

    /**
     * 获取头部数据
     */
    void fetchHeadData(DMListener<FormHeadBean> listener);

    /**
     * 获取表格规则数据
     */
    void fetchFormRule(DMListener<List<FormFieldModel>> listener);

    /**
     * 获取表格填入数据
     */
    void fetchFormValue(DMListener<HashMap<String, Object>> listener);

    /**
     * Sends a praise. After success the fragment fetches the praise list again.
     */
    void doPraise(HttpInterface listener);

    /**
     * 提交评论
     */
    void doComment(String comment, Long replyId, HttpInterface httpInterface);

    /**
     * 等待加载者提前准备
     */
    void prepareLoader(FormMultipleDelegate loaderDelegate);

    /**
     * 加载者被初始化完毕后开始加载数据
     */
    void didStarInitialize();

    /**
     * 加载者被销毁
     */
    void didDestroy();

    /**
     * 加载更多评论
     */
    void fetchMoreCommentList(DMListener<List<CommentListResponseModel>> listener);
}
