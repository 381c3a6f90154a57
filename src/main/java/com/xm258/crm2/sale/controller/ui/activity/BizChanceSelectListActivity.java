/*
 * Lets the user pick one or several business opportunities of one customer and hands the picks
 * back through a callback. A caller goes through startWithSelected, which stores the listener
 * statically and puts the customer id, mode and preselected ids in the Intent. onPrepareView reads
 * these back, bindExtraViews sets up the toolbar and the row delegate, and bindExtraData loads the
 * customer's opportunities into chooseModels. The toolbar confirm button then copies the rows
 * marked selected into new DBBizChance objects, passes them to the listener, clears it and closes
 * the screen.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.BizChanceChooseDelegate;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.vo.BizChanceChooseModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.ModelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizChanceSelectListActivity extends CRMListActivity {
	/**
	 * Rows on screen, rebuilt from scratch on every load; the confirm button reads each row's
	 * selected flag, where 1 means selected and 0 means not.
	 */
	List<BizChanceChooseModel>      chooseModels = new ArrayList<>();

	Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// With no listener or no rows nothing happens, and every path returns false.
			if (chooseListener != null && !ListUtils.isEmpty(chooseModels)) {
				List<DBBizChance> selectedChances = new ArrayList<>();

				for (BizChanceChooseModel chanceChooseModel : chooseModels) {
					if (chanceChooseModel.getSelected() == 1) {
						DBBizChance selectedChance = new DBBizChance();
						ModelUtils.copyMatchingFields(chanceChooseModel, selectedChance);
						selectedChances.add(selectedChance);
					}
				}

				// If there are rows but none is selected, a toast asks for a choice and the screen
				// stays open.
				if (ListUtils.isEmpty(selectedChances)) {
					ToastUtils.show("请选择商机");
				} else {
					chooseListener.onChoose(selectedChances);
					// Cleared after use so the static field does not keep hold of the caller's
					// listener once this screen finishes.
					chooseListener = null;
					finish();
				}

			}
			return false;
		}
	};

	/**
	 * Static because the listener is passed beside the Intent, not inside it; each start call
	 * replaces the previous listener.
	 */
	private static BizChanceChooseListener chooseListener;

	public static void start(Context context, ChooseType chooseType, long customerId, BizChanceChooseListener listener) {
		// A null preselection makes every row start unselected.
		startWithSelected(context, chooseType, customerId, null, listener);
	}

	public static void startWithSelected(Context context, ChooseType chooseType, long customerId, List<Long> preSelectIds, BizChanceChooseListener listener) {
		chooseListener = listener;
		Intent intent = new Intent(context, BizChanceSelectListActivity.class);
		intent.putExtra("CUSTOMER_ID", customerId);
		intent.putExtra("CHOOSE_MODE", chooseType);
		// The cast lets the list be stored as a Serializable extra; null is allowed and is read
		// back as null.
		intent.putExtra("PRE_SELECTED", (Serializable) preSelectIds);
		context.startActivity(intent);
	}

	BizChanceChooseDelegate chooseAdapter;

	private ChooseType chooseType;
	private List<Long> preSelectedIds;
	private long customerId;

	@Override
	protected void onPrepareView() {
		Intent intent = getIntent();
		chooseType = (ChooseType) intent.getSerializableExtra("CHOOSE_MODE");
		this.preSelectedIds = (List<Long>) intent.getSerializableExtra("PRE_SELECTED");
		// Falls back to -1 when the extra is missing.
		customerId = intent.getLongExtra("CUSTOMER_ID", -1);
	}


	@Override
	protected void bindExtraViews() {
		setRefreshEnabled(false);
		initToolbar(R.menu.menu_crm_edit, "选择商机", menuClickListener);
		findMenuItem(R.id.crm_action_edit).setTitle("确定");

		chooseAdapter = new BizChanceChooseDelegate(adapter);

		// MULTI leaves the delegate in its default selection mode.
		if (chooseType == ChooseType.SINGLE) {
			chooseAdapter.setSingleSelect(true);
		}

		addItemDelegate(chooseAdapter);
	}

	@Override
	protected void bindExtraData() {
		setupHeadPanel();
	}

	@Override
	protected int getHeadLayoutRes() {
		return 0;
	}

	@Override
	protected int getFooterLayoutRes() {
		return 0;
	}

	@Override
	protected int getConditionLayoutRes() {
		return 0;
	}

	private void setupHeadPanel() {
		// Both callbacks below dismiss the loading indicator.
		showLoading();

		BizChanceDataManager.getInstance().listBizChancesByCustomer(customerId, new DataCallback() {
			@Override
			public void onSuccess(Object data) {
				handleChances((List<DBBizChance>) data);
			}

			public void handleChances(List<DBBizChance> chances) {
				dismissLoading();

				// Cleared first so that a repeated load does not append to the previous rows.
				chooseModels.clear();

				if (!ListUtils.isEmpty(chances)) {
					for (int i = 0; i < chances.size(); i++) {
						BizChanceChooseModel model = new BizChanceChooseModel();
						ModelUtils.copyMatchingFields(chances.get(i), model);

						// The rows of the pre-selected ids start selected, the others unselected.
						model.setSelected(preSelectedIds != null && preSelectedIds.contains(model.getId()) ? 1 : 0);
						chooseModels.add(model);
					}
				}

				setData(chooseModels);
			}

			@Override
			public void onFail(String errorMsg) {
				super.onFail(errorMsg);

				dismissLoading();
				// On failure chooseModels keeps its old contents.
				ToastUtils.show(errorMsg);
			}
		});
	}

	/**
	 * Passed between screens as the CHOOSE_MODE extra.
	 */
	public enum ChooseType implements Serializable {
		SINGLE,
		MULTI,
	}

	public interface BizChanceChooseListener {
		void onChoose(List<DBBizChance> chances);
	}
}
