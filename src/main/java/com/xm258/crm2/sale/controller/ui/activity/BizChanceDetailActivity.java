/*
 * Shows one sales opportunity record: its header fields, a stage progress ring, a reminder count
 * and six tab fragments in a ViewPager kept in step with a RadioGroup. The record either arrives
 * whole in the launching intent or is fetched by id in loadBizChance. After it is fetched,
 * permission views, header fields, tab counts and every fragment are refreshed from it. Footer
 * buttons open a quick-add popup built from the loaded execution tabs, or a more-actions dialog
 * whose entries depend on owner and cooperator checks; those entries send change-owner,
 * add-cooperator, change-process and delete requests. readIntentExtras must run before
 * setupHeadTabs, because createFragments passes the ids it sets into each fragment. Data-manager
 * callbacks, registered in onViewsBound and removed in onActivityDestroyed, reload the record or
 * the tab counts.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.constant.BizChanceTab;
import com.xm258.crm2.sale.controller.adapter.CustomerDetailFragmentAdapter;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailActiveFragment;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailContactFragment;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailExecuteFragment;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailFeeFragment;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailLogFragment;
import com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailOrderFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.ActiveIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.BizChanceIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.ExecutionIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OrderChangeListener;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.BizChanceTotalBean;
import com.xm258.crm2.sale.model.bean.FormStatusBean;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.bean.Customer;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddCooperatorRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceChanceProcessRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceChangeOwnerRequest;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.PopupLocationUtils;
import com.xm258.crm2.sale.utils.SaleStageProgressHelper;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.RoundProgress;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.crm2.sale.view.pop.PopQuickAddView;
import com.xm258.form.interfaces.FormIconIncrementListener;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.remind.RemindManager;
import com.xm258.remind.controller.activity.RemindAddActivity;
import com.xm258.remind.controller.activity.RemindListActivity;
import com.xm258.remind.interfaces.RemindInterface;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.utils.CommonUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商机详情
 *
 */
public class BizChanceDetailActivity extends CRMBaseDetailActivity implements ActiveIncrementListener, BizChanceIncrementListener, ContactIncrementListener, ExecutionIncrementListener, FeeChangeListener, OrderChangeListener, FormIconIncrementListener, RemindInterface {
	/**
	 * The fields below are filled by ButterKnife.bind in onCreate and stay null until that call.
	 */
	@BindView(R.id.tv_cb_customer)
	TextView tvCbCustomer;
	/**
	 * The six tab buttons; updateTabCounts rewrites the text of the first five with counts, while
	 * the log button keeps its layout text.
	 */
	@BindView(R.id.rb_cb_active)
	RadioButton rbCbActive;
	@BindView(R.id.rb_cb_execute)
	RadioButton rbCbExecute;
	@BindView(R.id.rb_cb_contact)
	RadioButton rbCbContact;
	@BindView(R.id.rb_cb_order)
	RadioButton rbCbOrder;
	@BindView(R.id.rb_cb_fee)
	RadioButton rbCbFee;
	@BindView(R.id.rb_cb_log)
	RadioButton rbCbLog;
	/**
	 * Checking a button here moves the pager, and selecting a page checks the matching button, so
	 * each drives the other.
	 */
	@BindView(R.id.bc_radioGroup)
	RadioGroup bcRadioGroup;
	@BindView(R.id.stage)
	View stage;
	@BindView(R.id.tv_cb_customer_key)
	TextView tvCbCustomerKey;
	@BindView(R.id.tv_bc_owner)
	TextView tvBcOwner;
	@BindView(R.id.tv_bc_name)
	TextView tvBcName;
	@BindView(R.id.tv_intention_type)
	TextView tvIntentionType;
	@BindView(R.id.tv_bc_owner_key)
	TextView tvBcOwnerKey;
	@BindView(R.id.tv_bc_expected_time)
	TextView tvBcExpectedTime;
	@BindView(R.id.tv_bc_expected_time_key)
	TextView tvBcExpectedTimeKey;
	@BindView(R.id.tv_bc_expected_money)
	TextView tvBcExpectedMoney;
	@BindView(R.id.tv_bc_expected_money_key)
	TextView tvBcExpectedMoneyKey;
	@BindView(R.id.tv_bc_cooperator)
	TextView tvBcCooperator;
	@BindView(R.id.rl_biz_change_stage)
	RelativeLayout rlBizChangeStage;
	/**
	 * Shown or hidden by canAddExecution in setupHeadTabs, then again by updatePermissionViews
	 * once the record is known.
	 */
	@BindView(R.id.rl_biz_add_execution)
	RelativeLayout rlBizAddExecution;
	@BindView(R.id.rl_crm2_biz_more_action)
	RelativeLayout rlCrm2BizMoreAction;
	/**
	 * Drawn by SaleStageProgressHelper from the record's sale process and stage in bindBizInfo.
	 */
	@BindView(R.id.process_progress)
	RoundProgress processProgress;
	@BindView(R.id.tv_bc_stage)
	TextView tvBcStage;
	@BindView(R.id.tv_process)
	TextView tvProcess;
	@BindView(R.id.lly_bc_cooperator)
	LinearLayout llyBcCooperator;
	@BindView(R.id.iv_bc_head_arrow)
	ImageView ivBcHeadArrow;
	@BindView(R.id.rl_customer)
	RelativeLayout rlCustomer;
	@BindView(R.id.line)
	View line;
	/**
	 * Visible only while the record's reminder count is above zero; see bindRemindInfo.
	 */
	@BindView(R.id.lly_remind_view)
	LinearLayout llyRemindView;
	@BindView(R.id.remind_text)
	TextView remindText;

