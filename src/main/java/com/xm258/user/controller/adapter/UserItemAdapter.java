/*
 * Binds a mixed list of people (view type 1) and departments (view type 2) from UserItem data and
 * wires their clicks. Checked, disabled and option state live in the shared UserDataManager
 * reached through UserManager, not in the adapter. Each bind reads that state, and toggles write
 * it back before notifyDataSetChanged redraws the rows. Names, department counts and phone numbers
 * load asynchronously through DMListener callbacks, which compare a row tag so that a recycled row
 * is not filled with another item's data. The canChecked and canSelectChild flags, set before
 * binding, choose between picking mode and browsing mode, which opens detail or child screens.
 */
package com.xm258.user.controller.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicMultiAdapter;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.BasicActionSheet;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail2.activity.Mail2LoginThirdActivity;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserChildrenActivity;
import com.xm258.user.controller.activity.UserChildrenCheckedActivity;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.controller.bean.DepartmentSystemType;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.user.view.UserStatusImageView;

import java.util.ArrayList;
import java.util.List;

public class UserItemAdapter extends BasicMultiAdapter<UserItem> {
    /**
     * When true, rows act as pickers that update the shared selection; when false, rows open info
     * or child screens and user rows get a dial action.
     */
    private boolean canChecked = false;
    /**
     * Only read for department rows: it shows or hides the iv_index arrow and decides whether a
     * department tap in dept-picking mode descends into children or toggles the selection
     * directly.
     */
    private boolean canSelectChild = true;

