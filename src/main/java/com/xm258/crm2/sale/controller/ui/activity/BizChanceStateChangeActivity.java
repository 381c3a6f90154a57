/*
 * Shows the ordered sale-process stages of one business opportunity as a progress list and lets a
 * permitted user move it to another stage, mark it lost or restart the process. Control runs from
 * initView to loadBizChance and then refreshStages, which sorts the process stages and copies the
 * stage relations. It then reaches refreshProgressView, which finds the current stage, drops end
 * stages that should not show and refills the lists shared with the adapter and the progress
 * decoration. Stage clicks pass through onStageClick and checkLinkedWork to changeStage, and each
 * successful change reloads everything. The screen is registered with the data manager from
 * onCreate to onDestroy so that onExcutionBuildSuccess can reload it, and pendingIndex then
 * replays a click that was waiting for linked work.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.crm2.sale.controller.adapter.BizChanceStageItemAdapter;
import com.xm258.crm2.sale.interfaces.notify.ExcutionBulidSuccessListener;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.db.bean.DBStageRelation;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.ProgressItemDecoration;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BizChanceStateChangeActivity extends EasyActionBarActivity implements ExcutionBulidSuccessListener {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.lost)
	TextView     lost;
	@BindView(R.id.all_stage)
	Button       all_stage;

	private ProgressItemDecoration progressDecoration;

	private MultiItemTypeAdapter adapter;
	private BizChanceStageItemAdapter stageAdapter;

	/**
	 * checkLinkedWork sets this to the clicked position and resets it to -1 once the move is
	 * allowed or refused; it keeps its value only while linked work is being created, so
	 * refreshStages can replay the click after a reload.
	 */
	int                                               pendingIndex;/**挂起的阶段索引*/
	public long                                               bizId;
	/**
	 * This is the same list instance the decoration was built with, so it is cleared and refilled
	 * in place rather than replaced.
	 */
	private List<ProgressItemDecoration.StageItem>    progressItems = new ArrayList<>();
	private List<DBStage>                             stages        = new ArrayList<>();
	/**
	 * Raw list handed to the adapter in initView; after each refresh it holds the same stages as
	 * stages and is indexed by click position.
	 */
	private List                                      stageItems    = new ArrayList<>();
	private List<DBStageRelation>                     relations     = new ArrayList<>();
	public DBBizChance bizChance;

	public static void start(Context context, long bizId) {
		Intent intent = new Intent(context, BizChanceStateChangeActivity.class);
		intent.putExtra("BIZ_ID", bizId);
		context.startActivity(intent);
	}

	@Override
	public int onCreate() {
		BizChanceDataManager.getInstance().register(this);
		return R.layout.activity_biz_chance_state;
	}

	@Override
	protected void onDestroy() {
		BizChanceDataManager.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initData() {
		bizId = getIntent().getLongExtra("BIZ_ID", -1);
		// Starts an update of the cached sale processes with no callback; refreshStages later
		// reads the process through getSaleProcess.
		BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
	}

	@Override
	public void initView() {
		setTitle("选择销售阶段");

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		progressDecoration = new ProgressItemDecoration(this, recyclerView, progressItems);
		recyclerView.addItemDecoration(progressDecoration);
		adapter = new MultiItemTypeAdapter(this, stageItems);

		stageAdapter = new BizChanceStageItemAdapter(this);
		adapter.addItemViewDelegate(stageAdapter);
		recyclerView.setAdapter(adapter);

		// Dismissed by refreshStages or by a failed load.
		showLoading();

		loadBizChance();
	}

	public void loadBizChance() {
		BizChanceDataManager.getInstance().getBizChance(bizId, new DataCallback() {
			@Override
			public void onSuccess(Object data) {
				handleBizChance((DBBizChance) data);
			}

			public void handleBizChance(DBBizChance chance) {
				bizChance = chance;

				// The permission is pushed to the adapter before the rows are rebuilt.
				stageAdapter.setCanChangeStage(canChangeStage());

				refreshStages();
			}

			@Override
			public void onFail(String errorMsg) {
				super.onFail(errorMsg);

				dismissLoading();
				ToastUtils.show(errorMsg);
			}
		});
	}

	private void refreshStages() {
		// With no opportunity loaded nothing is rebuilt and the loading indicator stays on screen.
		if (bizChance != null) {
			stages.clear();
			DBSaleProcess process = BizChanceDataManager.getInstance().getSaleProcess(bizChance.getFlow_id());

			if (process != null) {
				stages.addAll(process.getStages());
			}

			// Sorts ascending by each stage's order value.
			Collections.sort(stages, (leftStage, rightStage) -> leftStage.getOrder() > rightStage.getOrder() ? 1 : -1);

			List<DBStageRelation> tempRelations = bizChance.getStage_relation();

			relations.clear();
			relations.addAll(tempRelations);

			// With no stages the progress view is skipped, because refreshProgressView indexes
			// into stages.
			if (stages.isEmpty()) {
				dismissLoading();
				updateAllStageVisibility();
				return;
			}

			refreshProgressView();
			dismissLoading();
			// Replays a click that was waiting for linked work, but only while that stage is still
			// ahead of the current one; a value of -1 never passes this test.
			if (pendingIndex > getCurrentStageIndex()) {
				onStageClick(pendingIndex);
			}
			updateAllStageVisibility();
		}
	}

	private void updateAllStageVisibility() {
		for (DBStage stage : stages) {
			// The all-stage button is shown as soon as one stage has a form attached.
			if (stage.getForm_id() > 0) {
				all_stage.setVisibility(View.VISIBLE);
				return;
			}
		}
		all_stage.setVisibility(View.GONE);
	}

	private void updateRestartAction(int stageIndex) {
		// A status above 1 marks an end stage, one that refreshProgressView labels with text
		// instead of a step number. Only then, and only with permission, is the restart action
		// added; otherwise any custom action views are removed.
		if (stages.get(stageIndex).getStatus() > 1 && canChangeStage()) {
			addRightItemText("重新开始", view -> DialogUtils.showNormalDialog(this, "确认重新开始销售阶段？", () -> {
				showLoading();
				BizChanceDataManager.getInstance().restartBizChanceProcess(bizId, new DataCallback() {
					@Override
					public void onSuccess(Object data) {
						loadBizChance();
					}

					@Override
					public void onFail(String errorMsg) {
						super.onFail(errorMsg);

						dismissLoading();
						ToastUtils.show(errorMsg);
					}
				});
			}));
		} else {
			getCustomItemsView().removeAllViews();
		}
	}

	private boolean canChangeStage() {
		// Allowed for the owner or their leader, or for a user listed among the cooperators.
		return bizChance != null && (SaleUtils.isSelfOrLeader(bizChance.getOwner_uid()) || SaleUtils.isCurrentUserInIdString(bizChance.getCooperator_ids()));
	}

	public int getPreviousStageIndex() {
		// Expects at least two relations: it looks up the stage of the second-to-last relation in
		// the sorted stages and returns 0 when that stage is absent.
		List<DBStageRelation> relations = bizChance.getStage_relation();
		Long oldId = relations.get(relations.size() - 2).getStage_id();
		for (int i = 0; i < stages.size(); i++) {
			if (stages.get(i).getId().equals(oldId)) {
				return i;
			}
		}
		return 0;
	}

	private void refreshProgressView() {
		int currentStageIndex = getCurrentStageIndex();

		// Runs before the trimming below, so it checks the current index in the untrimmed list.
		updateRestartAction(currentStageIndex);

		int loseFlag = 0;
		// When the current stage is an end stage, every other end stage is removed and the lost
		// button is hidden; removing a stage before the current one shifts the current index down.
		// Example: stages A(1), B(1), win(2), lose(3) with lose current at index 3 become A, B,
		// lose with current index 2.
		if (stages.get(currentStageIndex).getStatus() > 1) {
			for (int i = 0; i < stages.size(); i++) {
				if (stages.get(i).getStatus() > 1 && i != currentStageIndex) {
					if (i < currentStageIndex) {/**此处说明需要修正当前阶段*/
						currentStageIndex--;
					}
					stages.remove(i);
					// Steps back so that the stage moved into slot i is not skipped.
					i--;
				}
			}
			lost.setVisibility(View.GONE);
		} else {
			// The current stage is not an end stage, so lose stages are dropped in the loop below
			// and the lost button is shown instead.
			loseFlag++;
			lost.setVisibility(View.VISIBLE);
		}

		stageAdapter.setCurrentStageIndex(currentStageIndex);
		progressDecoration.setCurrentPosition(currentStageIndex);

		progressItems.clear();
		for (int i = 0; i < stages.size(); i++) {
			ProgressItemDecoration.StageItem item = null;
			DBStage stage = stages.get(i);

			/**设置阶段文字*/
			String stageTextValue = null;
			switch (stage.getStatus()) {
				case 1:
					// The number is given after removals, so it counts only the stages left before
					// this one.
					stageTextValue = "" + (i + 1);
					break;
				case 2:
					stageTextValue = "赢单";
					break;
				case 3:
					if (loseFlag != 0) {
						// The lose stage leaves the list and its id goes to the lost button, which
						// asks for a reason and passes it as the stage text.
						stages.remove(stage);
						i--;
						lost.setOnClickListener(view -> {
							if (canChangeStage()) {
								DialogUtils.showBottomSheet(this, "请选择输单原因", new String[]{
										"客户不想买了",
										"未满足客户要求",
										"被竞争对手抢单",
										"其他原因",
								}, value -> {
									changeStage(stage.getId(), value, null);
								});
							} else {
								ToastUtils.show("你无权限变更阶段");
							}
						});
						continue;
					}
					stageTextValue = "输单";
					break;
				case 4:
					stageTextValue = "无效";
					break;
			}

			// When the current stage has status 1 or 2, every stage up to the current one counts
			// as reached. When it has status 3 or 4, a stage counts as reached if it has a
			// relation or sits at or before the previous stage.
			switch (stages.get(currentStageIndex).getStatus()) {
				case 1:
				case 2:
					item = new ProgressItemDecoration.StageItem(false, i <= currentStageIndex, stageTextValue);
					break;
				case 3:
				case 4:
					item = new ProgressItemDecoration.StageItem(false, findRelation(stage.getId()) != null || i <= getPreviousStageIndex(), stageTextValue);
					break;
			}
			if (item != null) {
				progressItems.add(item);
			}
		}

		stageItems.clear();
		// Rows now follow the trimmed stages, so click positions match indexes into stages.
		stageItems.addAll(stages);

		adapter.notifyDataSetChanged();
	}

	public DBStageRelation findRelation(long stageId) {
		// Linear search; returns null when the stage has no relation.
		for (DBStageRelation relation : relations) {
			if (relation.getStage_id() == stageId) {
				return relation;
			}
		}

		return null;
	}

	public DBStage getCurrentStage() {
		// Reads stages as trimmed by the last refresh.
		return stages.get(getCurrentStageIndex());
	}

	/**
	 * Returns the highest index in the sorted stages whose id appears in any relation, or 0 if
	 * none does. Example: relations on ids 10 and 12 with stages sorted 10, 11, 12 give 2,
	 * whatever order the relations are in.
	 */
	private int getCurrentStageIndex() {
		int currentStageIndex = 0;
		for (int i = 0; i < stages.size(); i++) {
			for (DBStageRelation relation : bizChance.getStage_relation()) {
				if (stages.get(i).getId().equals(relation.getStage_id())) {
					currentStageIndex = i;
				}
			}
		}

		return currentStageIndex;
	}

	@Override
	public void initListener() {
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The position is a row index, which matches an index into stages after
				// refreshProgressView.
				onStageClick(position);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});

		all_stage.setOnClickListener(view -> {
			ArrayList<String> formFieldKeys = new ArrayList<>();
			ArrayList<Long> formValueKeys = new ArrayList<>();
			// Counter for placeholder ids given to form stages that have no linked work.
			long invalidFormId = 0;

			for(DBStage dbStage : stages) {
				// Only stages with a form add a name, and each name gets exactly one id entry, so
				// the two lists stay parallel.
				if (dbStage.getForm_id() != null && dbStage.getForm_id() != 0) {
				formFieldKeys.add(dbStage.getName());

					boolean contain = false;
					for(DBStageRelation relation : relations) {
						if (relation.getStage_id().equals(dbStage.getId())) {
							if (relation.getRelation_id() != null && relation.getRelation_id() != 0) {
								formValueKeys.add(relation.getRelation_id());
								contain = true;
							}
							break;
						}
					}

					if (!contain) {
						// Placeholders run 0, -1, -2 and so on. None is above 0, so
						// BizChanceStateListActivity does not fetch them, and they stay distinct
						// map keys there. Example: three form stages where only the first has
						// relation 55 give 55, 0, -1.
						formValueKeys.add(-1*invalidFormId);
						invalidFormId += 1;
					}
				}
			}

			BizChanceStateListActivity.start(this, formFieldKeys, formValueKeys);
		});
	}

	private void onStageClick(int position) {
		int currentStageIndex = getCurrentStageIndex();
		// Clicking the current stage does nothing, and no stage can be chosen while the current
		// stage is an end stage.
		if (position == currentStageIndex || stages.get(currentStageIndex).getStatus() > 1) {
			return;
		}

		DBStage stage = (DBStage) stageItems.get(position);
		if (!canChangeStage()) {
			ToastUtils.show("你无权限变更阶段");
			return;
		}
		switch (stage.getStatus()) {
			case 1:
			case 4:
				// Only a numbered stage is checked for linked work; an invalid stage goes straight
				// to confirmation.
				if (stage.getStatus() == 1 && checkLinkedWork(position)) {
					return;
				}
				c normalDialog = new c(this);
				normalDialog.b("是否转到【" + stage.getName() + "】阶段？");
				normalDialog.a(false);
				normalDialog.c(Gravity.CENTER);
				normalDialog.setOnBtnClickL(normalDialog::dismiss, () -> {
					normalDialog.dismiss();
					changeStage(stage.getId(), null, null);
				});
				normalDialog.show();
				break;
			case 2:
				// Moving to a won stage also needs linked work on the stages passed.
				if (checkLinkedWork(position)) {
					return;
				}
				DialogUtils.showBottomSheet(this, "请选择", new String[]{
						"变更预计成交日期为赢单日期",
						"仅赢单",
				}, value -> {
					// The other option passes the current time in milliseconds along with the
					// change.
					if (value.equals("仅赢单")) {
						changeStage(stage.getId(), null, null);
					} else {
						changeStage(stage.getId(), null, System.currentTimeMillis());
					}
				});
				break;
		}
	}

	private boolean checkLinkedWork(int index) {
		// Stored first so that a linked-work creation started below can be replayed after the
		// reload.
		pendingIndex = index;
		int currentStageIndex = getCurrentStageIndex();
		// Only forward moves are checked; moving back returns false.
		if (index > currentStageIndex) {
			for (int i = currentStageIndex; i < index; i++) {
				DBStage steger = stages.get(i);
				if (steger.getForm_id() > 0) {
					// Missing work can be created here only for the current stage, and only when
					// the target is the next stage; a relation id of 0 opens the creation screen
					// and keeps pendingIndex.
					if (currentStageIndex == i && pendingIndex == i + 1) {
						if (findRelation(steger.getId()).getRelation_id() == 0) {
							BizChanceExecutionCreateActivity.startWithStage(this, (int) steger.getForm_id().longValue(), "关联工作", ExecutionCreateActivity.CreateMode.NORMAL_CREATE, bizChance.getCustomer_id(), bizChance.getId(), steger.getId());
							return true;
						}
					} else {
						// Any other form stage in the range blocks the move. Example: with the
						// current stage at 0, a form on stage 0 and a click on stage 2, the toast
						// names stage 1.
						pendingIndex = -1;
						ToastUtils.show("阶段" + (i + 1) + "【" + steger.getName() + "】需关联工作");
						return true;
					}
				}
			}
		}
		pendingIndex = -1;
		return false;
	}

	public void changeStage(long stageId, String stageText, Long time) {
		showLoading();
		BizChanceDataManager.getInstance().changeBizChanceStage(bizId, stageId, stageText, time, new DataCallback() {
			@Override
			public void onSuccess(Object data) {
				ToastUtils.show("阶段变更成功");
				// Cleared so that the reload does not replay the click.
				pendingIndex = -1;
				// The reload's refreshStages dismisses the loading indicator.
				loadBizChance();
			}

			@Override
			public void onFail(String errorMsg) {
				super.onFail(errorMsg);

				dismissLoading();
				ToastUtils.show(errorMsg);
			}
		});
	}

	@Override
	public void onExcutionBuildSuccess() {
		// Reloading lets refreshStages replay the click kept in pendingIndex.
		loadBizChance();
	}
}
