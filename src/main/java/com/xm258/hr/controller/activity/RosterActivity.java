/*
 * Shows the HR roster as an indexed list with a search overlay, either for browsing members or,
 * when started with the selection flag, for picking one member and handing it back. onCreate binds
 * the views, registers for roster-change callbacks, builds the title-bar filter and the list, then
 * loads data. The radio buttons set memberFilter and fetch all, in-service or departed members.
 * Every successful non-empty fetch ends in updateRosters, which refills the shared rosterEntities
 * list and passes it on to the search fragment. Typing shows the search fragment, and back hides
 * it before leaving the page.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.adapter.RosterAdapter;
import com.xm258.hr.controller.fragment.IndexSearchFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.database.entity.DBRosterEntity;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.view.SearchEditText;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Implements the roster-operation callback so that, once registered with HRDataManager in
 * onCreate, onRosterOperation can reload the list when roster members change.
 */
public class RosterActivity extends BasicBarActivity implements HRInterface.OnAddRosterMemberListener {

    /**
     * 是否为选择成员类型的页面
     */
    private boolean selectedType;

    /**
     * 选择成员结果的监听
     */
    public static OnSelectRosterMemberResultListener selectResultListener;

    /**
     * 索引列表
     */
    @BindView(R.id.roster_index_Layout)
    IndexableLayout layout;

    /**
     * 搜索框
     */
    @BindView(R.id.conversation_session_search)
    SearchEditText searchEditText;

    /**
     * 搜索结果页
     */
    private IndexSearchFragment searchFragment;

    /**
     * 适配器
     */
    private RosterAdapter adapter;

    /**
     * 数据源
     */
    private List<DBRosterEntity> rosterEntities = new ArrayList<>();

    /****************** 外部成员 筛选标记 ***********************/
    private int memberFilter = 0; // 0 全部 1 在职 2离职