    public UserItemAdapter(List<UserItem> datas) {
        super(datas);
        addItemType(1, R.layout.item_user_list_user);
        addItemType(2, R.layout.item_user_list_depart);
    }

    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;
    }

    public void setCanSelectChild(boolean canSelectChild) {
        this.canSelectChild = canSelectChild;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserItem item) {
        // Any view type other than 1 or 2 falls to default, and the row is left as inflated.
        switch (holder.getItemViewType()) {
            case 1:
                setUserView(holder, item);
                break;
            case 2:
                setDepartView(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Checked wins over disabled: an id that is both checked and disabled shows as checked, and
     * only unchecked ids are tested for the disabled look. Every branch sets the checkbox, which
     * matters because a recycled checkbox otherwise keeps what the previous item left.
     */
    private void setChecked(WidgetCheckBox smoothCheckbox, final UserItem item) {
        if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
            smoothCheckbox.setChecked(true);
        } else {
            if (UserManager.getInstance().getUserDataManager().isDisabled(item.getId())) {
                smoothCheckbox.setDisabled();
            } else {
                smoothCheckbox.setChecked(false);
            }
        }
    }

    /*<M>
    *设置人员显示
    *</M>
    */
    private void setUserView(BaseViewHolder holder, final UserItem item) {
        ((UserStatusImageView) holder.getView(R.id.user_status)).setUid(Long.parseLong(item.getId()));
        //选择按钮
        WidgetCheckBox smoothCheckbox = (WidgetCheckBox) holder.getConvertView().findViewById(R.id.smooth_checkbox);
        this.setChecked(smoothCheckbox, item);
        //头像
        UserIconImageView userIconImageView = (UserIconImageView) holder.getConvertView().findViewById(R.id.img_user);
        UserManager.getInstance().displayUserAvatar(userIconImageView, Long.parseLong(item.getId()));

        //设置名字
        final View v = holder.getConvertView();
        // The id is stored as the row tag before the asynchronous name lookup, so a late result
        // for a row that has since been rebound is dropped. Example: a row bound to "12" is
        // recycled to "34", and the late result for 12 compares "34" with "12" and skips setText.
        // A non-numeric id makes parseLong throw NumberFormatException.
        v.setTag(item.getId());
        UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getId()), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                Object tag = v.getTag();
                if (dbUserInfo != null && tag.equals(dbUserInfo.getId().toString())){
                    holder.setText(R.id.tv_username, dbUserInfo.getUsername());
                }
            }
        });

        // In picking mode the whole row is the tap target, and the shared options decide single or
        // multiple choice at click time, not at bind time.
        if (canChecked) {
            //可单选和多选的人员列表
            holder.a(R.id.rl_dail, false)
                    .a(R.id.rl_email, false)
                    .a(R.id.smooth_checkbox, true)
                    .getConvertView()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
                        // Taps do nothing when no options have been set or when the manager
                        // reports this id as disabled.
                        if (options != null  && !UserManager.getInstance().getUserDataManager().isDisabled(item.getId())) {
                            if (options.isSingle()) {
                                //单选
                                if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                                    //已选中的点击后直接删除
                                    UserManager.getInstance().getUserDataManager().removeChecked(item);
                                } else {
                                    // Single choice passes a one-element list straight to the
                                    // registered checked listener together with the context,
                                    // instead of calling addChecked. This branch does not redraw
                                    // the list itself.
                                    List<UserItem> items = new ArrayList<>();
                                    items.add(item);
                                    UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(items, mContext);
                                }
                            } else {
                                //多选
                                if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                                    //移除
                                    UserManager.getInstance().getUserDataManager().removeChecked(item);
                                } else {
                                    // Only ids that the manager reports as unchecked are added, so
                                    // a tap on an id that is neither checked nor unchecked changes
                                    // nothing.
                                    if (UserManager.getInstance().getUserDataManager().isUnChecked(item.getId())) {
                                        UserManager.getInstance().getUserDataManager().addChecked(item);
                                    }
                                }
                                // Multi-choice changes only the manager's state, so the whole list
                                // is redrawn to let setChecked show the new state on every row,
                                // including other rows that show the same id.
                                UserItemAdapter.this.notifyDataSetChanged();
                            }

                        }
                    }
                });
        } else {
            //不可选的 点打电话 点击查看信息
            holder.a(R.id.rl_dail, true)
                    .a(R.id.rl_email, false)
                    .a(R.id.smooth_checkbox, false)
                    .getConvertView()
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the row and the avatar open the profile screen for this id.
                    UserInfoActivity.doStartActivity(mContext, item.getId());
                }
            });
            holder.getView(R.id.img_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.doStartActivity(mContext, item.getId());
                }
            });
            // Only browsing mode wires the dial button; picking mode sets no listener on it here.
            setPhoneCall(holder.getConvertView().findViewById(R.id.rl_dail), item);
        }
    }

    /**
     * Looks up the user's name before opening the chat. A missing record still launches the chat
     * with an empty name instead of aborting.
     */
    private void openChatMessage(final String userId) {
        UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(userId), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                String username = "";
                if (dbUserInfo != null) {
                    username = dbUserInfo.getUsername();
                }
                ChatMessageActivity.launch(mContext, userId, username);
            }
        });

    }

    /*<M>
    *设置部门显示
    *</M>
    */
    private void setDepartView(BaseViewHolder holder, final UserItem item) {
        //部门选择
        final WidgetCheckBox smoothCheckbox = (WidgetCheckBox) holder.getConvertView().findViewById(R.id.widget_checkbox);
        this.setChecked(smoothCheckbox, item);
        //设置数量 先清空
        holder.setText(R.id.tv_number, "");
        //设置名字
        final long itemId = item.getId().equals("") ? 0 : Long.parseLong(item.getId());
        // The tag records which department this row is bound to, as for user rows.
        final View v = holder.getConvertView();
        v.setTag(item.getId());
        // The count was cleared first so that a recycled row shows no stale number while this
        // lookup is pending. An empty id maps to department 0; any other non-numeric id makes
        // parseLong throw NumberFormatException.
        UserManager.getInstance().getUserDataManager().getDepartment(itemId, new DMListener<DBDepartment>() {
            @Override
            public void onFinish(DBDepartment dbDepartment) {
                if (dbDepartment != null && item.getId().equals(v.getTag())) {
                    holder.setText(R.id.tv_department_name, dbDepartment.getDept_name());
                    // The conditional yields an Object, so String.valueOf gives "5" for a total of
                    // 5 and "" for a total of 0 or less.
                    holder.setText(R.id.tv_number, String.valueOf( dbDepartment.getTotal() > 0 ? dbDepartment.getTotal() : ""));
                    // For the dimission system type, the stored total is replaced by the number of
                    // user ids the manager returns for this one department, again blank when zero.
                    // That lookup returns its list directly inside the callback.
                    if (dbDepartment.getSystem_type() == DepartmentSystemType.DIMISSION.getTypeId()) {
                        List<Long> deptIds = new ArrayList<Long>();
                        deptIds.add(dbDepartment.getId());
                        List<Long> userIds = UserDataManager.getInstance().getUsersIdByDeptId(deptIds);
                        //设置数量
                        holder.setText(R.id.tv_number, String.valueOf( userIds.size() > 0 ? userIds.size() : ""));
                    }
                }

            }
        });
        if (this.canSelectChild){
            holder.getView(R.id.iv_index).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_index).setVisibility(View.GONE);
        }
        // Options are read once per bind and captured by the listeners below, so a later change to
        // the manager's options takes effect only after the row is rebound.
        final UserOptions options = UserManager.getInstance().getUserDataManager().getOptions();
        if (canChecked) {
            //点击查看第二级
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When options are missing or department picking is off, the tap just opens
                    // the picking child screen.
                    if (options != null && options.isCheckDept()) {
                        //选部门
                        if (canSelectChild) {
                            //可以点击下一级列表
                            //判断如果无下一级列表直接调取选择 如果有下一级列表进入二级列表/
                            UserManager.getInstance().getUserDataManager().getChildren(itemId, new DMListener<List<DBDepartment>>() {
                                @Override
                                public void onFinish(List<DBDepartment> dbDepartments) {
                                    // A leaf department with no children is chosen directly
                                    // through checkDeptItem, unless users are also pickable, in
                                    // which case the child screen opens so its members can be
                                    // picked. Departments with children always open the child
                                    // screen.
                                    if(dbDepartments.size() <= 0) {
                                        if(options.isCheckUser()) {
                                            UserChildrenCheckedActivity.intent(mContext, itemId);
                                        }else{
                                            checkDeptItem(options, item);
                                        }

                                    }else{
                                        UserChildrenCheckedActivity.intent(mContext, itemId);
                                    }
                                }
                            });
                        } else {
                            // Without descent, the row behaves like single choice whatever
                            // options.isSingle says: a checked id is removed, and otherwise the
                            // one-element list goes to the checked listener.
                            if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                                //已选中的点击后直接删除
                                UserManager.getInstance().getUserDataManager().removeChecked(item);
                            } else {
                                List<UserItem> items = new ArrayList<>();
                                items.add(item);
                                UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(items, mContext);
                            }
                        }

                    } else {
                        //不可选的
                        UserChildrenCheckedActivity.intent(mContext, itemId);
                    }
                }
            });

            //选择状态
            if (options != null && (options.isCheckDept() || options.isCanCheckAll())) {
                //点击选中
                holder.getView(R.id.widget_checkbox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has its own listener, so in dept mode the row may descend
                        // while the box toggles. With canCheckAll alone, the box is the only way
                        // to select a department.
                        checkDeptItem(options, item);
                    }
                });
                holder.a(R.id.widget_checkbox, true);
            } else {
                //不选显示
                holder.a(R.id.widget_checkbox, false);
            }
        } else {
            //不可选的
            holder.a(R.id.widget_checkbox, false)
                    .getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Browsing mode opens the plain child screen, not the picking one.
                    UserChildrenActivity.intent(mContext, itemId);
                }
            });
        }

    }


    /**
     * Single choice applies only when department picking and single are both on. With canCheckAll
     * but not checkDept, even a single-choice setup falls to the multi toggle, which flips the id
     * in the manager, adds only ids reported as unchecked, and redraws.
     */
    private void checkDeptItem(UserOptions options, UserItem item) {
        if (options.isCheckDept() && options.isSingle()) {
            //单选
            List<UserItem> items = new ArrayList<>();
            items.add(item);
            UserManager.getInstance().getUserDataManager().getCheckedListener().onChecked(items, mContext);
        } else {
            //多选
            if (UserManager.getInstance().getUserDataManager().isChecked(item.getId())) {
                //移除
                UserManager.getInstance().getUserDataManager().removeChecked(item);
            } else {
                if (UserManager.getInstance().getUserDataManager().isUnChecked(item.getId())) {
                    UserManager.getInstance().getUserDataManager().addChecked(item);
                }
            }
            UserItemAdapter.this.notifyDataSetChanged();
        }
    }



    /*<M>
    *选择事件
    *</M>
    */
    public void addChecked(UserItem userItem) {
        // The argument is not used. Selection lives in UserDataManager, so the adapter only
        // redraws, and each row re-reads its state in setChecked.
        notifyDataSetChanged();
    }

    /*<M>
    *取消选择
    *</M>
    */
    public void removeChecked(UserItem userItem) {
        // Like addChecked, this ignores its argument and only redraws all rows.
        notifyDataSetChanged();
    }

    /*<M>
    *点击打电话
    *</M>
    */
    private void setPhoneCall(View view, final UserItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbers are fetched on each tap, not at bind time, so the sheet lists the
                // current record's numbers. A null record makes the tap do nothing.
                UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getId()), new DMListener<DBUserInfo>() {
                    // Kept on the callback so that the item listener can dismiss the sheet it
                    // belongs to.
                    private BasicActionSheet actionSheet;

                    @Override
                    public void onFinish(final DBUserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        if (userInfo.getTel().size() <= 0) {
                            ToastUtils.show(userInfo.getUsername() + "没有保存电话号码");
                        } else {

                            actionSheet = new BasicActionSheet(mContext, userInfo.getTel());
                            actionSheet.setTitle("请选择电话号码").setOnOperItemClickListener(new com.flyco.dialog.listener.OnOperItemClickL() {
                                @Override
                                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // ACTION_DIAL opens the dialer with the chosen number filled
                                    // in but does not place the call. The position indexes the
                                    // same tel list the sheet was built from.
                                    Uri uri = Uri.parse("tel:" + userInfo.getTel().get(position));
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                    actionSheet.dismiss();
                                }
                            }).show();

                        }
                    }
                });
            }
        });
    }

    /*<M>
    * *点击发送邮件
    * *</M>
    */
    private void setEmailSend(View view, final UserItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as setPhoneCall, but with email addresses. The chosen address fills
                // both fields of MailAddress when the mail login screen is launched.
                UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(item.getId()), new DMListener<DBUserInfo>() {
                    private BasicActionSheet actionSheet;

                    @Override
                    public void onFinish(final DBUserInfo dbUserInfo) {
                        if (dbUserInfo.getEmail_info().size() <= 0){
                            ToastUtils.show(dbUserInfo.getUsername() + "没有保存邮件地址");
                        }else {
                            actionSheet = new BasicActionSheet(mContext, dbUserInfo.getEmail_info());
                            actionSheet.setTitle("请选择邮件地址").setOnOperItemClickListener(new com.flyco.dialog.listener.OnOperItemClickL() {
                                @Override
                                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    String email = dbUserInfo.getEmail_info().get(position);
                                    MailAddress info = new MailAddress(email, email);
                                    Mail2LoginThirdActivity.launch(mContext, info);

                                    actionSheet.dismiss();
                                }
                            }).show();
                        }
                    }
                });
            }
        });
    }

}
