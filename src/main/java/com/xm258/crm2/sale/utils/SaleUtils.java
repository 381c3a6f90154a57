/*
 * Static helpers for the sale and service customer screens. They split submitted form data into
 * custom and system fields, copy values between maps and objects by reflection, and show list
 * dialogs for picking a customer group or open sea, reporting the picked id through a callback.
 * They also build status tags and test whether the logged-in user matches or leads given ids. The
 * open-sea user loaders chain two asynchronous steps, fetching the rule and then the permitted
 * user ids, before filterTransferUsers intersects them. The sale and service pairs of methods run
 * the same flow against different managers.
 */
package com.xm258.crm2.sale.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.constant.OrderStatusLabels;
import com.xm258.crm2.sale.controller.ui.activity.GroupListActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.crm2.sale.utils.callback.CustomerGroupSelectCallBack;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.callback.OpenSeaSelectCallBack;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.crm2.service.controller.activity.ServiceGroupListActivity;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.data.model.bean.PermissionUserModel;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.utils.UserUtil;
import com.xm258.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商机的部分Utils
 */

public class SaleUtils {
    public static UserManager getUserManager() {
        return UserManager.getInstance();
    }

    public static UserDataManager getUserDataManager2() {
        return getUserManager().getUserDataManager();
    }

