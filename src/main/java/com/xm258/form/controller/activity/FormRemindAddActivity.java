/*
 * Screen for creating a reminder. The caller passes a FormRemind in the intent under REMIND, and
 * initIntent copies its user id lists. initData turns those ids into rows with a notify flag and
 * fills in defaults for start time and repeat rule, while initFields builds one form field per
 * FormField constant. Both methods write into the fragment taken in initFragment, so that step has
 * to run first. Tapping the done item reads the fragment's values back into a new FormRemind and
 * hands it, with this activity, to the static listener set through setRemindListener.
 */
package com.xm258.form.controller.activity;

import com.xm258.core.utils.ListUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.controller.fragment.FormRemindAddFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRemind;
import com.xm258.form.model.FormRemindUserModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.remind.model.bean.RemindRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormRemindAddActivity extends CommonFormTypeActivity {

    public static final String REMIND = "REMIND";
    /**
     * Static, so it is shared by all instances; onDestroy clears it once the screen finishes, so it
     * has to be set again before each launch.
     */
    private static RemindListener mListener;
    private FormRemindAddFragment fragment;
    private List<Long> totalUids = new ArrayList<>();
    /**
     * Held in lists owned by this activity, so initData can remove matched ids here while the
     * FormRemind from the intent keeps its own lists.
     */
    private List<Long> remindUids = new ArrayList<>();
    private FormRemind defaultRemind;
    private List<FormRemindUserModel> remindUserModelList;
    private List<FormFieldModel> mFieldModels = new ArrayList<>();

    public static void setRemindListener(RemindListener listener) {
        mListener = listener;
    }

    @Override
    protected FormFragment createFormFragment() {
        return new FormRemindAddFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            mListener = null;
        }
    }

    @Override
    protected void initIntent() {
        // The REMIND extra must be present, because defaultRemind is dereferenced at once and
        // again in initData and in the done handler.
        defaultRemind = (FormRemind) getIntent().getSerializableExtra(REMIND);
        if (!ListUtils.isEmpty(defaultRemind.getTotalUids())) {
            totalUids.addAll(defaultRemind.getTotalUids());
        }
        if (!ListUtils.isEmpty(defaultRemind.getRemind_uids())) {
            remindUids.addAll(defaultRemind.getRemind_uids());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> map = new HashMap<>();
        remindUserModelList = new ArrayList<>();
        // When both lists have entries, every id in totalUids becomes a row that is flagged only
        // if remindUids also holds it. For example, total [1,2,3] with remind [2] gives rows 1
        // off, 2 on, 3 off. With only one list filled, every id in it is flagged on; with both
        // empty there are no rows.
        if (!ListUtils.isEmpty(remindUids) && !ListUtils.isEmpty(totalUids)) {
            for (int i = 0; i < totalUids.size(); i++) {
                long uid = totalUids.get(i);
                FormRemindUserModel model = new FormRemindUserModel(totalUids.get(i), false);
                for (int j = 0; j < remindUids.size(); j++) {
                    // uid is a primitive long, so the Long element is unboxed and compared by
                    // value.
                    if (remindUids.get(j) == uid) {
                        model.setNotify(true);
                        // Removing the match lets each remind entry flag at most one row, so an id
                        // repeated in totalUids is flagged only once per matching entry.
                        remindUids.remove(j);
                        break;
                    }
                }
                remindUserModelList.add(model);
            }
        } else if (!ListUtils.isEmpty(remindUids)) {
            for (int i = 0; i < remindUids.size(); i++) {
                FormRemindUserModel model = new FormRemindUserModel(remindUids.get(i), true);
                remindUserModelList.add(model);
            }
        } else {
            for (int i = 0; i < totalUids.size(); i++) {
                FormRemindUserModel model = new FormRemindUserModel(totalUids.get(i), true);
                remindUserModelList.add(model);
            }
        }

        map.put(FormField.RemindUser.getName(), remindUserModelList);

        if (defaultRemind.getRemind_start_time() != null) {
            map.put(FormField.RemindStartTime.getName(), defaultRemind.getRemind_start_time());
        } else {
            // With no saved start time, the default is 30 minutes ahead: 30 * 60 * 1000 =
            // 1,800,000 ms added to the current epoch millis.
            map.put(FormField.RemindStartTime.getName(), System.currentTimeMillis() + 30 * 60 * 1000l);
        }

        if (defaultRemind.getRemind_rule() != null) {
            map.put(FormField.RemindRule.getName(), defaultRemind.getRemind_rule());
        } else {
            RemindRule remindRule = new RemindRule();
            // With no saved rule, a new rule of type 0 is used.
            remindRule.setType(0);
            map.put(FormField.RemindRule.getName(), remindRule);
        }

        // Content has no default, so its key is left out of the map when it is null.
        if (defaultRemind.getRemind_content() != null) {
            map.put(FormField.RemindContent.getName(), defaultRemind.getRemind_content());
        }

        // Earlier values are cleared first, so only this map's defaults remain in the form.
        fragment.removeAllValues();
        fragment.setupDefaultValues(map);
    }

    @Override
    protected void initFragment() {
        fragment = (FormRemindAddFragment) getFormFragment();
    }

    @Override
    protected void initFields() {
        // Fields appear in FormField declaration order, and each one is marked important.
        for (int i = 0; i < FormField.values().length; i++) {
            FormField field = FormField.getValueOfPosition(i);
            FormFieldModel model = new FormFieldModel(field.getTitle(), field.getName(), field.getType());
            model.mIsImportant = true;
            mFieldModels.add(model);
        }
        fragment.setFieldModels(mFieldModels);

    }

    @Override
    protected void initTitle() {
        setTitle("创建提醒");
        addRightItemText("完成", v -> {
            // A null result from getValues makes the tap do nothing.
            HashMap<String, Object> values = fragment.getValues();
            if (values != null) {
                FormRemind remind = new FormRemind();
                remind.setTotalUids(defaultRemind.getTotalUids());

                // Keys are matched to constants by their name string, and entries with null values
                // are skipped.
                for (String key : values.keySet()) {
                    Object obj = values.get(key);
                    FormField field = FormField.getValueOfName(key);
                    if (obj != null) {
                        switch (field) {
                            case RemindContent:
                                remind.setRemind_content(obj.toString());
                                break;
                            case RemindRule:
                                remind.setRemind_rule((RemindRule) obj);
                                break;
                            case RemindStartTime:
                                // The time is parsed from its string form, so the stored value
                                // must print as a plain integer.
                                remind.setRemind_start_time(Long.parseLong(obj.toString()));
                                break;
                            case RemindUser:
                                // A fresh list receives only the uids of rows flagged notify.
                                remind.setRemind_uids(new ArrayList<>());
                                List<FormRemindUserModel> users = (List<FormRemindUserModel>) obj;
                                if (!ListUtils.isEmpty(users)) {
                                    for (int i = 0; i < users.size(); i++) {
                                        FormRemindUserModel model = users.get(i);
                                        if (model.isNotify()) {
                                            remind.getRemind_uids().add(model.getUid());
                                        }
                                    }
                                }
                                // If no user is flagged, a toast is shown and the lambda returns,
                                // so the listener never gets a remind without recipients.
                                if (ListUtils.isEmpty(remind.getRemind_uids())) {
                                    ToastUtils.show("请选择提醒人员");
                                    return;
                                }
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onRemind(remind, FormRemindAddActivity.this);
                }
            }
        });
    }

    /**
     * Each constant holds a display title, the key used in the fragment's value map, and a field
     * type string. Both lookups return null when nothing matches.
     */
    enum FormField {
        RemindUser("提醒人员", "remind_user", "remind_user"),
        RemindContent("提醒内容", "remind_content", "text"),
        RemindStartTime("提醒时间", "remind_start_time", "datetime"),
        RemindRule("重复", "remind_rule", "remind_rule");

        private String title;
        private String name;
        private String type;

        FormField(String title, String name, String type) {
            this.title = title;
            this.name = name;
            this.type = type;
        }

        public static FormField getValueOfName(String name) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].name.equals(name)) {
                    return values()[i];
                }
            }
            return null;
        }

        public static FormField getValueOfPosition(int position) {
            if (position >= 0 && position < values().length) {
                return values()[position];
            } else {
                return null;
            }
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Gets the built remind and the activity; the done handler does not call finish itself.
     */
    public interface RemindListener {
        void onRemind(FormRemind remind, FormRemindAddActivity activity);
    }
}
