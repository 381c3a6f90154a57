/*
 * Runs a keyword search over kitty records as a paged, filterable list whose rows can be
 * multi-selected and then imported. start() passes a screen position and keyword; onCreate binds
 * views, wires the filter panels, list, bottom bar and search box, then calls autoRefresh, whose
 * refresh callback loads page 1 through loadData. The sort and sub-filter conditions, pageNumber,
 * dataList and the cid-keyed selectedItems map are fields shared by the panels, row binding,
 * paging callbacks and the import flow. Importing goes confirm, permission check, target choice,
 * status check, then asyncUploadDataList, with an UploadListener driving a lazily created progress
 * dialog; dismissing that dialog nulls the listener, which cancels the upload.
 */
package com.xm258.workspace.third.kittys.controller;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.view.dialog.ImportProgressDialog;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.AnimatorUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.view.CustomRemindDialog;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.xm258.workspace.third.kittys.model.KittyDataManager;
import com.xm258.workspace.third.kittys.model.bean.KittyConditionBean;
import com.xm258.workspace.third.kittys.model.bean.KittyDataStatusBean;
import com.xm258.workspace.third.kittys.model.bean.KittyListDataBean;
import com.xm258.workspace.third.kittys.model.bean.KittyUploadBean;
import com.xm258.workspace.third.kittys.model.http.KittyDataResponse;
import com.xm258.workspace.third.kittys.model.interfaces.UploadListener;
import com.xm258.workspace.third.kittys.util.KittyUtils;
import com.xm258.workspace.third.kittys.view.KittySubMenuPanel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class KittySearchListActivity extends BasicActivity {

    @BindView(R.id.activity_edit_del)
    TextView editDel;
    @BindView(R.id.activity_et_finish)
    EditText et_finish;
    @BindView(R.id.activity_et_search)
    EditText search;
    @BindView(R.id.activity_inside_parent_search)
    FrameLayout searchParent;
    @BindView(R.id.activity_search_back)
    ImageView ivSearchBack;
    @BindView(R.id.activity_check_box)
    CheckBox bottomCheckBox;
    @BindView(R.id.activity_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.activity_tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.rv_search_list)
    RecyclerView recyclerView;
    @BindView(R.id.activity_ll_top)
    LinearLayout llTop;
    @BindView(R.id.activity_overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.ev_kitty_no_data)
    EmptyView emptyView;
    @BindView(R.id.cv_kitty_search_condition)
    ConditionView cvKitty;

    /**
     * Search text used both as the query in loadData and as the highlight target when rows bind;
     * it is replaced on an editor action even when empty.
     */
    private String keyword;
    private float posX = 0;
    /**
     * posY is where the caller's search bar sat; the slide-in animation starts the bar at this
     * window Y.
     */
    private float posY = 0;

    /**
     * Always the first condition sent by loadData; seeded in createSortPanel, which runs before
     * the first autoRefresh, so it is set before any load.
     */
    private KittyConditionBean sortCondition;
    /**
     * Rebuilt wholesale each time the sub panel finishes, never merged with earlier picks.
     */
    private List<KittyConditionBean> subConditions = new ArrayList<>();

    /**
     * 1-based page index: reset to 1 on refresh, incremented on load-more, and stepped back when a
     * load-more fails.
     */
    private int pageNumber = 1;

    /**
     * The same list object is handed to the adapter, so it is mutated in place and then
     * notifyDataSetChanged is called.
     */
    private List<KittyListDataBean> dataList = new ArrayList<>();
    /**
     * Keyed by getCid, so two rows with one cid share one entry; it is not cleared when dataList
     * is reloaded, only by selectAllItems(false).
     */
    private Map<String, KittyListDataBean> selectedItems = new HashMap<>();

    /**
     * Non-null only while an import is shown; dismissImportDialog sets it to null, after which
     * progress callbacks do nothing and uploadIsCancel returns true.
     */
    private UploadListener uploadListener;
    /**
     * Created and shown on first use by getImportDialog, released by dismissImportDialog.
     */
    private ImportProgressDialog importDialog;

    public static void start(Activity activity, float posX, float posY, String key) {
        Intent searchIntent = new Intent(activity, KittySearchListActivity.class);
        searchIntent.putExtra("", posX);
        searchIntent.putExtra("", posY);
        searchIntent.putExtra("key", key);
        activity.startActivity(searchIntent);
        // Disables the system transition so the activity's own slide and fade animation is the
        // only one seen.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitty_search_list);
        ButterKnife.bind(this);

        readIntentExtras();
        initListeners();
        initState();

        // Must run after initListeners, because the refresh listener and sortCondition are set
        // there; it triggers onRefresh, which loads page 1.
        overScrollLayout.autoRefresh();
        SaleManager.getInstance().getFeeDataManager().syncOpenSeaRuleIncrement();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppresses the exit transition to match the zero-transition entry in start().
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void initState() {
    }

    private void releaseResources() {
    }

    private void readIntentExtras() {
        this.posX = getIntent().getFloatExtra("", 0);
        this.posY = getIntent().getFloatExtra("", 0);
        this.keyword = getIntent().getStringExtra("key");
    }

    private void initListeners() {
        initFilterMenu();
        initRecyclerView();
        initBottomBar();
        initEmptyView();

        // Waits until the search bar has been laid out with a positive Y, removes itself so it
        // runs once, then animates the bar from the caller's position to its own spot over 300 ms.
        searchParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (searchParent.getY() > 0) {
                    searchParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int[] parentLoc = new int[2];
                    searchParent.getLocationInWindow(parentLoc);
                    final float startX = parentLoc[0];
                    final float startY = parentLoc[1];

                    final View activityContent = findViewById(R.id.activity_content);

                    AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
                        @Override
                        public void onUpdate(ValueAnimator animation) {
                            super.onUpdate(animation);
                            float process = (float) animation.getAnimatedValue();
                            // Margin shrinks from posY - startY to 0 as process goes 0 to 1; e.g.
                            // posY 400 and startY 100 give margins 300, 150 at halfway, and 0 at
                            // the end.
                            float marginTop = (1 - process) * (posY - startY);

                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchParent.getLayoutParams();
                            lp.setMargins(0, (int) marginTop, 0, 0);
                            searchParent.setLayoutParams(lp);

                            // mutate gives this drawable its own state so the alpha change does
                            // not reach other views sharing it; alpha ramps 0 to 255.
                            activityContent.getBackground().mutate().setAlpha((int) (process * 255));
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                        }
                    }, 300, 0.0f, 1.0f).start();
                }
            }
        });

        et_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Set before the watcher is attached, so the initial keyword does not pass through
        // afterTextChanged.
        search.setText(this.keyword);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer input is cut to 20 characters; setText re-enters this method, which then
                // sees length 20 and only updates the delete button, and setSelection puts the
                // cursor back at the end.
                if (search.getText().length() > 20) {
                    String stemp = search.getText().toString().substring(0, 20);
                    search.setText(stemp);
                    search.setSelection(20);
                    ToastUtils.show("关键字不得超过20个字");
                }
                if (search.getText().length() > 0) {
                    editDel.setVisibility(View.VISIBLE);
                } else {
                    editDel.setVisibility(View.GONE);
                }
            }
        });
        editDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts search, send and done IME actions, or a hardware Enter key-down;
                // returning true consumes the action, false lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Stored before the emptiness check, so an empty box still replaces keyword
                    // used by later row highlights; only non-empty text starts a refresh.
                    keyword = search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        overScrollLayout.autoRefresh();
                        return true;
                    } else {
                        ToastUtils.show("");
                    }
                }
                return false;
            }
        });
        ivSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEmptyView() {
        emptyView.addHiddenView(overScrollLayout);
    }

    private void initFilterMenu() {
        this.setupFilterPanels(cvKitty);
    }

    /**
     * 创建属性条件的Views
     */
    protected void setupFilterPanels(ConditionView conditionView) {
        // Tabs and panel views are matched by position: the sort panel first, then the sub-filter
        // panel.
        List<TabBean> data = SaleTabUtils.getKittyTabs();
        ArrayList<View> views = new ArrayList<View>();

        //创建sort筛选命中
        MenuPanel sortPanel = createSortPanel();
        //创建sub筛选命中
        SubMenuPanel subMenuPanel = createSubMenuPanel();

        views.add(sortPanel);
        views.add(subMenuPanel);
        conditionView.setTabs(data, views);
    }

    /**
     * 列表的sort筛选条件
     */
    protected MenuPanel createSortPanel() {
        MenuPanel panel = new MenuPanel(this);
        // Panel default index 0 and sortCondition are built from the same value so the first load
        // sorts by the option the panel shows.
        int defaultValue = 0;
        panel.setDefaultValue("sort", defaultValue);
        panel.setItems(KittyUtils.getSortOptions());
        this.sortCondition = new KittyConditionBean("sort", KittyUtils.getSortCode(defaultValue));

        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> selectValues) {
                // The panel returns the chosen index under "sort"; it is turned into a sort code,
                // menus close, and autoRefresh reloads from page 1.
                String sortValue = KittyUtils.getSortCode(Integer.valueOf(selectValues.get("sort").toString()));
                sortCondition = new KittyConditionBean("sort", sortValue);
                cvKitty.closeMenus();
                overScrollLayout.autoRefresh();
            }
        });
        return panel;
    }

    /**
     * 创建综合筛选条件
     */
    protected SubMenuPanel createSubMenuPanel() {
        SubMenuPanel panel = new KittySubMenuPanel(this);
        panel.setItems(KittyUtils.getFilterConditions());

        //添加筛选事件监听器
        panel.setFilterFinishListener((selectValues) -> {
            // Each picked value is turned into a string by concatenation, so a null value becomes
            // "null"; e.g. {a=3} yields one condition ("a", "3").
            subConditions.clear();
            for (String name : selectValues.keySet()) {
                Object value = selectValues.get(name);
                KittyConditionBean conditionBean = new KittyConditionBean(name, "" + value);
                subConditions.add(conditionBean);
            }
            cvKitty.closeMenus();
            overScrollLayout.autoRefresh();
        });

        return panel;
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        OverScrollHelper.setup(overScrollLayout);

        // CommonAdapter keeps the dataList reference, so later clear/addAll plus
        // notifyDataSetChanged updates rows.
        CommonAdapter<KittyListDataBean> adapter = new CommonAdapter<KittyListDataBean>(this, R.layout.item_kitty_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, KittyListDataBean item, int position) {
                bindView(holder, item, position);
            }

            protected void bindView(ViewHolder holder, KittyListDataBean item, int position) {
                CheckBox checkBox = holder.getView(R.id.iv_check);

                //标题
                TextView name = holder.getView(R.id.tv_title);
                highlightKeyword(item.getENTNAME(), name, keyword);
                //成立时间
                TextView time = holder.getView(R.id.tv_time);
                // Concatenation makes a null date the string "null", so highlightKeyword's null
                // check never blanks this field.
                highlightKeyword(item.getESTDATE() + "", time, keyword);

                //所属行业
                TextView industry = holder.getView(R.id.tv_industry);
                highlightKeyword(item.getINDUSTRY(), industry, keyword);

                //企业负责人
                TextView user = holder.getView(R.id.tv_user);
                highlightKeyword(item.getLEREP(), user, keyword);

                //已导入标记
                TextView tag = holder.getView(R.id.tv_tag);
                // The tag is shown only when is_repeat equals 1.
                if (item.getIs_repeat() == 1) {
                    tag.setVisibility(View.VISIBLE);
                } else {
                    tag.setVisibility(View.GONE);
                }

                // Row click flips the checkbox based on the selection map; the checkbox listener
                // below then updates the map.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedItems.get(item.getCid()) == null) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                });

                //checkbox
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectItem(item);
                        } else {
                            deselectItem(item.getCid());
                        }
                    }
                });

                // Restores the check state from the map; restoring a recycled, previously checked
                // view to unchecked goes through deselectItem, which also clears the select-all
                // box.
                if (selectedItems.get(item.getCid()) == null) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }

        };

        recyclerView.setAdapter(adapter);
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoading() {
                pageNumber++;
                loadData();
            }
        });
    }


    /**
     * Marks only the first case-sensitive match; e.g. text "abcab" with keyword "ab" gets red on
     * positions 0 to 2 only. Null text or keyword blanks the view.
     */
    private void highlightKeyword(String tvString, TextView textView, String keyWord) {
        if (tvString == null || keyWord == null) {
            textView.setText("");
            return;
        }
        int length = keyWord.length();
        //需要标红的字的坐标
        int location = tvString.indexOf(keyWord);
        SpannableStringBuilder builder = new SpannableStringBuilder(tvString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_light));
        //字体设置为红色
        if (length > 0 && location >= 0) {
            builder.setSpan(redSpan, location, location + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }


    private void initBottomBar() {
        bottomCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read in the click handler, after the CheckBox has already toggled itself, so
                // this is the new state.
                boolean isChecked = bottomCheckBox.isChecked();
                selectAllItems(isChecked);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither of the two workspace permissions: a toast only. Otherwise a non-empty
                // selection opens a sheet with one option per permission held, in this fixed
                // order.
                if (!PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(7307)
                        && !PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(7308)) {
                    ToastUtils.show("");
                } else if (selectedItems.size() > 0) { //有数据
                    List<String> sheets = new ArrayList<String>();
                    if (PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(7308)) {
                        sheets.add("");
                    }
                    if (PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(7307)) {
                        sheets.add("");
                    }
                    String[] items = new String[sheets.size()];
                    int i = 0;
                    for (String sheet : sheets) {
                        items[i++] = sheet;
                    }
                    DialogUtils.showBottomSheet(KittySearchListActivity.this, "", items, new Action1<String>() {
                        @Override
                        public void call(String o) {
                            handleSelection(o);
                        }

                        public void handleSelection(String s) {
                            // A match on this one label imports for the current user with no rule;
                            // any other choice goes through the open-sea rule picker.
                            if (s.equals("")) {
                                Long userID = UserManager.getInstance().getUserId();
                                startUpload(userID, null);
                            } else {
                                showOpenSeaRuleDialog();
                            }
                        }
                    });

                } else {
                    ToastUtils.show("请选择要导入的客户");
                }
            }
        });
    }

    /**
     * Select-all covers only rows loaded so far, while clearing empties the whole map; the adapter
     * refresh re-binds every checkbox from the map.
     */
    private void selectAllItems(boolean isChecked) {
        if (isChecked) {
            for (KittyListDataBean item : dataList) {
                selectedItems.put(item.getCid(), item);
            }
        } else {
            selectedItems.clear();
        }

        updateSelectCount();

        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void deselectItem(String cid) {
        selectedItems.remove(cid);

        // setChecked does not fire the bottom box's OnClickListener, so this clears select-all
        // without calling selectAllItems.
        bottomCheckBox.setChecked(false);
        updateSelectCount();
    }

    private void selectItem(KittyListDataBean item) {
        selectedItems.put(item.getCid(), item);

        updateSelectCount();
    }

    private void updateSelectCount() {
        String countInfo = "" + selectedItems.size() + "";
        tvSelectCount.setText(countInfo);
    }


    // MARK: - 加载数据

    private void loadData() {
        // Order matters: the sort condition first, then every sub condition.
        List<KittyConditionBean> conditions = new ArrayList<>();
        conditions.add(sortCondition);
        conditions.addAll(subConditions);

        KittyDataManager.getInstance().asyncFetchKittyData(keyword, pageNumber, conditions,
                new DMListener() {
                    @Override
                    public void onFinish(Object data) {
                        handleFetchResult((KittyDataResponse) data);
                    }

                    public void handleFetchResult(KittyDataResponse response) {
                        // pageNumber is read when the response arrives. Page 1 replaces the list
                        // and ends the refresh; later pages append, and a non-empty page clears
                        // select-all because its new rows are not selected.
                        if (pageNumber == 1) {
                            dataList.clear();
                            overScrollLayout.finishRefresh();

                            // Shows the keyword together with the server's total count.
                            String countHint = "" + keyword + "" + response.getTotal_count() + "";
                            ToastUtils.show(countHint);
                        } else {
                            overScrollLayout.finishLoading();
                            if (response.getList().size() > 0) {
                                bottomCheckBox.setChecked(false);
                            }
                        }
                        dataList.addAll(response.getList());

                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                        // The empty view shows only when no rows are loaded at all, whichever page
                        // just arrived.
                        if (dataList.size() == 0) {
                            emptyView.showMessage("暂无匹配数据", R.mipmap.file_no_results);
                        } else {
                            emptyView.hide();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed load-more steps pageNumber back so the next load-more asks for
                        // the same page; e.g. 2 fails, drops to 1, and the next onLoading retries
                        // 2.
                        if (pageNumber == 1) {
                            overScrollLayout.finishRefresh();
                        } else {
                            pageNumber--;
                            overScrollLayout.finishLoading();
                        }
                        ToastUtils.show(msg);
                        // Existing rows stay visible; the error replaces the list only when
                        // nothing is loaded.
                        if (dataList.size() == 0) {
                            emptyView.showMessage(msg, R.mipmap.file_no_results);
                        }
                    }
                });

    }


    // MARK: - 导入

    private void showOpenSeaRuleDialog() {
        // Lists the open-sea rules as titles; the picked title maps back to its rule by position.
        SaleManager.getInstance().getFeeDataManager().queryAllOpenSeas(new DMListener() {
            @Override
            public void onFinish(Object data) {
                handleRules((List<DBRuleOpenSea>) data);
            }

            public void handleRules(List<DBRuleOpenSea> rules) {
                List<String> titles = toRuleTitles(rules);
                DialogUtils.showBottomSheet(KittySearchListActivity.this, "", titles, new Action1<String>() {
                    @Override
                    public void call(String o) {
                        handleSelection(o);
                    }

                    public void handleSelection(String title) {
                        // indexOf returns the first equal title, so duplicate titles resolve to
                        // the earliest rule; -1 is ignored.
                        Integer index = titles.indexOf(title);
                        if (index >= 0) {
                            DBRuleOpenSea rule = rules.get(index);
                            // -1 as the owner id goes with a rule id, the counterpart of the
                            // user-id-with-null-rule call.
                            startUpload(-1l, rule.getId());
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Titles keep the rules' order, which the index lookup in showOpenSeaRuleDialog relies on.
     */
    private List<String> toRuleTitles(List<DBRuleOpenSea> rules) {
        List<String> titles = new ArrayList<>();
        for (DBRuleOpenSea item : rules) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Checks import status first: an import already running gives a toast, a remaining count of 0
     * opens the limit dialog, anything else starts the upload with the given owner/rule pair.
     */
    private void startUpload(Long belongID, Long ruleID) {
        //检查限制
        KittyDataManager.getInstance().asyncDataStatusCheck(new DMListener() {
            @Override
            public void onFinish(Object data) {
                handleStatus((KittyDataStatusBean) data);
            }

            public void handleStatus(KittyDataStatusBean status) {
                if (status.getIs_importing() == 1) {
                    ToastUtils.show("已有数据导入中请稍后再试");
                } else if (status.getRemain_number() == 0) {
                    showLimitDialog(status);
                } else {
                    //开始导入
                    updateUploadProgress(null, 0);

                    // Stored in the field so every callback can test whether the dialog was
                    // dismissed; a null field means cancelled.
                    uploadListener = new UploadListener() {
                        @Override
                        public void uploadProgress(int currentProgress, KittyUploadBean detail) {
                            if (uploadListener != null) {
                                updateUploadProgress(detail, currentProgress);
                            }
                        }

                        @Override
                        public void uploadFinish(KittyUploadBean detail) {
                            // On completion the final summary is shown and the whole selection is
                            // cleared.
                            if (uploadListener != null) {
                                updateUploadProgress(detail, 100);
                                bottomCheckBox.setChecked(false);
                                selectAllItems(false);
                            }
                        }

                        @Override
                        public void uploadError(String errorMsg) {
                            showUploadError(errorMsg);
                        }

                        @Override
                        public boolean uploadIsCancel(KittyUploadBean detail) {
                            return uploadListener == null;
                        }
                    };

                    // The selection is copied into a new list, so later map changes do not alter
                    // what is uploaded.
                    KittyDataManager.getInstance().asyncUploadDataList(belongID, ruleID,
                            new ArrayList<KittyListDataBean>(selectedItems.values()), uploadListener);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void showLimitDialog(KittyDataStatusBean status) {
        int limitNumber = status.getMax_number();
        // A missing contact gives an empty service number for the hint.
        String serviceNumber = status.getContact() == null ? "" : status.getContact().getMobile();
        Spanned message = KittyUtils.buildImportLimitHint(limitNumber, serviceNumber);
        TextView view = new TextView(this);
        view.setText(message);

        CustomRemindDialog dialog = new CustomRemindDialog();
        dialog.setContent(view);
        dialog.setButtonTexts(new String[]{});
        dialog.setButtonColors(new int[]{});
        String tel = serviceNumber;
        dialog.setButtonListeners(new View.OnClickListener[]{});
        dialog.show(this.getSupportFragmentManager(), null);
    }

    /**
     * noSuccess holds the current selection size; a detail of null counts as 0 successes and 0
     * failures. Progress 100 switches the dialog to its summary, any other value updates the bar
     * and message.
     */
    private void updateUploadProgress(KittyUploadBean detail, int currentProgress) {
        int noSuccess = selectedItems.size();
        int success = detail == null ? 0 : detail.getSuccess_count().intValue();
        int fail = detail == null ? 0 : detail.getError_count().intValue();

        if (currentProgress == 100) {   //完成
            String finishHintContent;
            if (fail > 0) {
                finishHintContent = "已选 <font color=\"#00A0FE\">" + noSuccess + "</font> 条，导入成功 " + success + "" + fail + "";
            } else {
                finishHintContent = "恭喜！您已成功导入全部已选数据。";
            }
            Spanned finishHint = Html.fromHtml(finishHintContent);

            TextView view = new TextView(this);
            view.setText(finishHint);

            this.getImportDialog().setContent(view);
            this.getImportDialog().hideProgress();

            // With failures there are two buttons (dismiss, then view results); otherwise one.
            // Both listeners are always passed, and the second opens ImportResultActivity only
            // when detail has an ext id.
            if (fail > 0) {
                this.getImportDialog().setButtonTexts(new String[]{"", ""});
                this.getImportDialog().setButtonColors(new int[]{Color.parseColor(""), Color.parseColor("")});
            } else {
                this.getImportDialog().setButtonTexts(new String[]{""});
            }

            this.getImportDialog().setButtonListeners(new View.OnClickListener[]{new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissImportDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 查看结果
                    if (detail != null && detail.getExt_id() != null) {
                        ImportResultActivity.start(KittySearchListActivity.this, detail.getExt_id(), success, fail);
                    }
                }
            }});

            // refreshView runs only when the dialog has a context, that is, once it is attached.
            if (this.getImportDialog().getContext() != null) {
                this.getImportDialog().refreshView();
            }
        } else {
            String progressText = "已选 <font color=\"#00A0FE\">" + noSuccess + "</font> 条，导入成功 " + success + "" + fail + " 条，<font color=\"#00A0FE\">导入中...</font>";
            this.getImportDialog().setProgress(currentProgress);
            this.getImportDialog().setMessage(progressText);
        }
    }

    private void showUploadError(String errorMsg) {
        TextView view = new TextView(this);
        view.setText(errorMsg);

        this.getImportDialog().setContent(view);
        this.getImportDialog().hideProgress();
        this.getImportDialog().setButtonTexts(new String[]{""});
        this.getImportDialog().setButtonListeners(new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissImportDialog();
            }
        }});
        // Same attach check as the summary path before redrawing the error content.
        if (this.getImportDialog().getContext() != null) {
            this.getImportDialog().refreshView();
        }
    }

    /**
     * Created and shown on first access; later calls reuse the same instance until
     * dismissImportDialog clears it.
     */
    private ImportProgressDialog getImportDialog() {
        if (importDialog == null) {
            importDialog = new ImportProgressDialog();
            importDialog.setButtonTexts(new String[]{""});
            importDialog.setButtonColors(new int[]{Color.parseColor("")});
            importDialog.setButtonListeners(new View.OnClickListener[]{new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissImportDialog();
                }
            }});
            importDialog.show(this.getSupportFragmentManager(), null);
        }
        return importDialog;
    }

    /**
     * Clearing both fields means the next import builds a new dialog and that the running upload
     * sees itself cancelled.
     */
    private void dismissImportDialog() {
        if (importDialog != null) {
            importDialog.dismiss();
            importDialog = null;
            uploadListener = null;
        }
    }

}