    /**
     * Keeps the input order, so ids.get(i) belongs to users.get(i); a null list throws
     * NullPointerException.
     */
    public static List<String> getUserIds(List<UserItem> users) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            ids.add(users.get(i).getId());
        }
        return ids;
    }



    /**
     * 根据表单规则 拆分自定义字段和系统字段, 并将已经填写的字段取出
     * 自定义 字段组装成  需要的格式
     *
     * @param fields       所有的自定义字段
     * @param outFields    自定义字段组装后的
     * @param systemFields 系统字段
     */
    public static void splitCustomFields(HashMap<String, Object> formData, List<DBFormField> fields, List<CustomFields> outFields,
                                         HashMap<String, Object> systemFields) {
        // Walks the field tree depth-first and flattens it. A field found in formData goes to
        // outFields when it is not system and to systemFields when it is, even if its value is
        // null. A field absent from formData is skipped, but its subfields are still searched. For
        // example, a custom field "a" and a system field "b" nested under an unfilled group land
        // in the same output collections as top-level fields.
        for (DBFormField model : fields) {
            String fieldName = model.getField_name();
            if (formData.containsKey(fieldName)) {
                Object value = formData.get(fieldName);
                if (!model.isSystem()) {
                    outFields.add(new CustomFields(fieldName, value));
                } else {
                    systemFields.put(fieldName, value);
                }
            }
            if (!ListUtils.isEmpty(model.getSubfields())) {
                splitCustomFields(formData, model.getSubfields(), outFields, systemFields);
            }
        }
    }



    /**
     * Map转对象
     *
     * @param map
     * @param c
     * @return
     */
    public static Object createObjectFromMap(Map<String, Object> map, Class<?> c) {
        // Both the map lookup and the JSON step go by public field name; missing keys and null
        // values leave the field at its default.
        Object outObj = null;
        Field[] fields;
        try {
            // Needs an accessible no-argument constructor; if creating the instance fails, the
            // exception is printed and null is returned.
            outObj = c.newInstance();
            // getFields lists only public fields, inherited ones included.
            fields = outObj.getClass().getFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object inValue = map.get(field.getName());
                if (inValue != null) {
                    if (inValue instanceof String) {
                        // A String value is stored directly when the field type accepts a String
                        // (String, CharSequence, Object). Otherwise it is parsed as JSON into the
                        // field type, e.g. "[1,2]" into a list field.
                        if (!field.getType().isInstance(new String())) {
                            inValue = JSONUtils.fromJson(inValue.toString(), field.getType());
                        }
                    }
                    // A value whose type does not fit the field makes set throw. The catch below
                    // then ends the loop, so later fields stay unset and the partly filled object
                    // is returned.
                    field.set(outObj, inValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outObj;
    }

    /**
     * 对象转Map
     *
     * @param obj
     * @return
     */
    public static HashMap<String, Object> toFieldMap(Object obj) {
        // getDeclaredFields covers only this class's own fields, private and static ones included,
        // and no superclass fields. Access is not widened, so a field that get cannot reach
        // throws, is printed and left out. The rest are still copied because each field has its
        // own try. A null obj throws NullPointerException.
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        HashMap<String, Object> mapObj = new HashMap<String, Object>();
        for (int i = 0; i < fields.length; i++) {
            try {
                mapObj.put(fields[i].getName(), fields[i].get(obj));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mapObj;
    }

    /**
     * 选择客户分组
     *
     * @param userId
     * @param context
     * @param callBack
     */
    public static void selectCustomerGroup(final Long userId, final Context context, final CustomerGroupSelectCallBack callBack) {
        // Loads the user's groups with type 0 and, on success, casts the result to a list of group
        // models without a check before showing the picker.
        CustomerGroupManager.getInstance().queryGroups(userId, 0, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                List<CustomerGroupModel> groups = (List<CustomerGroupModel>) obj;
                showGroups(groups);
            }

            public void showGroups(List<CustomerGroupModel> groups) {
                showCustomerGroupDialog(context, groups, callBack);
            }
        });
    }

    /**
     * Same flow as selectCustomerGroup, but the groups come from the service group manager's
     * database lookup.
     */
    public static void selectServiceCustomerGroup(final Long userId, final Context context, final CustomerGroupSelectCallBack callBack) {
        ServiceGroupDataManager.getInstance().loadCustomerGroupFromDBByType(userId, 0, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                List<CustomerGroupModel> groups = (List<CustomerGroupModel>) obj;
                showGroups(groups);
            }

            public void showGroups(List<CustomerGroupModel> groups) {
                showCustomerGroupDialog(context, groups, callBack);
            }
        });
    }


    /**
     * 展示列表
     *
     * @param context
     * @param groups
     * @param callBack
     */
    public static void showCustomerGroupDialog(Context context, final List<CustomerGroupModel> groups, final CustomerGroupSelectCallBack callBack) {
        // A null or empty list shows no dialog and reports the message through onCustomerGroupNull
        // instead. Otherwise one row is built per group in list order, so a row's position is also
        // the group's index.
        if (ListUtils.isEmpty(groups)) {
            callBack.onCustomerGroupNull("暂时没有分组可选！");
        } else {
            final CRMListDialog dialog = new CRMListDialog(context);
            final List<ListDialogModel> names = new ArrayList<>();
            for (CustomerGroupModel groupModel : groups) {
                names.add(new ListDialogModel(groupModel.name, R.color.black, 15, false, false));
            }
            // Extra blank row with its last flag set; its position equals groups.size(), which the
            // click handler uses to tell it apart from the group rows.
            names.add(new ListDialogModel("", R.color.black, 15, false, true));
            dialog.setItems(names);
            dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                @Override
                public void onItemClick(int position) {
                    // With three groups the rows are 0 to 3: positions 0 to 2 report that group's
                    // id, and position 3 only closes the dialog.
                    if (position != names.size() - 1) {
                        callBack.onCustomerGroupSelect(groups.get(position).id);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 暂无可添加分组时的提示弹窗
     */
    public static void showNoGroupAddDialog(final int type, final Context context) {
        // Shows the tip dialog and configures it: false is passed to a, and content is centred
        // through c. The button texts and button listeners are both set to empty arrays, so no
        // button action is attached here.
        com.flyco.dialog.d.c builder = CommonUtils.showTipDialog(context, "暂无可添加的分组，是否立即添加分组？");
        builder.a(false);
        builder.c(Gravity.CENTER);
        builder.btnText(new String[]{});
        builder.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
    }

    /**
     * 根据type打开列表
     *
     * @param type
     * @param context
     */
    public static void openGroupListByType(int type, Context context) {
        // Type 1 opens the sale group list and type 2 the service group list; any other value
        // opens nothing.
        if (type == 1) {
            GroupListActivity.start(context);
        }

        if (type == 2) {
            ServiceGroupListActivity.startGroupList(context);
        }
    }

    /**
     * 选择公海
     *
     * @param context
     */
    public static void selectOpenSea(final Context context, long userId, final OpenSeaSelectCallBack callBack) {
        // Queries the user's open seas. A non-empty list shows a picker built like the group
        // picker, with a trailing blank row that only dismisses. A null or empty list shows a
        // toast instead.
        OpenSeaManager.getInstance().queryOpenSeas(userId, new DMListener<List<DBRuleOpenSea>>() {
            @Override
            public void onFinish(List<DBRuleOpenSea> list) {
                showOpenSeas(list);
            }

            public void showOpenSeas(final List<DBRuleOpenSea> list) {
                if (!ListUtils.isEmpty(list)) {
                    final CRMListDialog dialog = new CRMListDialog(context);
                    final List<ListDialogModel> names = new ArrayList<>();
                    for (DBRuleOpenSea groupModel : list) {
                        names.add(new ListDialogModel(groupModel.getTitle(), R.color.black, 15, false, false));
                    }
                    names.add(new ListDialogModel("", R.color.black, 15, false, true));
                    dialog.setItems(names);
                    dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position != names.size() - 1) {
                                // position indexes list directly, which holds because rows were
                                // added in list order before the trailing row.
                                callBack.openSeaSelect(list.get(position).getId());
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else
                    ToastUtils.show("暂无其他公海可转移");

            }
        });
    }

    public static void selectServiceOpenSea(final Context context, long userId, final OpenSeaSelectCallBack callBack) {
        // Same as selectOpenSea, but the seas are loaded from the service sea manager's database.
        ServiceSeaDataManager.getInstance().loadOpenSeaListFromDb(userId, new DMListener<List<DBRuleOpenSea>>() {
            @Override
            public void onFinish(List<DBRuleOpenSea> list) {
                showOpenSeas(list);
            }

            public void showOpenSeas(final List<DBRuleOpenSea> list) {
                if (!ListUtils.isEmpty(list)) {
                    final CRMListDialog dialog = new CRMListDialog(context);
                    final List<ListDialogModel> names = new ArrayList<>();
                    for (DBRuleOpenSea groupModel : list) {
                        names.add(new ListDialogModel(groupModel.getTitle(), R.color.black, 15, false, false));
                    }
                    names.add(new ListDialogModel("", R.color.black, 15, false, true));
                    dialog.setItems(names);
                    dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position != names.size() - 1) {
                                callBack.openSeaSelect(list.get(position).getId());
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else
                    ToastUtils.show("暂无其他公海可转移");

            }
        });
    }
    /**
     * Builds one plain row per string. Only when noContentHint is non-empty is it appended as a
     * last row with the last flag set. For ["A","B"] and hint "X" the result has three rows with
     * "X" flagged; a null list with an empty hint yields an empty list.
     */
    public static List<ListDialogModel> buildDialogModels(List<String> list, String noContentHint) {
        List<ListDialogModel> names = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (String name : list) {
                names.add(new ListDialogModel(name, R.color.black, 15, false, false));
            }
        }
        if (!TextUtils.isEmpty(noContentHint)) {
            names.add(new ListDialogModel(noContentHint, R.color.black, 15, false, true));
        }
        return names;
    }

    /**
     * 判断某个id是不是自己的
     *
     * @param id
     * @return
     */
    public static boolean isSelfOrLeader(long id) {
        // True at once when id is the current user's own id; otherwise the answer comes from
        // isLeader, with id first and the current user's id second.
        boolean isSelfId = false;
        if (UserManager.getInstance().getUserId() == id) {
            isSelfId = true;
        } else {
            isSelfId = isLeader(id, UserManager.getInstance().getUserId());
        }
        return isSelfId;
    }

    public static boolean isCurrentUserInIdString(String ids) {
        // Parsing of the string is left to CommonUtils.splitToLongList; the membership check
        // itself is isCurrentUserInIdList.
        List<Long> array = CommonUtils.splitToLongList(ids);
        return isCurrentUserInIdList(array);
    }

    /** One id (an owner's uid) given alone. */
    public static boolean isCurrentUserInIdString(long id) {
        // Goes through the string form so both overloads share one parsing and comparison path.
        return isCurrentUserInIdString(String.valueOf(id));
    }

    public static boolean isCurrentUserInIdList(List<Long> array) {
        boolean isInIds = false;
        // A null or empty list returns false. Each element is unboxed to compare with the login
        // user's id, so a null element throws NullPointerException. The login id is parsed on
        // every pass, so a non-numeric id throws NumberFormatException.
        if (!ListUtils.isEmpty(array))
            for (int i = 0; i < array.size(); i++) {
                if (Long.parseLong(UserManager.getInstance().getLoginUser().getId()) == array.get(i)) {
                    isInIds = true;
                    break;
                }
            }
        return isInIds;
    }

    /**
     * 查询自己和目标用户的关系
     *
     * @param id
     * @param currentUserId
     * @return
     */
    public static boolean isLeader(long id, long currentUserId) {
        return UserUtil.isLeader(id, currentUserId);
    }

    public static String getStatusName(int status) {
        // status is used directly as the array index, so a value outside statusLabels throws
        // ArrayIndexOutOfBoundsException.
        return OrderStatusLabels.statusLabels[status];
    }

    /**
     * 根据商机状态创建标签
     *
     * @param status
     */
    public static List<TagsModel> buildTags(int status) {
        // Returns at most one tag. Statuses 1, 2 and 5 use the blue colours, 3 red, 4 green, and 6
        // and 7 gray; 1 and 2 also carry an icon. Any other status gives an empty list.
        List<TagsModel> labs = new ArrayList<>();
        if (status == 3) {
            labs.add(new TagsModel(3, getStatusName(3), R.color.crm_tag_text_red, R.color.crm_tag_bg_red));
        }

        if (status == 4) {
            labs.add(new TagsModel(4, getStatusName(4), R.color.crm_tag_text_green, R.color.crm_tag_bg_green));
        }

        if (status == 1) {
            TagsModel tagsModel = new TagsModel(1, getStatusName(1), R.color.crm_tag_text_blue, R.color.crm_tag_bg_blue);
            tagsModel.setResource(R.drawable.icon_uncommitted);
            labs.add(tagsModel);
        }
        if (status == 2) {
            TagsModel tagsModel = new TagsModel(2, getStatusName(2), R.color.crm_tag_text_blue, R.color.crm_tag_bg_blue);
            tagsModel.setResource(R.drawable.icon_inapproval);
            labs.add(tagsModel);
        }

        if (status == 5) {
            labs.add(new TagsModel(5, getStatusName(5), R.color.crm_tag_text_blue, R.color.crm_tag_bg_blue));
        }

        if (status == 6) {
            labs.add(new TagsModel(6, getStatusName(6), R.color.crm_tag_text_gray, R.color.crm_tag_bg_gray));
        }

        if (status == 7) {
            labs.add(new TagsModel(7, getStatusName(7), R.color.crm_tag_text_gray, R.color.crm_tag_bg_gray));
        }
        return labs;
    }


    public static List<TagsModel> buildTagIcons(int status) {

        // Always returns a one-element list. Statuses 2, 3, 4, 5 and 7 each get their own
        // drawable; every other value, 1 and 6 included, falls back to lab_reimbursement_n.
        TagsModel model = new TagsModel();
        if (status == 2) {
            model.setResource(R.drawable.lab_examination);
        } else if (status == 3) {
            model.setResource(R.drawable.lab_refute);
        } else if (status == 4) {
            model.setResource(R.drawable.lab_reimbursement);
        } else if (status == 5) {
            model.setResource(R.drawable.lab_recall);
        } else if (status == 7) {
            model.setResource(R.drawable.lab_void);
        } else {
            model.setResource(R.drawable.lab_reimbursement_n);
        }


        List<TagsModel> labs = new ArrayList<>();
        labs.add(model);
        return labs;
    }


    public static void loadOpenSeaUsers(long id, final DMListener<List<Long>> listener) {
        // Without a listener the result would have nowhere to go, so nothing is loaded.
        if (listener == null) return;
        // Step one loads the sea rule by id; a failure is passed straight to listener.onError.
        OpenSeaManager.getInstance().loadOpenSeaById(id, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                DBRuleOpenSea rule = (DBRuleOpenSea) obj;
                handleOpenSea(rule);
            }

            @Override
            public void onFail(String error) {
                listener.onError(error);
            }

            public void handleOpenSea(final DBRuleOpenSea rule) {
                // A missing rule ends the chain with the not_get_open_sea_rule string as the
                // error.
                if (rule == null) {
                    listener.onError(AppContextHolder.getContext().getResources().getText(R.string.not_get_open_sea_rule).toString());
                    return;
                }
                // Step two fetches the ids the user may act on; the rule and these ids then go to
                // filterTransferUsers, which calls the listener.
                CustomerDataManager.getInstance().getPermissionUids(new DataCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        List<Long> users = (List<Long>) obj;
                        handleUsers(users);
                    }

                    public void handleUsers(List<Long> users) {
                        filterTransferUsers(rule, users, listener);
                    }
                });
            }

        });
    }

    public static void loadServiceOpenSeaUsers(long id, final DMListener<List<Long>> listener) {
        // Same chain as loadOpenSeaUsers, with the rule read from the service sea database and the
        // ids from the service customer manager.
        if (listener == null) return;
        ServiceSeaDataManager.getInstance().loadOpenSeaRuleFromDbById(id, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                DBRuleOpenSea rule = (DBRuleOpenSea) obj;
                handleOpenSea(rule);
            }

            @Override
            public void onFail(String error) {
                listener.onError(error);
            }

            public void handleOpenSea(final DBRuleOpenSea rule) {
                if (rule == null) {
                    listener.onError(AppContextHolder.getContext().getResources().getText(R.string.not_get_open_sea_rule).toString());
                    return;
                }
                ServiceCustomerDataManager.getInstance().getServicePermissionUsers(new DataCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        List<Long> users = (List<Long>) obj;
                        handleUsers(users);
                    }

                    public void handleUsers(List<Long> users) {
                        filterTransferUsers(rule, users, listener);
                    }
                });
            }

        });
    }

    private static void filterTransferUsers(DBRuleOpenSea rule, List<Long> users, DMListener<List<Long>> listener) {
        // No candidate users is an error. A system rule passes every user through unchanged; any
        // other rule keeps only those of its own user ids that appear in users.
        if (ListUtils.isEmpty(users)) {
            listener.onError(AppContextHolder.getContext().getResources().getText(R.string.text_no_transfer_user).toString());
        } else if (rule.getIs_system()) {
            listener.onFinish(users);
        } else {
            List<Long> ruleUserIds = rule.getUsers();

            // An empty rule list is an error, but a rule list that becomes empty after filtering
            // is delivered to onFinish as an empty list.
            if (ListUtils.isEmpty(ruleUserIds)) {
                listener.onError(AppContextHolder.getContext().getResources().getText(R.string.text_no_transfer_user).toString());
            } else {
                // ruleUserIds有些userId是不存在用户， 要把它们过滤掉
                for (int i = 0; i < ruleUserIds.size(); i++) {
                    // Both lists are edited in place. A match is removed from users so each user
                    // is claimed once, which means a duplicate rule id finds nothing the second
                    // time and is dropped. With users [1,2,3] and rule ids [2,5,3]: 2 matches and
                    // users becomes [1,3]; 5 reaches the last index unmatched and is removed; 3
                    // matches. onFinish gets [2,3].
                    long ruleId = ruleUserIds.get(i);
                    boolean flag = false;
                    for (int j = 0; j < users.size(); j++) {
                        if (ruleId == users.get(j)) {
                            flag = true;
                            users.remove(j);
                            j = j - 1;
                        }

                        if (flag) {
                            break;
                        }

                        if (j == users.size() - 1) { // 如果已经循环完要转移的用户， 说明不在要转移的用户里面， 移除
                            ruleUserIds.remove(i);
                            // Stepping i back by one after a removal makes the next increment
                            // revisit the same index, which now holds the next rule id.
                            i = i - 1;
                        }
                    }
                    // Covers the case where users was already empty, so the inner loop never ran
                    // and the id could not be removed there.
                    if (!flag && users.isEmpty()) {
                        ruleUserIds.remove(i);
                        i = i - 1;
                    }
                }
                // The caller receives the filtered rule list object itself, and the users list it
                // passed in has lost every matched id.
                listener.onFinish(ruleUserIds);
            }
        }
    }

    public static void checkSubordinateAccess(final DMListener<Boolean> listener) {
        // The current user id is captured once and reused later for the leader checks.
        final long userId = UserManager.getInstance().getUserId();
        UserDataManager.getInstance().hasSubordinate(userId, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean obj) {
                Boolean hasSubordinates = obj;
                handleSubordinate(hasSubordinates);
            }

            public void handleSubordinate(Boolean hasSubordinates) {
                // Without subordinates the callback gets false straight away and no permission
                // request is made.
                if (!hasSubordinates) listener.onFinish(hasSubordinates);
                else {
                    // 有下属， 先去判断权限设置页有没有权限看，有则放行， 没有则直接拒绝
                    PermissionDataManager.getInstance().getPermissionUserFromHttp(6L, new HttpInterface() {
                        @Override
                        public void onSuccess(Object obj) {
                            PermissionUserModel model = (PermissionUserModel) obj;
                            handlePermissionUsers(model);
                        }

                        // Grants access when the model's all flag is true. Otherwise access is
                        // granted only if isLeader holds for at least one collected user id
                        // against the current user. An empty id set gives false.
                        public void handlePermissionUsers(PermissionUserModel model) {
                            boolean hasPermission = false;
                            if (model.all != null && model.all) {
                                hasPermission = true;
                            } else {
                                Set<Long> ids = PermissionHelper.collectUserIds(model);

                                List<Long> auths = new ArrayList<>(ids);
                                if (!ListUtils.isEmpty(auths)) {
                                    for (int i = 0; i < auths.size(); i++) {
                                        if (SaleUtils.isLeader(auths.get(i), userId)) {
                                            hasPermission = true;
                                            break;
                                        }

                                        if (i == auths.size() - 1) break;
                                    }
                                }
                            }
                            listener.onFinish(hasPermission);
                        }

                        @Override
                        public void onFail(String error) {
                            // A failed permission request counts as no access.
                            listener.onFinish(false);
                        }
                    });
                }
            }
        });
    }
}
