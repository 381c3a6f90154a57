/*
 * Renders the search box row of a resume list as one delegate of a multi-type RecyclerView
 * adapter. The row is used for any item whose id is zero, so the list holds a placeholder bean for
 * it. Binding sets a hint, a search IME action and a key listener. On Enter release, that listener
 * passes the trimmed text and the view to the OnSearchCommit callback given at construction.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.xm258.R;
import com.xm258.hr.model.bean.ResumeListResponse;
import com.xm258.view.SearchEditText;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ResumeSearchDelegate implements ItemViewDelegate {
    private Context context;
    private OnSearchCommit commitListener;

    public ResumeSearchDelegate(Context context, OnSearchCommit listener) {
        this.context = context;
        this.commitListener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_search_layout;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        ResumeListResponse.ListBean bean = (ResumeListResponse.ListBean) item;
        return bean.getId() == 0;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, final int position) {
        ((SearchEditText) holder.getView(R.id.conversation_session_search)).setHint("输入姓名或职位名称搜索");
        ((SearchEditText) holder.getView(R.id.conversation_session_search)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the ACTION_UP of Enter commits, so one key press fires one search rather
                // than one for down and one for up; returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String val = ((SearchEditText) holder.getView(R.id.conversation_session_search)).getText().toString().trim();
                    commitListener.onCommit(val,v);
                    ret = true;
                }
                return ret;
            }
        });

        ((SearchEditText) holder.getView(R.id.conversation_session_search)).setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public interface OnSearchCommit{

        public void onCommit(String s,View view);
    }
}
