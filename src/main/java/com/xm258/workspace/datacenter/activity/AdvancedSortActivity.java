/*
 * Builds a statistics query on a screen of titled sections, each a grid of checkable options, with
 * reset and complete buttons at the bottom. A subclass fills the parallel titles and sections (and
 * radioEnabled) in initData and buildSections. onCreate then builds the views and fetches metric
 * fields into every section whose title contains 项目. Sections are told apart only by words in
 * their titles, and the target section must sit at index 0, because user and department picks and
 * every scope change write there. On complete, startDataSheet turns the checked items into a
 * StatisticsRequestModel and opens DataSheetActivity with it, while custom time periods from the
 * date picker carry their own time type in customTimeTypes.
 */
package com.xm258.workspace.datacenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.activity.other.datePickerActivity.DatePickActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.view.dropdownmenu.CRMGridView;
import com.xm258.workspace.datacenter.DataCenterManager;
import com.xm258.workspace.datacenter.model.bean.ItemBean;
import com.xm258.workspace.datacenter.model.request.FieldsRequestModel;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.workspace.datacenter.model.response.StatisticsFields;
import com.xm258.workspace.datacenter.user.UserLookup;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Abstract base. A subclass must supply buildSections, and initData is the hook that runs before
 * it and before any view is built, so it is where titles, radioEnabled, title and fieldsRequest
 * can be set.
 */
public abstract class AdvancedSortActivity extends BasicBarActivity {
    public static String isAdminKey = "is_admin";
    /**
     * Option lists, one per section. Index i belongs to titles[i], and every lookup by title index
     * relies on that pairing. Index 0 is treated as the target (对象) list by the picker callbacks,
     * isSelected and the scope handlers.
     */
    protected List<List<ItemBean>> sections = new ArrayList<List<ItemBean>>();
    protected String[] titles;
    /**
     * Four flags, in the order member, department, subordinate, leader, that decide which scope
     * radio buttons are made visible in the target section. It needs four entries whenever a title
     * contains 对象.
     */
    protected Boolean[] radioEnabled;
    protected SectionAdapter adapter;
    private Button resetButton;
    private Button completeButton;
    private ListView listView;
    /**
     * Shown in the bar and passed on to DataSheetActivity. onCreate applies it after initData, so
     * a subclass may change it there.
     */
    protected String title = "高级搜索";
    /**
     * Receives picker results. initViews installs the default, which writes them into section 0.
     */
    private OnAddCustomerOwnerListener listener;
    private boolean showAddButton = true;
    /**
     * Carries module and type for both the fields fetch and the statistics request. changeType
     * rewrites the type whenever the scope radio changes.
     */
    protected FieldsRequestModel fieldsRequest = new FieldsRequestModel();
    /**
     * Time type of the last custom period, one more than the date picker's granularity position.
     */
    private String timeType = "";
    /**
     * Time type of each custom period item. Identity keys make the lookup follow the exact
     * ItemBean instance, so two custom items with matching contents still keep their own types.
     */
    private final Map<ItemBean, String> customTimeTypes = new IdentityHashMap<>();
    /**
     * Scope last chosen by the radio buttons: 1 member, 2 department, 3 leader, 4 subordinate.
     * These are the same values passed to changeType.
     */
    private int selectedType = 1;
    /**
     * Label of the target section's add button. Each scope handler sets it together with
     * ownerHint, which openUserPicker reads to choose which picker opens.
     */
    private String addButtonText = "+选择更多人员";
    private String ownerHint = "选择人员";
    /**
     * Stays true until the first render of the target section has checked its first visible scope
     * button.
     */
    private boolean initialSelect = true;
    /**
     * Set to true only by the subordinate scope button. While it is set, the 类型 (type) section is
     * drawn with the empty layout.
     */
    private boolean isLeft = false;

    /**
     * Runs first in onCreate, before buildSections and view setup. It is empty here.
     */
    protected void initData() {
    }