	/**
	 * Replaced by loadExecutionTabs by clearing and refilling this same list rather than assigning
	 * a new one, so the list object handed to the quick-add popup is the one later loads update.
	 */
	protected List<TabModel> tabModels = new ArrayList<>();
	/**
	 * Created on the first tap of the add-execution footer and reused afterwards; onBackPressed
	 * closes it before leaving the screen.
	 */
	protected PopQuickAddView quickAddView;
	/**
	 * Mirrors swipes onto the radio group; positions outside 0 to 5 leave the group unchanged.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int i) {
			// For example, swiping to page 3 checks the order button, whose change listener then
			// calls setCurrentItem(3) on the page already shown.
			switch (i) {
				case 0:
					bcRadioGroup.check(R.id.rb_cb_active);
					break;
				case 1:
					bcRadioGroup.check(R.id.rb_cb_execute);
					break;
				case 2:
					bcRadioGroup.check(R.id.rb_cb_contact);
					break;
				case 3:
					bcRadioGroup.check(R.id.rb_cb_order);
					break;
				case 4:
					bcRadioGroup.check(R.id.rb_cb_fee);
					break;
				case 5:
					bcRadioGroup.check(R.id.rb_cb_log);
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};
	/**
	 * Null until it comes from the intent or from loadBizChance; canEdit, canAddExecution,
	 * updatePermissionViews and bindBizInfo check for null before reading it.
	 */
	private DBBizChance bizChance;

	/**
	 * Set to -1 when the intent or the record gives no customer id.
	 */
	private long customerId;
	private long bizId;

	/**
	 * Keyed by the page index as a string, "0" to "5", so refreshFragments can reach every tab.
	 */
	protected Map<String, CRMDetailFragment> fragmentMap;

	/**
	 * Opens the screen with ids only; the record itself is fetched later by loadBizChance.
	 */
	public static void startWithIds(Context ctx, long customerId, long bizId) {
		Intent intent = new Intent(ctx, BizChanceDetailActivity.class);
		intent.putExtra("BIZ_ID", bizId);
		intent.putExtra("CUSTOMER_ID", customerId);
		ctx.startActivity(intent);
	}