    @Override
    protected boolean resizeLayoutWithKeyboardAble() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roster);
        // Binding must come before initRecyclerView and initSearch, which use layout and
        // searchEditText.
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy, so roster-change callbacks reach this page only
        // while it exists.
        HRDataManager.getInstance().register(this);

        initTitleBar();

        // The fragment is looked up before initSearch hides it and before setSelectMode is called
        // on it.
        searchFragment = (IndexSearchFragment) getSupportFragmentManager().findFragmentById(R.id.index_search_fg);
        initRecyclerView();
        initSearch();

        // The item click listener reads selectedType when a click happens, so setting it after
        // initRecyclerView still takes effect.
        selectedType = getIntent().getBooleanExtra("is_selected_type", false);
        searchFragment.setSelectMode(selectedType);

        // memberFilter starts at 0, so the first load fetches all members.
        loadRosters();
    }

    private void initTitleBar() {

        // An empty title leaves the title bar to the radio-group view added below.
        setTitle("");

        //外部成员相关筛选业务
        View view = LayoutInflater.from(this).inflate(R.layout.view_hr_rb, null);
        RadioGroup mRbGroup = (RadioGroup)view.findViewById(R.id.rg_hr_manager);
        mRbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.hr_all: // 全部
                        memberFilter = 0;
                        fetchAllRosters();
                        break;
                    case R.id.hr_in: // 在职
                        memberFilter = 1;
                        fetchInRosters();
                        break;
                    case R.id.hr_out: // 离职
                        memberFilter = 2;
                        fetchOutRosters();
                        break;
                    default:
                        break;
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The view was inflated with no parent, so these wrap-content params give its size inside
        // the custom title view.
        getCustomTitleView().addView(view, layoutParams);

        // The Add button exists only when permission 7006 is allowed. It opens
        // RosterMemberActivity with mode 1, while item clicks open existing members with mode 2.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7006L) ==  PermissionDataManager.sPermissionAllow) {
            addRightItemText("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RosterMemberActivity.start(RosterActivity.this, 1);
                }
            });
        }
    }

    private void initRecyclerView() {
        layout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RosterAdapter(this);
        layout.setAdapter(adapter);
        layout.setCompareMode(0);
        layout.setOverlayStyle_Center();
        // Returning false leaves the long press unconsumed, so it has no effect here.
        adapter.setOnItemContentLongClickListener(new IndexableAdapter.OnItemContentLongClickListener<DBRosterEntity>() {
            @Override
            public boolean onItemLongClick(View v, int position, int currentPosition, DBRosterEntity entity) {
                return false;
            }
        });
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<DBRosterEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, DBRosterEntity entity) {
                // In selection mode the page finishes after a tap even when no listener is set, so
                // the tap simply closes it.
                if (selectedType) {
                    if (selectResultListener != null) {
                        selectResultListener.onSelectResult(entity);
                    }
                    finish();
                } else {
                    RosterMemberActivity.startWithMember(RosterActivity.this, 2, entity);
                }
            }
        });
        // Invitation button: username, email and mobile are checked in that order. The first empty
        // one shows its toast and stops, so an invite is sent only when all three are present.
        adapter.setClickListener(new RosterAdapter.OnClickVerificationBtnListener() {
            @Override
            public void onClick(DBRosterEntity entity) {
                Logger.d(" entity ==> "  + entity);
                if (entity != null) {
                    if (TextUtils.isEmpty(entity.getUsername())) {
                        ToastUtils.show("用户名不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(entity.getEmail())) {
                        ToastUtils.show("邮箱地址不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(entity.getMobile())) {
                        ToastUtils.show("手机号不能为空");
                        return;
                    }
                    HRDataManager.getInstance().rosterForInvite(entity.getUsername(), entity.getMobile(), entity.getEmail(), new IMResultListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.show("已发送邀请");
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.show(error);
                        }
                    });
                }
            }
        });
    }

    private void updateRosters(List<DBRosterEntity> datas) {
        // The list itself is used only when a fetch returned data; the handlers below hide the
        // layout instead when a result is null or empty.
        Logger.d(" datas " +  datas);
        // Clearing and refilling keeps the same list instance, which is then given to both the
        // adapter and the search fragment.
        rosterEntities.clear();
        rosterEntities.addAll(datas);
        // The search fragment receives the list only after the adapter reports that loading has
        // finished, so both views show the same data.
        adapter.setDatas(rosterEntities, new IndexableAdapter.OnDatasLoadedListener<DBRosterEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<DBRosterEntity>> result) {
                searchFragment.showRosters(rosterEntities);
            }
        });
    }

    /**
     * 按筛选标记加载Hr人员
     */
    private void loadRosters() {
        // 1 fetches in-service members; any value other than 0 or 1 falls through to departed
        // members.
        if (memberFilter == 0) {
            fetchAllRosters();
        } else if (memberFilter == 1) {
            fetchInRosters();
        } else {
            fetchOutRosters();
        }
    }

    private void fetchAllRosters() {
        // Without permission 7005 nothing is fetched and no loading indicator is shown, so the
        // list keeps whatever it showed before.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7005L) ==  PermissionDataManager.sPermissionAllow) {
            showLoading();
            // fetchRosterMembers takes two listeners. Each one hides the loading indicator, then
            // shows and fills the list when it has entries or hides the whole list when it has
            // none.
            HRDataManager.getInstance().fetchRosterMembers(new DMListener() {
                @Override
                public void onFinish(Object data) {
                    List<DBRosterEntity> datas = (List<DBRosterEntity>) data;
                    handleRosters(datas);
                }

                public void handleRosters(List<DBRosterEntity> datas) {
                    dismissLoading();
                    // An empty or null result hides the layout but leaves rosterEntities and the
                    // search fragment unchanged.
                    if (datas != null && datas.size() > 0) {
                        layout.setVisibility(View.VISIBLE);
                        updateRosters(datas);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }
            }, new DMListener() {
                @Override
                public void onFinish(Object data) {
                    List<DBRosterEntity> datas = (List<DBRosterEntity>) data;
                    handleRosters(datas);
                }

                @Override
                public void onError(String error) {
                    // This listener checks isShowing before dismissing, and its onError reports
                    // the failure as a toast.
                    if (isShowing()) {
                        dismissLoading();
                    }
                    ToastUtils.show(error);
                }

                public void handleRosters(List<DBRosterEntity> entities) {
                    if (isShowing()) {
                        dismissLoading();
                    }
                    if (entities.size() > 0) {
                        layout.setVisibility(View.VISIBLE);
                        updateRosters(entities);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void fetchInRosters() {
        // Same permission gate as fetchAllRosters, but a single listener that handles only
        // onFinish.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7005L) ==  PermissionDataManager.sPermissionAllow) {
            showLoading();
            // The in-service fetch is reached from the hr_in radio button or from loadRosters when
            // memberFilter is 1.
            HRDataManager.getInstance().fetchRosterIMemberIn(new DMListener() {
                @Override
                public void onFinish(Object data) {
                    List<DBRosterEntity> datas = (List<DBRosterEntity>) data;
                    handleRosters(datas);
                }

                public void handleRosters(List<DBRosterEntity> datas) {
                    dismissLoading();
                    if (datas != null && datas.size() > 0) {
                        layout.setVisibility(View.VISIBLE);
                        updateRosters(datas);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void fetchOutRosters() {
        // Same permission gate and single-listener handling as fetchInRosters.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7005L) ==  PermissionDataManager.sPermissionAllow) {
            showLoading();
            // The departed-member fetch is reached from the hr_out radio button or from
            // loadRosters when memberFilter is neither 0 nor 1.
            HRDataManager.getInstance().fetchRosterIMemberOut(new DMListener() {
                @Override
                public void onFinish(Object data) {
                    List<DBRosterEntity> datas = (List<DBRosterEntity>) data;
                    handleRosters(datas);
                }

                public void handleRosters(List<DBRosterEntity> datas) {
                    dismissLoading();
                    if (datas != null && datas.size() > 0) {
                        layout.setVisibility(View.VISIBLE);
                        updateRosters(datas);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void initSearch() {
        // The search overlay starts hidden and appears only once there is input.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Non-empty text shows the overlay and empty text hides it; each transaction runs
                // only when the visibility actually changes.
                if (input.length() > 0) {
                    if (searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                    }
                } else {
                    if (!searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                }
                // search runs on every edit, including with an empty string after the text is
                // cleared.
                searchFragment.search(input);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);

        // The listener is static and so outlives this page; clearing it stops a later page from
        // calling a stale caller.
        if (selectResultListener != null) {
            selectResultListener = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While search results are visible, back clears the query and hides the overlay instead of
        // leaving the page.
        if (!searchFragment.isHidden()) {
            searchEditText.setText("");
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 启动页面
     */
    public static void start(Context context, boolean selectType, OnSelectRosterMemberResultListener listener) {
        Intent intent = new Intent(context, RosterActivity.class);
        intent.putExtra("is_selected_type", selectType);
        context.startActivity(intent);
        // The static field is replaced on each start call and is read only when a member is tapped
        // in selection mode.
        selectResultListener = listener;
    }

    @Override
    public void onRosterOperation() {
        Logger.d(" 添加外部成员成功......");
        // 外部成员变动通知 接口
        HrCoordinator.getInstance().getHrDataManager().getRosterMemberIncrement(new DMListener() {
            @Override
            public void onFinish(Object data) {
                List<DBRosterEntity> list = (List<DBRosterEntity>)data;
                handleRosters(list);
            }

            public void handleRosters(List<DBRosterEntity> datas) {
                // Reloading through loadRosters keeps the currently chosen filter, e.g. with
                // filter 2 only departed members are fetched again.
                loadRosters();
            }
        });
    }

    /**
     * 选择结果监听者
     */
    public interface OnSelectRosterMemberResultListener {
        void onSelectResult(DBRosterEntity entity);
    }
}
