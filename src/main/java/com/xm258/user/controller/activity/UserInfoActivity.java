/*
 * Shows one member's profile, identified by the "uid" extra, and lets the signed-in user act on
 * it. initData loads the member and their leader asynchronously, and setUserData then fills the
 * header, department lines, contact lists, personality-test row and, for one's own profile only,
 * the personnel section. isMyself is set in initData and read by initListener, setPhone,
 * setCharacter and setUserData, so it decides between edit and chat actions. Two scroll listeners
 * move a floating title over the toolbar, fade the toolbar in and enlarge the avatar on
 * overscroll. Changing the avatar runs through permissions, onActivityResult, a crop screen and an
 * upload.
 */
package com.xm258.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.controller.activity.CropImageActivity;
import com.xm258.im2.model.bean.CharacterResult;
import com.xm258.im2.utils.BloodTypeEnum;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.LinkUtils;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail2.activity.Mail2LoginThirdActivity;
import com.xm258.more.UserInfoManager;
import com.xm258.more.activity.UserInfoEditActivity;
import com.xm258.more.util.MoreUtils;
import com.xm258.more.util.TouXiang;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.bean.UserPowerModel;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;
import com.xm258.user.utils.UserFormTransformUtils;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;

public class UserInfoActivity extends EasyActionBarActivity implements IUserIncrementDataListener {

    /**
     * Indexed by is_marry minus one in setPersonnelInfomation, so stored values 1 to 4 map to
     * these four entries.
     */
    public static String[] MARRY_DATAS = new String[]{"未婚", "已婚", "离异", "丧偶"};
    /**
     * Indexed directly by the parsed education code in setPersonnelInfomation; index 0 is also the
     * text shown when the code is null.
     */
    public static String[] EDUCATION_DATAS = new String[]{"未选", "无", "小学", "初中", "高中"
            , "中专", "大专", "本科", "硕士研究生", "博士研究生"};
    private static final String NO_PERMISSION = "未分配权限";
    /**
     * Permission rows whose name equals this or FUNCTIONAL_PERMISSION show their comma-separated
     * value as tags instead of plain text.
     */
    private static final String ROLE_PERMISSION = "角色权限";
    private static final String FUNCTIONAL_PERMISSION = "职能权限";

