/*
 * Supplies the search-box row of the candidate list for any item whose id is 0. convert binds the
 * box, and releasing Enter passes the trimmed text and the view to the OnSearchCommit callback
 * given at construction.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.xm258.R;
import com.xm258.hr.model.bean.CandidateResponse;
import com.xm258.view.SearchEditText;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CandidateSearchDelegate implements ItemViewDelegate<CandidateResponse.ListBean> {

    private Context context;
    private OnSearchCommit commitListener;

    public CandidateSearchDelegate(Context context, OnSearchCommit commitListener) {
        this.context = context;
        this.commitListener = commitListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_search_layout;
    }

    @Override
    public boolean isForViewType(CandidateResponse.ListBean item, int position) {
        return item.getId() == 0;
    }

    /**
     * Public and overwritten by each convert, so it refers to the search box bound most recently.
     */
    public SearchEditText searchEdit;

    @Override
    public void convert(final ViewHolder holder, CandidateResponse.ListBean listBean, int position) {

        searchEdit = (SearchEditText) holder.getView(R.id.conversation_session_search);
        searchEdit.setHint("输入候选人姓名搜索");
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean done = false;

                // Only the Enter release commits and is consumed; the Enter press and every other
                // key return false and go on to default handling. Example: typing "  Li " and
                // pressing Enter commits "Li".
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    String value = ((SearchEditText) holder.getView(R.id.conversation_session_search)).getText().toString().trim();
                    commitListener.onCommit(value, view);
                    done = true;
                }
                return done;

            }
        });
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public interface OnSearchCommit {
        public void onCommit(String value, View view);
    }
}
