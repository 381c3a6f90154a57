/*
 * Displays one colleague's profile, chosen by the "uid" extra of the hosting activity's intent:
 * name, departments, contact details, personal records, a personality test result and business
 * statistics. onCreateView reads the uid in initTitleBar, binds views and listeners in initViews,
 * then loadMemberData fetches the member asynchronously and bindUserInfo fills the views.
 * Statistics, character results and header blur are separate callbacks that write into the shared
 * rootView. Several parts depend on whether the uid is the logged-in user: the edit button, the HR
 * block, the call and mail icons and the test link. Reloads happen on incremental user sync and on
 * every resume.
 */
package com.xm258.im2.controller.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.model.bean.CharacterResult;
import com.xm258.im2.utils.BloodTypeEnum;
import com.xm258.im2.utils.UserUtils;
import com.xm258.more.UserInfoManager;
import com.xm258.more.activity.UserInfoEditActivity;
import com.xm258.more.util.MoreUtils;
import com.xm258.more.util.TouXiang;
import com.xm258.user.UserManager;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.IUserIncrementDataListener;
import com.xm258.user.utils.UserFormTransformUtils;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.PictureUtil;
import com.xm258.utils.CommonUtils;
import com.xm258.view.ObservableScrollView;
import com.xm258.view.ScrollViewListener;
import com.xm258.workspace.datacenter.DataCenterManager;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.workspace.datacenter.model.response.StatisticsResponseModel;
import com.xm258.workspace.datacenter.model.response.StatisticsTitle;
import com.xm258.workspace.datacenter.model.response.StatisticsValue;
import com.telnozo.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * Registered with UserManager as a user-sync listener and with the scroll view as its scroll
 * listener, so it reloads data after sync and fades the title bar while the profile scrolls.
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener, IUserIncrementDataListener, ScrollViewListener {
    private View rootView;
    private TextView nameView;
    private TextView workTagView;
    private TextView sexView;

    private ObservableScrollView scrollView;
    private ImageView headBgView;
    private TitleBarHelper titleBar;
    private UserIconImageView headSmallIcon;
    /**
     * Read once from the activity intent in initTitleBar and parsed as a long in several places,
     * so every later step needs it set first.
     */
    private String uid;

    /**
     * Set from the avatar picker's callback after the user allows camera and storage access.
     */
    public String photoPath;

    /**
     * Last member loaded by loadMemberData, or null before the first load finishes; the edit, call
     * and chat click handlers all read it at click time.
     */
    DBUserInfo userInfo;
    private EditText phoneEt, emailEt, birthdayEt, superiorEt, managerEt, educationEt, hireDateEt, maritalStatusEt,
            hasChildEt, workDateEt, emergencyContactEt, bloodTypeEt, astroEt, emergencyPhoneEt;
    private LinearLayout addPhoneLayout, addEmailLayout;

    private ImageView callIcon, mailIcon;
    private LinearLayout hrInfoLayout;

    /**
     * Indexed by is_marry minus one, so codes 1 to 4 map to these four entries and code 0 shows as
     * empty text.
     */
    String[] maritalStatusNames = new String[]{"未婚", "已婚", "离异", "丧偶"};
    /**
     * Reset to null before each fetch and replaced by the response data; the character layout's
     * click handler branches on it.
     */
    private CharacterResult characterResult;
    /**
     * Rebuilt from scratch in each department callback, so a reload does not append to an older
     * list.
     */
    private String departmentNames="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The three init steps must run in this order: initTitleBar sets uid, initViews binds the
        // views that use it, and loadMemberData needs headSmallIcon bound.
        rootView = inflater.inflate(R.layout.fragment_userinfo, null);
        // Paired with the unregister in onDestroyView so sync callbacks stop once the view is
        // gone.
        UserManager.getInstance().register(this);
        initTitleBar();
        registerEventBus();
        initViews();
        loadMemberData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserManager.getInstance().unregister(this);
    }

    private void initTitleBar() {
        // Every later uid comparison and Long.parseLong(uid) call relies on this assignment.
        uid = getActivity().getIntent().getStringExtra("uid");
        titleBar = new TitleBarHelper(rootView);
        titleBar.showDefaultBack()
                .setTitle("")
                .setCountAndBack("返回")
                .setTransparentBackground();
        // Only the logged-in user's own profile gets the edit action; it hands over the userInfo
        // loaded at click time together with the uid.
        if (UserUtils.getLoginUser() != null && !TextUtils.isEmpty(uid) && uid.equals(UserUtils.getLoginUser().getId())) {
            titleBar.showRightText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserInfoEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dbMember", userInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            });
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Binds all views and attaches listeners; data is filled in later by bindUserInfo and the
     * async loaders.
     */
    private void initViews() {
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.user_scroll);
        scrollView.setScrollViewListener(this);
        headBgView = (ImageView) rootView.findViewById(R.id.head_bg_iv);
        //获取bitmap图片资源
        Bitmap bitmapWithoutText = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.bg_top);
        // The header starts with a blurred bundled image; loadHeadBackground later replaces it
        // with the member's blurred avatar.
        headBgView.setImageBitmap(PictureUtil.blurBitmap(getActivity(), bitmapWithoutText, 5));
        nameView = (TextView) rootView.findViewById(R.id.name_tv);
        workTagView = (TextView) rootView.findViewById(R.id.worktag_tv);
        sexView = (TextView) rootView.findViewById(R.id.tv_sex);

        // Separate lookup that hides the manager badge unless is_leader is exactly 1; if the
        // lookup returns null the badge is left as laid out.
        UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(uid), new DMListener() {
            @Override
            public void onFinish(Object entity) {
                DBUserInfo userInfo = (DBUserInfo) entity;
                if (userInfo != null) {
                    if (userInfo.getIs_leader() != 1) {
                        rootView.findViewById(R.id.iv_manager).setVisibility(View.GONE);
                    }
                }
            }
        });

        hrInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_renshixinxi);

        // HR details are shown only when the profile belongs to the current user, so other
        // people's personal records stay hidden.
        if (uid.equals(CommonUtils.getCurrentUserId())) {
            hrInfoLayout.setVisibility(View.VISIBLE);
        } else {
            hrInfoLayout.setVisibility(View.GONE);
        }
        //m人力信息
        phoneEt = (EditText) rootView.findViewById(R.id.phone_name);
        emailEt = (EditText) rootView.findViewById(R.id.tv_email);
        birthdayEt = (EditText) rootView.findViewById(R.id.tv_born);
        superiorEt = (EditText) rootView.findViewById(R.id.tv_shangji);
        managerEt = (EditText) rootView.findViewById(R.id.tv_guanliyuan);
        educationEt = (EditText) rootView.findViewById(R.id.tv_xueli);
        hireDateEt = (EditText) rootView.findViewById(R.id.tv_ruzhidate);
        maritalStatusEt = (EditText) rootView.findViewById(R.id.tv_ismarry);
        hasChildEt = (EditText) rootView.findViewById(R.id.tv_have_child);
        workDateEt = (EditText) rootView.findViewById(R.id.tv_gongzuoshijian);
        emergencyContactEt = (EditText) rootView.findViewById(R.id.tv_jinjiren);
        bloodTypeEt = (EditText) rootView.findViewById(R.id.tv_blood_type);
        astroEt = (EditText) rootView.findViewById(R.id.tv_astro);
        emergencyPhoneEt = (EditText) rootView.findViewById(R.id.tv_jinjiren_phone);

        headSmallIcon = (UserIconImageView) rootView.findViewById(R.id.user_info_head_small_iv);
        callIcon = (ImageView) rootView.findViewById(R.id.user_info_call);
        mailIcon = (ImageView) rootView.findViewById(R.id.iv_usercenter_mail);
        addPhoneLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_phone);
        addEmailLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_email);

        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the choice list from all phone numbers of the loaded member; the chosen
                // row's position indexes the same array.
                final String[] phoneNumbers = UserInfoFragment.this.userInfo.getTel().toArray(new String[UserInfoFragment.this.userInfo.getTel().size()]);
                final ActionSheetDialog actionSheet = new ActionSheetDialog(getActivity(), phoneNumbers, null);

                actionSheet.title("请选择")//
                        .titleTextSize_SP(16.0f)//
                        .titleTextColor(0xff000000)//
                        .show();
                // Picking a number opens the system dialer with it filled in, not a direct call,
                // then closes the sheet.
                actionSheet.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialPhone(phoneNumbers[position]);
                        actionSheet.dismiss();
                    }
                });

            }
        });


        //设置人力信息不可编辑
        phoneEt.setEnabled(false);
        // All profile fields are read-only here; changes go through the edit screen opened from
        // the title bar.
        emailEt.setEnabled(false);
        birthdayEt.setEnabled(false);
        superiorEt.setEnabled(false);
        managerEt.setEnabled(false);
        educationEt.setEnabled(false);
        hireDateEt.setEnabled(false);
        maritalStatusEt.setEnabled(false);
        hasChildEt.setEnabled(false);
        workDateEt.setEnabled(false);
        emergencyContactEt.setEnabled(false);
        emergencyPhoneEt.setEnabled(false);
        astroEt.setEnabled(false);
        bloodTypeEt.setEnabled(false);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        RadioButton weekButton, monthButton;

        weekButton = (RadioButton) rootView.findViewById(R.id.rbtn_week);
        monthButton = (RadioButton) rootView.findViewById(R.id.rbtn_month);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs recolours both buttons, unchecks the other one and reloads
                // statistics: month uses time type 3 with last month's value, week uses time type
                // 2 with the current week's value.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rbtn_month:
                        weekButton.setTextColor(getResources().getColorStateList(R.color.titlebar_bg_color));
                        monthButton.setTextColor(Color.WHITE);
                        weekButton.setChecked(false);
                        loadStatistics(3, getLastMonthValue());
                        break;
                    case R.id.rbtn_week:
                        weekButton.setTextColor(Color.WHITE);
                        monthButton.setTextColor(getResources().getColorStateList(R.color.titlebar_bg_color));
                        monthButton.setChecked(false);
                        loadStatistics(2, getCurrentWeekValue());
                        break;
                }
            }
        });

        // The send-message button appears only on other people's profiles and opens a chat with
        // the loaded member's id and name.
        if (UserUtils.getLoginUser() != null && !TextUtils.isEmpty(uid) && !uid.equals(UserUtils.getLoginUser().getId())) {
            rootView.findViewById(R.id.bt_userinfo_send).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bt_userinfo_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMessageActivity.launch(getActivity(), userInfo.getId() + "", userInfo.getUsername());
                }
            });
        }


        LinearLayout characterLayout = (LinearLayout) rootView.findViewById(R.id.layout_character);
        characterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With a result, opens the result page with token, uid and the result letters;
                    // without a result it opens the test only for the user's own profile. Any
                    // exception, such as a missing config, is swallowed.
                    if (characterResult != null) {
                        if (characterResult.getResult() != null) {       //有结果，查看结果
                            User user = CommonUtils.getCurrentUser();
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("title", "性格测试");
                            intent.putExtra("url", user.getOther_config().getRule_url_character_test_result() + "?token=" + user.getToken() + "&uid=" + uid + "&zimu=" + characterResult.getResult());
                            startActivity(intent);
                        } else {
                            User user = CommonUtils.getCurrentUser();
                            if (uid.equals(user.getUid())) {     //无结果，是自己开始答题
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("title", "性格测试");
                                intent.putExtra("url", user.getOther_config().getRule_url_character_test() + "?token=" + user.getToken() + "&uid=" + uid + "&zimu=" + characterResult.getResult());
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });

        // Always starts the test for the current user, using only the token; loadCharacter hides
        // this link unless the viewer is on their own profile without a result.
        rootView.findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = CommonUtils.getCurrentUser();
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "性格测试");
                intent.putExtra("url", user.getOther_config().getRule_url_character_test() + "?token=" + user.getToken());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a progress indicator, loads the member asynchronously and requests this week's
     * statistics straight away, without waiting for the member.
     */
    private void loadMemberData() {
        showProgress("");

        MoreUtils.getMember(Long.parseLong(uid), new DMListener() {
            @Override
            public void onFinish(Object entity) {
                // The callback may deliver null; setToModel runs only on a real entity, and
                // bindUserInfo does nothing for null.
                userInfo = (DBUserInfo) entity;
                if (userInfo != null) {
                    userInfo.setToModel();
                }
                // Binding comes before dismissing the progress indicator, so the spinner stays up
                // until the views are filled.
                bindUserInfo();
                dismissProgress();
            }
        });

        // Set again on each reload, which just replaces the listener; clicks go to onClick in this
        // fragment.
        headSmallIcon.setOnClickListener(this);

        // Week statistics (time type 2) match the week tab, which the layout presumably checks by
        // default.
        loadStatistics(2, getCurrentWeekValue());
    }

    private void loadCharacter() {
        // Cleared first so a click during the fetch sees no stale result.
        characterResult = null;
        final TextView characterView = (TextView) rootView.findViewById(R.id.tv_character_result);
        UserInfoManager.getInstance().getCharacter(uid, new HttpCallBack() {
            @Override
            public void onResponse(Object entity) {
                HttpResponse<CharacterResult> result = (HttpResponse<CharacterResult>) entity;
                renderCharacter(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                characterView.setText("性格:-");
                rootView.findViewById(R.id.tv_test).setVisibility(View.GONE);
            }

            // Shows the result title in blue when one exists, otherwise a dash, then shows the
            // test link only when the viewer is looking at their own profile and has no result
            // yet.
            private void renderCharacter(HttpResponse<CharacterResult> result) {
                characterResult = result.getData();
                if (characterResult != null && characterResult.getResult() != null) {
                    characterView.setText(Html.fromHtml("性格: " + "<font color=\"#00A0FF\">" + characterResult.getResultTitle() + "</font>"));
                    rootView.findViewById(R.id.tv_test).setVisibility(View.GONE);
                } else {
                    characterView.setText("性格: " + "-");
                }

                if (UserUtils.getLoginUser() != null && UserUtils.getLoginUser().getId().equals(uid)) {
                    if (characterResult == null || characterResult.getResult() == null) {
                        rootView.findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.tv_test).setVisibility(View.GONE);
                    }
                } else {
                    rootView.findViewById(R.id.tv_test).setVisibility(View.GONE);
                }


            }
        });
    }


    //获取本周周数
    private String getCurrentWeekValue() {
        // Builds a six-character year-and-week string, for example week 7 gives the year followed
        // by "07".
        int mYear = 0;
        int mWeek = 0;
        String time = "";
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);

        // Weeks start on Monday and week 1 must be a full seven-day week, so days before the first
        // full week count as the previous year's last week.
        c.setMinimalDaysInFirstWeek(7);

        // On a Monday the current week has barely begun, so the value steps back to the week just
        // ended; on any other day the current week is used.
        if (c.get(c.DAY_OF_WEEK) == 2) {
            c.add(c.WEEK_OF_YEAR,-1);
        }

        mYear = c.get(Calendar.YEAR);
        mWeek = c.get(Calendar.WEEK_OF_YEAR);
        // Early January days before the first full week belong to the previous year's last week.
        if (c.get(Calendar.MONTH) == Calendar.JANUARY && mWeek >= 52) {
            mYear--;
        }

        // Single-digit weeks are zero-padded so the string is always year plus two digits.
        time = mYear + "" + (mWeek < 10 ? "0" + mWeek : mWeek);
        return time;
    }

    //获取上个月份
    private String getLastMonthValue() {
        String time = "";
        Calendar lastDate = Calendar.getInstance();
        // Subtracting one month rolls across the year boundary: in January, MONTH becomes 11 with
        // the year reduced by one, so the result is the previous year followed by "12".
        lastDate.add(Calendar.MONTH, -1);
        // Calendar months are zero-based, hence the plus one; months below 10 are zero-padded to
        // keep the year-and-month format.
        int month = lastDate.get(Calendar.MONTH) + 1;
        time = lastDate.get(Calendar.YEAR) + "" + (month < 10 ? "0" + month : month);
        return time;
    }

    /**
     * Requests the team business statistics for this uid alone; timeType 2 pairs with a year-week
     * value and 3 with a year-month value, as the radio group and loadMemberData pass them.
     */
    public void loadStatistics(int timeType, String timeValue) {
        StatisticsRequestModel requestModel = new StatisticsRequestModel();
        requestModel.setIds(uid);
        requestModel.setType(1);
        requestModel.setDataSortFormat(1);
        requestModel.setShowCompanyAver(0);
        requestModel.setShowTopAver(0);
        requestModel.setModule("team_biz");
        requestModel.setTimeType(timeType);
        requestModel.setTimeValue(timeValue);
        DataCenterManager.getInstance().getDataManager().statistics(requestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                StatisticsResponseModel responseModel = (StatisticsResponseModel) obj;
                renderStatistics(responseModel);
            }

            @Override
            public void onFail(String err) {

            }

            // Rebuilds the business row from the response; any exception, such as missing titles
            // or values, leaves the row as it is at that point.
            private void renderStatistics(StatisticsResponseModel responseModel) {
                try {
                    LinearLayout layoutBussiness = (LinearLayout) rootView.findViewById(R.id.layout_bussiness);
                    // Clearing first keeps repeated loads from tab switches or sync from stacking
                    // old items.
                    layoutBussiness.removeAllViews();
                    for (int i = 0; i < responseModel.getTitles().size(); i++) {
                        // Title index 0 is skipped, so a response with titles [a, b, c] produces
                        // two items for b and c.
                        if (i != 0) {

                            StatisticsTitle title = responseModel.getTitles().get(i);

                            LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_info_bussiness, null);
                            TextView valueView = (TextView) root.findViewById(R.id.tv_data);
                            TextView nameView = (TextView) root.findViewById(R.id.tv_data_name);
                            nameView.setText(title.getName());
                            // A value is filled only when the first value row has at least as many
                            // entries as there are titles, so index i is always in range;
                            // otherwise the item shows just its name.
                            if (responseModel.getValues().size() > 0 && responseModel.getValues().get(0).size() >= responseModel.getTitles().size()) {
                                valueView.setText(responseModel.getValues().get(0).get(i).getShowVal());
                            }

                            // Weight 1 on every item splits the row's width evenly among them.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            root.setLayoutParams(params);
                            layoutBussiness.addView(root);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Fills every profile view from userInfo; does nothing when the load returned null. Superior
     * and departments load by further async calls.
     */
    private void bindUserInfo() {
        if (userInfo != null) {
            // The call and mail icons are hidden on the user's own profile and shown on everyone
            // else's.
            if (userInfo.getId() == Long.parseLong(CommonUtils.getCurrentUserId())) {
                callIcon.setVisibility(View.GONE);
                mailIcon.setVisibility(View.GONE);
            } else {
                callIcon.setVisibility(View.VISIBLE);
                mailIcon.setVisibility(View.VISIBLE);
            }
            MoreUtils.displayHeadImage(headSmallIcon, userInfo.getId());

            String companyId = CommonUtils.getCurrentUser().getCompanyId();
            // Swaps the bundled header image for the member's avatar, blurred the same way.
            loadHeadBackground(userInfo.getAvatar());

            // Sex code 1 shows as female; every other value, including 0, shows as male.
            if (userInfo.getSex().equals(1)) {
                sexView.setText("女");
            } else {
                sexView.setText("男");
            }

            //m得到用户的上司以及部门名称
            UserManager.getInstance().getUserDataManager().getLeaderWithUserID(Long.parseLong(uid), new DMListener() {
                @Override
                public void onFinish(Object entity) {
                    // Only the first leader in the list is shown; an empty list throws on get(0),
                    // which is caught, leaving the superior field blank.
                    List<DBUserInfo> list = (List<DBUserInfo>) entity;
                    try {
                        if (list != null) {
                            superiorEt.setText(MoreUtils.getMemberName(Long.valueOf(Long.parseLong("" + list.get(0).getId()))));
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            MoreUtils.getDeptByUid(userInfo.getId(), new DMListener() {
                @Override
                public void onFinish(Object entity) {
                    List<DBDepartment> list = (List<DBDepartment>) entity;
                    // Reset on every callback so reloads start from an empty list.
                    departmentNames = "";
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {

                            if (departmentNames.isEmpty()) {
                                departmentNames = list.get(i).getDept_name();
                            } else {
                                // Each new name is put in front, so the order is reversed: [A, B,
                                // C] becomes "C,B,A".
                                departmentNames = list.get(i).getDept_name() + "," + departmentNames;
                            }
                        }
                    }
                    workTagView.setText(departmentNames);
                }
            });
            nameView.setText(userInfo.getUsername());
            // The first number fills the main phone field and any further numbers get one extra
            // row each.
            phoneEt.setText(userInfo.getTel().size() > 0 ? userInfo.getTel().get(0) : "");

            // Cleared before adding rows so reloads after sync don't duplicate numbers.
            addPhoneLayout.removeAllViews();
            if (userInfo.getTel().size() > 1) {
                for (int i = 1; i < userInfo.getTel().size(); i++) {
                    View phoneView = getActivity().getLayoutInflater().inflate(R.layout.add_phone2, null);
                    addPhoneLayout.addView(phoneView);
                    TextView editText = (TextView) phoneView.findViewById(R.id.add_phone_et);
                    editText.setText(userInfo.getTel().get(i));
                }
            }

            // Emails follow the same pattern as phones and reuse the same row layout.
            emailEt.setText(userInfo.getEmail_info().size() > 0 ? userInfo.getEmail_info().get(0) : "");

            addEmailLayout.removeAllViews();
            if (userInfo.getEmail_info().size() > 1) {
                for (int i = 1; i < userInfo.getEmail_info().size(); i++) {
                    View emailView = getActivity().getLayoutInflater().inflate(R.layout.add_phone2, null);
                    TextView editText = (TextView) emailView.findViewById(R.id.add_phone_et);
                    editText.setText(userInfo.getEmail_info().get(i));
                    addEmailLayout.addView(emailView);
                }
            }

            // A birthday of "0" means unset and shows empty; otherwise it is parsed as epoch
            // milliseconds, and the star sign below is worked out from its month and day in the
            // default time zone.
            birthdayEt.setText(userInfo.getBirthday().equals("0") ? "" : CommonUtils.formatDateDotsOrEmpty(Long.parseLong(userInfo.getBirthday())));
            //u星相
            astroEt.setText(userInfo.getBirthday().equals("0") ? "" : UserFormTransformUtils.getAstro(Integer.parseInt(new SimpleDateFormat("MM").format(Long.parseLong(userInfo.getBirthday()))), Integer.parseInt(new SimpleDateFormat("dd").format(Long.parseLong(userInfo.getBirthday())))));
            //u血型
            if (userInfo.getBlood_type() != null) {
                // Left as it was when the member has no blood type.
                bloodTypeEt.setText(BloodTypeEnum.statusOf(userInfo.getBlood_type()).statusName());
            }
            managerEt.setText("");
            //学历
            educationEt.setText(EducationStatus.statusOf(Integer.parseInt(userInfo.getEducation())).statusName());
            hireDateEt.setText(CommonUtils.formatDateDotsOrEmpty(Long.parseLong(userInfo.getHire_date())));
            // Hire and work dates are parsed as epoch milliseconds and formatted by CommonUtils;
            // education looks up its code in EducationStatus.
            maritalStatusEt.setText(userInfo.getIs_marry() > 0 ? maritalStatusNames[userInfo.getIs_marry() - 1] : "");

            // The child count is shown as a plain number, so 0 shows as "0" and not as empty.
            hasChildEt.setText("" + userInfo.getChildren_num());
            workDateEt.setText(CommonUtils.formatDateDotsOrEmpty(Long.parseLong(userInfo.getWork_date())));
            emergencyContactEt.setText(userInfo.getEmergency_contact_person());
            emergencyPhoneEt.setText(userInfo.getEmergency_contact_mobile());
        }
    }

    private void loadHeadBackground(String imageId) {
        // Loads the avatar as a bitmap and blurs it with radius 5 before putting it into the
        // header image view.
        Glide.with(context).load(FileUtils.getImageUrl(imageId))
                .asBitmap()
                .transform(new BitmapTransformation(context) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        return PictureUtil.blurBitmap(context, toTransform, 5);
                    }

                    @Override
                    public String getId() {
                        return "";
                    }
                })
                .into(headBgView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_head_small_iv:
                ((BasicActivity) getActivity()).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                    @Override
                    public void permissionAllow() {
                        TouXiang tx = new TouXiang(getActivity());
                        tx.aitonSheetDialog(uid);
                        tx.setCallBack(new TouXiang.PhotoFilePathCallBack() {
                            @Override
                            public void photoPath(String string) {
                                // Stores the path the picker reports for the chosen photo.
                                photoPath = string;
                            }
                        });
                    }

                    @Override
                    public void permissionForbid() {

                    }
                }, PermissionEnum.CAMERA.permission(), PermissionEnum.EXTERNAL_STORAGE.permission());
                break;
            default:
                break;
        }
    }

    // 拨打电话
    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent it = new Intent(
                Intent.ACTION_DIAL);
        it.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(it);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Fades the title bar in as the header scrolls away, measured against half the header's
        // height.
        int scroll = scrollView.getScrollY();
        int ScrollViewMeasuredHeight = scrollView.getHeight();
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.head_bg_ll);
        rl.measure(0, 0);
        // temp is how far the scroll is from the header's midpoint; for example a 400-pixel header
        // scrolled by 150 gives 200 minus 150, which is 50.
        int bannerHeight = rl.getMeasuredHeight() / 2;
        int temp = bannerHeight - scroll;

        Logger.d("view height:" + ScrollViewMeasuredHeight);
        Logger.d("head height:" + bannerHeight);
        Logger.d("scroll Y:" + scroll);
        Logger.d("scroll:" + temp);

        // At 100 or more the bar stays transparent; from 99 down to 1 alpha is 255 minus twice
        // temp, so temp 50 gives 155; at 0 it is fully opaque.
        if (temp >= 100) {
            titleBar.setTransparentBackground();
        } else if (temp < 100 && temp >= 0) {
            if (temp == 0) {
                titleBar.setDefaultBackground().setBackgroundAlpha(255);
            } else {
                titleBar.setDefaultBackground().setBackgroundAlpha(255 - temp * 2);
            }
        } else {
            // Once the midpoint has scrolled past, only the default background is set and the
            // alpha is left as it last was.
            titleBar.setDefaultBackground();
        }
    }

    @Override
    public void userIncrementSuccess() {
        // Called after an incremental user sync, so the profile refetches and rebinds with the new
        // data.
        loadMemberData();
    }


    /**
     * Maps the stored education code to its display label; codes run from 0, meaning not chosen,
     * to 9.
     */
    public enum EducationStatus {
        undo(0, "未选"),
        none(1, "无"),
        junior(2, "小学"),
        secondary(3, "初中"),
        middle(4, "高中"),
        polytechnic(5, "中专"),
        HND(6, "大专"),
        BS(7, "本科"),
        MS(8, "硕士研究生"),
        Ph(9, "博士研究生");

        private final int code;
        private final String statusName;

        EducationStatus(int code, String statusName) {
            this.code = code;
            this.statusName = statusName;
        }

        public int code() {
            return this.code;
        }

        public String statusName() {
            return this.statusName;
        }

        /**
         * Linear search over all values; a code with no entry returns null.
         */
        public static EducationStatus statusOf(int nu) {
            for (EducationStatus EducationStatus : values()) {
                if (EducationStatus.code == nu) return EducationStatus;
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so the result shows up once the user comes back from the test
        // page.
        loadCharacter();
    }
}
