/*
 * Builds a contact-list screen with two header rows and an A–Z list of users. The headers are a
 * search bar, a strip of department entries and a group entry, and a side letter index jumps
 * through the whole list. onCreateView inflates the layout once and keeps it for reuse. After a
 * 500 ms delay, init registers for user-data increments, loads departments asynchronously and
 * loads users synchronously, then fades the content in. Department loading and user loading each
 * rebuild the letter index from headLetters plus the letters recorded in mapForValue. Subclasses
 * supply the toolbar, the checked-mode flag, the group-click handling and extra binding for each
 * department row.
 */
package com.xm258.user.controller.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.search.controller.fragment.GlobalSearchDialogFragment;
import com.xm258.search.controller.fragment.SearchMemberDialogFragment;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserChildrenActivity;
import com.xm258.user.controller.activity.UserChildrenCheckedActivity;
import com.xm258.user.controller.adapter.UserItemAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;
import com.xm258.user.view.FloatingBarItemDecoration;
import com.xm258.utils.ModelUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.LetterIndext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class UserMainBasicFragment extends UserBasicFragment implements IUserIncrementDataListener {
    protected Context mContext;

    protected View view;
    protected UserItemAdapter adapter;

    //header
    protected View searchHeadView;
    /**
     * Holds one inflated row per department; setDepartment empties and refills it, and its height
     * is used as a scroll offset for the "群" index entry.
     */
    private LinearLayout departContainerLayout;      //container部门
    protected View groupOrgHeadView;                         //我的群和我的组织View

    /**
     * Department row views from the latest setDepartment call, cleared and rebuilt together with
     * departContainerLayout.
     */
    protected List<View> headerView = new ArrayList<>();

    protected RecyclerView recyclerView;
    private LetterIndext letterIndext;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Chooses which search dialog startSearch opens: the global search dialog when true, the
     * member search dialog otherwise.
     */
    protected Boolean isGlobalSearch = true;
    protected Boolean isCheckedFragment = false;

    /**
     * In checked mode with department selection allowed, true makes a department click look up its
     * child departments first; false toggles the department's checked state directly.
     */
    public boolean canSelectChild = true;

    /**
     * Maps an adapter position to the letter whose group starts there. It is a LinkedHashMap, so
     * iteration follows insertion order A–Z then "#", and initLetter relies on that order.
     */
    private HashMap<Integer, String> mapForValue = new LinkedHashMap<>();
    /**
     * Reverse of mapForValue: letter to the adapter position of its first user, used when an index
     * letter is tapped.
     */
    private HashMap<String, Integer> mapForPosition = new HashMap<>();

    /**
     * Fixed index entries shown before the user letters: "search", the first character of the
     * organization title and "群". Entries are removed when their header has nothing to show.
     */
    private List<String> headLetters = new ArrayList<>();
    private ArrayList<String> letters = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_main, null);
            initToolbar();
            view.findViewById(R.id.content_layout).setAlpha(0);
            initView();
            // Deferring the data load and fading content_layout in from alpha 0 lets the fragment
            // appear before the lists are filled.
            view.postDelayed(() -> {
                init();
                ObjectAnimator animator = ObjectAnimator.ofFloat(view.findViewById(R.id.content_layout), "alpha", 0.0F, 1.0F);
                animator.setDuration(500);
                animator.start();
            }, 500);
        } else {
            // The view is reused after onDestroyView, so listen for increments again.
            UserManager.getInstance().register(this);
        }

        return view;
    }

    /**
     * Registration comes first so that an increment arriving during loading still triggers a
     * reload through userIncrementSuccess.
     */
    private void init() {
        UserManager.getInstance().register(this);
        initDepartment();
        initUser();
    }

    /**
     * 初始化部门
     */
    protected void initDepartment() {
        UserManager.getInstance().getUserDataManager().getDeptByRoot(root -> setupRootData(root));
    }

    /**
     * 加载数据
     *
     * @param roots
     */
    protected void setupRootData(List<DBDepartment> roots) {
        // The one-element array wraps the list so the lambda can capture it; it holds a copy of
        // roots, or stays empty when roots is null.
        final List<DBDepartment>[] myDepartments = new List[]{new ArrayList<>()};
        if (roots != null) {
            myDepartments[0].addAll(roots);
        }

        UserManager.getInstance().getUserDataManager().getMyDepartment(exists -> {
            setDepartment(removeDuplicateDepart(myDepartments[0], exists));
        });
    }

    /**
     * 去重数据
     *
     * @param roots
     * @param exists
     * @return
     */
    protected List<DBDepartment> removeDuplicateDepart(List<DBDepartment> roots, List<DBDepartment> exists) {
        // Appends only the entries of exists whose main_id is non-zero, and only when both lists
        // are non-empty; roots is changed in place and returned. Example: roots [A(main 0)] and
        // exists [B(main 0), C(main 5)] give [A, C]. If roots is empty, exists is ignored and the
        // empty list is returned.
        if (roots != null && roots.size() > 0 && exists != null && exists.size() > 0) {
            for (DBDepartment department : exists) {
                if (department.getMain_id() != 0) {
                    roots.add(department);
                }
            }
        }
        return roots;
    }

    protected abstract void initToolbar();

    /**
     * 初始化控件
     */
    protected void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        setRecyclerViewItemDecoration(recyclerView);
        adapter = new UserItemAdapter(null);
        // The checked flag is set before the headers are built, because initHeadView also branches
        // on isChecked.
        adapter.setCanChecked(isChecked());
        initHeadView();
        recyclerView.setAdapter(adapter);
        // letterIndext is first used by initLetter, which runs only from the delayed data loads,
        // so it is assigned by then.
        letterIndext = (LetterIndext) view.findViewById(R.id.letter);
    }

    protected abstract boolean isChecked();

    private void setRecyclerViewItemDecoration(RecyclerView recyclerView) {
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // The floating letter bar receives mapForValue itself, which initAllUserData clears and
        // refills instead of replacing.
        recyclerView.addItemDecoration(new FloatingBarItemDecoration(mContext, mapForValue));
    }

    /**
     * 初始化搜索和群组织
     */
    private void initHeadView() {
        searchHeadView = getActivity().getLayoutInflater().inflate(R.layout.layout_search_label, null);
        searchHeadView.setOnClickListener(v -> {
            startSearch(v);
        });

        groupOrgHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_main_head, null);

        departContainerLayout = (LinearLayout) groupOrgHeadView.findViewById(R.id.rl_layout_depart);
        RelativeLayout app_group = (RelativeLayout) groupOrgHeadView.findViewById(R.id.rl_group);
        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();

        String Organization = UserManager.getInstance().getCompanyOrganizationTitle().substring(0, 1);
        headLetters.clear();
        headLetters.add("search");
        headLetters.add(Organization);
        headLetters.add("群");

        // In checked mode the group row stays visible only if the options allow checking groups;
        // otherwise its "群" entry is dropped from the index.
        if (isChecked()) {
            if (options != null && options.isCheckGroup()) {
                app_group.setVisibility(View.VISIBLE);
            } else {
                app_group.setVisibility(View.GONE);
                headLetters.remove("群");
            }
        }

        clickMyGroup(app_group);

        //添加头部
        adapter.addHeaderView(searchHeadView);
        adapter.addHeaderView(groupOrgHeadView);
    }

    protected abstract void clickMyGroup(RelativeLayout view);

    private void startSearch(View view) {
        if (isGlobalSearch) {
            GlobalSearchDialogFragment globalSearchDialogFragment = new GlobalSearchDialogFragment();
            // The search header's Y position in the window is passed to the global search dialog
            // as "originY".
            int[] pos = new int[2];
            searchHeadView.getLocationInWindow(pos);
            Bundle bundle = new Bundle();
            bundle.putInt("originY", pos[1]);
            globalSearchDialogFragment.setArguments(bundle);
            globalSearchDialogFragment.setDismissListener(new GlobalSearchDialogFragment.DialogDissOrShowListener() {
                @Override
                public void Dismiss() {
                    // Each listener posts navigation show/hide events, so the bottom navigation is
                    // hidden while the dialog is shown and shown again when it closes.
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                }

                @Override
                public void Show() {
                    CommonUtils.postEventWithTag("com.xm258.navication.hide");
                }

                @Override
                public void FrameDiss() {
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                }
            });

            globalSearchDialogFragment.show2(getFragmentManager());
        } else {
            SearchMemberDialogFragment searchFragment = SearchMemberDialogFragment.newInstance();
            searchFragment.setDissOrShowListener(new SearchMemberDialogFragment.DialogDissOrShowListener() {
                @Override
                public void Dismiss() {
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                }

                @Override
                public void Show() {
                    CommonUtils.postEventWithTag("com.xm258.navication.hide");
                }

                @Override
                public void FrameDiss() {
                    CommonUtils.postEventWithTag("com.xm258.navication.show");
                    // For member search, the frame-dismiss callback also closes the dialog itself.
                    searchFragment.dismiss();
                }
            });

            searchFragment.setStyle(1, R.style.processDialog);
            searchFragment.showDialog(getFragmentManager());
        }
    }

    //设置部门流式布局
    protected void setDepartment(List<DBDepartment> data) {
        departContainerLayout.removeAllViews();
        headerView.clear();
        String organization = UserManager.getInstance().getCompanyOrganizationTitle().substring(0, 1);
        // With no departments the organization letter leaves the index; otherwise it is put back
        // at index 1, right after "search", and the index is rebuilt.
        if (data.size() == 0) {
            headLetters.remove(organization);
        } else if (!headLetters.contains(organization)) {
            headLetters.add(1, organization);
        }
        initLetter();

        for (DBDepartment department : data) {
            View two = LayoutInflater.from(mContext).inflate(R.layout.item_user_department, null);
            two.setTag(department);
            TextView tvTitle = (TextView) two.findViewById(R.id.tv_depart_name);
            TextView tvMsg = (TextView) two.findViewById(R.id.tv_depart_desc);
            ImageView imgHead = (ImageView) two.findViewById(R.id.img_depart);
            tvTitle.setText(department.getDept_name());
            // A main_id of 0 marks a department as the organization root, which gets the
            // organization label and icon; any other value gets the "my department" label and the
            // branch icon.
            tvMsg.setText((department.getMain_id() == 0) ? "组织结构" : "我的部门");
            imgHead.setImageResource((department.getMain_id() == 0) ? R.mipmap.icon_organization : R.drawable.branch);

            setDepartItem(two, department);

            two.setOnClickListener(v -> {
                // Outside checked mode a click opens the department's children. In checked mode
                // without department selection, it opens the checked children screen instead.
                if (!isChecked()) {
                    UserChildrenActivity.intent(getActivity(), department.getId());
                } else {
                    UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
                    if (options != null && options.isCheckDept()) {           //可以选择
                        UserItem dept = new UserItem();
                        // Type 2 marks this UserItem as a department, with the entity stored as
                        // its item.
                        dept.setType(2);
                        dept.setId(department.getId().toString());
                        dept.setItem(department);
                        if (canSelectChild) {
                            UserManager.getInstance().getUserDataManager().getChildren(Long.parseLong(dept.getId()), new DMListener<List<DBDepartment>>() {
                                @Override
                                public void onFinish(List<DBDepartment> data) {
                                    // A leaf department, one with no child departments, is checked
                                    // in place only when users cannot be selected. If users can be
                                    // selected, or the department has children, the checked
                                    // children screen opens so the choice can be made there.
                                    if (data.size() <= 0) {
                                        if (options.isCheckUser()) {
                                            UserChildrenCheckedActivity.intent(getActivity(), department.getId());
                                        } else {
                                            checkDeptItem(options, dept);
                                        }
                                    } else {
                                        //进入部门
                                        UserChildrenCheckedActivity.intent(getActivity(), department.getId());
                                    }
                                }
                            });
                        } else {
                            // Without child lookup, a click toggles the department: it is removed
                            // if already checked, otherwise sent alone to the checked listener.
                            if (UserManager.getInstance().getUserDataManager().isChecked(dept.getId())) {
                                UserManager.getInstance().getUserDataManager().removeChecked(dept);
                            } else {
                                List<UserItem> depts = new ArrayList<>();
                                depts.add(dept);
                                UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(depts, mContext);
                            }
                        }

                    } else {
                        //进入部门
                        UserChildrenCheckedActivity.intent(getActivity(), department.getId());
                    }
                }

            });

            departContainerLayout.addView(two);

            headerView.add(two);
        }
    }

    private void checkDeptItem(UserOptions options, UserItem dept) {
        // Single selection hands the department straight to the checked listener without
        // refreshing the list. Multiple selection toggles it: removes it if checked, adds it only
        // when isUnChecked allows, and then redraws the adapter to show the new state.
        if (options.isCheckDept() && options.isSingle()) {                //是否单选
            List<UserItem> depts = new ArrayList<>();
            depts.add(dept);
            UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(depts, mContext);
        } else {
            if (UserManager.getInstance().getUserDataManager().isChecked(dept.getId())) {
                UserManager.getInstance().getUserDataManager().removeChecked(dept);
            } else {
                if (UserManager.getInstance().getUserDataManager().isUnChecked(dept.getId())) {
                    //不存在不可触犯选择的列表中
                    UserManager.getInstance().getUserDataManager().addChecked(dept);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置部门数据
     *
     * @param view
     */
    protected abstract void setDepartItem(View view, DBDepartment department);

    /**
     * 初始化用户
     */
    protected void initUser() {
        // Reads all users synchronously, unlike the department loads, which use callbacks.
        List<DBUserInfo> users = UserDataManager.getInstance().getAllUser();
        initAllUserData(users);
    }

    /**
     * 全部User插入容器
     */
    protected void initAllUserData(List<DBUserInfo> users) {

        // Concatenates the users grouped by initial in the order A–Z then "#", recording each
        // group's starting adapter position. Groups under any other key are not shown.
        List<UserItem> userData = new ArrayList<>();
        mapForValue.clear();
        mapForPosition.clear();
        Map<String, List> maps = ModelUtils.groupByInitial(users);
        List<DBUserInfo> allUser = new ArrayList<DBUserInfo>();


        for (char a = 'A'; a <= 'Z'; a++) {               //按每个字母查询
            String letter = String.valueOf(a);
            addUserItemToAll(allUser, letter, maps);
        }
        addUserItemToAll(allUser, "#", maps);


        for (DBUserInfo user : allUser) {
            UserItem temp = UserItem.createContact(String.valueOf(user.getId()));        //创建一个联系人
            temp.setItem(user);
            userData.add(temp);
        }
        adapter.setNewData(userData);       //设置数据
        initLetter();
    }

    //通过每个字母匹配, 添加数据到所有全部userItem队列
    private void addUserItemToAll(List<DBUserInfo> allUser, String letter, Map<String, List> maps) {
        List user = maps.get(letter);
        if (user != null) {
            // Positions are offset by the header count. Example: with 2 headers, 3 "A" users and 2
            // "C" users, "A" starts at 2 and "C" at 5, and "B" gets no entry.
            mapForValue.put(allUser.size() + adapter.getHeaderLayoutCount(), letter);
            mapForPosition.put(letter, allUser.size() + adapter.getHeaderLayoutCount());
            allUser.addAll(user);
        }
    }

    /**
     * 更新字母
     */
    private void initLetter() {
        // Builds the index as headLetters followed by each distinct letter of mapForValue in
        // insertion order; the selection listener is re-attached on every rebuild.
        letters.clear();
        Set<Map.Entry<Integer, String>> entrySet = mapForValue.entrySet();
        for (Map.Entry<Integer, String> entry : entrySet) {
            String temp = entry.getValue();
            if (!letters.contains(temp)) {
                letters.add(temp);
            }
        }
        ArrayList<String> allLetter = new ArrayList<>();
        allLetter.addAll(headLetters);
        allLetter.addAll(letters);
        letterIndext.setList(allLetter);
        letterIndext.setOnSeletListener((position, letter) -> {
            clickListener(position, letter);
        });
    }

    private void clickListener(int position, String letter) {
        // Header heights are read at tap time, so they reflect the current layout.
        int padding = searchHeadView.getHeight();
        int padding2 = departContainerLayout.getHeight();

        switch (letter) {
            case "search":  //搜索
                // Every header jump scrolls to item 0 and shifts it up by the heights of the
                // headers above the target. "企" and the organization's first character shift by
                // the search bar. "群" shifts by the search bar plus the department strip.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case "企":
                linearLayoutManager.scrollToPositionWithOffset(0, -padding);
                break;
            case "群":
                linearLayoutManager.scrollToPositionWithOffset(0, -padding - padding2);
                break;
            default:
                if (letter.equals(UserManager.getInstance().getCompanyOrganizationTitle().substring(0, 1))) {
                    linearLayoutManager.scrollToPositionWithOffset(0, -padding);
                    break;
                }
                // A letter with no recorded group is ignored.
                Integer pos = mapForPosition.get(letter);
                if (pos != null) {
                    linearLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
                break;
        }
    }

    @Override
    public void userIncrementSuccess() {
        // An increment reloads both departments and users, which also rebuilds the letter index.
        initDepartment();
        initUser();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in init and in the reuse branch of onCreateView, so a kept
        // view is registered only while it is attached.
        UserManager.getInstance().unregister(this);
        super.onDestroyView();
    }
}
