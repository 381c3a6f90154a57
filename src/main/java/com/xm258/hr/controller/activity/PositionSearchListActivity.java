/*
 * Hosts a position list fragment in search mode and forwards the trimmed search box text to it
 * when Enter is released. onCreate binds the views, puts the fragment into the content frame, then
 * attaches the key listener that calls the fragment's search method.
 */
package com.xm258.hr.controller.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.hr.controller.fragment.PositionListFragment;
import com.xm258.view.SearchEditText;

public class PositionSearchListActivity extends BasicBarActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.conversation_session_search)
    SearchEditText conversationSessionSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_search_list);
        ButterKnife.bind(this);
        // The listener below captures this local fragment, so search calls always reach the
        // instance committed here.
        PositionListFragment listFragment = new PositionListFragment();
        Bundle fragArg = new Bundle();
        // The "isSearch" flag tells the fragment it is running inside the search screen rather
        // than the normal list.
        fragArg.putBoolean("isSearch", true);
        listFragment.setArguments(fragArg);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, listFragment).commitAllowingStateLoss();
        conversationSessionSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter triggers a search, so one press searches once
                // instead of twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    listFragment.search(conversationSessionSearch.getText().toString().trim());
                    return true;
                }

                // Other keys return false so the text field still handles ordinary typing.
                return false;
            }
        });
        // Shows a search action on the soft keyboard; its Enter reaches the key listener above.
        conversationSessionSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
