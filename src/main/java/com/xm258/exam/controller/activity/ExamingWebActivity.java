/*
 * Runs a web-based exam inside a WebView and turns the page's answer data into a submit, a forced
 * submit or a save-and-leave request. start checks permission before opening the screen. The
 * Submit button, the exit confirmation and forceSubmit each set action and call fetchResults,
 * which asks the page script for its results; jsAlterResult receives that text and branches on
 * action. Submitting opens ExamResultActivity, and leaving with answers stages them first. A void
 * event for this exam closes the screen after a notice.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.exam.controller.ExamSubmitDialog;
import com.xm258.exam.controller.ExamTipDialog;
import com.xm258.exam.manager.ExamEndInterface;
import com.xm258.exam.manager.ExamVoidInterface;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.responsebean.ExamDetailBean;
import com.xm258.exam.model.bean.responsebean.ExamSubmitBean;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ExamingWebActivity extends WebViewBaseActivity implements ExamEndInterface, ExamVoidInterface {

    @BindView(R.id.webView)
    WebView webView;

    private String examId;
    /**
     * Records which path asked for results. It must be set before fetchResults, because
     * jsAlterResult reads it when the script answers.
     */
    private int action;

    private final int ACTION_EXIT = 1;
    private final int ACTION_SUBMIT = 2;
    private final int ACTION_FORCE_SUBMIT = 3;

    /**
     * Opens the exam only if the permission request succeeds; otherwise it shows the server
     * message in a tip dialog. In both cases the loading indicator is dismissed first, then call,
     * when not null, gets true or false to match.
     */
    public static void start(BasicActivity activity, String title, long examId, Action1<Boolean> call) {
        activity.showLoading();
        ExamManager.getInstance().loadExamPermission(examId, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                activity.dismissLoading();
                Intent intent = new Intent(activity, ExamingWebActivity.class);
                // Stored as a string; examVoid converts incoming ids with String.valueOf so they
                // can be compared with it.
                intent.putExtra("exam_id", String.valueOf(examId));
                intent.putExtra("title", title);
                activity.startActivity(intent);
                if (call != null) call.call(true);
            }

            @Override
            public void onFail(String msg) {
                activity.dismissLoading();
                ExamTipDialog examTipDialog = new ExamTipDialog(activity);
                examTipDialog.setTipText(msg);
                examTipDialog.show();
                examTipDialog.knowView.setOnClickListener(v -> examTipDialog.dismiss());
                if (call != null) call.call(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);
        this.setContentView(R.layout.activity_exam_web);
        ButterKnife.bind(this);
        // Registers for void and end events; onDestroy unregisters before the base teardown.
        ExamManager.getInstance().register(this);
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        ExamManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void activityDidFinish() {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // Confirming starts the exit path: fetch the answers, then either stage them or just close
        // in jsAlterResult.
        DialogUtils.actionConfirm(this, "是否确认退出当前考试？", null, o -> {
            action = ACTION_EXIT;
            fetchResults();
        });
    }

    private void setupWebView() {
        setTitle(getIntent().getStringExtra("title"));
        this.addRightItemText("提交", view -> {
            action = ACTION_SUBMIT;
            fetchResults();
        });
        examId = getIntent().getStringExtra("exam_id");
        // The exam page URL comes from the logged-in user's config for this exam id, so examId
        // must be read first.
        initWebView(webView, null, UserManager.getInstance().getLoginUser().getOther_config().getHr_url_examing(examId));
    }

    private void fetchResults() {
        // evaluateJavascript exists from KITKAT onward and hands the script's return value,
        // JSON-encoded, straight to jsAlterResult. Older versions instead pass the value through a
        // JavaScript alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Posted to the UI thread because WebView calls must run there, and the public
            // forceSubmit can reach this method from any caller.
            runOnUiThread(() -> {
                WebView mWebView = (WebView) findViewById(R.id.webView);
                mWebView.evaluateJavascript("javascript:examingVue.fetchExamResults()", this::jsAlterResult);
            });
        } else {
            WebView mWebView = (WebView) findViewById(R.id.webView);
            mWebView.loadUrl("javascript:alert(JSON.stringify(examingVue.fetchExamResults()))");
        }
    }

    /**
     * Submits whatever the page returns, without the detail request or the unanswered-question
     * check.
     */
    public void forceSubmit() {
        action = ACTION_FORCE_SUBMIT;
        fetchResults();
    }

    /**
     * result is the text from the page script; an empty value or the string null means the page
     * gave nothing.
     */
    @Override
    protected void jsAlterResult(String result) {
        if (action == ACTION_SUBMIT || action == ACTION_FORCE_SUBMIT) {
            if (action == ACTION_SUBMIT) {
                this.showLoading();
                // Fetches the exam detail only to learn how many questions the paper has.
                ExamManager.getInstance().loadExamDetail(Long.valueOf(examId), new HttpInterface() {
                    @Override
                    public void onSuccess(Object obj) {
                        ExamDetailBean examDetailBean = (ExamDetailBean) obj;
                        this.onDetailLoaded(examDetailBean);
                    }

                    private void onDetailLoaded(ExamDetailBean examDetailBean) {
                        ExamingWebActivity.this.dismissLoading();
                        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                            // 获取当前用户答案对象
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                            // user_answer maps question keys to lists of chosen option ints, so
                            // the number of keys is the number of answered questions. With 8 of 10
                            // answered, a dialog asks before submitting; with 10 of 10, or if
                            // parsing gives null, it submits at once. The full result text is
                            // submitted, not just user_answer.
                            String answers = jsonObject.get("user_answer").toString();
                            Map<Integer, List<Integer>> userAnswers = (Map<Integer, List<Integer>>) JSONUtils.fromJson(answers, new TypeToken<Map<Integer, List<Integer>>>() {
                            }.getType());
                            if (userAnswers != null && userAnswers.size() < examDetailBean.getPaper_info().getQuestion_number()) {
                                // 答题数量小于所有题目
                                ExamSubmitDialog submitDialog = new ExamSubmitDialog(ExamingWebActivity.this);
                                // The left button keeps the user in the exam; the right one
                                // submits despite the gaps.
                                submitDialog.getLeftButton().setOnClickListener(v1 -> {
                                    submitDialog.dismiss();
                                });
                                submitDialog.getRightButton().setOnClickListener(v1 -> {
                                    submitDialog.dismiss();
                                    submitAnswers(result);
                                });
                                submitDialog.show();
                            } else {
                                // 答题完成
                                submitAnswers(result);
                            }
                        } else {
                            ExamingWebActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ExamingWebActivity.this.dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
            } else {
                // Forced submits skip both the detail fetch and the count check.
                this.submitAnswers(result);
            }
        } else if (action == ACTION_EXIT) {
            // Leaving also loads the detail first, then the answers decide between staging and
            // just closing.
            ExamManager.getInstance().loadExamDetail(Long.valueOf(examId), new HttpInterface() {
                @Override
                public void onSuccess(Object obj) {
                    ExamDetailBean examDetailBean = (ExamDetailBean) obj;
                    this.onDetailLoaded(examDetailBean);
                }

                private void onDetailLoaded(ExamDetailBean examDetailBean) {
                    ExamingWebActivity.this.dismissLoading();
                    if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                        // 获取当前用户答案对象
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                        String answers = jsonObject.get("user_answer").toString();
                        Map<Integer, List<Integer>> userAnswers = (Map<Integer, List<Integer>>) JSONUtils.fromJson(answers, new TypeToken<Map<Integer, List<Integer>>>() {
                        }.getType());
                        // If there is at least one answer, the answers are staged before leaving;
                        // with none, the screen simply closes.
                        if (userAnswers != null && userAnswers.size() > 0) {
                            // 作答暂存
                            ExamingWebActivity.this.showLoading();
                            ExamManager.getInstance().stagingExam(Long.valueOf(examId), result, new HttpInterface() {
                                @Override
                                public void onSuccess(Object obj) {
                                    ExamingWebActivity.this.dismissLoading();
                                    ToastUtils.show("暂存考试成功");
                                    ExamingWebActivity.this.finish();
                                }

                                @Override
                                public void onFail(String msg) {
                                    ExamingWebActivity.this.dismissLoading();
                                    ExamTipDialog examTipDialog = new ExamTipDialog(ExamingWebActivity.this);
                                    examTipDialog.setTipText(msg);
                                    examTipDialog.setCanceledOnTouchOutside(false);
                                    examTipDialog.show();
                                    examTipDialog.knowView.setOnClickListener(v -> {
                                        // On a staging error the user must tap the button to
                                        // leave. notifyExamEnd is sent with 0 rather than this
                                        // exam's id before the screen closes.
                                        ExamManager.getInstance().notifyExamEnd(0L);
                                        examTipDialog.dismiss();
                                        ExamingWebActivity.this.finish();
                                    });
                                }
                            });
                        } else {
                            ExamingWebActivity.this.finish();
                        }
                    } else {
                        ExamingWebActivity.this.finish();
                    }
                }

                @Override
                public void onFail(String msg) {
                    ExamingWebActivity.this.dismissLoading();
                    ToastUtils.show(msg);
                }
            });
        }
    }

    /**
     * Sends the raw result text. On success it opens ExamResultActivity with the returned
     * ExamSubmitBean and closes this screen.
     */
    private void submitAnswers(String json) {
        this.showLoading();
        ExamManager.getInstance().submitExam(Long.valueOf(examId), json, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                ExamSubmitBean examSubmitBean = (ExamSubmitBean) obj;
                this.onSubmitted(examSubmitBean);
            }

            private void onSubmitted(ExamSubmitBean examSubmitBean) {
                ExamingWebActivity.this.dismissLoading();
                // A forced submit first shows a notice that cannot be cancelled, so the result
                // screen opens only after the user taps it.
                if (action == ACTION_FORCE_SUBMIT) {
                    ExamTipDialog examTipDialog = new ExamTipDialog(ExamingWebActivity.this);
                    examTipDialog.setTipText("当前考试已提交！");
                    examTipDialog.setCanceledOnTouchOutside(false);
                    examTipDialog.setCancelable(false);
                    examTipDialog.knowView.setOnClickListener(v -> {
                        examTipDialog.dismiss();
                        Intent intent = new Intent(ExamingWebActivity.this, ExamResultActivity.class);
                        intent.putExtra("data", examSubmitBean);
                        ExamingWebActivity.this.startActivity(intent);
                        ExamingWebActivity.this.finish();
                    });
                    examTipDialog.show();
                } else {
                    Intent intent = new Intent(ExamingWebActivity.this, ExamResultActivity.class);
                    intent.putExtra("data", examSubmitBean);
                    ExamingWebActivity.this.startActivity(intent);
                    ExamingWebActivity.this.finish();
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure handling matches the staging path: a tip with the server message, then
                // notifyExamEnd with 0 and finish when the user taps.
                ExamingWebActivity.this.dismissLoading();
                ExamTipDialog examTipDialog = new ExamTipDialog(ExamingWebActivity.this);
                examTipDialog.setTipText(msg);
                examTipDialog.setCanceledOnTouchOutside(false);
                examTipDialog.show();
                examTipDialog.knowView.setOnClickListener(v -> {
                    ExamManager.getInstance().notifyExamEnd(0L);
                    examTipDialog.dismiss();
                    ExamingWebActivity.this.finish();
                });
            }
        });
    }

    @Override
    public void examVoid(Long examid) {
        // Only a void event for this exam reacts, and the ids are compared as text because examId
        // is kept as a string. The dialog can be closed only through its button, which also closes
        // the screen.
        if (String.valueOf(examid).equals(this.examId)) {
            ExamTipDialog examTipDialog = new ExamTipDialog(this);
            examTipDialog.setTipText("当前考试已被作废！");
            examTipDialog.setCanceledOnTouchOutside(false);
            examTipDialog.setCancelable(false);
            examTipDialog.knowView.setOnClickListener(v -> {
                examTipDialog.dismiss();
                this.finish();
            });
            examTipDialog.show();
        }
    }

    @Override
    public void examEnd(Long examid) {
    }
}