    @BindView(R.id.overscroll_layout)
    OverScrollLayout overscroll_layout;
    @BindView(R.id.leader)
    TextView leader;
    @BindView(R.id.rule_permisstion)
    LinearLayout rulePermisstion;
    @BindView(R.id.rule_permisstion_list)
    LinearLayout rule_permisstion_list;
    //员工信息
    @BindView(R.id.personnel_information)
    View personnel_information;
    @BindView(R.id.tv_user_bloodtype)
    TextView user_bloodtype;
    @BindView(R.id.tv_user_constellation)
    TextView user_constellation;
    @BindView(R.id.tv_user_birthday)
    TextView user_birthday;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.entry_time)
    TextView entry_time;
    @BindView(R.id.marry)
    TextView marry;
    @BindView(R.id.child)
    TextView child;
    @BindView(R.id.work_time)
    TextView work_time;
    @BindView(R.id.emergency_contact)
    TextView emergency_contact;
    @BindView(R.id.emergency_phone)
    TextView emergency_phone;
    @BindView(R.id.layout_bussiness)
    LinearLayout layout_bussiness;
    @BindView(R.id.ll_day_radio_back)
    LinearLayout llDayRadioBack;
    //开启聊天
    @BindView(R.id.start_chat)
    View start_chat;
    @BindView(R.id.tv_character_result)
    TextView tv_character_result;
    @BindView(R.id.iv_character)
    View iv_character;
    @BindView(R.id.ll_user_profile_character_panel)
    RelativeLayout ll_user_profile_character_panel;
    @BindView(R.id.tv_test)
    TextView tv_text;
    //用户头像
    @BindView(R.id.iv_use_icon)
    UserIconImageView user_icon;
    //用户名
    @BindView(R.id.tv_user_name)
    TextView user_name;
    //职位
    @BindView(R.id.tv_user_job)
    TextView user_job;
    //部门
    @BindView(R.id.tv_user_department)
    LinearLayout user_department;
    @BindView(R.id.emilListLayout)
    LinearLayout emilListLayout;
    @BindView(R.id.phone_list_layout)
    LinearLayout phoneListLayout;
    //业绩
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.nestedScroView)
    NestedScrollView nestedScrollView;

    /**
     * Floating copy of the user name, created once in setUserData and added to the window's decor
     * view; both scroll handlers place it over the toolbar.
     */
    private TextView titleview;
    /**
     * True only when the "uid" extra equals the logged-in user's id; it picks edit versus chat and
     * hides or shows private fields.
     */
    private boolean isMyself = false;
    /**
     * Toolbar background alpha last sent from scrollChange, kept between 0 and 255.
     */
    private int bgValue;
    private String uid;
    /**
     * Null until setUserData runs; most helpers below dereference it without a check, so they must
     * only run after loading.
     */
    private DBUserInfo dbUserInfo;
    /**
     * Camera output path handed back by the TouXiang callback in changeUserIcon and read again
     * when request 257 returns.
     */
    private String picPath;

    @Override
    public int onCreate() {
        return R.layout.activity_user_infor;
    }

    @Override
    public void initData() {
        // The loading indicator stays up until setUserData dismisses it in the member callback.
        showLoading();
        // The extra is written by doStartActivity; it must be a numeric string, because
        // Long.parseLong below throws on null or non-digits.
        this.uid = getIntent().getStringExtra("uid");
        // The login user is checked for null before its id is compared, and an empty uid counts as
        // someone else.
        isMyself = UserUtils.getLoginUser()!=null&&!TextUtils.isEmpty(uid) && uid.equals(UserUtils.getLoginUser().getId());
        MoreUtils.getMember(Long.parseLong(uid), object -> setUserData(object));
        // Registers for incremental user-data updates; the matching unregister is in onDestroy,
        // and updates arrive in userIncrementSuccess.
        UserManager.getInstance().register(this);
        // Runs independently of the member load; setLeader only touches the leader row, so the two
        // callbacks may finish in either order.
        UserManager.getInstance().getUserDataManager().getLeaderWithUserID(Long.parseLong(uid), object -> setLeader(object));
        // The permissions block is hidden here; setRuleAndPermission fills rule_permisstion_list
        // but does not change this visibility.
        rulePermisstion.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the manager stops calling back into this
        // finished screen.
        UserManager.getInstance().unregister(this);
    }

    @Override
    public void initView() {
        // Starts the toolbar fully transparent; scrollChange raises the alpha as the header
        // scrolls away.
        setToolBarBackgroundValue(0);
        this.setAutoAdjustTopInsideToVisible(false);
        this.nestedScrollView.setNestedScrollingEnabled(true);
    }

    @Override
    public void initListener() {
        // The scroll listener is set on every call, so re-running initListener replaces it rather
        // than stacking listeners.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // isMyself must already be set, so initData has to run before this method, which is the
        // order userIncrementSuccess uses.
        if (isMyself) {
            this.addRightItemText("编辑", view -> {
                this.onEditClick(view);
            });
            start_chat.setVisibility(View.GONE);
            personnel_information.setVisibility(View.VISIBLE);
        } else {
            start_chat.setVisibility(View.VISIBLE);
            start_chat.setOnClickListener(view -> startChat(view));
            personnel_information.setVisibility(View.GONE);
        }
        tv_text.setOnClickListener(view -> textCharacter(view));
        user_icon.setOnClickListener(view -> changeUserIcon(view));
        // Fires while the overscroll layout is pulled or springs back; a positive offset means the
        // content is pulled down past its top.
        overscroll_layout.setOnScrollerScrollChangeListener(offset -> {
            onScrollChange(offset);
        });
    }

    //下拉回弹时更新标题位置、头像大小和背景
    private void onScrollChange(int offset) {

        // Window coordinates are used for both views because the floating title lives in the decor
        // view, not in the scroll content.
        int[] locationToolbar = new int[2];
        this.getToolBarView().getLocationInWindow(locationToolbar);

        // The lowest spot the title may take is 14dp below the toolbar's top, so it stops there
        // once the name scrolls above it.
        int heightToolbar = locationToolbar[1] + SizeUtils.dp2px(UserInfoActivity.this, 14);

        int[] locationUserName = new int[2];
        this.user_name.getLocationInWindow(locationUserName);

        // Before setUserData creates the title there is nothing to move.
        if (this.titleview != null) {
            this.titleview.setX(locationUserName[0]);

            // Follows the real name while it is below the toolbar line, then stays pinned at that
            // line.
            if (locationUserName[1] >= heightToolbar)
                this.titleview.setY(locationUserName[1]);
            else
                this.titleview.setY(heightToolbar);
        }

        //从上面不断往下滑的需求
        if (offset >= 0) {
            //拉伸头像
            if (offset < SizeUtils.dp2px(UserInfoActivity.this, 200)) {
                ViewGroup.LayoutParams userIconRealParams = this.user_icon.getLayoutParams();
                // The avatar grows from 90dp by up to 70dp over the first 200dp of pull; for
                // example a pull of 100dp in pixels gives a ratio of 0.5, so 90dp plus 35dp, a
                // 125dp icon. Width uses the same formula so the icon stays square.
                int height = SizeUtils.dp2px(UserInfoActivity.this, 90) + SizeUtils.dp2px(UserInfoActivity.this, (float) 70 * ((float) offset / SizeUtils.dp2px(UserInfoActivity.this, 200)));
                userIconRealParams.height = height;
                userIconRealParams.width = SizeUtils.dp2px(UserInfoActivity.this, 90) + SizeUtils.dp2px(UserInfoActivity.this, (float) 70 * ((float) offset / SizeUtils.dp2px(UserInfoActivity.this, 200)));
                this.user_icon.setLayoutParams(userIconRealParams);
            }
            // While pulling down the backdrop behind the content is white; pulling up swaps in the
            // theme background colour instead.
            overscroll_layout.setBackground(new ColorDrawable(Color.WHITE));

        } else {
            //修改背景
            overscroll_layout.setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.background)));
        }

    }

    /**
     * 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request 257 is the camera result, 258 the picker result and 153 the crop result that
        // corpPic starts, so the first two feed into the third.
        switch (requestCode) {
            case 257:
                // The camera returns no data here, so the path stored earlier by the TouXiang
                // callback is the one cropped.
                if (resultCode == RESULT_OK && this.picPath != null)
                    corpPic(new File(this.picPath).getPath());
                break;
            case 258:
                if (data != null) {
                    String json = data.getStringExtra("result");
                    // The picker returns a JSON array of paths in the "result" extra; only the
                    // first path is cropped.
                    List<String> picPaths = new Gson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                    corpPic(picPaths.get(0));
                }
                break;
            // Result of CropImageActivity, started with this code by corpPic; the cropped file
            // path comes back in the "path" extra.
            case 153:
                if (data != null) {
                    File file = new File(data.getStringExtra("path"));
                    showLoading();
                    // Uploads the cropped file as the new avatar; success only removes the loading
                    // indicator, and failure also shows the server's message.
                    UserInfoManager.getInstance().asyncSetAvatarRequestLocalPath(file.getPath(), new HttpInterface<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoading();
                        }

                        @Override
                        public void onFail(String errMsg) {
                            dismissLoading();
                            ToastUtils.show(errMsg);
                        }
                    });
                }
                break;
        }
        // Called last, so the superclass still sees every result after the cases above have used
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setUserData(DBUserInfo dbUserInfo) {
        // Dismissed before the null check, so a failed load still removes the spinner started in
        // initData.
        this.dismissLoading();
        this.dbUserInfo = dbUserInfo;
        if (null != dbUserInfo) {
            MoreUtils.displayHeadImage(user_icon, dbUserInfo.getId());
            // The floating title is built only on the first load; later reloads just update its
            // text and icon.
            if (titleview == null) {
                titleview = new TextView(UserInfoActivity.this);
                titleview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(UserInfoActivity.this, 30)));
                titleview.setGravity(Gravity.CENTER);
                titleview.setTextSize(18);
                titleview.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.text_dark_color));
                // Added to the decor view so it can be placed anywhere in window coordinates above
                // the toolbar; it stays hidden until scrollChange sees a positive scroll.
                ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
                mContentView.addView(titleview);
                titleview.setVisibility(View.GONE);
            }
            titleview.setText(dbUserInfo.getUsername());
            user_name.setText(dbUserInfo.getUsername());
            final Drawable drawable;
            Drawable drawable1;
            // Sex 1 gets the female icon and 2 the male icon, shared by the name and the floating
            // title; any other value leaves the current icons in place.
            switch (dbUserInfo.getSex()) {
                case 1://女
                    drawable1 = ContextCompat.getDrawable(this, R.mipmap.female);
                    drawable = drawable1;
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    user_name.setCompoundDrawablePadding(5);
                    user_name.setCompoundDrawables(null, null, drawable, null);

                    titleview.setCompoundDrawablePadding(5);
                    titleview.setCompoundDrawables(null, null, drawable, null);
                    break;

                case 2://男
                    drawable1 = ContextCompat.getDrawable(this, R.mipmap.male);
                    drawable = drawable1;
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    user_name.setCompoundDrawablePadding(5);
                    user_name.setCompoundDrawables(null, null, drawable, null);

                    titleview.setCompoundDrawablePadding(5);
                    titleview.setCompoundDrawables(null, null, drawable, null);
                    break;
            }
            //职位
            if(!dbUserInfo.getTitle().equals("")){
               this.user_job.setText(dbUserInfo.getTitle());
            }else{
                this.user_job.setVisibility(View.GONE);
            }
        //生日星座
            if (TextUtils.isEmpty(dbUserInfo.getBirthday()) || dbUserInfo.getBirthday().equals("0")) {
                findViewById(R.id.birthday_layout).setVisibility(View.GONE);
                findViewById(R.id.constellation_layout).setVisibility(View.GONE);
            } else {
                // The birthday is stored as epoch milliseconds in a string; an empty value or "0"
                // hides both the birthday and zodiac rows above.
                user_birthday.setText(CommonUtils.formatDateDotsOrEmpty(Long.parseLong(dbUserInfo.getBirthday())));
                // Month and day are formatted with separate patterns in the device's default time
                // zone and passed as integers to getAstro.
                user_constellation.setText(UserFormTransformUtils.getAstro(Integer.parseInt(new SimpleDateFormat("MM").format(Long.parseLong(dbUserInfo.getBirthday()))),
                        Integer.parseInt(new SimpleDateFormat("dd").format(Long.parseLong(dbUserInfo.getBirthday())))));

            }

            //血型
            if (dbUserInfo.getBlood_type()==null) {
                findViewById(R.id.blood_layout).setVisibility(View.GONE);
            } else {
                // A null blood type hides its row; any other value is mapped through BloodTypeEnum
                // to its display name.
                user_bloodtype.setText(BloodTypeEnum.statusOf(dbUserInfo.getBlood_type()).statusName());
            }
            //部门
            MoreUtils.getDeptByUid(dbUserInfo.getId(), object -> {
                List<DBDepartment> dept = object;
                // The department list is reversed before layout, so setDepartment joins the names
                // in that reversed order.
                Collections.reverse(dept);
                setUserDepartment(dept);
            });
            // The listener goes on before check, so if the week button was not already selected,
            // check fires it and setBussiness runs for the week as well as on the next line.
            setRadio();
            this.radioGroup.check(R.id.rbtn_week);
            setBussiness(dbUserInfo, 2, getLastWeek());
            // Starts the personality-test request; its callback decides the row's text and buttons
            // once the answer arrives.
            setCharacter();

            setPhone();
            setEmile();

            // Education, hire date, marriage, children, work date and emergency contact are shown
            // only on one's own profile.
            if (isMyself) {
                setPersonnelInfomation();
            }
        }
    }

    /**
     * Rebuilds the permissions list from scratch, one inflated row per model, in the order given.
     */
    private void setRuleAndPermission(List<UserPowerModel> userPowerModels) {
        this.rule_permisstion_list.removeAllViews();
        for (UserPowerModel userPowerModel : userPowerModels) {
            LinearLayout item_rule_permisstion = (LinearLayout) getLayoutInflater().inflate(R.layout.item_rule_permission, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item_rule_permisstion.setLayoutParams(params);
            TagFlowLayout flowLayout = (TagFlowLayout) item_rule_permisstion.findViewById(R.id.flow_layout);
            TextView name = (TextView) item_rule_permisstion.findViewById(R.id.name);
            TextView value = (TextView) item_rule_permisstion.findViewById(R.id.value);
            name.setText(userPowerModel.name);
            // Role and functional permissions are shown as tags and every other kind as plain
            // text, so exactly one of value or flowLayout is visible per row.
            if (userPowerModel.name.equals(ROLE_PERMISSION) || userPowerModel.name.equals(FUNCTIONAL_PERMISSION)) {
                value.setVisibility(View.GONE);
                flowLayout.setVisibility(View.VISIBLE);
                // A value of "a,b" becomes two tags; a value with no comma becomes one tag.
                String[] strings = userPowerModel.value.split(",");
                flowLayout.setAdapter(new TagAdapter<String>(strings) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag is a gray rounded label wrapped in a 40dp-high centred
                        // container with a 5dp right margin.
                        LinearLayout linearLayout = new LinearLayout(UserInfoActivity.this);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(UserInfoActivity.this, 40));
                        marginLayoutParams.rightMargin = SizeUtils.dp2px(UserInfoActivity.this, 5);
                        linearLayout.setLayoutParams(marginLayoutParams);
                        linearLayout.setGravity(Gravity.CENTER);
                        TextView view = new TextView(UserInfoActivity.this);
                        view.setText(s);
                        view.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.text_dark_gray));
                        view.setTextSize(16);
                        int dpToPx = SizeUtils.dp2px(UserInfoActivity.this, 10);
                        int dpToPx1 = SizeUtils.dp2px(UserInfoActivity.this, 5);
                        view.setPadding(dpToPx, dpToPx1, dpToPx, dpToPx1);
                        view.setBackground(ContextCompat.getDrawable(UserInfoActivity.this, R.drawable.bg_stroke_gray_corner20));
                        linearLayout.addView(view);
                        return linearLayout;
                    }
                });
            } else {
                value.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.GONE);
                value.setText(userPowerModel.value);
            }
            rule_permisstion_list.addView(item_rule_permisstion);
        }

    }

    /**
     * Each field hides its own row when missing, so only rows with data remain visible.
     */
    private void setPersonnelInfomation() {
        //学历
        education.setText(dbUserInfo.getEducation() == null ? EDUCATION_DATAS[0] : EDUCATION_DATAS[Integer.parseInt(dbUserInfo.getEducation())]);
        //入职日期
        if (TextUtils.isEmpty(dbUserInfo.getHire_date())) {
            findViewById(R.id.entry_layout).setVisibility(View.GONE);
        } else {
            // Both an empty hire date and one the formatter turns into an empty string hide the
            // entry row.
            String hireDate = CommonUtils.formatDateDotsOrEmpty(Long.parseLong(dbUserInfo.getHire_date()));
            if (TextUtils.isEmpty(hireDate)) {
                findViewById(R.id.entry_layout).setVisibility(View.GONE);
            } else {
                entry_time.setText(hireDate);
            }
        }
        //婚否
        if (dbUserInfo.getIs_marry()==null || dbUserInfo.getIs_marry() <= 0) {
            findViewById(R.id.marry_layout).setVisibility(View.GONE);
        } else {
            // Null or zero and below hide the row; for example is_marry 2 shows MARRY_DATAS[1].
            marry.setText(MARRY_DATAS[dbUserInfo.getIs_marry()-1]);
        }
        // Zero children is still shown as "0"; only null hides the row.
        if(dbUserInfo.getChildren_num()==null){
            findViewById(R.id.child_layout).setVisibility(View.GONE);
        }else{
            child.setText(String.valueOf(dbUserInfo.getChildren_num()));
        }

        //工作时间
        if (TextUtils.isEmpty(dbUserInfo.getWork_date())) {
            findViewById(R.id.work_time_layout).setVisibility(View.GONE);
        } else {
            // The work date follows the same two-step check as the hire date above it.
            String worktime = CommonUtils.formatDateDotsOrEmpty(Long.parseLong(dbUserInfo.getWork_date()));
            if (TextUtils.isEmpty(worktime)) {
                findViewById(R.id.work_time_layout).setVisibility(View.GONE);
            } else {
                work_time.setText(worktime);
            }
        }
        //紧急联系人
        if (TextUtils.isEmpty(dbUserInfo.getEmergency_contact_person())) {
            findViewById(R.id.emergency_contact_layout).setVisibility(View.GONE);
        } else {
            emergency_contact.setText(dbUserInfo.getEmergency_contact_person());
        }
        //紧急联系人电话
        if (TextUtils.isEmpty(dbUserInfo.getEmergency_contact_mobile())) {
            findViewById(R.id.emergency_phone_layout).setVisibility(View.GONE);
        } else {
            emergency_phone.setText(dbUserInfo.getEmergency_contact_mobile());
        }
    }

    /**
     * The list is cleared first so a reload does not duplicate addresses, and an empty list hides
     * the whole email section.
     */
    private void setEmile() {
        List<String> emil_data = dbUserInfo.getEmail_info();
        emilListLayout.removeAllViews();
        if (emil_data.size() == 0) {
            findViewById(R.id.email_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.email_layout).setVisibility(View.VISIBLE);
        }
        for (String s : emil_data) {
            TextView textView = new TextView(UserInfoActivity.this);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(UserInfoActivity.this, 40)));
            textView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.titlebar_bg_color));
            textView.setText(s);
            emilListLayout.addView(textView);
        }
    }

    /**
     * Phone rows are rebuilt on every load; the section is visible only when the list has at least
     * one number.
     */
    private void setPhone() {
        List<String> phones = dbUserInfo.getTel();
        if (phones.size() > 0) {
            findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.phone_layout).setVisibility(View.GONE);
        }
        phoneListLayout.removeAllViews();
        for (String s : phones) {
            TextView textView = new TextView(UserInfoActivity.this);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(UserInfoActivity.this, 40)));
            textView.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.titlebar_bg_color));
            textView.setText(s);
            // Numbers are tappable only on someone else's profile; on one's own they are plain
            // text.
            if (!isMyself) {
                textView.setOnClickListener(view -> {
                    onCall(view);
                });
            }
            phoneListLayout.addView(textView);
        }
    }


    /**
     * Reads the number back from the tapped row's text, trimmed, and passes it to LinkUtils to
     * offer phone actions.
     */
    private void onCall(View view) {
        String phoneno = ((TextView) view).getText().toString().trim();
        //点击拨打电话的意向
        LinkUtils.showPhoneActions(UserInfoActivity.this, phoneno);

    }

    /**
     * Opens the dialer with a "tel:" URI only after the phone permission is granted; if it is
     * refused, nothing happens.
     */
    private void call(String phoneto) {
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneto));
                startActivity(intent);
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.PHONE.permission());
    }

    /**
     * 发邮件到指定地址
     */
    private void doCheckMailDataAndGotoSendMail(View view) {

        // The address is taken from the tapped view's text, so this handler only works on TextView
        // rows.
        String email = ((TextView) view).getText().toString().trim();
        Mail2LoginThirdActivity.launchWithEmail(this, email);


    }

    /**
     * The recipient's display name falls back to the address itself when the username is empty.
     */
    private void sendEmail(String toMail) {

        String nickName;
        if (TextUtils.isEmpty(dbUserInfo.getUsername()))
            nickName = toMail;
        else
            nickName = dbUserInfo.getUsername();

        Mail2LoginThirdActivity.launch(this, new MailAddress(nickName, toMail));
    }

    //设置性格测试
    private void setCharacter() {
        // Asks the server for this member's test result; the callback runs later and only changes
        // the personality row.
        UserInfoManager.getInstance().getCharacter(String.valueOf(dbUserInfo.getId()), new HttpCallBack<HttpResponse<CharacterResult>>() {
            @Override
            public void onError(Call call, Exception e) {
                // On a request error the row shows a placeholder and both the test button and its
                // icon are hidden, whoever is viewing.
                tv_character_result.setText("性格:-");
                tv_text.setVisibility(View.GONE);
                iv_character.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpResponse<CharacterResult> httpResponse) {
                CharacterResult data = httpResponse.getData();
                // A result counts as present only when the data and its result field are both
                // non-null.
                if (data != null && data.getResult() != null) {
                    tv_character_result.setText("性格测试: " + data.getResultTitle());
                    // Only the owner gets the retest button; others see just the result text.
                    if (isMyself) {
                        tv_text.setText("重新测试");
                        tv_text.setVisibility(View.VISIBLE);
                        iv_character.setVisibility(View.VISIBLE);
                    } else {
                        tv_text.setVisibility(View.GONE);
                    }
                    tv_character_result.setOnClickListener(view -> {
                        User user = CommonUtils.getCurrentUser();
                        Intent intent = new Intent(UserInfoActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "性格测试");
                        // The result page URL is the configured result URL plus the current token,
                        // this member's uid and the result code as query parameters.
                        intent.putExtra("url", user.getOther_config().getRule_url_character_test_result() + "?token=" + user.getToken() + "&uid=" + dbUserInfo.getId() + "&zimu=" + data.getResult());
                        startActivity(intent);
                    });
                } else {
                    // Without a result the owner sees a "test now" button and the label also opens
                    // the test; for others the label does nothing.
                    tv_character_result.setText("性格: -");
                    if (isMyself) {
                        tv_text.setText("立即测试");
                        tv_text.setVisibility(View.VISIBLE);
                        iv_character.setVisibility(View.VISIBLE);
                        tv_character_result.setOnClickListener(view -> {
                            textCharacter(view);
                        });
                    } else {
                        tv_text.setVisibility(View.GONE);
                        iv_character.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Week maps to time type 2 with getLastWeek and month to type 3 with getLastMonth; loading is
     * shown before each call.
     */
    private void setRadio() {
        this.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbtn_week:
                    showLoading();
                    // setBussiness dismisses this loading indicator again before returning.
                    setBussiness(dbUserInfo, 2, getLastWeek());
                    break;
                case R.id.rbtn_month:
                    showLoading();
                    setBussiness(dbUserInfo, 3, getLastMonth());
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * 组装业绩统计请求并隐藏业绩面板
     */
    public void setBussiness(DBUserInfo dbUserInfo, int tiemType, String date) {

        // The request is filled in for this member's id with company and top averages both
        // switched off.
        StatisticsRequestModel statisticsRequest = new StatisticsRequestModel();
        statisticsRequest.setIds(String.valueOf(dbUserInfo.getId()));
        statisticsRequest.setType(1);
        statisticsRequest.setDataSortFormat(1);
        //不显示公司的平均值
        statisticsRequest.setShowCompanyAver(0);
        //不显示Top平均值
        statisticsRequest.setShowTopAver(0);
        statisticsRequest.setModule("team_biz");
        statisticsRequest.setTimeType(tiemType);
        statisticsRequest.setTimeValue(date);
        // The day selector and the business panel are hidden whichever period was chosen.
        llDayRadioBack.setVisibility(View.GONE);
        layout_bussiness.setVisibility(View.GONE);
        // Pairs with showLoading in the radio listener and ends that indicator.
        dismissLoading();
    }

    //获取上周数据
    private String getLastWeek() {
        // With weeks starting Monday and a 7-day minimum, week 1 begins on the year's first
        // Monday.
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置每周的起始日期为星期一
        calendar.setMinimalDaysInFirstWeek(7);//设置一年中第一周的定义为最少包含7天
        // On a Monday the date moves back one week; on other days the current week number is used.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) { //如果当天是星期一
            calendar.add(Calendar.WEEK_OF_YEAR, -1);//退回上一周
        }
        // Early January days before the first full week belong to the previous year's last week.
        int year = calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && calendar.get(Calendar.WEEK_OF_YEAR) >= 52) {
            year--;
        }
        // The result is the year followed by a two-digit week, so week 7 gives the year then "07".
        String lastYearAndWeek = year + ""
                + ((calendar.get(Calendar.WEEK_OF_YEAR)) < 10 ? ("0" + calendar.get(Calendar.WEEK_OF_YEAR))
                : calendar.get(Calendar.WEEK_OF_YEAR)); //周数小于10时前面补0
        return lastYearAndWeek;
    }

    /**
     * 得到上个月的数据
     */
    private String getLastMonth() {
        // Uses the device's default calendar and time zone.
        Calendar
                cal = Calendar.getInstance();
        // Moving back a month in January also rolls the year back, so the result is the previous
        // year followed by "12".
        cal.add(Calendar.MONTH, -1);
        // Calendar months count from 0, so 1 is added; March gives "02" for the previous month.
        int month = cal.get(Calendar.MONTH) + 1;
        String lastMonth = cal.get(Calendar.YEAR) + ""
                + (month < 10 ? "0" + month
                : month);
        return lastMonth;
    }

    /**
     * Clears the department lines before setDepartment adds them again.
     */
    private void setUserDepartment(List<DBDepartment> departments) {
        user_department.removeAllViews();
        setDepartment(departments);
    }

    /**
     * Packs department names into lines no wider than the limit, one TextView per line, calling
     * itself for the rest of the list. It removes names from the list it is given as they are
     * placed.
     */
    private void setDepartment(List<DBDepartment> departments) {
        Rect bounds = new Rect();
        //最大宽度:ellipsizedWidth = (screenWidth - 80dp);
        int ellipsizedWidth = ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 80);
        // An empty list still adds one TextView with empty text at the end.
        String departmentName = "";
        TextView textView = new TextView(UserInfoActivity.this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_dark_gray));
        // Each placed name is removed and i is stepped back, so the loop always reads index 0
        // next.
        for (int i = 0; i < departments.size(); i++) {
            // The first name of a line is always placed, even if it alone is too wide.
            if (departmentName.isEmpty()) {
                departmentName = departments.get(i).getDept_name();//部门\\部门\\部门
                textView.getPaint().getTextBounds(departmentName, 0, departmentName.length(), bounds);
                int width = bounds.width();
                // A single name wider than the limit gets its own one-line view ending in an
                // ellipsis, and the remaining names continue on a new line.
                if (width > ellipsizedWidth) {
                    textView.setText(departmentName);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    user_department.addView(textView);
                    departments.remove(i);

                    // Recursion continues with the shortened list, and the return stops this line
                    // from being added again below.
                    setDepartment(departments);
                    return;
                } else {
                    departments.remove(i);
                    if (departments.size() > 0) {
                        i--;
                    } else {
                        break;
                    }
                }
            } else {
                // Adds the next name after a backslash and measures the whole line again with the
                // view's paint.
                departmentName = departmentName + "\\" + departments.get(i).getDept_name();
                textView.getPaint().getTextBounds(departmentName, 0, departmentName.length(), bounds);
                int width = bounds.width();
                // For example, with a 600px limit and names measuring 200, 250 and 300px, the
                // first two share a line and the third starts the next one.
                if (width > ellipsizedWidth) {
                    //超过部门最大长度的情况
                    departmentName = departmentName.replace("\\" + departments.get(i).getDept_name(), "");
                    // The overflowing name is not removed from the list, so the recursive call
                    // starts the next line with it.
                    textView.setText(departmentName);
                    user_department.addView(textView);
                    setDepartment(departments);
                    return;
                } else {
                    departments.remove(i);
                    if (departments.size() > 0) {
                        i--;
                    } else {
                        break;
                    }
                }
            }
        }
        // Reached when the list runs out; writes whatever line was being built.
        textView.setText(departmentName);
        user_department.addView(textView);
    }

    /**
     * Only the first leader in the list is shown, by looking up that id's name; a null or empty
     * list hides the row.
     */
    private void setLeader(List<DBUserInfo> leader) {
        if (leader == null || leader.size() == 0) {
            findViewById(R.id.leader_layout).setVisibility(View.GONE);
        } else {
            // The id is turned into a string and parsed back to a long for the lookup.
            this.leader.setText(MoreUtils.getMemberName(Long.parseLong(leader.get(0).getId() + "")));
        }
    }

    /**
     * 更换头像
     */
    private void changeUserIcon(View v) {
        // The dialog opens only after both camera and storage permissions are granted; if either
        // is refused, nothing happens.
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {

                // The action sheet is keyed by this member's id, and its callback stores the
                // camera path for request 257.
                TouXiang touXiang = new TouXiang(UserInfoActivity.this);
                touXiang.aitonSheetDialog(String.valueOf(dbUserInfo.getId()));
                touXiang.setCallBack(picPath -> UserInfoActivity.this.picPath = picPath);
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.CAMERA.permission(), PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    /**
     * 打开性格测试页面
     */
    private void textCharacter(View v) {
        // Opens the test page in a web view with the current user's token appended to the
        // configured test URL.
        User user = CommonUtils.getCurrentUser();
        Intent intent = new Intent(UserInfoActivity.this, WebViewActivity.class);
        intent.putExtra("title", "性格测试");
        intent.putExtra("url", user.getOther_config().getRule_url_character_test() + "?token=" + user.getToken());
        startActivity(intent);
    }

    /**
     * 开启聊天
     */
    private void startChat(View v) {
        // Does nothing until the member is loaded; it then opens a chat with this member's id and
        // name.
        if (null != this.dbUserInfo)
            ChatMessageActivity.launch(this, this.dbUserInfo.getId() + "", this.dbUserInfo.getUsername());
    }

    /**
     * 进入用户信息编辑界面
     */
    private void onEditClick(View v) {
        // Passes the loaded member as a Serializable extra "dbMember" along with the same uid.
        Intent intent = new Intent(UserInfoActivity.this, UserInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dbMember", this.dbUserInfo);
        intent.putExtras(bundle);
        intent.putExtra("uid", this.uid);
        startActivity(intent);
    }

    /**
     * 剪裁头像
     */
    private void corpPic(String picPaths) {
        // Starts the crop screen with code 153, which onActivityResult answers by uploading the
        // cropped avatar.
        Intent intent = new Intent(UserInfoActivity.this, CropImageActivity.class);
        intent.putExtra("path", picPaths);
        startActivityForResult(intent, 153);
    }

    //滚动时更新标题位置和标题栏背景
    private void scrollChange(final NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Places the floating title the same way as onScrollChange and also decides whether it is
        // shown.
        int[] locationToolbar = new int[2];
        this.getToolBarView().getLocationInWindow(locationToolbar);

        int heightToolbar = locationToolbar[1] + SizeUtils.dp2px(UserInfoActivity.this, 14);

        int[] locationUserName = new int[2];
        this.user_name.getLocationInWindow(locationUserName);

        // The title is visible only once the content has scrolled at all; back at the top it hides
        // again.
        if (this.titleview != null) {
            this.titleview.setX(locationUserName[0]);

            if (locationUserName[1] >= heightToolbar)
                this.titleview.setY(locationUserName[1]);
            else
                this.titleview.setY(heightToolbar);

            if (scrollY > 0)
                titleview.setVisibility(View.VISIBLE);
            else
                titleview.setVisibility(View.GONE);
        }

        // The fade range is the header height minus 82dp; for example with a range of 300px,
        // scrollY 150 gives 0.5 times 255, which truncates to 127.
        if (scrollY < (findViewById(R.id.head).getHeight() - SizeUtils.dp2px(UserInfoActivity.this, 82))) {
            bgValue = (int) (((float) scrollY / (findViewById(R.id.head).getHeight() - SizeUtils.dp2px(UserInfoActivity.this, 82))) * 255);
            setToolBarBackgroundValue(bgValue);
        } else if (bgValue != 255) {
            bgValue = 255;
            setToolBarBackgroundValue(bgValue);
        }


    }

    /**
     * 侧滑界面关闭的时候调用
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        // The floating title shows only when the swipe-back offset is exactly 0 and hides during
        // any slide.
        if (titleview != null && slideOffset == 0) {
            titleview.setVisibility(View.VISIBLE);
        } else if (titleview != null) {
            titleview.setVisibility(View.GONE);
        }
        super.onSwipeBackLayoutSlide(slideOffset);
    }

    /**
     * 静态方法开启该界面
     */
    public static void doStartActivity(Context context, String uid) {
        // Puts the uid under the same "uid" key that initData reads.
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void userIncrementSuccess() {
        // Reloads the member from the start and rebinds listeners, because isMyself and the loaded
        // data may have changed.
        this.initData();
        this.initListener();
    }
}
