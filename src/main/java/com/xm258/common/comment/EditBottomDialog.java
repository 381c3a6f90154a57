/*
 * Shows a bottom dialog with a text box and a send button for writing a comment or reply, and
 * restores any saved draft into the box when its view is built. Sending non-blank text hands the
 * reply id and the text to the OnCommentCommitListener, clears the box and dismisses; tapping the
 * backdrop or pressing back only dismisses. draftKey, draftId and replyCommentId survive
 * recreation through the saved instance state, while the caller must set the hint and listener
 * again. Subclasses customise the input in setupInput and may override dismiss to save drafts.
 */
package com.xm258.common.comment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.common.comment.bean.DraftBean;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.utils.NetworkUtils2;

/**
 * 底部弹出窗口
 */
public class EditBottomDialog extends BaseDialogFragment {

    private String hint;
    private OnCommentCommitListener commitListener;
    private Button commitButton;
    protected EditText commentInput;
    protected View rootView;
    /**
     * 0 marks a top-level comment rather than a reply, which is the value the list header sets.
     */
    protected long replyCommentId = 0;
    protected long draftId;
    protected String draftKey;
    protected DraftBean draft;

    /**
     * For the system, which recreates the dialog (a turn of the screen, a restored process); the
     * draft key and id and the reply id come back from the saved state.
     */
    public EditBottomDialog() {

    }


    public EditBottomDialog(String draftKey, long draftId) {
        this.draftKey = draftKey;
        this.draftId = draftId;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialog);
        // Only a recreated dialog has saved state; a fresh one keeps its constructor values.
        if (savedInstanceState != null) {
            draftKey = savedInstanceState.getString("draftKey");
            draftId = savedInstanceState.getLong("draftId");
            replyCommentId = savedInstanceState.getLong("replyCommentId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("draftKey", draftKey);
        outState.putLong("draftId", draftId);
        outState.putLong("replyCommentId", replyCommentId);
    }

    protected void setupInput() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comment_dialog, container);
        commitButton = rootView
                .findViewById(R.id.comm_bt);
        commentInput = (EditText) rootView
                .findViewById(R.id.comm_et);
        commentInput.setHint(hint);
        // Runs after the input is found and given its hint, so subclasses can style it.
        setupInput();

        // 读取草稿
        draft = NetworkUtils2.readObject(rootView.getContext(), draftKey + "_" + draftId, DraftBean.class);
        if (draft != null&&draft.getContent()!=null){
            commentInput.setText(draft.getContent());
            replyCommentId = draft.getReplyCommentId();
        }
        // 输入法 自动显示
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentInput.requestFocus();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Transparent)));
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or spaces-only text shows a toast and is not sent; submit itself checks
                // only for an empty string.
                if (TextUtils.isEmpty(commentInput.getText().toString().trim())){
                    ToastUtils.show("请输入内容");
                    return;
                }
                submit();
            }
        });

        // 点击其他地方隐藏
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                commentInput.clearFocus();
                return false;
            }
        });
        commentInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b = false;
                // Back is consumed and turned into dismiss, so a subclass that saves drafts in
                // dismiss also saves on back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回为隐藏

                    dismiss();
                    b = true;
                }

                return b;
            }
        });

        return rootView;
    }

    public void showDialog(FragmentManager manager, String tag) {
        // The input exists only after onCreateView, so before the first show the hint is applied
        // there instead.
        if(commentInput != null) {
            commentInput.setHint(hint);
        }
        show(manager, tag);
    }

    private void submit() {
        String content = commentInput.getText().toString();
        if (content.equals("") || content.length() <= 0) {
            dismiss();
            commentInput.clearFocus();
            return;
        }
        if(commitListener != null) {
            // The listener receives the untrimmed text; with no listener the comment is not sent.
            commitListener.onCommit(this.replyCommentId, content);
        }

        if (commitListener != null && !TextUtils.isEmpty(content)) {
            // Clearing before dismiss means CommentDialog.dismiss sees empty text and deletes the
            // draft instead of saving the submitted comment. A recreated dialog has no listener:
            // its text stays and is saved as the draft, for the screen's own dialog to send.
            commentInput.setText("");
        }
        dismiss();
        commentInput.clearFocus();

    }

    public void setCommitListener(OnCommentCommitListener commitListener) {
        this.commitListener = commitListener;
    }



    public interface OnCommentCommitListener {
        void onCommit(long  reply_id, String content);
    }
}
