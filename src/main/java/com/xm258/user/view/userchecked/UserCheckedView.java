/*
 * Shows a bar summarising the selected UserItems as coloured counts of departments, groups and
 * users, with a confirm button and a tap area that opens UserCheckedDetailActivity. The view keeps
 * its own list, which setData, addData and removeData change, and each of these recomputes the
 * summary. On confirm, fetchOutPutList expands departments into their members when department
 * checking is off. The result goes first to the optional local listener and then to the
 * UserDataManager's checked listener. removeData also removes the item from the manager's checked
 * set.
 */
package com.xm258.user.view.userchecked;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.telnozo.log.Logger;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserCheckedDetailActivity;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserCheckedView extends RelativeLayout {

    /**
     * setData and addData change this list in place, while removeData replaces it with a new
     * ArrayList. The field always holds an ArrayList, which is what the Serializable cast in the
     * detail-screen intent relies on.
     */
    private List<UserItem> list = new ArrayList<>();

    private OnCheckConfirmListener checkConfirmListener;

    /**
     * Holds one listener. A second call replaces the first.
     */
    public void addCheckConfirmListener(OnCheckConfirmListener listener) {

        checkConfirmListener = listener;
    }

    public UserCheckedView(Context context) {

        super(context);
        init();
    }

    public UserCheckedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserCheckedView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    protected TextView confirm;
    protected TextView tv_content;

    /**
     * All three constructors call this. The inflated layout must contain tv_confirm, tv_content
     * and rl_user_checked, or the lookups and listener setup fail.
     */
    protected void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.widget_user_checked_view, this);
        confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_content = (TextView) findViewById(R.id.tv_content);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from expansion or either callback is logged by its message and not
                // rethrown. A failed confirm therefore leaves the view as it was.
                try {

                    List<UserItem> listTemp = fetchOutPutList(list);

                    if (checkConfirmListener != null) {
                        checkConfirmListener.onChecked(listTemp);
                    }
                    // Runs after the local listener and receives the same expanded list. If
                    // getCheckedListener returns null, the NullPointerException is caught below.
                    UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(listTemp, getContext());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });

        findViewById(R.id.rl_user_checked).setOnClickListener(v -> {
            // The activity is found by unwrapping the view's context. The current list goes along
            // under "data", together with needScrollKey set to true.
            Intent intent = new Intent(getActivity(getContext()), UserCheckedDetailActivity.class);
            intent.putExtra("data",(Serializable)list);
            intent.putExtra("needScrollKey",true);
            getContext().startActivity(intent);
            // Passing 0 for both animations turns off the open transition.
            getActivity(getContext()).overridePendingTransition(0, 0);
        });
    }

    /**
     * Walks down the getBaseContext chain of ContextWrappers until it finds an Activity. A null
     * context, or a context that is not a wrapper, yields null.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Copies the caller's items into the view's own list, so later changes to the caller's list do
     * not affect the view.
     */
    public void setData(List<UserItem> data) {
        list.clear();
        list.addAll(data);
        setConfirmText();
    }

    /**
     * Counts types 2, 3 and 1 separately and ignores any other type, then builds one HTML string
     * for tv_content.
     */
    protected void setConfirmText() {
        int depCount = 0;
        int usrCount = 0;
        int grpCount = 0;
        for (int i = 0;i<list.size();i++){
            if (list.get(i).getType() == 2) {
                depCount++;
            } else if (list.get(i).getType() == 3) {
                grpCount++;
            } else if (list.get(i).getType() == 1) {
                usrCount++;
            }
        }
        String dep = "";
        String grp = "";
        String usr = "";
        if (depCount > 0) {
            dep = String.format("<font color=\"#0BB3FC\">%s</font><font color=\"#898989\">个部门</font>",depCount);
        }

        if (grpCount > 0) {
            grp = String.format("</font><font color=\"#0BB3FC\">%s</font><font color=\"#898989\">个讨论组</font>",grpCount);
        }

        if (usrCount > 0) {
            usr = String.format("<font color=\"#0BB3FC\">%s</font><font color=\"#898989\">人</font>",usrCount);
        }

        String resutl = "";
        // When all three counts are present, the result reads "1个部门、2个讨论组和3人". Otherwise the
        // non-empty parts are joined with "和": for example, 2 departments and 5 users give
        // "2个部门和5人". With no items the text is empty.
        if (depCount>0&&grpCount>0&&usrCount>0){
            resutl = dep + "、" +  grp + "和" + usr;
        }else {
            if (depCount > 0) {
                resutl = resutl + dep;
            }
            if (grpCount > 0) {

                if (resutl.length() > 0) {
                    resutl = resutl + "和" + grp;
                } else {
                    resutl = resutl + grp;
                }
            }
            if (usrCount > 0) {

                if (resutl.length() > 0) {
                    resutl = resutl + "和" + usr;
                } else {
                    resutl = resutl + usr;
                }
            }
        }
        tv_content.setText(Html.fromHtml(resutl));
        // The button label stays the same whatever the counts.
        confirm.setText("确定");
    }

    /**
     * Drops every entry whose type and id both match, so duplicates go together. A user and a
     * group with the same id are kept apart.
     */
    public void removeData(UserItem item) {
        List<UserItem> listTemp = new ArrayList<>();
        for (UserItem i : list) {
            if (!(i.getType() == item.getType() && i.getId().equals(item.getId()))) {
                listTemp.add(i);
            }
        }
        list = listTemp;
        setConfirmText();
        UserManager.getInstance().getUserDataManager().removeChecked(item);
    }

    /**
     * No duplicate check is done, so adding an item twice counts it twice in the summary.
     */
    public void addData(UserItem item) {
        list.add(item);
        setConfirmText();
    }

    public interface OnCheckConfirmListener {

        void onChecked(List<UserItem> checked);
    }

    /**
     * 如果不checkDept 返回空的userItems 就取部门下的所有用户返回
     *
     * @return
     */
    private List<UserItem> fetchOutPutList(List<UserItem> list) {

        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        // With null options, or with department checking on, the caller's list comes back as is
        // and no expansion happens.
        if (options != null && !options.isCheckDept()) {
            list = allUserInDept(list);
        }
        return list;

    }

    /**
     * 部门下的所有人员
     *
     * @param list
     * @return
     */
    private List<UserItem> allUserInDept(List<UserItem> list) {

        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        List<UserItem> tempList = new ArrayList<>();
        // One set is shared across the whole recursive walk, so the dedupe covers nested
        // departments as well.
        filterDuplicate(list, options, tempList, new HashSet<String>());
        return tempList;
    }

    /**
     * Each type 2 item is replaced by its children, recursively for any type 2 child. Other items
     * are added once per type and id, if selected or not disabled. A user checked directly and also inside
     * a checked department appears once, at its first position.
     */
    private void filterDuplicate(List<UserItem> list, UserOptions options, List<UserItem> tempList, Set<String> hashSet) {

        for (UserItem item : list) {

            if (item.getType() == 2) {

                // Children are fetched synchronously by the parsed department id. Nesting depth
                // decides the recursion depth.
                filterDuplicate(UserManager.getInstance().getUserDataManager().getChildren(Long.valueOf(item.getId())), options, tempList, hashSet);
            } else if (!hashSet.contains(item.getType() + ":" + item.getId()) && (options.isSelected(item.getId()) || options.disabledUserItemForId(item.getId()) == null)) {

                hashSet.add(item.getType() + ":" + item.getId());
                tempList.add(item);
            }
        }
    }

    /**
     * Removes department items when options exist and department checking is off. With null
     * options every item is kept.
     */
    private List<UserItem> validData(List<UserItem> data) {
        List<UserItem> finalData = new ArrayList<>();

        if (UserManager.getInstance().getUserDataManager().getOptions() != null) {
            for (UserItem item : data) {
                //判断是否支持选部门
                if (item.getType() == 2 && !UserManager.getInstance().getUserDataManager().getOptions().isCheckDept()) {
                    continue;
                }
                finalData.add(item);
            }
        } else {

            finalData.addAll(data);
        }
        return finalData;
    }

}
