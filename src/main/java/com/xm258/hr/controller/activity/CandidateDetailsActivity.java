/*
 * Shows one recruitment candidate and the actions a user may take on them. The activity loads the
 * candidate by id from the HR data manager. It then fills the header views, builds a tabbed pager,
 * and chooses the title and bottom buttons from the process status, the read-only and
 * interview-detail intent flags, and permission checks. Clicks open status-change, edit, position
 * and resume screens, share the candidate to chat users, or send registration invites. Each
 * successful load stores `candidate` and `currentInterview`, which the click handlers read later.
 * The activity stays registered with `HRDataManager` and `HrCoordinator` from `onCreate` to
 * `onDestroy`, and their change callbacks either reload the candidate in refresh mode or close the
 * screen.
 */
package com.xm258.hr.controller.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.IntentUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.view.field.FormUploadField;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.fragment.CandidateDetailFragment;
import com.xm258.hr.controller.fragment.CandidateInterViewProcessFragment;
import com.xm258.hr.controller.fragment.CandidateOfferDetailFragment;
import com.xm258.hr.interfaces.CandidateChangeListener;
import com.xm258.hr.interfaces.CandidateOfferChangeListener;
import com.xm258.hr.interfaces.CandidateStatusChangeListener;
import com.xm258.hr.interfaces.InterViewTimeChangeListener;
import com.xm258.hr.interfaces.InterViewUserChangeListener;
import com.xm258.hr.interfaces.InterviewChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.Candidate;
import com.xm258.hr.model.bean.InterviewProcess;
import com.xm258.hr.model.bean.ShareInfo;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.request.CandidateProcessChanceRequest;
import com.xm258.hr.model.request.ShareInfoGetRequest;
import com.xm258.hr.utils.HRDataHandler;
import com.xm258.hr.utils.HrUtils;
import com.xm258.hr.view.CheckBoxDialog;
import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Two of the listener interfaces, candidate status and interview changes, make the screen close.
 * The other five make it reload the candidate through `loadCandidate(true)`.
 */
public class CandidateDetailsActivity extends FormResultCallActivity implements HRInterface.OnPositionIncrementChangeListener, CandidateChangeListener, CandidateOfferChangeListener, CandidateStatusChangeListener, InterViewTimeChangeListener, InterViewUserChangeListener, InterviewChangeListener {

