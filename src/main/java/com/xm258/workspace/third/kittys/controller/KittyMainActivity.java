/*
 * A search entry screen. It takes its title from an intent extra and falls back to a default when
 * the extra is empty. It caps the keyword at 20 characters and opens KittySearchListActivity with
 * the keyword and the search row's window position. A search can be started by the keyboard's
 * done, search or send action, by a physical Enter press, or by tapping tvSearch. All of these go
 * through doSearch, which rejects an empty keyword.
 */
package com.xm258.workspace.third.kittys.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.SearchEditText;

public class KittyMainActivity extends BasicBarActivity {

    @BindView(R.id.searchEditText)
    SearchEditText searchEditText;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.lly_search)
    LinearLayout llySearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitty_main);
        ButterKnife.bind(this);

        initSearch();
    }

    @Override
    protected boolean resizeLayoutWithKeyboardAble() {
        return false;
    }

    private void initSearch() {
        String title = getIntent().getStringExtra(sIntentTitleKey);
        // A null or empty extra falls back to the default title.
        setTitle(TextUtils.isEmpty(title) ? "找客户" : title);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming calls setText, which runs this watcher again, but the length is then
                // exactly 20, so nothing recurses. For example, pasting 25 characters keeps the
                // first 20, puts the cursor at the end and shows the toast.
                if (searchEditText.getText().length() > 20) {
                    String substring = searchEditText.getText().toString().substring(0, 20);
                    searchEditText.setText(substring);
                    //光标定位到输入框最后
                    searchEditText.setSelection(20);
                    ToastUtils.show("关键字不得超过20个字");
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, hence the null check. Only the Enter
                // key-down counts, so one press does not search twice on down and up. Returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        //搜索
        tvSearch.setOnClickListener(v -> {
            doSearch();
        });
    }

    private void doSearch() {
        // Only a truly empty field is rejected; a keyword of spaces passes through.
        if (TextUtils.isEmpty(searchEditText.getText())) {
            ToastUtils.show("请输入查询关键字");
        } else {
            // Window coordinates of the search row, passed on as x then y.
            int[] location = new int[2];
            llySearch.getLocationInWindow(location);
            KittySearchListActivity.start(this, location[0], location[1], searchEditText.getText().toString());
        }
    }
}
