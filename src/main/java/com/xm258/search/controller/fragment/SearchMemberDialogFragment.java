/*
 * A full-width dialog that searches users as the text changes, lists them as checkable items and
 * mirrors the checked users in a strip view. Each text change calls searchUsers. The asynchronous
 * result comes back with its keyword to onSearchResult, which rebuilds the list through
 * buildUserItems and switches between three layers: an overlay (no keyword), an empty notice, or
 * the list. Bus events add or remove checked users in both the adapter and the strip. Registration
 * with the event bus and UserManager happens in onCreateView and is undone in onDestroyView. A
 * static instance field, set by the factory methods, is the object showDialog actually shows.
 */
package com.xm258.search.controller.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.mail2.utils.DeviceUtil;
import com.xm258.user.UserManager;
import com.xm258.user.controller.adapter.UserItemAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.UserDeleteListener;
import com.xm258.user.view.userchecked.UserCheckedView;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchMemberDialogFragment extends BaseDialogFragment implements UserDeleteListener {

    /**
     * Shared with subclasses. showDialog shows this field rather than the object it is called on,
     * so the most recently created fragment is the one displayed.
     */
    protected static SearchMemberDialogFragment instance = null;

    private TextView cancelButton;
    private SearchEditText searchEditText;
    private RelativeLayout emptyLayout;
    private FrameLayout transferLayout;
    private LinearLayout contentLayout;
    protected RecyclerView recyclerView;
    protected UserItemAdapter userAdapter;

    protected UserCheckedView userCheckedView;
    /**
     * Must be set before the overlay is tapped or a completion event arrives, because those paths
     * call it without a null check. showDialog and onDismiss do check for null.
     */
    protected DialogDissOrShowListener dissOrShowListener;

    public static SearchMemberDialogFragment newInstance() {
        instance = new SearchMemberDialogFragment();
        return instance;
    }

    public void setDissOrShowListener(DialogDissOrShowListener dissOrShowListener) {
        this.dissOrShowListener = dissOrShowListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // set "origin" to top left corner, so to speak
        window.getDecorView().setPadding(0,0,0,0);
        // Together with the zero decor padding above, this makes the dialog span the screen width
        // and take only the height of its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister calls in onDestroyView, so each created view is registered
        // exactly once while it exists.
        EventUtils.register(this);
        UserManager.getInstance().register(this);
        View view = inflater.inflate(R.layout.dialog_search_member2, container);

        initViews(view);
        initCheckedView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtils.unregister(this);
        UserManager.getInstance().unregister(this);
    }

    private void initViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.listview_deptusers);
        userAdapter = new UserItemAdapter(new ArrayList<UserItem>());
        userAdapter.setCanChecked(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(userAdapter);

        transferLayout = (FrameLayout) view.findViewById(R.id.tranfer_framelayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.search_empty_layout);

        // Same state that updateEmptyState sets for an empty keyword: only the overlay is visible.
        transferLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        // Tapping the overlay asks the outside listener to dismiss, rather than calling dismiss()
        // here.
        transferLayout.setOnClickListener(v -> dissOrShowListener.Dismiss());

        searchEditText = (SearchEditText) view.findViewById(R.id.session_search);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared text searches with null instead of an empty string. The reply then
                // restores the overlay, because TextUtils.isEmpty(null) is true.
                if (0 == s.length()) {
                    searchUsers(null);
                } else {
                    searchUsers(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hides the keyboard on any touch of the list. Returning false leaves the event
        // unconsumed, so the list still scrolls and items still receive clicks.
        recyclerView.setOnTouchListener((v, event) -> {
            KeyboardUtils.hideSoftInput(getActivity(), searchEditText);
            return false;
        });

        cancelButton = (TextView) view.findViewById(R.id.tv_search_quxiao);
        cancelButton.setOnClickListener(v -> dismiss());

        // The keyboard is requested 200 ms after setup, after requestFocus above has run.
        searchEditText.postDelayed(() -> KeyboardUtils.showSoftInput(getContext(), searchEditText), 200);
    }

    private void initCheckedView(View view) {
        userCheckedView = (UserCheckedView) view.findViewById(R.id.user_checked_view);
        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        // Single-select options hide the checked strip. Null options leave it visible.
        if (options != null && options.isSingle()) {
            userCheckedView.setVisibility(View.GONE);
        } else {
            userCheckedView.setVisibility(View.VISIBLE);
        }
        // The strip is filled asynchronously with the users already checked when the dialog opens.
        UserManager.getInstance().getUserDataManager().getChecked(new DMListener<List<UserItem>>() {
            @Override
            public void onFinish(List<UserItem> data) {
                showCheckedUsers(data);
            }

            public void showCheckedUsers(List<UserItem> items) {
                userCheckedView.setData(items);
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before super.dismiss() tears the dialog down.
        DeviceUtil.hideSystemKeyBoard(getActivity(), searchEditText);
        super.dismiss();
    }

    public void showDialog(FragmentManager fm) {

        // The listener hears Show before the dialog is displayed, and hears Dismiss from onDismiss
        // after it closes.
        if (dissOrShowListener != null) {
            dissOrShowListener.Show();
        }

        instance.show(fm, null);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dissOrShowListener != null) {
            dissOrShowListener.Dismiss();
        }
        super.onDismiss(dialog);
    }

    protected void searchUsers(String keyword) {
        // A new search starts on every keystroke. Each reply carries its own keyword through
        // SearchKeywordListener.
        UserManager.getInstance().getUserDataManager().search(0, keyword, new SearchKeywordListener(this, keyword));
    }

    /**
     * Final, so subclasses change behaviour by overriding searchUsers or buildUserItems instead.
     * Example: keyword "ab" with zero results shows the empty notice; the same results with a null
     * keyword show the overlay.
     */
    final void onSearchResult(String keyword, List<DBUserInfo> items) {
        buildUserItems(items);
        if (items != null && items.size() > 0) {
            updateEmptyState(keyword, false);
        } else {
            updateEmptyState(keyword, true);
        }
    }

    /**
     * For each user it takes the disabled item for that id as is. Otherwise it takes the existing
     * item from the options, or creates a new contact, and attaches the DBUserInfo to it. The
     * adapter's data is replaced as a side effect. Null input installs an empty list. The options
     * are used without a null check whenever the input list is non-null.
     */
    protected List<UserItem> buildUserItems(List<DBUserInfo> items) {
        List<UserItem> userItems = new ArrayList<>();
        if (items != null) {
            UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
            for (DBUserInfo item : items) {
                // Ids are looked up as strings, for example id 42 becomes "42".
                UserItem userItem = options.disabledUserItemForId(String.valueOf(item.getId()));
                if (userItem == null) {
                    userItem = options.userItemForId(String.valueOf(item.getId()));
                    if (userItem == null) {
                        userItem = UserItem.createContact(item.getId() + "");
                    }
                    if (userItem != null) {
                        userItem.setItem(item);
                    }
                }
                userItems.add(userItem);
            }
        }
        userAdapter.setNewData(userItems);
        return userItems;
    }

    /**
     * An empty keyword always wins and shows the overlay, whatever showEmpty says. Otherwise
     * exactly one of the empty notice or the content is visible.
     */
    protected void updateEmptyState(String keyword, boolean showEmpty) {
        if (TextUtils.isEmpty(keyword)) {
            transferLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        } else {
            transferLayout.setVisibility(View.GONE);
            if (showEmpty) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserDelete(UserItem item) {
        // A deletion reported through UserDeleteListener is handled exactly like the remove bus
        // event.
        onRemovedItem(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_COMPLETE")})
    public void onComplete(Object object) {
        dissOrShowListener.Dismiss();
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_ADD")})
    public void onAddedItem(UserItem item) {
        // The adapter and the strip are updated together, so the checked rows and the strip stay
        // in step.
        userAdapter.addChecked(item);
        userCheckedView.addData(item);
    }

    @Subscribe(tags = {@Tag("USER_ACTION_CHECKED_VIEW_REMOVE")})
    public void onRemovedItem(UserItem item) {
        userAdapter.removeChecked(item);
        userCheckedView.removeData(item);
    }

    /**
     * Only Dismiss and Show are called in this class.
     */
    public interface DialogDissOrShowListener {
        void Dismiss();

        void Show();

        void FrameDiss();
    }
}