    /**
     * These view fields are injected by `ButterKnife.bind` in `onCreate` and are unset before that
     * call.
     */
    @BindView(R.id.tv_candidate_detail_name)
    TextView tvCandidateDetailName;
    @BindView(R.id.tv_candidate_detail_position)
    TextView tvCandidateDetailPosition;
    @BindView(R.id.tv_candidate_detail_call)
    TextView tvCandidateDetailCall;
    @BindView(R.id.tv_candidate_detail_phone)
    TextView tvCandidateDetailPhone;
    @BindView(R.id.tv_candidate_detail_salary)
    TextView tvCandidateDetailSalary;
    @BindView(R.id.tv_candidate_detail_born)
    TextView tvCandidateDetailBorn;
    @BindView(R.id.tv_candidate_detail_read)
    TextView tvCandidateDetailRead;
    @BindView(R.id.tv_candidate_detail_share)
    TextView tvCandidateDetailShare;
    @BindView(R.id.iv_detail_state)
    ImageView ivDetailState;
    @BindView(R.id.ll_head_content)
    LinearLayout llHeadContent;
    @BindView(R.id.toolbar)
    CollapsingToolbarLayout toolbar;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.bt_unpass)
    Button btUnpass;
    @BindView(R.id.bt_pass)
    Button btPass;
    @BindView(R.id.bt_turn_to_entry)
    Button btTurnToEntry;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.bt_send_regist)
    Button btSendRegist;
    @BindView(R.id.bt_eliminate)
    Button btEliminate;
    @BindView(R.id.bt_turn_to)
    Button btTurnTo;
    /**
     * This block is shown only when the candidate has a nonzero eliminated uid. Tapping it opens
     * the elimination detail screen with the reason.
     */
    @BindView(R.id.rl_eliminate)
    RelativeLayout rlEliminate;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.iv_user_head)
    UserIconImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_eliminate_time)
    TextView tvEliminateTime;
    @BindView(R.id.tv_eliminate_reason)
    TextView tvEliminateReason;

    @BindView(R.id.tv_reason)
    TextView tvReason;
    /**
     * This tip is used only in interview-detail mode, when another interviewer's interview is
     * still current.
     */
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Replaced on every successful load, refreshes included. It stays null until the first load
     * returns.
     */
    private Candidate candidate;
    /**
     * Created once on the first load. Refreshes reuse it to reach the existing pages instead of
     * rebuilding the tabs.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;

    /**
     * Read from the intent. When true, the title, the bottom bar and the tabs switch to the
     * interview-detail variant.
     */
    private boolean isInterviewDetail;
    /**
     * Seeded from the intent extra. `bindCandidate` overwrites it only when an expected_salary
     * form option matches the candidate's value, so an unmatched value keeps whatever it held
     * before.
     */
    private String expectedSalary;
    /**
     * Set to 0 when the intent has no `candidate_id` extra.
     */
    private long candidateId;
    private boolean isReadOnly;

    /**
     * Indexed by the candidate's eliminated_process minus one. Its six entries therefore cover
     * process values 1 through 6; any other value throws when the elimination block is bound.
     */
    public static final String[] eliminatedProcessNames = {"", "", "", "", "", ""};

    //当前面试信息
    private InterviewProcess currentInterview;

    /**
     * The order matters. Listeners are registered first and views are bound to the inflated
     * layout. Intent flags are read before the title bar, which depends on them, and only then is
     * the first load started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerListeners();
        setContentView(R.layout.activity_candidate_details);
        // `ButterKnife.bind` has to run after `setContentView`, because it looks up the annotated
        // views in the inflated layout.
        ButterKnife.bind(this);

        loadIntentExtras();
        initTitleBar();

        // Passing false makes `bindCandidate` build the pager. Later loads pass true and only
        // update the existing pages.
        loadCandidate(false);
    }

    /**
     * Unregistering stops both managers from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    /**
     * Each flag defaults to false and the id defaults to 0 when its extra is absent.
     * `expectedSalary` is null when its extra is absent.
     */
    private void loadIntentExtras() {
        candidateId = getIntent().getLongExtra("candidate_id", 0);
        isInterviewDetail = getIntent().getBooleanExtra("is_interview_detail", false);
        expectedSalary = getIntent().getStringExtra("expected_salary");
        isReadOnly = getIntent().getBooleanExtra("isReadOnly", false);
    }

    /**
     * The edit item is added only when the screen is neither read-only nor in interview-detail
     * mode and the user holds permission 7277.
     */
    private void initTitleBar() {
        setTitle("");
        setBarShadowVisible(false);

        if (!isReadOnly && !isInterviewDetail && HrUtils.hasPermissionForId(7277L)) {
            addRightItemText("", editClickListener);
        }
    }

    /**
     * The fetch is asynchronous, so nothing here runs until `onSuccess`. The `refresh` flag is
     * passed through to `bindCandidate`, where it decides between rebuilding the pages and
     * updating them in place.
     */
    private void loadCandidate(final boolean refresh) {
        HrCoordinator.getInstance().getHrDataManager().getCandidate(candidateId, new HttpInterface<Candidate>() {
            @Override
            public void onSuccess(Candidate object) {
                handleCandidate(object);
            }

            // Stores the candidate before anything else because the click handlers read the field.
            // It then picks the current interview, binds the views, sets the title and shows the
            // buttons, in that order.
            private void handleCandidate(Candidate candidate) {
                CandidateDetailsActivity.this.candidate = candidate;

                // 获得面试进度
                if (!ListUtils.isEmpty(candidate.getInterview_process())) {
                    // Takes the first interview process whose interview_status is 1. When none
                    // matches, or the list is empty, `currentInterview` keeps the value it already
                    // had.
                    for (int i = 0; i < candidate.getInterview_process().size(); i++) {
                        InterviewProcess interview = candidate.getInterview_process().get(i);
                        if (candidate.getInterview_process().get(i).getInterview_status() == 1) {
                            currentInterview = interview;
                            break;
                        }
                    }
                }

                bindCandidate(candidate, refresh);
                updateTitle(candidate);
                updateBottomButtons(candidate);
            }

            // Only a toast is shown; the views keep whatever the previous load put there.
            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    // 标题栏编辑按钮
    protected View.OnClickListener editClickListener = new View.OnClickListener() {
        // Uses `candidateId` from the intent rather than the loaded candidate, so it works even
        // before the first load returns.
        @Override
        public void onClick(View view) {
            CandidateEditActivity.start(CandidateDetailsActivity.this, candidateId);
        }
    };

    /**
     * Read-only takes priority over interview-detail mode. Otherwise the title follows
     * process_status 1 to 6, and any other value leaves the title as it was.
     */
    private void updateTitle(Candidate candidate) {
        if (isReadOnly) {
            setTitle("");
        } else if (isInterviewDetail) {
            setTitle("");
        } else {
            switch (candidate.getProcess_status()) {
                case 1:
                    setTitle("");
                    break;
                case 2:
                    setTitle("");
                    break;
                case 3:
                    setTitle("");
                    break;
                case 4:
                    setTitle("");
                    break;
                case 5:
                    setTitle("");
                    break;
                case 6:
                    setTitle("");
                    break;
            }
        }
    }

    /**
     * All six action buttons are hidden first, and then only the ones allowed by the mode, the
     * status and the permissions are revealed again.
     */
    private void updateBottomButtons(Candidate candidate) {
        if (isReadOnly) {
            llBottom.setVisibility(View.GONE);
        } else {
            // Resetting every button means a refresh after a status change cannot leave the
            // previous status's buttons showing.
            btUnpass.setVisibility(View.GONE);
            btPass.setVisibility(View.GONE);

            btEliminate.setVisibility(View.GONE);
            btTurnTo.setVisibility(View.GONE);
            btTurnToEntry.setVisibility(View.GONE);
            btSendRegist.setVisibility(View.GONE);


            // In interview-detail mode, pass and unpass are offered only when process_status is 3.
            // Any other status hides the whole bar.
            if (isInterviewDetail) {
                //面试详情界面的底部状态
                if (candidate.getProcess_status() == 3) {
                    List<InterviewProcess> interviewProcesses = candidate.getInterview_process();
                    // The interviews are walked in list order. If the login user's own entry comes
                    // first, the bar is hidden unless its interview_status is 1; if it is 1, the
                    // loop breaks and pass/unpass are shown. If another entry with status 1 comes
                    // first, the wait tip is shown and the method returns without buttons. For
                    // example, [other(1), me(0)] gives the tip, while [me(1), other(0)] gives
                    // pass/unpass.
                    for (int i = 0; i < interviewProcesses.size(); i++) {
                        InterviewProcess interviewProcess = interviewProcesses.get(i);
                        // The login user's string id is parsed to a long so it can be compared
                        // with each process's numeric uid.
                        long uid = Long.parseLong(UserManager.getInstance().getLoginUser().getId());
                        if (uid == interviewProcess.getUid()) {
                            if (interviewProcess.getInterview_status() != 1) {
                                llBottom.setVisibility(View.GONE);
                                return;
                            }
                            break;
                        }
                        if (interviewProcess.getInterview_status() == 1) {
                            tvTips.setVisibility(View.VISIBLE);
                            tvTips.setText("未到你面试，请等待");
                            return;
                        }
                    }
                    // This is reached by the break on the user's own current interview, or when no
                    // entry matched either test.
                    btPass.setVisibility(View.VISIBLE);
                    btUnpass.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            } else {
                boolean hasEliminatePermission = HrUtils.hasPermissionForId(7279L);//淘汰
                boolean hasTurnToPermission = HrUtils.hasPermissionForId(7278L);//转为

                // Statuses 1 to 3 allow eliminate and turn-to. Status 4 swaps turn-to for
                // turn-to-entry. Status 5 offers only the registration invite, status 6 hides the
                // bar, and any other value shows no buttons while the bar stays visible.
                switch (candidate.getProcess_status()) {
                    case 1:
                    case 2:
                    case 3:
                        // Without either permission the whole bar is hidden rather than left
                        // empty.
                        if (hasEliminatePermission || hasTurnToPermission) {
                            if (hasEliminatePermission) {
                                btEliminate.setVisibility(View.VISIBLE);
                            }

                            if (hasTurnToPermission) {
                                btTurnTo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llBottom.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (hasEliminatePermission || hasTurnToPermission) {
                            if (hasEliminatePermission) {
                                btEliminate.setVisibility(View.VISIBLE);
                            }

                            if (hasTurnToPermission) {
                                btTurnToEntry.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llBottom.setVisibility(View.GONE);
                        }

                        break;
                    case 5:
                        btSendRegist.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        llBottom.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 填充 UI
     *
     * @param candidate 候选人信息
     */
    private void bindCandidate(Candidate candidate, boolean isRefresh) {
        // Fills the header, the elimination block and the resume icon. With `isRefresh` true it
        // pushes the candidate into the existing pages; otherwise it creates the pager and tabs.
        if (isReadOnly) {
            tvCandidateDetailShare.setVisibility(View.GONE);
        }

        //设置淘汰人信息
        if (candidate.getEliminated_uid() != 0) {
            // The avatar and name come from `UserManager`. The time line appends the entry of
            // `eliminatedProcessNames` at eliminated_process minus one, so for example process 4
            // reads index 3.
            rlEliminate.setVisibility(View.VISIBLE);

            UserManager.getInstance().displayUserAvatar(ivUserHead, candidate.getEliminated_uid());
            tvUserName.setText(UserManager.getInstance().getUserDataManager().getMemberName(candidate.getEliminated_uid()));
            tvEliminateTime.setText(CommonUtils.formatDateTimeMinutes(candidate.getEliminated_time()) + " (" + eliminatedProcessNames[candidate.getEliminated_process() - 1] + ")");
            tvEliminateReason.setText(candidate.getEliminated_reason());
        } else {
            rlEliminate.setVisibility(View.GONE);
        }

        tvCandidateDetailName.setText(candidate.getName());
        // Looks for a form rule by field name and takes the title of the option whose id equals
        // the candidate's sex value. The loop never breaks, so the last matching option wins, and
        // with no match the initial value stays.
        String sex = "";
        for (int i = 0; i < candidate.getForm_rule().size(); i++) {
            if (candidate.getForm_rule().get(i).getField_name().equals("")) {
                for (int j = 0; j < candidate.getForm_rule().get(i).getOptions().size(); j++) {
                    sex = candidate.getForm_rule().get(i).getOptions().get(j).getId() == candidate.getSex() ? candidate.getForm_rule().get(i).getOptions().get(j).getTitle() : sex;
                }
            }
        }
        // The title found above chooses which of the two icons is drawn at the right of the name.
        Drawable drawable = getResources().getDrawable(sex.equals("") ? R.mipmap.male : R.mipmap.female);
        // `setCompoundDrawables` draws with the drawable's own bounds, so they are set to its
        // minimum size first. Without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCandidateDetailName.setCompoundDrawablePadding(4);
        tvCandidateDetailName.setCompoundDrawables(null, null, drawable, null);

        // The position label is clickable through the `@OnClick` binding. Clearing its listener
        // and turning it black disables it in read-only mode or when permission 7281 is missing.
        if (isReadOnly || !HrUtils.hasPermissionForId(7281L)) {
            tvCandidateDetailPosition.setOnClickListener(null);
            tvCandidateDetailPosition.setTextColor(getResources().getColor(R.color.black));
        }

        // The position name arrives asynchronously through `DMListener`. A null position leaves
        // the label text unchanged.
        DMListener listener = new DMListener() {
            @Override
            public void onFinish(Object object) {
                bindPositionName((DBPosition) object);
            }

            private void bindPositionName(DBPosition dbPosition) {
                if (dbPosition != null) {
                    tvCandidateDetailPosition.setText(dbPosition.getName());
                }
            }
        };
        HrCoordinator.getInstance().getHrDataManager()
                .getPositionById(Long.parseLong(candidate.getPosition_id() + ""), listener);

        tvCandidateDetailPhone.setText(candidate.getMobile());
        // Uses the same option lookup as the sex field against the expected_salary rule. The last
        // matching option wins, and with no match the salary text keeps its earlier value.
        for (int i = 0; i < candidate.getForm_rule().size(); i++) {
            if (candidate.getForm_rule().get(i).getField_name().equals("expected_salary")) {
                for (int j = 0; j < candidate.getForm_rule().get(i).getOptions().size(); j++) {
                    expectedSalary = candidate.getForm_rule().get(i).getOptions().get(j).getId() == candidate.getExpected_salary() ? candidate.getForm_rule().get(i).getOptions().get(j).getTitle() : expectedSalary;
                }
            }
        }
        tvCandidateDetailSalary.setText(expectedSalary);
        // Concatenating an empty string makes sure `setText` gets a string from the formatted
        // birthday.
        tvCandidateDetailBorn.setText(CommonUtils.formatDateDots(candidate.getBirthday()) + "");

        // The state badge is set only in the normal candidate view. Status 4 with a non-null
        // receipt flag on the offer shows a receipt icon chosen by whether the flag is 0. Status 5
        // shows a register icon chosen by is_register. Otherwise the image is left as it was.
        if (!isReadOnly && !isInterviewDetail) {
            if (candidate.getProcess_status() == 4) {
                if (candidate.getCandidate_offer() != null && candidate.getCandidate_offer().getIs_receipt() != null) {
                    ivDetailState.setImageResource(candidate.getCandidate_offer().getIs_receipt() == 0 ? R.mipmap.lab_receipt_n : R.mipmap.lab_receipt);
                }
            }
            if (candidate.getProcess_status() == 5) {
                ivDetailState.setImageResource(candidate.getIs_register() == 0 ? R.mipmap.lab_register_n : R.mipmap.lab_register);
            }
        }

        // On refresh the tab set is not rebuilt, so the pages still reflect the status at the
        // first load. Each existing page is updated by its type.
        if (isRefresh) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getPage(i);
                if (fragment instanceof CandidateInterViewProcessFragment) {
                    ((CandidateInterViewProcessFragment) fragment).updateProcesses(candidate.getInterview_process());
                } else if (fragment instanceof CandidateDetailFragment) {
                    ((CandidateDetailFragment) fragment).setCandidate(candidate);
                } else if (fragment instanceof CandidateOfferDetailFragment) {
                    ((CandidateOfferDetailFragment) fragment).setOfferData(candidate.getCandidate_offer(), candidate.getProcess_status(), candidate.getId(), candidate.getPosition_id());
                }
            }
        } else {
            // The first load builds the pages from the candidate's current status and attaches the
            // adapter and the tab strip.
            pagerItems = createPagerItems(candidate);
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
            viewpager.setOffscreenPageLimit(0);
            viewpager.setAdapter(pagerAdapter);
            viewpagertab.setViewPager(viewpager);
            // When the pager reports a single child, the tab strip is hidden.
            if (viewpager.getChildCount() == 1) {
                viewpagertab.setVisibility(View.GONE);
            }

            viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        //判断是不是有简历
        Drawable read;
        // The resume icon is coloured when the attachment yields at least one effective file. It
        // is grey when the list is empty or there is no attachment.
        if (candidate.getResume_attachment() != null) {
            ArrayList<FilePath> resumes = (ArrayList<FilePath>) FormUploadField.formEffectiveValue(candidate.getResume_attachment());
            if (resumes.size() > 0) {
                read = getResources().getDrawable(R.mipmap.icon_check_recruit);
            } else {
                read = getResources().getDrawable(R.mipmap.icon_check_recruit_gray);
            }
        } else {
            read = getResources().getDrawable(R.mipmap.icon_check_recruit_gray);
        }
        read.setBounds(0, 0, read.getMinimumWidth(), read.getMinimumHeight());
        tvCandidateDetailRead.setCompoundDrawables(null, read, null, null);
    }

    /**
     * Builds up to three tabs, always in the order process, details, offer. For example, status 4
     * in the normal view gives all three tabs. Interview-detail mode at status 3 gives process and
     * details, and read-only mode gives details only.
     */
    private FragmentPagerItems createPagerItems(Candidate candidate) {
        FragmentPagerItems pagerItems = new FragmentPagerItems(this);

        int status = candidate.getProcess_status();
        // Because `&&` binds tighter than `||`, the non-empty interview list is required only for
        // status 6. Statuses 3, 4 and 5 get the process tab even with no interviews.
        if (!isReadOnly && (status == 3 || status == 4 || status == 5
                || status == 6 && !ListUtils.isEmpty(candidate.getInterview_process()))) {
            Bundle args = new Bundler()
                    .putInt("fragment_tab", 1)
                    .putSerializable("process", (Serializable) candidate.getInterview_process())
                    .get();
            // Passes whether the process tab was opened from the candidate view, the inverse of
            // interview-detail mode, along with the candidate's status.
            args.putBoolean("isFromCandidate", !isInterviewDetail);
            args.putInt("candidateProcessStatus", status);// 候选人处在什么段时期。
            // 面试流程
            pagerItems.add(FragmentPagerItem.of("", CandidateInterViewProcessFragment.class, args));
        }


        // 基本信息
        Bundle detailArgs = new Bundler().putInt("fragment_tab", 2)
                .putSerializable(CandidateDetailFragment.candidateArgKey, candidate)
                .get();
        // The basic-information tab is added unconditionally, so the pager always has at least one
        // page.
        pagerItems.add(FragmentPagerItem.of("", CandidateDetailFragment.class, detailArgs));

        // The offer tab appears in the normal view for status 4 or 5, or for status 6 when
        // elimination happened at process 4.
        if (!isReadOnly && !isInterviewDetail &&
                (status == 4 || status == 5 || (status == 6 && candidate.getEliminated_process() == 4))) {
            Bundle offerArgs = new Bundler()
                    .putInt("fragment_tab", 3)
                    .putLong(CandidateOfferDetailFragment.CANDIDATE_ID_ARG, candidate.getId())
                    .putLong(CandidateOfferDetailFragment.POSITION_ID_ARG, candidate.getPosition_id())
                    .putSerializable(CandidateOfferDetailFragment.OFFER_ARG, candidate.getCandidate_offer())
                    .putInt(CandidateOfferDetailFragment.PROCESS_STATUS_ARG, status)
                    .get();

            // offer详情.
            pagerItems.add(FragmentPagerItem.of("offer", CandidateOfferDetailFragment.class, offerArgs));
        }
        return pagerItems;
    }

    /**
     * A single ButterKnife handler for all clickable header views and bottom buttons, dispatched
     * on the view id.
     */
    @OnClick({R.id.tv_candidate_detail_call, R.id.tv_candidate_detail_position, R.id.tv_candidate_detail_read,
            R.id.tv_candidate_detail_share, R.id.bt_unpass, R.id.bt_pass, R.id.bt_turn_to_entry,
            R.id.bt_send_regist, R.id.bt_eliminate, R.id.bt_turn_to, R.id.rl_eliminate})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_candidate_detail_call:
                // The number is taken from the displayed phone text, not from the candidate
                // object. The dialer opens only when `RegularUtils` accepts that text as numeric.
                if (RegularUtils.isNumeric(tvCandidateDetailPhone.getText().toString())) {
                    IntentUtils.jumpToCall(this, tvCandidateDetailPhone.getText().toString());
                } else {
                    ToastUtils.show("电话号码格式不对");
                }
                break;
            case R.id.tv_candidate_detail_position:
                if (candidate != null) {
                    PositionDetailActivity.start(CandidateDetailsActivity.this, candidate.getPosition_id());
                }
                break;
            case R.id.tv_candidate_detail_read:
                //查看简历
                if (candidate.getResume_attachment() != null) {
                    ArrayList<FilePath> resumes = (ArrayList<FilePath>) FormUploadField.formEffectiveValue(candidate.getResume_attachment());
                    if (!ListUtils.isEmpty(resumes)) {
                        FilePath filePath = resumes.get(0);
                        FileMessageEntity fileMessageEntity = new FileMessageEntity();
                        fileMessageEntity.setFileId(filePath.getMd5());
                        fileMessageEntity.setFileName(filePath.getFile_name());
                        fileMessageEntity.setFileSize(filePath.getFile_size());
                        fileMessageEntity.setFilePath(filePath.getUrl());
                        intent = new Intent(CandidateDetailsActivity.this, InformationDetailActivity.class);
                        intent.putExtra("containAttachment", true);
                        intent.putExtra("FILE_INFO", fileMessageEntity);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_candidate_detail_share:
                // Share info is requested for the candidate id with type 2. After the user picks
                // chats, one web-link chat message is sent per selected user.
                ShareInfoGetRequest request = new ShareInfoGetRequest(candidate.getId(), 2);
                HRDataManager.getInstance().getShareInfo(request, new HttpInterface<ShareInfo>() {
                    @Override
                    public void onSuccess(ShareInfo object) {
                        handleShareInfo(object);
                    }

                    private void handleShareInfo(final ShareInfo shareInfo) {
                        ForwardUtils forwardUtils = new ForwardUtils();
                        forwardUtils.checkUsers(CandidateDetailsActivity.this, "", new DMListener() {
                            @Override
                            public void onFinish(Object object) {
                                handleUsers((List<UserItem>) object);
                            }

                            private void handleUsers(List<UserItem> users) {
                                UserManager.getInstance().checkedComplete();
                                // Messages are sent one by one, so selecting three users sends
                                // three separate messages through `IMChatManager`.
                                for (UserItem item : users) {
                                    ChatMessage message = ChatMessage.toWebLineChat(shareInfo.getTitle(), shareInfo.getDescription(),
                                            shareInfo.getShare_url(), shareInfo.getShare_img(), item.getId());
                                    IMChatManager.getInstance().sendMessage(message);
                                }
                                ToastUtils.show("");
                            }

                            @Override
                            public void onError(String error) {
                                ToastUtils.show("请选择需要转发的会话");
                            }
                        });
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                });
                break;

            case R.id.bt_pass:

                // Pass and unpass open the same interview status screen for the current
                // interview's id and time. They differ only in the result code, 2 for pass and 3
                // for unpass.
                ProcessStatusChangeActivity.startInterviewStatusView(this, currentInterview.getId(), currentInterview.getInterview_time(),2, ProcessStatusChangeActivity.Type.INTERVIEW_CONTENT);
                break;

            case R.id.bt_unpass:

                ProcessStatusChangeActivity.startInterviewStatusView(this, currentInterview.getId(), currentInterview.getInterview_time(),3, ProcessStatusChangeActivity.Type.INTERVIEW_CONTENT);
                break;

            case R.id.bt_send_regist:
                // Sends the invite directly. A toast reports the result and the screen stays open.
                HRDataManager.getInstance().inviteCandidateRegister(candidate.getId(), new HttpInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtils.show("已邀请候选人注册" + getResources().getString(R.string.company_name_simple));
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                });
                break;
            case R.id.bt_eliminate:
                // Opens the status-change screen in eliminate mode for this candidate.
                ProcessStatusChangeActivity.startCandidateView(this, candidate.getId(), ProcessStatusChangeActivity.Type.ELIMINATE);
                break;
            case R.id.rl_eliminate:
                EliminateDetailActivity.start(CandidateDetailsActivity.this, candidate.getEliminated_reason());
                break;
            case R.id.bt_turn_to:
                // The dialog and its items are built once, from the process status at the first
                // tap, and reused on later taps.
                if (turnToDialog == null) {
                    turnToDialog = new CRMListDialog(this);
                    turnToItems = HRDataHandler.getProcessStatusOptions(candidate.getProcess_status());
                    turnToDialog.setData(turnToItems);
                    turnToDialog.setOnItemClickListener(turnToItemClickListener);
                }
                turnToDialog.show();
                break;

            case R.id.bt_turn_to_entry:
                showEnterEmployDialog();
                break;
        }
    }

    /**
     * Options for the turn-to dialog. The click listener maps the tapped position back to an item
     * here.
     */
    private List<ListDialogModel> turnToItems;
    private CRMListDialog turnToDialog;
    /**
     * Maps the tapped item's id to a `ProcessStatus`. Interview opens the status-change screen,
     * employ first looks up the position, entry reuses the entry dialog, and stay shows a
     * confirmation tip. The dialog is dismissed after every choice.
     */
    private CRMListDialog.DialogOnItemCLickListener turnToItemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int position) {
            switch (HRDataHandler.ProcessStatus.getValueOfCode(turnToItems.get(position).id)) {
                case ProcessStay:
                    c baseDialog = CommonUtils.showTipDialog(CandidateDetailsActivity.this, "确认转到待沟通？");
                    baseDialog.c(Gravity.CENTER);
                    baseDialog.btnText(new String[]{});
                    baseDialog.setOnBtnClickL(new OnBtnClickL[]{});
                    break;
                case ProcessInterview:
                    ProcessStatusChangeActivity.startCandidateView(CandidateDetailsActivity.this, candidate.getId(), ProcessStatusChangeActivity.Type.INTERVIEW);
                    break;
                case ProcessEmploy:
                    // The position is read asynchronously. The department id extra is added only
                    // when the position is found, and `overridePendingTransition(0, 0)` turns off
                    // the opening animation.
                    HRDataManager.getInstance()
                            .getPositionById(candidate.getPosition_id(), new DMListener() {
                                @Override
                                public void onFinish(Object object) {
                                    openEmployView((DBPosition)object);
                                }

                                private void openEmployView(DBPosition dbPosition) {
                                    Intent intent = new Intent(CandidateDetailsActivity.this,
                                            ProcessStatusChangeActivity.class);
                                    intent.putExtra("CANDIDATE_ID", candidate.getId());
                                    intent.putExtra("VIEW_TYPE", ProcessStatusChangeActivity.Type.EMPLOY);
                                    if (dbPosition != null) {
                                        intent.putExtra("DEPARTMENT_ID", dbPosition.getDepartment_id());
                                    }
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                }
                            });
                    break;
                case ProcessEntry:
                    showEnterEmployDialog();
                    break;
                default:
                    break;
            }
            // The dialog is dismissed right away, even while the asynchronous position lookup is
            // still pending.
            turnToDialog.dismiss();
        }
    };

    /**
     * Submitting always moves the candidate to status 5. A checked box also sends a registration
     * invite. The two requests run independently, and the status change closes the screen when it
     * succeeds.
     */
    private void showEnterEmployDialog() {
        CheckBoxDialog checkBoxDialog = new CheckBoxDialog(this,
                "是否确认将该候选人转到已入职",
                "" + getResources().getString(R.string.company_name_simple) + "");
        checkBoxDialog.setOnDialogSubmitListner(new CheckBoxDialog.OnDialogSubmitListner() {
            @Override
            public void onSubmit(boolean result) {
                changeCandidateStatus(candidate.getId(), 5, "候选人转到已入职");
                if (result) {
                    HRDataManager.getInstance().inviteCandidateRegister(candidate.getId(), new HttpInterface() {
                        @Override
                        public void onSuccess(Object object) {
                            ToastUtils.show("已邀请候选人注册" + getResources().getString(R.string.company_name_simple));
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            ToastUtils.show(errorMsg);
                        }
                    });
                }
            }
        });

        checkBoxDialog.show();
    }

    /**
     * On success the given tips are shown and the activity finishes. On failure only the error is
     * shown and the screen stays open.
     */
    private void changeCandidateStatus(long id, int status, final String tips) {
        CandidateProcessChanceRequest request = new CandidateProcessChanceRequest();
        request.setId(id);
        request.setProcess_status(status);
        HRDataManager.getInstance().candidateProcessChange(request, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.show(tips);
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }


    /**
     * Both managers hold this activity as a listener until `unregisterListeners` runs in
     * `onDestroy`.
     */
    protected void registerListeners() {
        HRDataManager.getInstance().register(this);
        HrCoordinator.getInstance().register(this);
    }

    protected void unregisterListeners() {
        HRDataManager.getInstance().unregister(this);
        HrCoordinator.getInstance().unregister(this);
    }

    /**
     * A status change closes the screen instead of reloading it.
     */
    @Override
    public void onCandidateStatusChange() {
        finish();
    }

    /**
     * An interview change also closes the screen instead of reloading it.
     */
    @Override
    public void onInterviewChange() {
        finish();
    }

    /**
     * Reloads the candidate in refresh mode, updating the existing pages rather than rebuilding
     * the tabs.
     */
    @Override
    public void onCandidateChange() {
        loadCandidate(true);
    }

    @Override
    public void onCandidateOfferChange() {
        loadCandidate(true);
    }

    @Override
    public void onInterViewTimeChangeListener() {
        loadCandidate(true);
    }

    @Override
    public void onInterViewUserChangeListener() {
        loadCandidate(true);
    }

    /**
     * A position change reloads in refresh mode, like the other change callbacks.
     */
    @Override
    public void OnPositionIncrementListener() {
        loadCandidate(true);
    }
}