	/**
	 * Passes the whole record as a serializable extra so loadCustomer can bind it without a fetch.
	 */
	public static void startWithChance(Context ctx, DBBizChance chance) {
		Intent intent = new Intent(ctx, BizChanceDetailActivity.class);
		intent.putExtra("DB_BIZ_CHANCE", chance);
		ctx.startActivity(intent);
	}

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        bizChance = (DBBizChance) intent.getSerializableExtra("DB_BIZ_CHANCE");
        if (bizChance != null) {
            bizId = bizChance.getId();
            customerId = bizChance.getCustomer_id() != null ? bizChance.getCustomer_id() : -1L;
        } else {
            bizId = intent.getLongExtra("BIZ_ID", -1L);
            customerId = intent.getLongExtra("CUSTOMER_ID", -1L);
        }
    }

    @Override
    protected void setupHeadTabs() {
        // At this point bizChance may still be null, so canEdit and canAddExecution rely only on
        // the operation permission checks; updatePermissionViews recomputes both once the record
        // is loaded.
        super.setupHeadTabs();
        initToolbar(R.menu.menu_crm_edit,
                "商机详情", this);
        findMenuItem(R.id.crm_action_edit).setVisible(canEdit());
        rlBizAddExecution.setVisibility(canAddExecution() ? View.VISIBLE : View.GONE);

        View headView = LayoutInflater.from(this).inflate(getFragmentHeadLayoutId(), null);

        // Maps each button to its page index, the inverse of pageChangeListener.
        bcRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_cb_active: {
                    viewpager.setCurrentItem(0);
                }
                break;
                case R.id.rb_cb_execute: {
                    viewpager.setCurrentItem(1);
                }
                break;
                case R.id.rb_cb_contact: {
                    viewpager.setCurrentItem(2);
                }
                break;
                case R.id.rb_cb_order: {
                    viewpager.setCurrentItem(3);
                }
                break;
                case R.id.rb_cb_fee: {
                    viewpager.setCurrentItem(4);
                }
                break;
                case R.id.rb_cb_log: {
                    viewpager.setCurrentItem(5);
                }
                break;
            }
        });

        // Runs last, after the radio listener is set, and creates the fragments with the ids read
        // from the intent.
        setupViewPager();
    }

    @Override
    protected void onViewsBound() {
        // Each register here is paired with an unregister in onActivityDestroyed.
        BizChanceDataManager.getInstance().register(this);
        OrderDataManager.getInstance().register(this);
        RemindManager.getInstance().getDataManager().register(this);
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void onActivityDestroyed() {
        BizChanceDataManager.getInstance().unregister(this);
        OrderDataManager.getInstance().unregister(this);
        RemindManager.getInstance().getDataManager().unregister(this);
        FeeDataManager.getInstance().unregister(this);
    }

	@Override
	protected void loadCustomer() {
		loadExecutionTabs();
		loadCustomerInfo();
		if (bizChance != null) {
			updatePermissionViews();
			bindBizInfo();
			loadTotalCounts();
			refreshFragments(bizChance);
		} else {
			loadBizChance();
		}
	}

	/**
	 * Whether the status request succeeds or fails, the code goes on to load the execution icons
	 * with the same argument, and both paths replace tabModels with the returned list.
	 */
	private void loadExecutionTabs() {
		//获取全部动态表单分类
		FormDataManager.getInstance().getExecutionFormStatus(new DataCallback() {
			@Override
			public void onSuccess(Object object) {
				handleFormStatus((List<FormStatusBean>) object);
			}

			private void handleFormStatus(List<FormStatusBean> statusBeans) {
				FormDataManager.getInstance().loadSaleExecutionIcon(11, new DataCallback() {
					@Override
					public void onSuccess(Object object) {
						handleExecutionIcons((List<TabModel>) object);
					}

					private void handleExecutionIcons(List<TabModel> models) {
						tabModels.clear();
						tabModels.addAll(models);
					}
				});
			}

			@Override
			public void onFail(String message) {
				super.onFail(message);
				FormDataManager.getInstance().loadSaleExecutionIcon(11, new DataCallback() {
					@Override
					public void onSuccess(Object object) {
						handleExecutionIcons((List<TabModel>) object);
					}

					private void handleExecutionIcons(List<TabModel> models) {
						tabModels.clear();
						tabModels.addAll(models);
					}
				});
			}
		});
	}


    /**
     * Refreshes through BizChanceDataManager using the customer id, not the record id.
     */
    private void loadCustomerInfo() {
        BizChanceDataManager.getInstance().refreshBizChance(customerId, false);
    }

	/**
	 * Shows loading and fetches by bizId. A non-null result replaces the record, recomputes
	 * customerId, then updates permissions, header, counts and fragments in that order. A null
	 * result only dismisses loading; a failure also shows the message.
	 */
	private void loadBizChance() {
		showLoading();
		BizChanceDataManager.getInstance().getBizChance(bizId, new DataCallback() {
			@Override
			public void onSuccess(Object object) {
				handleBizChance((DBBizChance) object);
			}

			private void handleBizChance(DBBizChance object) {
				dismissLoading();
				if (object != null) {
					bizChance = object;
					customerId = bizChance.getCustomer_id() != null ? bizChance.getCustomer_id() : -1L;
					updatePermissionViews();
					bindBizInfo();
					loadTotalCounts();
					refreshFragments(bizChance);
				}
			}

			@Override
			public void onFail(String message) {
				super.onFail(message);
				dismissLoading();
				ToastUtils.show(message);
			}
		});
	}

	/**
	 * The edit item is updated even when there is no record; the footer button is updated only
	 * once a record exists.
	 */
	protected void updatePermissionViews() {
		findMenuItem(R.id.crm_action_edit).setVisible(canEdit());
		if (bizChance == null) {
			return;
		}
		if (SaleUtils.isSelfOrLeader(bizChance.getOwner_uid()) || SaleUtils.isCurrentUserInIdString(bizChance.getCooperator_ids()) || canAddExecution()) {
			rlBizAddExecution.setVisibility(View.VISIBLE);
		} else {
            rlBizAddExecution.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getFragmentHeadLayoutId() {
		return R.layout.view_crm2_biz_chance_detail_fragment_head;
	}

	@Override
	protected int getFooterLayoutId() {
		return R.layout.view_crm2_biz_chance_footer;
	}

	@Override
	protected int getHeadViewLayoutId() {
		return R.layout.view_crm2_biz_chance_detail_head;
	}

	/**
	 * A back press first closes an open quick-add popup and only leaves the screen when none is
	 * showing.
	 */
	@Override
	public void onBackPressed() {
		if (quickAddView != null && quickAddView.isShowing()) {
            quickAddView.close();
        } else {
            super.onBackPressed();
		}
	}

	/**
	 * Fetches the per-tab totals for bizId; a failure shows the message and leaves the current
	 * labels.
	 */
	protected void loadTotalCounts() {
		BizChanceDataManager.getInstance().getBizChanceTotal(bizId, new DataCallback() {
			@Override
			public void onSuccess(Object object) {
				handleTotals((BizChanceTotalBean) object);
			}

			private void handleTotals(BizChanceTotalBean bizChanceTotalBean) {
				updateTabCounts(bizChanceTotalBean);
			}

			@Override
			public void onFail(String message) {
				super.onFail(message);
				ToastUtils.show(message);
			}
		});
	}

	/**
	 * Each label is the tab name with its count in parentheses, e.g. an active count of 3 gives
	 * "跟进(3)". A null bean leaves every label as it was.
	 */
	private void updateTabCounts(BizChanceTotalBean bizChanceTotalBean) {
		if (bizChanceTotalBean != null) {
			rbCbActive.setText(String.format("跟进(%s)", bizChanceTotalBean.getSale_active_count()));
			rbCbExecute.setText(String.format("工作(%s)", bizChanceTotalBean.getSale_executive_count()));
			rbCbContact.setText(String.format("联系人(%s)", bizChanceTotalBean.getContact_count()));
			rbCbOrder.setText(String.format("订单(%s)", bizChanceTotalBean.getSale_order_count()));
			rbCbFee.setText(String.format("费用(%s)", bizChanceTotalBean.getFee_count()));
		}
	}

	/**
	 * The offscreen limit equals the page count, so the pager keeps all six fragments alive
	 * instead of recreating them on swipe.
	 */
	protected void setupViewPager() {
		fragmentAdapter = new CustomerDetailFragmentAdapter(getSupportFragmentManager(), createFragments());
		viewpager.setAdapter(fragmentAdapter);
		viewpager.setOffscreenPageLimit(fragmentAdapter.getCount());
		viewpager.addOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Builds a new map on each call and keeps it in fragmentMap; the log fragment is the only one
	 * given just bizId.
	 */
	protected Map<String, CRMDetailFragment> createFragments() {
		fragmentMap = new HashMap<>();
		fragmentMap.put("0", BizChanceDetailActiveFragment.newInstance(customerId, bizId));
		fragmentMap.put("1", BizChanceDetailExecuteFragment.newInstance(customerId, bizId));
		fragmentMap.put("2", BizChanceDetailContactFragment.newInstance(customerId, bizId));
		fragmentMap.put("3", BizChanceDetailOrderFragment.newInstance(customerId, bizId));
		fragmentMap.put("4", BizChanceDetailFeeFragment.newInstance(customerId,bizId));
		fragmentMap.put("5", BizChanceDetailLogFragment.newInstance(bizId));
		return fragmentMap;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			// 编辑
			case R.id.crm_action_edit: {
				BizChanceEditActivity.start(this, bizId);
			}
			break;
		}
		return false;
	}

	/**
	 * 绑定数据
	 */
	private void bindBizInfo() {
		// Intention types 1, 2 and 3 each set a label and a color; any other value leaves the
		// view's previous text and color.
		if (bizChance != null) {
			tvBcName.setText(bizChance.getName());
			switch (bizChance.getIntention_type()) {
				case 1:
					tvIntentionType.setText("(A类客户)");
					tvIntentionType.setTextColor(Color.parseColor("#FEAC48"));
					break;
				case 2:
					tvIntentionType.setText("(B类客户)");
					tvIntentionType.setTextColor(Color.parseColor("#FD8769"));
					break;
				case 3:
					tvIntentionType.setText("(C类客户)");
					tvIntentionType.setTextColor(Color.parseColor("#FF5656"));
					break;
			}
			tvBcExpectedTime.setText(TimeUtils2.formatDateDash(bizChance.getExpected_time()));
			tvBcExpectedMoney.setText(StringUtils.decimal(bizChance.getExpected_money()));
			tvBcOwner.setText(UserDataManager.getInstance().getMemberName(bizChance.getOwner_uid()));
			// Cooperator ids are split from the record's id string and turned into member names;
			// two ids give two names passed to joinWithComma. With no ids the text stays "暂无".
			List<Long> cooperatorList = CommonUtils.splitToLongList(bizChance.getCooperator_ids());
			String cooperator = "暂无";
			if (!ListUtils.isEmpty(cooperatorList)) {
				List<String> cooperators = new ArrayList<>();
				for (int i = 0; i < cooperatorList.size(); i++) {
					cooperators.add(SaleUtils.getUserDataManager2().getMemberName(cooperatorList.get(i)));
				}
				cooperator = CommonUtils.joinWithComma(cooperators);
			}
			tvBcCooperator.setText(cooperator);

			// Stage and process are looked up by the record's ids; the helper gets them even when
			// null, but the two labels are set only for non-null values.
			DBStage stage = BizChanceDataManager.getInstance().getStage(bizChance.getStage_id());
			DBSaleProcess saleProcess = BizChanceDataManager.getInstance().getSaleProcess(bizChance.getFlow_id());
			SaleStageProgressHelper.updateStageProgress(this, processProgress, saleProcess, stage);
			if (saleProcess != null) {
				tvProcess.setText(saleProcess.getName());
			}
			if (stage != null) {
				// Stage order 99 appends the record's lose reason in colored HTML after " | ";
				// order 100 and every other order use the same plain format. For example, a stage
				// named X at 20 percent shows "X(20%)".
				switch (stage.getOrder()) {
					case 99: {
						tvBcStage.setText(TextUtils.concat(String.format("%s(%s) | ", stage.getName(), stage.getPercent() + "%"), Html.fromHtml("<font color=\"#FC8769\">" + bizChance.getLose_reason() + "</font>")));
					}
					break;
					case 100: {
						tvBcStage.setText(String.format("%s(%s)", stage.getName(), stage.getPercent() + "%"));
					}
					break;
					default: {
						tvBcStage.setText(String.format("%s(%s)", stage.getName(), stage.getPercent() + "%"));
					}
					break;
				}
			}



			// The customer name is filled in asynchronously, and only when the fetch returns a
			// customer.
			CustomerDataManager.getInstance().getCustomer(bizChance.getCustomer_id(), new DataCallback() {
				@Override
				public void onSuccess(Object object) {
					handleCustomer(object == null ? null : ((Customer) object).transferToDBCustomer());
				}

				private void handleCustomer(DBCustomer dbCustomer) {
					if (dbCustomer != null) {
						tvCbCustomer.setText(dbCustomer.getName());
					}
				}

				@Override
				public void onFail(String message) {
					super.onFail(message);
					ToastUtils.show(message);
				}
			});

			bindRemindInfo();
		}
	}

	/**
	 * A count of 2 shows "2个提醒", and tapping the row opens the reminder list for this record; a
	 * count of zero or less hides the row. The click listener is replaced on each call.
	 */
	private void bindRemindInfo() {
		if (bizChance.getRemind_num() > 0) {
			llyRemindView.setVisibility(View.VISIBLE);
			remindText.setText(bizChance.getRemind_num() + "个提醒");
			llyRemindView.setOnClickListener(view -> {
				RemindListActivity.start(BizChanceDetailActivity.this, 23, bizChance.getId());
			});
		} else {
			llyRemindView.setVisibility(View.GONE);
		}
    }

    /**
     * Binding runs after super.onCreate returns; any BindView field read before this call is null.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * Reads the id from bizChance rather than bizId.
	 */
	@OnClick(R.id.iv_bc_head_arrow)
	public void headArrowClicked() {
		BizChanceInfoDetailActivity.start(this, bizChance.getId(), false);
	}

	/**
	 * Uses bizId, so it works before the record has loaded.
	 */
	@OnClick(R.id.stage)
	public void onStageClicked(View view) {
		BizChanceStateChangeActivity.start(this, bizId);
	}

	/**
	 * Does nothing until a record with a customer id is loaded.
	 */
	@OnClick(R.id.rl_customer)
	public void customerLayoutClicked() {
		if (bizChance != null && bizChance.getCustomer_id() != null) {
			CustomerPermissionActivity.start(this, bizChance.getCustomer_id(), 1);
		}
	}

	@OnClick({R.id.rl_biz_add_execution, R.id.rl_crm2_biz_more_action})
	public void bizFooterViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_biz_add_execution: {
				showAddExecutionPopup();
			}
			break;
			case R.id.rl_crm2_biz_more_action: {
				showMoreActions();
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Owner and cooperator flags for the record are computed before the asynchronous customer
	 * fetch and captured as finals. A missing customer shows a toast and passes false for both
	 * customer flags; a failed fetch passes false without a toast.
	 */
	protected void showMoreActions() {
		final boolean isOwner = SaleUtils.isSelfOrLeader(bizChance.getOwner_uid());
		final boolean isCooperator = SaleUtils.isCurrentUserInIdString(bizChance.getCooperator_ids());

		CustomerDataManager.getInstance().getCustomer(bizChance.getCustomer_id(), new DataCallback() {
			@Override
			public void onSuccess(Object object) {
				handleCustomer(object == null ? null : ((Customer) object).transferToDBCustomer());
			}

			private void handleCustomer(DBCustomer dbCustomer) {
				if (dbCustomer == null) {
					ToastUtils.show("客户信息缺失");
					showActionDialog(isOwner, isCooperator, false, false);
					return;
				}
				boolean customerIsOwner = SaleUtils.isSelfOrLeader(dbCustomer.getOwner_uid());
				boolean customerIsCooperator = SaleUtils.isCurrentUserInIdString(dbCustomer.getCooperator_ids());
				showActionDialog(isOwner, isCooperator, customerIsOwner, customerIsCooperator);
			}

			@Override
			public void onFail(String message) {
				super.onFail(message);
				showActionDialog(isOwner, isCooperator, false, false);
			}
		});
	}

	/**
	 * When the record owner's user info has is_delete equal to 1, the leader check runs
	 * asynchronously and the dialog opens only from its callback, with the change-owner row
	 * inserted at index 0 if the check returns true. Otherwise the dialog opens at once.
	 */
	private void showActionDialog(boolean isOwner, boolean isCooperator, boolean customerIsOwner, boolean customerIsCooperator) {
		dialogModels = SaleTabUtils.buildMoreActionModels(isOwner, isCooperator, customerIsOwner, customerIsCooperator);
		//如果负责人离职，加上变更负责人
		if (SaleUtils.getUserDataManager2().getUserInfo(bizChance.getOwner_uid()).getIs_delete() == 1) {
			SaleUtils.getUserDataManager2().checkLeader(bizChance.getOwner_uid(), new DMListener() {
				@Override
				public void onFinish(Object object) {
					handleLeaderCheck((Boolean) object);
				}

				private void handleLeaderCheck(Boolean isLeader) {
					if (isLeader) {
						ListDialogModel model = new ListDialogModel(BizChanceTab.ChanceOwner.getCode(), BizChanceTab.ChanceOwner.getName(), BizChanceTab.ChanceOwner.getColor());
						dialogModels.add(0, model);
					}
					showActionList();
				}

			});
		} else {
			showActionList();
		}

	}

	/**
	 * A new dialog is built each time and kept in listDialog so the item listener can dismiss it.
	 */
	private void showActionList() {
		listDialog = new CRMListDialog(this);
		listDialog.setItems(dialogModels);
		listDialog.setOnItemClickListener(itemClickListener);
		listDialog.show();
	}

	/**
	 * The clicked index is looked up in dialogModels, which must be the same list the dialog
	 * shows, including any row inserted at index 0, so that which points at the right code. The
	 * dialog is dismissed after any handled or unmatched code.
	 */
	CRMListDialog.DialogOnItemCLickListener itemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
		@Override
		public void onItemClick(int which) {
			if (listDialog != null) {
				switch (BizChanceTab.getValueOfCode(dialogModels.get(which).id)) {
					case ChanceOwner: {
						changeOwner();
					}
					break;
					case SetCooperator: {
						addCooperator();
					}
					break;
					case ChangeProcess: {
						changeSaleProcess();
					}
					break;
					case AddOrder: {
						createOrder();
					}
					break;
					case RemindOpp: {
						openRemindAdd();
					}
					break;
					case DeleteBizChance: {
						deleteBizChance();
					}
					break;
				}
				listDialog.dismiss();
			}
		}
	};

	/**
	 * Rebuilt on every showActionDialog call.
	 */
	private List<ListDialogModel> dialogModels;
	private CRMListDialog listDialog;

	/**
	 * The 4 passed to the popup constructor is the same 4 used in the item index formula below.
	 * getSecondLevelData always reports failure, so the popup gets no second-level data.
	 */
	public void showAddExecutionPopup() {
		if (quickAddView == null) {
			quickAddView = new PopQuickAddView(this, tabModels, 4);
			quickAddView.setCloseMode(2);
			quickAddView.setInfoVisible(false);
			quickAddView.setOnItemClickListener(new PopQuickAddView.OnPopupItemClickListener() {
				@Override
				public void onPopupFirstLevelItemClick(int firstIndex, int secondIndex) {
					// Each first-level group firstIndex spans 4 * 3 = 12 entries of tabModels, and
					// secondIndex is the offset inside the group. For example, firstIndex = 1 and
					// secondIndex = 2 read entry 14.
					TabModel model = tabModels.get(firstIndex * (4 * 3) + secondIndex);
					int tabId = (int) model.getTabID();
					String des = model.getTabDes();
					// Opens execution creation in normal mode for the chosen tab, carrying this
					// record's customer and record ids.
					BizChanceExecutionCreateActivity.start(BizChanceDetailActivity.this, tabId, des, ExecutionCreateActivity.CreateMode.NORMAL_CREATE, customerId, bizId);
				}

				@Override
				public void onPopupSecondLevelItemClick(int firstIndex, int secondIndex) {

				}

				@Override
				public void getSecondLevelData(DataCallback<List<TabModel>> dataCallback, int firstIndex, int secondIndex) {
					dataCallback.onFail("");
				}
			});
		}
		quickAddView.show(getWindow().getDecorView().findViewById(android.R.id.content), PopupLocationUtils.getLocation(this));
	}

	/**
	 * Flow: fetch the user ids allowed as new owners; none shows a toast; otherwise a
	 * single-select user picker opens, then a confirm dialog, then the change-owner request.
	 * Success finishes this screen.
	 */
	private void changeOwner() {
		CustomerDataManager.getInstance().getPermissionUids(new DataCallback() {
			@Override
			public void onSuccess(Object object) {
				handleTransferUsers((List<Long>) object);
			}

			private void handleTransferUsers(List<Long> longs) {
				if (ListUtils.isEmpty(longs)) {
					ToastUtils.show(R.string.text_no_transfer_user);
				} else {
					UserOptions options = new UserOptions();
					options.setTitle(getString(R.string.select_customer_owner));
					options.setSingle(true);

					// Loading is shown only once the change is confirmed and is dismissed by the
					// change-owner request callbacks.
					UserManager.getInstance().intentToCustomUser(BizChanceDetailActivity.this, (ArrayList<Long>) longs, options, new UserCheckedListener() {
						@Override
						public void onChecked(List<UserItem> userItems, Context context) {
							c baseDialog = CommonUtils.showTipDialog(context, "确定变更负责人？");
							baseDialog.a(false);
							baseDialog.btnText(new String[]{"取消", "确定"});
							baseDialog.c(Gravity.CENTER);
							baseDialog.setOnBtnClickL(new OnBtnClickL[]{() -> baseDialog.dismiss(),
									() -> {
										baseDialog.dismiss();
										showLoading();
										BizChanceChangeOwnerRequest request = new BizChanceChangeOwnerRequest();
										request.business_id = bizId;
										// The picker is single-select, so the first checked item
										// is the new owner, its string id parsed to a long.
										request.new_owner_uid = Long.parseLong(userItems.get(0).getId());
										showLoading();
										BizChanceDataManager.getInstance().changeBizChanceOwner(bizId, request, new DataCallback<Object>() {
											@Override
											public void onSuccess(Object object) {
												dismissLoading();
												ToastUtils.show("负责人设置成功");
												// checkedComplete is called only on success; on
												// failure the picker flow is left as it is.
												UserManager.getInstance().checkedComplete();
												finish();
											}

											@Override
											public void onFail(String message) {
												super.onFail(message);
												dismissLoading();
												ToastUtils.show(message);
											}
										});
									}});
						}
					});
				}
			}

            // Failure to fetch the allowed ids only dismisses loading and shows the message.
            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
				ToastUtils.show(message);
			}
		});
	}

	/**
	 * Opens a multi-select picker over the allowed user ids, pre-checked with the current
	 * cooperators. The request then sends the whole checked set, built by SaleUtils.getUserIds, as
	 * the record's cooperator ids.
	 */
	private void addCooperator() {

		CustomerDataManager.getInstance().getPermissionUids(new DataCallback() {
			@Override
			public void onSuccess(Object object) {
				handleTransferUsers((List<Long>) object);
			}

			private void handleTransferUsers(List<Long> longs) {

				if (ListUtils.isEmpty(longs)) {
					ToastUtils.show(R.string.no_cooperator_user_can_select);
				} else {
					// Each current cooperator id becomes a pre-selected UserItem of type 1 so the
					// picker opens with it checked.
					List<Long> cooperatorIds = CommonUtils.splitToLongList(bizChance.getCooperator_ids());
					List<UserItem> selecteds = new ArrayList<>();
					if (!ListUtils.isEmpty(cooperatorIds)) {

						for (int i = 0; i < cooperatorIds.size(); i++) {
							UserItem item = new UserItem();
							item.setId(String.valueOf(cooperatorIds.get(i)));
							item.setType(1);
							selecteds.add(item);
						}
					}

					UserOptions options = new UserOptions();
					options.setTitle(getString(R.string.select_customer_cooperator));
					options.setSingle(false);
					options.setSelecteds(selecteds);
					UserManager.getInstance().intentToCustomUser(BizChanceDetailActivity.this, (ArrayList<Long>) longs, options, new UserCheckedListener() {
						@Override
						public void onChecked(List<UserItem> userItems, Context context) {
							BizChanceAddCooperatorRequest request = new BizChanceAddCooperatorRequest();
							request.cooperator_ids = SaleUtils.getUserIds(userItems);
							request.business_id = bizId;
							showLoading();
							BizChanceDataManager.getInstance().addBizChanceCooperator(bizId, request, new DataCallback() {
								@Override
								public void onSuccess(Object object) {
									dismissLoading();
                                    UserManager.getInstance().checkedComplete();
                                    ToastUtils.show("参与人设置成功");
								}

								@Override
								public void onFail(String message) {
									super.onFail(message);
									dismissLoading();
									ToastUtils.show(message);
								}
							});
						}
					});
				}
			}

			@Override
			public void onFail(String message) {
				ToastUtils.show(message);
			}
		});
	}

	/**
	 * Loads every sale process, drops those not in use from the same list, and shows a one-column
	 * picker over the rest with the current flow preselected. A null or empty list shows nothing.
	 */
	private void changeSaleProcess() {
		BizChanceDataManager.getInstance().listSaleProcesses(new DMListener() {
			@Override
			public void onFinish(Object object) {
				handleProcesses((List<DBSaleProcess>) object);
			}

			private void handleProcesses(List<DBSaleProcess> processes) {
				if (!ListUtils.isEmpty(processes)) {
					ArrayList<String> items = new ArrayList<>();
					int checkedIndex = 0;

					// After a remove, i-- keeps the index on the element that shifted into place,
					// so items stays parallel to the filtered list. For example, with [A in use, B
					// unused, C in use] and the current flow C, B is removed, items becomes ["A",
					// "C"], and checkedIndex is 1.
					for (int i = 0; i < processes.size(); i++) {
						DBSaleProcess process = processes.get(i);
						if (!process.getIs_using()) {
							processes.remove(i);
							i--;
						} else {
							items.add(process.getName());

                            if(bizChance.getFlow_id() == process.getId()) {
								checkedIndex = i;
							}
						}
					}

					// One level only: the second and third option lists are null, and cycling is
					// off.
					OptionsPickerView<String> pickerView = new OptionsPickerView<String>(BizChanceDetailActivity.this);
					pickerView.setPicker(items, null, null, true);
					pickerView.setCyclic(false, false, false);
					pickerView.setSelectOptions(checkedIndex, 0, 0);

					pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int options2, int options3) {
							// The picker index options1 is a position in items, which matches the
							// filtered processes list, so it maps straight to the chosen process.
							long flowId = processes.get(options1).getId();
							// Picking the current flow shows a toast and sends no request.
							if (bizChance.getFlow_id().longValue() == flowId) {
								ToastUtils.show("销售流程未变更");
							} else {
                                BizChanceChanceProcessRequest request = new BizChanceChanceProcessRequest();
                                request.business_id = bizId;
                                request.new_flow_id = flowId;
                                showLoading();
                                BizChanceDataManager.getInstance().updateBizChanceProcess(bizId, request, new DataCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        dismissLoading();
                                        ToastUtils.show("销售流程变更成功");
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        super.onFail(message);
                                        dismissLoading();
                                        ToastUtils.show(message);
                                    }
                                });
                            }
                        }
                    });
                    pickerView.show();
                }
            }
        });
    }

    /**
     * Opens the reminder editor with the current user as the only recipient, linked to this record
     * under module code 23. Its RESULT_OK reaches onActivityResult, which reloads the record.
     */
    private void openRemindAdd() {
        Long uid = UserManager.getInstance().getUserId();
        ArrayList<Long> uids = new ArrayList<Long>();
        uids.add(uid);
        Intent intent = new Intent(this, RemindAddActivity.class);
        intent.putExtra("sRemindRelationId", bizId);
        intent.putExtra("sRemindRelationModule", 23);
        intent.putExtra("sRemindUsers", uids);
        startActivityForResult(intent, 200);
    }

    /**
     * Runs the delete only after the confirm button; success finishes this screen, failure keeps
     * it open and shows the message.
     */
    private void deleteBizChance() {
        c dialog = CommonUtils.showTipDialog(BizChanceDetailActivity.this, getString(R.string.text_delete_sure));
        dialog.a(false);
        dialog.btnText(new String[]{"取消", "确定"});
        dialog.c(Gravity.CENTER);
        dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
            dialog.dismiss();
            showLoading();
            BizChanceDataManager.getInstance().deleteBizChance(customerId, bizChance.getId(), new DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    dismissLoading();
                    ToastUtils.show("商机删除成功");
                    finish();
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    dismissLoading();
                    ToastUtils.show(message);
                }
            });
        }});
    }

    private void createOrder() {
        // Products come from the loaded record; with no record, null is passed on.
        List<com.xm258.crm2.sale.model.request.dto.OrderProductModel> products = null;
        if (bizChance != null) {
            products = bizChance.getProducts();
        }
        OrderCreateActivity.startCreateWithProducts(this, OrderCreateActivity.CreateType.NORMAL_CREATE, customerId, bizId, products);
    }

	/**
	 * Pushes the record into every fragment in fragmentMap; nothing happens before setupViewPager
	 * has built the map. HashMap iteration gives no fixed tab order.
	 */
	private void refreshFragments(DBBizChance chance) {
		if (fragmentMap != null) {
			for (String key : fragmentMap.keySet()) {
				CRMDetailFragment fragment = fragmentMap.get(key);
				fragment.onItemSelected(chance);
			}
		}
	}

	private boolean canEdit() {

		// True when a loaded record's owner check or cooperator check passes, or when operation
		// permission 7254 is allowed; with no record only the permission counts.
		return (bizChance != null && (SaleUtils.isSelfOrLeader(bizChance.getOwner_uid()) || SaleUtils.isCurrentUserInIdString(bizChance.getCooperator_ids()))) || PermissionDataManager.getInstance().hasOperationPermissionForId(7254L) == PermissionDataManager.sPermissionAllow.intValue();
	}

	private boolean canAddExecution() {
		// Same shape as canEdit, but it checks operation permission 7258.
		return (bizChance != null && (SaleUtils.isSelfOrLeader(bizChance.getOwner_uid()) || SaleUtils.isCurrentUserInIdString(bizChance.getCooperator_ids()))) || PermissionDataManager.getInstance().hasOperationPermissionForId(7258L) == PermissionDataManager.sPermissionAllow.intValue();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK reloads the record, so the reminder editor and any other
		// result-returning screen refresh the header.
		if (resultCode == RESULT_OK) {
            loadBizChance();
        }
    }

    @Override
	public void onFormIconIncrementSuccess(Long statusId) {
		// Reloads the tab list so the next quick-add popup uses the new execution tabs.
		loadExecutionTabs();
	}

	@Override
	public void onBizChanceIncrementSuccess() {
		// Refetches the whole record, which also refreshes permissions, counts and fragments.
		loadBizChance();
	}

	@Override
	public void onRemindDataAdd(Integer aLong) {
		// Updates the local count and rebinds the row without refetching the record.
		bizChance.setRemind_num(bizChance.getRemind_num() + 1);
		bindRemindInfo();
	}

	@Override
	public void onRemindDataDelete(Integer aLong, Long aLong2) {
		// Mirrors onRemindDataAdd with a decrement; a count at or below zero hides the row.
		bizChance.setRemind_num(bizChance.getRemind_num() - 1);
		bindRemindInfo();
	}

	@Override
	public void onRemindDataPut(Integer aLong, Long aLong2) {

	}

	@Override
	public void onOrderChangeSuccess() {
		// Order, contact, active and execution completions all reload just the tab counts.
		loadTotalCounts();
	}

	@Override
	public void onContactIncrementComplete() {
		loadTotalCounts();
	}

	@Override
	public void onActiveIncrementComplete() {
		loadTotalCounts();
	}

	/**
	 * Comment and praise completions do nothing here; only the increment completions refresh the
	 * counts.
	 */
	@Override
	public void onActiveCommentIncrementComplete() {

	}

	@Override
	public void onActivePraiseIncrementComplete() {

	}

	@Override
	public void onExecutionIncrementComplete() {
		loadTotalCounts();
	}

	@Override
	public void onExecutionCommentIncrementComplete() {

	}

	@Override
	public void onExecutionPraiseIncrementComplete() {

	}

    @Override
    public void onFeeChange(Type type) {
        // Any fee change type reloads the counts.
        loadTotalCounts();
    }
}
