/*
 * Lists the actives of one business chance within the customer active view. newInstance packs the
 * customer type, customer id and business-chance id as arguments, and initData reads the chance id
 * back and ties pull-to-refresh to the create permission. The fragment listens to both the active
 * and business-chance data managers between onPostViewSetup and onReleaseResources. Increments are
 * fetched per chance and per customer, and detail changes reload the chance's actives. A selected
 * DBBizChance decides whether the add row leads the list and what flag item clicks pass on.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceActiveDetailActivity;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceActive;
import com.xm258.crm2.sale.model.loader.ActivityLoader;
import com.xm258.crm2.sale.model.loader.BizChanceActivityLoader;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.permission.data.PermissionDataManager;

import java.util.List;

public class BizChanceDetailActiveFragment extends CustomerActiveFragment {

  public static String bizIdKey = "biz_id";

  private long bizId;
  private View rootView;
  private boolean isOwnerOrCooperator = false;

  public static BizChanceDetailActiveFragment newInstance(long customerId, long bizId) {
    Bundle bundle = new Bundle();
    // Customer type and id go under the inherited keys, and the chance id goes under bizIdKey,
    // which initData reads back.
    bundle.putSerializable(customerTypeKey, CustomerType.Normal);
    bundle.putLong(customerIdKey, customerId);
    bundle.putLong(bizIdKey, bizId);
    BizChanceDetailActiveFragment fragment = new BizChanceDetailActiveFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is created once and reused, so the superclass setup runs only on the first call.
    if (rootView == null) {
      rootView = super.onCreateView(inflater, container, savedInstanceState);
    }
    return rootView;
  }

  @Override
  protected void onPostViewSetup() {
    ActiveManager.getInstance().register(this);
    BizChanceDataManager.getInstance().register(this);
  }

  @Override
  protected void onReleaseResources() {
    ActiveManager.getInstance().unregister(this);
    BizChanceDataManager.getInstance().unregister(this);
  }

  @Override
  protected void initData() {
    super.initData();
    bizId = getArguments().getLong(bizIdKey);
    // Pull-to-refresh is enabled only for users who pass hasCreatePermission.
    pullRefreshEnabled = hasCreatePermission();
  }

  @Override
  protected boolean isLoadMoreEnabled() {
    return false;
  }

  @Override
  protected ActivityLoader addTabDelegate() {
    return new BizChanceActivityLoader(this);
  }

  @Override
  protected void fetchIncrement() {
    // Chance actives are requested by bizId, while comment and praise increments are synced for
    // the whole customer; none of the calls passes a callback.
    BizChanceDataManager.getInstance().requestBizChanceActiveIncrement(bizId, (DataCallback) null);
    ActiveManager.getInstance().syncCommentIncrement(customerId, (DataCallback) null);
    ActiveManager.getInstance().syncPraiseIncrement(customerId, null);
  }

  @Override
  public void onDetailChanged() {
    // Reloads this chance's actives from the data manager, ends any running refresh, and shows
    // them converted to followed models.
    BizChanceDataManager.getInstance().queryBizChanceActives(bizId, new DMListener() {
      @Override public void onFinish(Object data) {
        onActivesLoaded((List) data);
      }

      public void onActivesLoaded(List<DBBizChanceActive> actives) {
        finishRefresh();
        List<FollowedModel> followedModels = SaleModelConverter.activesToFollowedModels(actives);
        showActives(followedModels);
      }
    });
  }

  @Override
  public void onItemSelected(Object o) {
    if (o instanceof DBBizChance) {
      DBBizChance chance = (DBBizChance) o;
      ownerUid = chance.getOwner_uid();
      cooperatorIds = chance.getCooperator_ids();
      // The add row is moved to the top only for the owner, their leader or a listed cooperator.
      // Removing it first means it appears exactly once, at index 0, even if it was already
      // present. Other users keep their list unchanged, and the same flag is passed on item
      // clicks.
      isOwnerOrCooperator = SaleUtils.isSelfOrLeader(ownerUid) ||
          SaleUtils.isCurrentUserInIdString(cooperatorIds);
      if (isOwnerOrCooperator) {
        dataList.remove(addText);
        dataList.add(0, addText);
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override protected boolean hasCreatePermission() {
    // Create permission holds only when the permission manager returns its allow value for this
    // operation id.
    return PermissionDataManager.getInstance().
        hasOperationPermissionForId(7255L) ==
        PermissionDataManager.sPermissionAllow;
  }

  @Override protected void openCreateActivity() {
    BizChanceActiveCreateActivity.start
        (context, ActiveCreateActivity.CreateMode.NORMAL_CREATE, customerId, bizId);
  }

  @Override protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
    // Each row item is a FollowedModel; its id, the chance id and the ownership flag open the
    // active detail screen.
    return (item, position) -> {
      FollowedModel model = (FollowedModel) item;
      BizChanceActiveDetailActivity.start(getContext(), model.id, bizId, isOwnerOrCooperator);
    };
  }
}