    /**
     * The order matters. initData and buildSections must fill titles and sections before initViews
     * creates the adapter. loadFields's callback iterates titles and redraws the adapter, so it
     * has to come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        buildSections();
        setContentView(R.layout.activity_advanced_sort);
        setTitle(title);
        initViews();
        loadFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in onCreate, so the bus no longer delivers events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Relabels only the first item keyed "company", as the company organization title followed by
     * 均值 (average). It returns the same list, so the call can wrap a section list inline. A list
     * with no such item comes back unchanged.
     */
    protected List<ItemBean> appendCompanyAverage(List<ItemBean> sec){
        for (ItemBean item : sec) {
            if (item.getKey().equals("company")) {
                item.setValue(UserManager.getInstance().getCompanyOrganizationTitle() + "均值");
                break;
            }
        }
        return sec;
    }
    /**
     * 开始请求数据，跳转
     *
     */
    public void startDataSheet(List<List<ItemBean>> sections) {
        // Walks every title and reads its section by the same index. The first matching word in a
        // title picks the branch, so a title containing both 对象 and 项目 is handled only as a target
        // section. Any branch that finds a required choice missing shows a toast and returns
        // before the intent is built, so nothing opens.
        StatisticsRequestModel requestModel = new StatisticsRequestModel();
        requestModel.setModule(fieldsRequest.getModule());
        requestModel.setType(fieldsRequest.getType());
        requestModel.setDataSortFormat(1);
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].contains("对象")) {
                // Checked keys are joined by commas in list order: checked keys 12 and 15 give
                // "12,15".
                String ids = "";
                for (int j = 0; j < sections.get(i).size(); j++) {
                    if (sections.get(i).get(j).getIsCheck()) {
                        if (ids.equals("")) {
                            ids = sections.get(i).get(j).getKey();
                        } else {
                            ids += "," + sections.get(i).get(j).getKey();
                        }
                    }
                }
                // With no target checked, the method stops with 请选择对象 (choose a target).
                if (ids.equals("")) {
                    ToastUtils.show("请选择对象");
                    return;
                } else {
                    requestModel.setIds(ids);
                }
            } else if (titles[i].contains("项目")) {
                // Joins the same way as the target branch but is sent as index fields. loadFields
                // adds every metric checked, so this is empty only if the list came back empty or
                // the user unchecked or reset it.
                String ids = "";
                for (int j = 0; j < sections.get(i).size(); j++) {
                    if (sections.get(i).get(j).getIsCheck()) {
                        if (ids.equals("")) {
                            ids = sections.get(i).get(j).getKey();
                        } else {
                            ids += "," + sections.get(i).get(j).getKey();
                        }
                    }
                }
                if (ids.equals("")) {
                    ToastUtils.show("请选择项目");
                    return;
                } else {
                    requestModel.setIndexFields(ids);
                }
            } else if (titles[i].contains("类型") || titles[i].contains("产品")) {
                // Single choice: the first checked key is sent as itype. With nothing checked,
                // itype is left unset and the request still goes ahead.
                for (int j = 0; j < sections.get(i).size(); j++) {
                    if (sections.get(i).get(j).getIsCheck()) {
                        requestModel.setItype(sections.get(i).get(j).getKey());
                        break;
                    }
                }
            } else if (titles[i].contains("时间")) {
                // There is no break, so if several items were checked the last would win.
                // ItemAdapter keeps this section to one checked item.
                for (int j = 0; j < sections.get(i).size(); j++) {
                    if (sections.get(i).get(j).getIsCheck()) {
                        if (sections.get(i).get(j).getKey().equals("1")) {
                            //昨日
                            String time = CommonUtils.formatDateWithPattern(new Date().getTime() - Long.parseLong("86400000"), "yyyyMMdd");
                            requestModel.setTimeType(1);
                            requestModel.setTimeValue(time);
                        } else if (sections.get(i).get(j).getKey().equals("2")) {
                            //本周，周一时取上周
                            Calendar calendar = Calendar.getInstance();
                            // Uses Monday-first weeks with a full first week, as weekKey does. On
                            // a Monday the key steps back to last week, which ItemAdapter labels
                            // 上周 on that day.
                            calendar.clear();
                            calendar.setFirstDayOfWeek(Calendar.MONDAY);
                            calendar.setMinimalDaysInFirstWeek(7);
                            calendar.setTime(new Date());
                            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                            }
                            String time = weekKey(calendar.getTimeInMillis());
                            requestModel.setTimeType(2);
                            requestModel.setTimeValue(time);
                        } else if (sections.get(i).get(j).getKey().equals("3")) {
                            //本月或上月
                            Calendar calendar = new GregorianCalendar();
                            calendar.clear();
                            calendar.setFirstDayOfWeek(Calendar.MONDAY);
                            calendar.setMinimalDaysInFirstWeek(7);
                            calendar.setTime(new Date());
                            if( sections.get(i).get(j).getValue().equals("上月")){
                                calendar.add(Calendar.MONTH, -1);
                            }
                            // Writes the year, then the one-based month padded to two digits:
                            // zero-based month 8 becomes 9 and yields the year followed by "09".
                            // The 上月 test reads the stored value, not the label shown.
                            String time = calendar.get(Calendar.YEAR) + "" + ((calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : ((calendar.get(Calendar.MONTH) + 1)));
                            requestModel.setTimeType(3);
                            requestModel.setTimeValue(time);
                        } else if (sections.get(i).get(j).getKey().equals("4")) {
                            //今年，一年的第一天取去年
                            Calendar calendar = new GregorianCalendar();
                            calendar.clear();
                            calendar.setFirstDayOfWeek(Calendar.MONDAY);
                            calendar.setMinimalDaysInFirstWeek(7);
                            calendar.setTime(new Date());
                            // On the first day of the year the previous year is sent, matching the
                            // 去年 label ItemAdapter shows that day.
                            if (calendar.get(Calendar.DAY_OF_YEAR) == 1) {
                                calendar.add(Calendar.YEAR, -1);
                            }
                            String time = "" + (calendar.get(Calendar.YEAR));
                            requestModel.setTimeType(4);
                            requestModel.setTimeValue(time);
                        } else {
                            // Any other key is a custom period added by addDateItem or
                            // onActivityResult, with the time type recorded when it was added. A
                            // range key is sent as is; a key below 10 is padded, so "5" is sent as "05".
                            String key = sections.get(i).get(j).getKey();
                            requestModel.setTimeType(Integer.parseInt(customTimeTypes.get(sections.get(i).get(j))));
                            requestModel.setTimeValue(key.contains("-") ? key : (Integer.parseInt(key) < 10 ? ("0" + key) : key));
                        }
                    }
                }
                // Runs after the time loop. The time value is null or empty only when no time item
                // was checked.
                if (requestModel.getTimeValue() == null || requestModel.getTimeValue().equals("")) {
                    ToastUtils.show("请选择时间");
                    return;
                }
            } else if (titles[i].contains("参考标准线")) {
                // Each of the top3 and company items sets its flag to 1 when checked and to 0
                // otherwise. A section lacking one of them leaves that flag unset.
                for (int j = 0; j < sections.get(i).size(); j++) {
                    if (sections.get(i).get(j).getKey().equals("top3")) {
                        if (sections.get(i).get(j).getIsCheck()) {
                            requestModel.setShowTopAver(1);
                        } else {
                            requestModel.setShowTopAver(0);
                        }
                    }
                    if (sections.get(i).get(j).getKey().equals("company")) {
                        if (sections.get(i).get(j).getIsCheck()) {
                            requestModel.setShowCompanyAver(1);
                        } else {
                            requestModel.setShowCompanyAver(0);
                        }
                    }
                }
            } else if (titles[i].contains("筛选")) {
                // 按创建人 (by creator) sends customer type 1 and 按负责人 (by owner) sends 2. The owner
                // test comes second, so it would win if both were checked. With neither checked
                // the type stays unset.
                for (int j = 0; j < sections.get(i).size(); j++) {
                    if (sections.get(i).get(j).getValue().equals("按创建人") && sections.get(i).get(j).getIsCheck()) {
                        requestModel.setCustomerType(1);
                    }
                    if (sections.get(i).get(j).getValue().equals("按负责人") && sections.get(i).get(j).getIsCheck()) {
                        //按负责人
                        requestModel.setCustomerType(2);
                    }
                }
            }
        }
        // The request travels whole as the "data" extra, together with the screen title.
        Intent intent = new Intent(AdvancedSortActivity.this, DataSheetActivity.class);
        intent.putExtra("data", requestModel);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void initViews() {
        resetButton = (Button) findViewById(R.id.bt_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks every item in every section but removes none, so custom periods and
                // picked targets stay listed.
                clearChecks();
                adapter.notifyDataSetChanged();
            }
        });

        completeButton = (Button) findViewById(R.id.bt_complete);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the shared sections list as it stands, with the user's current checks.
                startDataSheet(sections);
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        adapter = new SectionAdapter(this);
        // A blank 48dp footer adds space below the last section.
        View dummy = new View(this);
        dummy.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, SizeUtils.dp2px(this, 48.0F)));
        listView.addFooterView(dummy);
        listView.setAdapter(adapter);
        setOwnerListener(new AdvancedSortActivity.OnAddCustomerOwnerListener() {
            @Override
            public void onAddClick(List<UserItem> ids) {
                //add user
                Logger.d(" select ids ==> " + ids);
                // Picker results replace the target list. Section 0 is emptied at once and
                // refilled asynchronously once the lookup returns, so an empty or null result
                // leaves it empty.
                sections.get(0).clear();
                if (ids != null && ids.size() > 0) {
                    // The first item's type decides how the whole result is read, 1 as users and 2
                    // as departments. Every id must be a numeric string for Long.parseLong.
                    if (ids.get(0).getType() == 1) { // 1 人员
                        List<Long> uids = new ArrayList<>();
                        for (UserItem id : ids) {
                            uids.add(Long.parseLong(id.getId()));
                        }
                        UserLookup.loadUsers(uids, new DMListener() {
                            @Override
                            public void onFinish(Object result) {
                                addUsers((List<DBUserInfo>) result);
                            }

                            public void addUsers(List<DBUserInfo> users) {
                                for (DBUserInfo info : users) {
                                    String username = info.getUsername();
                                    // Skips users with no name and any id already listed, adds the
                                    // rest checked, then redraws.
                                    if (username != null && !isSelected(info.getId())) {
                                        ItemBean item = new ItemBean("" + info.getId(), username, true);
                                        sections.get(0).add(item);
                                    }
                                }
                                getSectionAdapter().notifyDataSetChanged();
                            }
                        });
                    } else if (ids.get(0).getType() == 2) {//部门
                        List<Long> uids = new ArrayList<>();
                        for (UserItem id : ids) {
                            uids.add(Long.parseLong(id.getId()));
                        }
                        // Departments are resolved through a SortResultListener bound to this
                        // activity instead of an inline callback.
                        UserLookup.loadDepartments(uids, new SortResultListener(AdvancedSortActivity.this));
                    }
                }
            }
        });
    }

    /**
     * Matches by key string, so id 42 matches key "42". Only section 0 is searched.
     */
    private boolean isSelected(Long id) {
        for (ItemBean item : sections.get(0)) {
            if (item.getKey().equals(String.valueOf(id))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes a raw list whose elements must be DBDepartment. Departments with a null name or an id
     * already in section 0 are skipped, the rest are added checked, and then the whole list
     * redraws.
     */
    final void addDepartments(List departments) {
        for (DBDepartment dep : (List<DBDepartment>) departments) {
            String key = dep.getDept_name();
            if (key != null && !isSelected(dep.getId())) {
                ItemBean item = new ItemBean(dep.getId() + "", key, true);
                sections.get(0).add(item);
            }
        }
        getSectionAdapter().notifyDataSetChanged();
    }

    //从后台获取fields字典
    private void loadFields() {
        // Sends the current fieldsRequest, so after changeType the fields for the new type come
        // back.
        DataCenterManager.getInstance().getDataManager().getFields(fieldsRequest, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                addFields((List<StatisticsFields>) result);
            }

            public void addFields(List<StatisticsFields> fields) {
                // Every section whose title contains 项目 gets the same list, replacing what it
                // held. Each field becomes a checked item keyed by its field key and labelled with
                // its name.
                for (int j = 0; j < titles.length; j++) {
                    if (titles[j].contains("项目")) {
                        sections.get(j).clear();
                        for (int i = 0; i < fields.size(); i++) {
                            ItemBean item = new ItemBean(fields.get(i).getKey(), fields.get(i).getName(), true);
                            sections.get(j).add(item);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                // On failure the sections keep their previous items and the server's message is
                // shown.
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Called once in onCreate, right after initData. onCreate does not keep what it returns, so an
     * implementation has to fill the sections field itself, one list per entry of titles, in the
     * same order.
     */
    public abstract List<List<ItemBean>> buildSections();

    /**
     * Leaves every item in place and only clears checks. Callers redraw the adapter themselves.
     */
    public void clearChecks() {
        for (int i = 0; i < sections.size(); i++) {
            for (int j = 0; j < sections.get(i).size(); j++) {
                sections.get(i).get(j).setIsCheck(false);
            }
        }
    }

    /**
     * The year followed by the Monday-based week number (week 1 begins on the year's first
     * Monday), padded to two digits: week 5 gives the year followed by "05", week 23 by "23".
     * Early January days before the first full week belong to the previous year's last week.
     */
    private String weekKey(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTimeInMillis(time);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        // Under these settings late December always stays in its own year's last week, since the
        // next year's week 1 starts on its first Monday. Only early January needs the year moved
        // back.
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && week >= 52) {
            year--;
        }
        return year + (week < 10 ? "0" : "") + week;
    }

    /**
     * Builds one custom period from the date picker. Position 0 to 3 picks day, week, month or
     * year, and an end time of zero means a single period rather than a range. Only the first
     * section titled 时间 gets the item: its other items are unchecked and the new one is added
     * checked, so it becomes the sole time choice.
     */
    private void addDateItem(long one, long two, int position) {
        ItemBean item = null;
        for (int j = 0; j < titles.length; j++) {
            if (titles[j].contains("时间")) {
                // One more than the position, so it lines up with the preset keys 1 to 4 that
                // startDataSheet maps to time types.
                timeType = "" + (position + 1);
                switch (position) {
                    case 0:
                        // A range key joins both ends with a hyphen, here two yyyyMMdd dates.
                        // startDataSheet sends such a key as is.
                        if (two != 0) {
                            String date = TimeUtils2.formatWithPattern(one, "yyyyMMdd");
                            String date2 = TimeUtils2.formatWithPattern(two, "yyyyMMdd");
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年MM月dd日");
                            String value2 = TimeUtils2.formatWithPattern(two, "yyyy年MM月dd日");
                            item = new ItemBean(date + "-" + date2, value + "-" + value2, true);
                        } else {
                            String date = TimeUtils2.formatWithPattern(one, "yyyyMMdd");
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年MM月dd日");
                            item = new ItemBean(date, value, true);
                        }
                        break;
                    case 1:
                        if (two != 0) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setFirstDayOfWeek(Calendar.MONDAY);
                            calendar.setMinimalDaysInFirstWeek(7);
                            calendar.setTime(new Date(one));
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.setFirstDayOfWeek(Calendar.MONDAY);
                            calendar2.setMinimalDaysInFirstWeek(7);
                            calendar2.setTime(new Date(two));
                            // A week key is weekKey's, as for "本周".
                            String date = weekKey(one);
                            String date2 = weekKey(two);
                            // The label numbers weeks from WEEK_OF_YEAR under the same Monday
                            // rules, with the year taken from the date itself.
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年")
                                    + calendar.get(Calendar.WEEK_OF_YEAR) + "周";
                            String value2 = TimeUtils2.formatWithPattern(two, "yyyy年")
                                    + calendar2.get(Calendar.WEEK_OF_YEAR) + "周";
                            item = new ItemBean(date + "-" + date2, value + "-" + value2, true);
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setFirstDayOfWeek(Calendar.MONDAY);
                            calendar.setMinimalDaysInFirstWeek(7);
                            calendar.setTime(new Date(one));
                            String date = weekKey(one);
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年")
                                    + calendar.get(Calendar.WEEK_OF_YEAR) + "周";
                            item = new ItemBean(date, value, true);
                        }
                        break;
                    case 2:
                        if (two != 0) {
                            // A single yyyyMM key is a six-digit number far above 10, so the
                            // padding step in startDataSheet leaves it unchanged.
                            String date = TimeUtils2.formatWithPattern(one, "yyyyMM");
                            String date2 = TimeUtils2.formatWithPattern(two, "yyyyMM");
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年MM月");
                            String value2 = TimeUtils2.formatWithPattern(two, "yyyy年MM月");
                            item = new ItemBean(date + "-" + date2, value + "-" + value2, true);
                        } else {
                            String date = TimeUtils2.formatWithPattern(one, "yyyyMM");
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年MM月");
                            item = new ItemBean(date, value, true);
                        }
                        break;
                    case 3:
                        if (two != 0) {
                            String date = TimeUtils2.formatWithPattern(one, "yyyy");
                            String date2 = TimeUtils2.formatWithPattern(two, "yyyy");
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年");
                            String value2 = TimeUtils2.formatWithPattern(two, "yyyy年");
                            item = new ItemBean(date + "-" + date2, value + "-" + value2, true);
                            break;
                        } else {
                            String date = TimeUtils2.formatWithPattern(one, "yyyy");
                            String value = TimeUtils2.formatWithPattern(one, "yyyy年");
                            item = new ItemBean(date, value, true);
                        }
                        break;
                }
                for (int i = 0; i < sections.get(j).size(); i++) {
                    sections.get(j).get(i).setIsCheck(false);
                }
                sections.get(j).add(item);
                // Records the type under this exact instance, for startDataSheet's custom branch.
                customTimeTypes.put(item, timeType);
                getSectionAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Which scope button is checked, in the same order as radioEnabled. SectionAdapter reads it to
     * restore the check each time it redraws the target section.
     */
    private Boolean radioChecked[] = {false, false, false, false};

    /**
     * Leaves exactly one flag set. The position must be 0 to 3.
     */
    private void selectRadio(int position) {
        for (int i = 0; i < radioChecked.length; i++) {
            radioChecked[i] = false;
            Logger.e(i + "," + radioChecked[i]);
        }
        radioChecked[position] = true;
        Logger.e(radioEnabled.toString());
    }

    /**
     * Refetches the metric fields for the new type, which replaces the items of every 项目 section
     * and checks them all again.
     */
    private void changeType(int type) {
        fieldsRequest.setType(type);
        loadFields();
    }

    /**
     * Feeds one section's grid. It reads the shared sections list directly by sectionPosition, so
     * getItem and getItemId carry nothing.
     */
    public class ItemAdapter extends BaseAdapter {
        private Context context;
        private int sectionPosition;

        public ItemAdapter(Context context, int sectionPosition) {
            this.context = context;
            this.sectionPosition = sectionPosition;
        }

        @Override
        public int getCount() {
            return sections.get(sectionPosition).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only the checkbox is held, and a reused view keeps its holder in the tag.
            ItemHolder holder = null;
            if (convertView == null) {
                holder = new ItemHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_crm_sort_gridview,
                        null);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb_sort);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Rebound on every call, because a recycled view may now show another position.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sections whose title contains 项目, 参考标准 or 对象 toggle each item freely. Every
                    // other section is single choice, unchecking all items before checking the
                    // clicked one.
                    if (titles[sectionPosition].contains("项目") || titles[sectionPosition].contains("参考标准")
                            || titles[sectionPosition].contains("对象")) {
                        if (sections.get(sectionPosition).get(position).getIsCheck()){
                            boolean isCheck = false;
                            sections.get(sectionPosition).get(position).setIsCheck(isCheck);
                        }else {
                            boolean isCheck = true;
                            sections.get(sectionPosition).get(position).setIsCheck(isCheck);
                        }

                    } else {
                        for (ItemBean item : sections.get(sectionPosition)) {
                            item.setIsCheck(false);
                        }
                        sections.get(sectionPosition).get(position).setIsCheck(true);
                    }
                    ItemAdapter.this.notifyDataSetChanged();


                }
            });
            // Only the label changes. On a Monday 本周 reads 上周, and on the first day of the year 今年
            // reads 去年, matching the periods startDataSheet sends on those days. The stored value
            // keeps its original text.
            if (titles[sectionPosition].contains("时间")) {
                Calendar c = new GregorianCalendar();
                if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && sections.get(sectionPosition).get(position)
                        .getValue().equals("本周")) {
                    holder.checkBox.setText("上周");
                } else if (c.get(Calendar.DAY_OF_YEAR) == 1 && sections.get(sectionPosition).get(position)
                        .getValue().equals("今年")) {
                    holder.checkBox.setText("去年");
                } else {
                    holder.checkBox.setText(sections.get(sectionPosition).get(position)
                            .getValue());
                }
            } else {
                holder.checkBox.setText(sections.get(sectionPosition).get(position)
                        .getValue());
            }
            // The checkbox state comes from the ItemBean on every bind, so the model alone holds
            // the checks.
            holder.checkBox.setChecked(sections.get(sectionPosition).get(position).getIsCheck());
            return convertView;
        }

        public class ItemHolder {
            CheckBox checkBox;
        }

    }

    /**
     * Used by the asynchronous callbacks to redraw. It is null until initViews has run.
     */
    public SectionAdapter getSectionAdapter() {
        return adapter;
    }

    /**
     * One row per section, each holding a title, an optional add button, an optional scope radio
     * group and a grid fed by its own ItemAdapter.
     */
    public class SectionAdapter extends BaseAdapter {
        private Context context;

        public SectionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so a row never
            // carries the holder of the other layout.
            EmptyHolder holder2 = null;
            SectionHolder holder = null;
            // While isLeft is set, a 类型 section gets the empty layout, so no type choice is shown
            // for the subordinate scope.
            if (titles[position].contains("类型") && isLeft) {
                holder2 = new EmptyHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.item_crm_sort_listview_empty, null);
                holder2.emptyText = (TextView) convertView.findViewById(R.id.tv_empty);
                convertView.setTag(holder2);
            } else {
                holder = new SectionHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_crm_sort_listview,
                        null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.contentGrid = (CRMGridView) convertView
                        .findViewById(R.id.gv_content);
                holder.addCustomerView = (TextView) convertView
                        .findViewById(R.id.tv_add_customer);

                //高级排序 数据范围 radioButton
                holder.dataGroup = (RadioGroup) convertView.findViewById(R.id.rg_data);
                holder.memberButton = (RadioButton) convertView.findViewById(R.id.rb_data_member);
                holder.deptButton = (RadioButton) convertView.findViewById(R.id.rb_data_dept);
                holder.subordinateButton = (RadioButton) convertView.findViewById(R.id.rb_data_subordinate);
                holder.leaderButton = (RadioButton) convertView.findViewById(R.id.rb_data_leader);

                convertView.setTag(holder);
            }

            // The empty layout only hides its text. No title, grid or buttons are bound for that
            // row.
            if (titles[position].contains("类型") && isLeft) {
                holder2.emptyText.setVisibility(View.GONE);
            } else {
                if (titles[position].contains("对象")) {
                    //显示数据范围选择框
                    holder.titleView.setText(Html.fromHtml(titles[position]));
                    if (showAddButton) {
                        holder.addCustomerView.setVisibility(View.VISIBLE);
                        holder.addCustomerView.setText(addButtonText);

                        holder.addCustomerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the listener field and ownerHint when clicked, so the
                                // picker follows the most recent scope choice.
                                openUserPicker(listener,ownerHint);
                            }
                        });
                    } else {
                        holder.addCustomerView.setVisibility(View.GONE);
                    }
                    // The scope group shows only in the target section. Each of the other branches
                    // hides it.
                    holder.dataGroup.setVisibility(View.VISIBLE);


                    // Buttons are only made visible here, never hidden, so which ones show depends
                    // on the layout's defaults and on radioEnabled.
                    if (radioEnabled[0]) {
                        holder.memberButton.setVisibility(View.VISIBLE);
                    }
                    if (radioEnabled[1]) {
                        holder.deptButton.setVisibility(View.VISIBLE);
                    }
                    if (radioEnabled[2]) {
                        holder.subordinateButton.setVisibility(View.VISIBLE);
                    }
                    if (radioEnabled[3]) {
                        holder.leaderButton.setVisibility(View.VISIBLE);
                    }

                    // Restores the scope check before the listeners below are attached to this
                    // freshly inflated row, so restoring it runs no handler and triggers no
                    // refetch.
                    if (radioChecked[0]) {
                        holder.memberButton.setChecked(true);
                    } else if (radioChecked[1]) {
                        holder.deptButton.setChecked(true);
                    } else if (radioChecked[2]) {
                        holder.subordinateButton.setChecked(true);
                    } else if (radioChecked[3]) {
                        holder.leaderButton.setChecked(true);
                    }
                    // Member scope, type 1, with a user picker. Each scope handler records the
                    // choice, sets isLeft, refetches fields for its type, swaps the picker hint
                    // and button text, empties the target list and redraws the whole list, which
                    // rebuilds this row.
                    holder.memberButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectRadio(0);
                                isLeft = false;
                                changeType(1);

                                selectedType = 1;
                                ownerHint = "选择人员";
                                addButtonText = "+选择一个或者多个同事查询";
                                sections.get(0).clear();
                                getSectionAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                    // Department scope, type 2, with a department-only picker.
                    holder.deptButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectRadio(1);
                                isLeft = false;
                                changeType(2);

                                selectedType = 2;
                                ownerHint = "选择部门";
                                addButtonText = "+选择一个或者多个部门查询";
                                sections.get(0).clear();
                                getSectionAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                    // Subordinate scope sends type 4 and sets isLeft, which hides the 类型 section's
                    // content. Its hint contains 离职, so openUserPicker opens the dismission
                    // picker.
                    holder.subordinateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectRadio(2);
                                isLeft = true;
                                changeType(4);

                                selectedType = 4;
                                ownerHint = "选择离职人员";
                                addButtonText = "+选择一个或者多个离职人员";

                                sections.get(0).clear();
                                getSectionAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                    // Leader scope, type 3, with a hint containing 主管 that selects the leader
                    // picker.
                    holder.leaderButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectRadio(3);
                                isLeft = false;
                                changeType(3);

                                selectedType = 3;
                                ownerHint = "选择主管";
                                addButtonText = "+选择一个或者多个主管查询";
                                sections.get(0).clear();
                                getSectionAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                    // On the first render only, checks the first visible child of the radio group.
                    // This fires that button's listener above and so loads its type's fields. The
                    // child index goes to selectRadio, so the group's children must be exactly the
                    // four buttons in radioEnabled order.
                    if (initialSelect) {
                        for (int i = 0; i < holder.dataGroup.getChildCount(); i++) {
                            if (((RadioButton) holder.dataGroup.getChildAt(i)).getVisibility() == View.VISIBLE) {
                                ((RadioButton) holder.dataGroup.getChildAt(i)).setChecked(true);
                                selectRadio(i);
                                break;
                            }
                        }
                        initialSelect = false;
                    }
                } else if (titles[position].contains("项目") || titles[position].contains("参考标准")) {
                    // Multi-choice sections get a grey (可多选) note, meaning multiple choice, after
                    // the title.
                    holder.titleView.setText(Html.fromHtml(titles[position] +
                            "<font color=\"#939395\">(可多选)</font> "));
                    holder.addCustomerView.setVisibility(View.GONE);
                    holder.dataGroup.setVisibility(View.GONE);
                } else if (titles[position].contains("时间")) {
                    holder.dataGroup.setVisibility(View.GONE);
                    holder.titleView.setText(Html.fromHtml(titles[position]));
                    holder.addCustomerView.setVisibility(View.VISIBLE);
                    holder.addCustomerView.setText("+自定义时间");

                    // Opens the date picker. Its callback passes start, end and granularity
                    // position on to addDateItem.
                    holder.addCustomerView.setOnClickListener(v -> {
                        DatePickActivity.launch(context, true, (start, end, position1) -> addDateItem(start, end, position1));
                    });
                } else if (titles[position].contains("类型") && isLeft) {
                    holder.dataGroup.setVisibility(View.GONE);
                    holder.titleView.setText(Html.fromHtml(titles[position]
                            + "<font color=\"#939395\">(无需选择)</font> "));
                    holder.addCustomerView.setVisibility(View.GONE);

                } else {
                    holder.dataGroup.setVisibility(View.GONE);
                    holder.titleView.setText(titles[position]);
                    holder.addCustomerView.setVisibility(View.GONE);
                }
                // An empty title hides the title view, leaving just the grid.
                if (titles[position].equals("")) {
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setVisibility(View.VISIBLE);
                }
                // A fresh ItemAdapter per row binds the grid to this section's index.
                ItemAdapter itemAdapter = new ItemAdapter(context, position);
                holder.contentGrid.setAdapter(itemAdapter);
            }


            return convertView;
        }

        public class SectionHolder {
            TextView titleView;
            GridView contentGrid;
            TextView addCustomerView;

            RadioGroup dataGroup;
            RadioButton memberButton;
            RadioButton deptButton;
            RadioButton subordinateButton;
            RadioButton leaderButton;
        }

        public class EmptyHolder {
            TextView emptyText;
        }

    }

    /**
     * Receives the items chosen in a user or department picker.
     */
    public interface OnAddCustomerOwnerListener {
        void onAddClick(List<UserItem> ids);
    }

    /**
     * Replaces the single listener. initViews installs the default, so a later call overrides it.
     */
    public void setOwnerListener(OnAddCustomerOwnerListener listener) {
        this.listener = listener;
    }

    /**
     * The hint decides the picker. 主管 opens the leader picker and 离职 the dismission picker. 部门
     * opens a department-only checked picker, and anything else a user-only checked picker with
     * select-all off. Each one preselects the keys now in section 0, and each result goes to the
     * listener before checkedComplete is called.
     */
    private void openUserPicker(final AdvancedSortActivity.OnAddCustomerOwnerListener listener, String title) {
        if (title.contains("主管")) {
            List<UserItem> uids = new ArrayList<>();
            for (int i = 0; i < sections.get(0).size(); i++) {

                UserItem uid = new UserItem();
                uid.setId((sections.get(0).get(i).getKey()));
                uids.add(uid);
            }
            UserOptions options = new UserOptions();
            options.setSelecteds(uids);
            openLeaderPicker(options, new UserCheckedListener() {
                @Override
                public void onChecked(List<UserItem> result, Context context) {
                    if (listener != null) {
                        listener.onAddClick(result);
                    }
                    UserManager.getInstance().checkedComplete();
                }
            });
        } else if (title.contains("离职")) { // 选择离职人员
            List<UserItem> uids = new ArrayList<>();
            for (int i = 0; i < sections.get(0).size(); i++) {

                UserItem uid = new UserItem();
                uid.setId((sections.get(0).get(i).getKey()));
                uids.add(uid);
            }
            UserOptions options = new UserOptions();
            options.setSelecteds(uids);
            openDismissionPicker(options, new UserCheckedListener() {
                @Override
                public void onChecked(List<UserItem> result, Context context) {
                    if (listener != null) {
                        listener.onAddClick(result);
                    }
                    UserManager.getInstance().checkedComplete();
                }
            });
        } else {
            UserOptions options = new UserOptions();
            if (title.contains("部门")) {
                options.setCheckDept(true);
                options.setCheckUser(false);
                List<UserItem> uids = new ArrayList<>();
                for (int i = 0; i < sections.get(0).size(); i++) {
                    UserItem uid = new UserItem();
                    uid.setId((sections.get(0).get(i).getKey()));
                    uid.setType(2);
                    uids.add(uid);
                }
                options.setSelecteds(uids);
            } else {
                options.setCheckDept(false);
                options.setCanCheckAll(false);
                List<UserItem> uids = new ArrayList<>();
                if (sections.size()>0 && sections.get(0) != null){
                    for (int i = 0; i < sections.get(0).size(); i++) {
                        UserItem uid = new UserItem();
                        uid.setId((sections.get(0).get(i).getKey()));
                        uid.setType(1);
                        uids.add(uid);
                    }
                }

                options.setSelecteds(uids);
            }
            // Only the general checked picker receives the hint as its title.
            options.setTitle(title);
            openCheckedPicker(options, new UserCheckedListener() {
                @Override
                public void onChecked(List<UserItem> result, Context context) {
                    if (listener != null) {
                        listener.onAddClick(result);
                    }
                    UserManager.getInstance().checkedComplete();
                }
            });
        }
    }

    /**
     * Protected, so a subclass may override how the picker opens. The leader and dismission
     * methods below work the same way.
     */
    protected void openCheckedPicker(UserOptions options, UserCheckedListener listener) {
        UserManager.getInstance().intentToChecked(this, options, listener);
    }

    protected void openDismissionPicker(UserOptions options, UserCheckedListener listener) {

        UserManager.getInstance().intentToDismission(this, options, listener);
    }

    protected void openLeaderPicker(UserOptions options, UserCheckedListener listener) {

        UserManager.getInstance().intentToLeader(this, options, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 200 carries a custom period. It is appended unchecked to the first time
        // section, and its "type" extra becomes its time type for the request.
        if (resultCode == 200) {
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].contains("时间")) {
                    ItemBean item = new ItemBean(data.getStringExtra("date"), data.getStringExtra("value"), false);
                    sections.get(i).add(item);
                    customTimeTypes.put(item, data.getStringExtra("type"));
                    getSectionAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
        // Called for every result, after any custom period has been added.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
