/*
 * Shows the detail screen for one card contact, identified by a relation id and optionally by a
 * WCBean already passed in the intent. onCreate binds the views, registers with the customer data
 * manager, reads the extras, then binds the passed bean or fetches it by relation id, and finally
 * builds a two-page pager. The title bar's right item opens an action sheet whose entries depend
 * on who owns the contact, whether a customer is linked, the notOwner flag and four operation
 * permissions. Chosen entries either start sub-screens, whose results onActivityResult handles by
 * request code, or edit the remark or phone in place. The wcBean field is the state most handlers
 * read, and the result and edit callbacks update it before refreshing the views.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.fragment.WebViewBasicFragment;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.views.CircleImageView;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmojiconTextView;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.controller.fragment.BehaviorListFragment;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.bean.WCTag;
import com.xm258.workspace.card.model.http.request.CardUserRemarkTelEditRequestModel;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.xm258.workspace.clouddisk.view.EditTextDialog;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CustomerChangeListener so the customer data manager can call onCustomerChangeSuccess
 * while this screen is registered, from onCreate until onDestroy.
 */
public class CardWCDetailActivity extends BasicBarActivity implements CustomerChangeListener{
    /**
     * Intent key for the long relation id; readIntentExtras falls back to -1 when the extra is
     * missing.
     */
    public static String relationIdExtraKey = "";
    /**
     * Intent key for a serializable WCBean; when it is absent, the contact is fetched from the
     * server by relation id.
     */
    public static String userBean = "userBean";
    @BindView(R.id.civHead)
    CircleImageView civHead;
    @BindView(R.id.tvName)
    EmojiconTextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvSource)
    TextView tvSource;
    @BindView(R.id.tvOwner)
    TextView tvOwner;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.labelView)
    TagFlowLayout labelView;
    @BindView(R.id.tvNoLabel)
    TextView tvNoLabel;
    @BindView(R.id.viewPagerTab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvCustomer)
    TextView tvCustomer;
    @BindView(R.id.ic_interaction)
    ImageView icInteraction;;

    /**
     * The contact shown on screen, null until it is passed in or fetched; the right-item listener
     * returns early while it is null.
     */
    private WCBean wcBean;
    /**
     * Used for the fetch, the pager page arguments, the edit and share requests and the chat
     * intent.
     */
    private long relationId;
    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Set only by loadCustomerOwner's callback: true when the linked customer's owner is a
     * different user. It stays false until that callback arrives and is read when the owner's
     * action sheet is built.
     */
    private boolean notOwner;

    /**
     * The three request codes let onActivityResult tell apart results from the tag, customer-link
     * and group screens.
     */
    public final int tagRequestCode = 1001;
    public final int customerRequestCode = 1002;
    public final int groupRequestCode = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_user_detail);
        // Views must be bound before any later step touches them.
        ButterKnife.bind(this);
        registerBus();
        // Extras must be read before loadWCData and setupViewPager, because both use relationId
        // and wcBean.
        readIntentExtras();
        setupTitleBar();
        loadWCData();
        setupViewPager();
    }

    private void registerBus() {
        // Paired with the unregister call in onDestroy.
        CustomerDataManager.getInstance().register(this);
    }

    private void rebindBus() {
        CustomerDataManager.getInstance().unregister(this);
    }

    private void readIntentExtras() {
        relationId = getIntent().getLongExtra(relationIdExtraKey, -1);
        wcBean = (WCBean) getIntent().getSerializableExtra(userBean);
    }

    private void setupTitleBar() {
        setTitle("");
        addRightItemText("", rightItemClickListener);
    }

    private void loadWCData() {
        // A bean passed in is used directly without a network request; otherwise it is fetched
        // using relationId.
        if (wcBean == null) {
            fetchWCUser();
        } else {
            loadCustomerOwner(wcBean.getCustomer_id());
            bindWCBean(wcBean);
        }
    }

    private void fetchWCUser() {
        CardDataManager.getInstance().getWCUser(relationId, new HttpInterface<WCBean>() {
            @Override
            public void onSuccess(WCBean o) {
                // The result is stored even when it is null; binding is then skipped, so the views
                // keep their layout defaults.
                wcBean = o;
                if (wcBean != null) {
                    loadCustomerOwner(wcBean.getCustomer_id());
                    bindWCBean(wcBean);
                }
            }

            @Override
            public void onFail(String tip) {
                ToastUtils.show(tip);
            }
        });
    }

    /**
     * Fills the header from the bean. onActivityResult calls it again after tags change, so it
     * switches the placeholder and the flow layout both ways instead of only setting them once.
     */
    private void bindWCBean(WCBean wcBean) {
        //名片
        ImageUtils.display(this, civHead, wcBean.getAvatar());
        tvName.setText(wcBean.getWechat_name());

        //客户
        tvCustomer.setText(wcBean.getCustomer_name());
        tvMobile.setText(wcBean.getTel());
        tvRemark.setText(wcBean.getRemark_name());
        // The owner is stored as a member id and is turned into a display name through the user
        // data manager.
        tvOwner.setText(UserManager.getInstance().getUserDataManager().getMemberName(wcBean.getWechat_owner()));

        // When there are no tags, the placeholder text replaces the flow layout.
        if (ListUtils.isEmpty(wcBean.getTags())) {
            tvNoLabel.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
        } else {
            tvNoLabel.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            labelView.setAdapter(new TagAdapter<WCTag>(wcBean.getTags()) {
                @Override
                public View getView(FlowLayout parent, int position, WCTag wcTag) {
                    return createTagView(parent, position, wcTag);
                }
                View createTagView(FlowLayout parent, int position, WCTag wcTag) {
                    TextView textView = new TextView(CardWCDetailActivity.this);
                    textView.setText(wcTag.getTag_name());
                    textView.setTextColor(Color.parseColor(""));
                    textView.setBackground(getResources().getDrawable(R.drawable.tag_bg));
                    textView.setTextSize(10);
                    // p is 2dp in pixels, and the horizontal padding doubles it; at a density of
                    // 3, p is 6, giving 12px left and right and 6px top and bottom.
                    int p = SizeUtils.dp2px(CardWCDetailActivity.this, 2);
                    textView.setPadding(p * 2, p, p * 2, p);
                    return textView;
                }
            });
        }

        //来源
        switch (wcBean.getSource()) {
            case 1:
                tvSource.setText("");
                break;

            case 2:
                tvSource.setText("");
                break;

            case 3:
                tvSource.setText("");
                break;
        }
    }

    /**
     * Two pages: a behaviour list that gets relationId under the key "userId", and a web page
     * whose URL is the configured card-detail prefix with relationId appended as text, so relation
     * id 42 ends the URL with "42".
     */
    private void setupViewPager() {
        pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of("", BehaviorListFragment.class, new Bundler().putLong("userId", relationId).get()));
        String url = CommonUtils.getCurrentUser().getOther_config().getData_url_card_detail() + relationId;
        pagerItems.add(FragmentPagerItem.of("", WebViewBasicFragment.class, new Bundler().putString("url", url).get()));
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        // A limit of 2 keeps both pages alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    private View.OnClickListener rightItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (wcBean == null) {
                return;
            }
            // Each flag is true only when the permission manager returns its allow value for that
            // operation id.
            boolean permission1 = PermissionDataManager.getInstance().hasOperationPermissionForId(7313L) == PermissionDataManager.sPermissionAllow.intValue();
            boolean permission2 = PermissionDataManager.getInstance().hasOperationPermissionForId(7314L) == PermissionDataManager.sPermissionAllow.intValue();
            boolean permission3 = PermissionDataManager.getInstance().hasOperationPermissionForId(7315L) == PermissionDataManager.sPermissionAllow.intValue();
            boolean permission4 = PermissionDataManager.getInstance().hasOperationPermissionForId(7316L) == PermissionDataManager.sPermissionAllow.intValue();
            final List<String> items = new ArrayList<>();
            // When the current user owns the contact, the full entry list is built and then
            // trimmed by permission and by the link state. A customer_id of 0 counts as no linked
            // customer.
            if (wcBean.getWechat_owner() == CardUserInfo.getCurrentUserId().longValue()) {
                final String[] strings = {"", "", "", "", "", "", "", ""};
                for (int i = 0; i < strings.length; i++) {
                    items.add(strings[i]);
                }
                if (!permission1) {
                    items.remove("");
                    items.remove("");
                    items.remove("");
                }
                if (wcBean.getCustomer_id() == 0) {
                    items.remove("");
                    items.remove("");
                    if (!permission3) {
                        items.remove("");
                    }
                } else {
                    items.remove("");
                    if (!permission4) {
                        items.remove("");
                    }
                    if (!notOwner) {
                        items.remove("");
                    }
                }
                if (!permission2) {
                    items.remove("");
                }
            } else {
                // Other users only get the group-management entry, plus one more when permission2
                // is granted.
                items.clear();
                items.add("管理所属分组");
                if (permission2) {
                    items.add("");
                }
            }
            // The list is copied into an array because ActionSheetDialog takes an array; the click
            // position indexes this same array, so labels and positions stay aligned.
            String[] strItems = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                strItems[i] = items.get(i);
            }

            ActionSheetDialog dialog = new ActionSheetDialog(CardWCDetailActivity.this, strItems, null);
            dialog.isTitleShow(false).show();
            final String[] finalStrItems = strItems;
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Actions are chosen by the label text rather than by position, so entries
                    // removed above do not shift which action runs.
                    switch (finalStrItems[position]) {
                        case "编辑标签":
                            Intent intent = new Intent(CardWCDetailActivity.this, CardWCTagActivity.class);
                            intent.putExtra(CardWCTagActivity.RELATION_ID_EXTRA, relationId);
                            intent.putExtra("user_tag", (ArrayList<WCTag>) wcBean.getTags());
                            startActivityForResult(intent, tagRequestCode);
                            break;
                        case "关联客户":
                            Intent i = new Intent(CardWCDetailActivity.this, WCRelateCustomerListActivity.class);
                            i.putExtra(WCRelateCustomerListActivity.mobileExtraKey, wcBean.getTel());
                            // The phone number and relation id go to the customer-link screen; its
                            // result is handled under customerRequestCode.
                            i.putExtra("relate_id", wcBean.getRelation_id());
                            startActivityForResult(i, customerRequestCode);
                            break;
                        case "取消关联":
                            unlinkCustomer();
                            break;
                        case "备注":
                            showEditFieldDialog(1, wcBean.getRemark_name());
                            break;
                        case "编辑手机":
                            showEditFieldDialog(2, wcBean.getTel());
                            break;
                        case "管理所属分组":
                            Intent groupIntent = new Intent(CardWCDetailActivity.this, WCGroupRelationActivity.class);
                            // group_id holds the current groups as one string; it is split into
                            // ids so the group screen can preselect them.
                            ArrayList<Long> groups = (ArrayList<Long>) CommonUtils.splitToLongList(wcBean.getGroup_id());
                            groupIntent.putExtra("relation_id", wcBean.getRelation_id());
                            groupIntent.putExtra("default_group_list", groups);
                            startActivityForResult(groupIntent, groupRequestCode);
                            break;
                        case "领取客户":
                            List<Long> cIds = new ArrayList<>();
                            cIds.add(wcBean.getCustomer_id());
                            // Claims the linked customer for the current user id; only a toast
                            // reports the outcome.
                            SaleManager.getInstance().getExecutionDataManager().fetchCustomers(cIds, UserManager.getInstance().getUserId(), new DataCallback<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    ToastUtils.show("客户领取成功");
                                }

                                @Override
                                public void onFail(String tip) {
                                    super.onFail(tip);
                                    ToastUtils.show(tip);
                                }
                            });
                            break;
                        case "分享他人":
                            shareWCUser2();
                            break;
                    }
                    // The sheet is dismissed after any tap, including one whose label matches no
                    // case.
                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * 获取已关联客户详情
     */
    private void loadCustomerOwner(long customerId) {
        // Syncs the linked customer and recomputes notOwner by comparing its owner uid with the
        // current user id. A null result leaves the flag unchanged, and only onSuccess is
        // overridden here.
        SaleManager.getInstance().getExecutionDataManager().syncCustomer(customerId, new DataCallback<DBCustomer>() {
            @Override
            public void onSuccess(DBCustomer o) {
                if (o != null) {
                    if (o.getOwner_uid().longValue() == UserManager.getInstance().getUserId()) notOwner = false;
                    else notOwner = true;
                }
            }
        });
    }

    /**
     * 取消关联
     */
    private void unlinkCustomer() {
        final com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(CardWCDetailActivity.this, "");
        dialog.c(Gravity.CENTER);
        dialog.a(false);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
        dialog.show();
    }

    /**
     * The type code is 1 for the remark and 2 for the phone; the same code is sent as the request
     * type and chooses which field is updated and which title is shown. A null hint becomes an
     * empty string.
     */
    private void showEditFieldDialog(int type, String hint) {
        hint = hint == null ? "" : hint;
        EditTextDialog editTextDialog = new EditTextDialog(this, hint);
        editTextDialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
            @Override
            public void onSubmit(String value) {
                CardUserRemarkTelEditRequestModel requestModel = new CardUserRemarkTelEditRequestModel();
                requestModel.setRelation_id(relationId);
                requestModel.setType(type);
                requestModel.setValue(value);
                CardDataManager.getInstance().editWCRemarkTel(requestModel, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show("");
                        // Other screens are notified of the change, and the local bean and its
                        // view are updated only after the server reports success.
                        CardManager.getInstance().notifyWCUserDataChange();

                        //update ui
                        if (type == 1) {
                            wcBean.setRemark_name(value);
                            tvRemark.setText(wcBean.getRemark_name());
                        } else if (type == 2) {
                            wcBean.setTel(value);
                            tvMobile.setText(wcBean.getTel());
                        }
                    }

                    @Override
                    public void onFail(String tip) {
                        ToastUtils.show(tip);
                    }
                });
            }
        });
        editTextDialog.show();
        if (type == 1) {
            editTextDialog.setTitleText("");
        } else if (type == 2) {
            editTextDialog.setTitleText("");
        }
    }

    /**
     * Loads the card member list; an empty or null list shows a toast and stops. Otherwise the
     * current relationId is the single contact offered for sharing.
     */
    private void shareWCUser2() {
        CardDataManager.getInstance().getCardMemberList(new DMListener<List<Long>>() {
            @Override
            public void onFinish(List<Long> longs) {
                if (longs == null || longs.size() == 0) {
                    ToastUtils.show("暂无其他名片用户");
                    return;
                }
                // The list is copied into an ArrayList because showUserPicker takes that type.
                ArrayList<Long> systemMembers = new ArrayList<Long>(longs);
                List<Long> share = new ArrayList<>();
                share.add(relationId);
                showUserPicker(share, systemMembers);
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(e);
            }
        });
    }

    private void showUserPicker(final List<Long> relationIds, ArrayList<Long> finalMembers) {
        UserOptions options = new UserOptions();
        options.setSingle(false);
        options.setCanCheckAll(false);
        options.setTitle("选择要分享的人");

        // The picker allows multiple choices but no select-all, and it is limited to the card
        // members passed in.
        UserManager.getInstance().intentToCustomUser(CardWCDetailActivity.this, finalMembers, options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> list, Context context) {
                if (ListUtils.isEmpty(list)) {
                    ToastUtils.show("请选择要分享的人员");
                    return;
                }
                List<Long> shareUserIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each picked user's id is converted to a Long for the share request.
                    shareUserIds.add(Long.valueOf(list.get(i).getId()));
                }

                CardDataManager.getInstance().shareWCUser(relationIds, shareUserIds, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show("");
                    }

                    @Override
                    public void onFail(String tip) {
                        ToastUtils.show(tip);
                    }
                });
                // The picker is completed right after the share request starts, without waiting
                // for its result.
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    @OnClick({R.id.ic_interaction, R.id.tv_customer, R.id.tv_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_interaction:
                boolean otherWCChatPermission = PermissionDataManager.getInstance().hasOperationPermissionForId(7317l) == PermissionDataManager.sPermissionAllow.intValue();
                // The chat opens in owner mode only when the current user owns the contact and
                // also holds permission 7317.
                boolean isChatOwner = wcBean.getWechat_owner() == CardUserInfo.getCurrentUserId().longValue();
                Intent intent = new Intent(this, CardChatActivity.class);
                intent.putExtra(CardChatActivity.sectionIdIntentKey, relationId);
                intent.putExtra(CardChatActivity.isOwnerIntentKey, isChatOwner && otherWCChatPermission);
                intent.putExtra(CardChatActivity.wechatIdIntentKey, wcBean.getWechat_id());
                // Name and avatar extras are added only when they are non-null.
                if (wcBean.getWechat_name()!=null)intent.putExtra(CardChatActivity.nameIntentKey, wcBean.getWechat_name());
                if (wcBean.getAvatar()!=null)intent.putExtra(CardChatActivity.imageIntentKey, wcBean.getAvatar());
                startActivity(intent);
                break;
            case R.id.tv_customer:
                CustomerPermissionActivity.start(this, wcBean.getCustomer_id(), 1);
                break;
            case R.id.tv_mobile:
                // The phone dialog opens only for a non-empty number.
                if (!TextUtils.isEmpty(wcBean.getTel())) {
                    CommonUtils.showPhoneDialog(this, wcBean.getTel());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, including the customer-link result, so the contact
        // is refetched only when that screen returns data.
        if (data == null) {
            return;
        }
        if (requestCode == tagRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // The returned tags replace the bean's tags, and the whole header is rebound to
                // show them.
                List<WCTag> tags = (List<WCTag>) data.getSerializableExtra("result_tags");
                wcBean.setTags(tags);
                bindWCBean(wcBean);
                CardManager.getInstance().notifyWCUserDataChange();
            }
        } else if (requestCode == customerRequestCode) {
            CardManager.getInstance().notifyWCUserDataChange();
            // Linking changes the customer fields, so the whole bean is fetched again; fetchWCUser
            // also reloads the customer owner.
            fetchWCUser();
        } else if (requestCode == groupRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                List<Long> groups = (List<Long>) data.getSerializableExtra("result_group_ids");
                // An empty or missing group list leaves group_id unchanged; otherwise the ids are
                // joined back into the string form that group_id stores.
                if (!ListUtils.isEmpty(groups)) {
                    wcBean.setGroup_id(CommonUtils.joinWithComma(groups));
                    CardManager.getInstance().notifyWCUserDataChange();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the customer data manager so no change callbacks reach the destroyed
        // screen.
        rebindBus();
    }

    @Override
    public void onCustomerChangeSuccess() {
        // When customer data changes, the owner flag is recomputed for the linked customer.
        loadCustomerOwner(wcBean.getCustomer_id());
    }
}
