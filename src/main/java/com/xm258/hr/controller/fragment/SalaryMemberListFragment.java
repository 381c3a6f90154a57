/*
 * Shows one page of a salary bill's member details in a RecyclerView and lets the user resend,
 * remind or revoke each entry. onCreateView binds the list and picks the adapter mode from the
 * current_position argument. It then copies the salary_detail_list argument into salaryDetails and
 * registers with HRDataManager for modification callbacks; onDestroyView undoes the registration.
 * Each adapter operation calls HRDataManager with salaryId and shows loading until the result
 * listener answers. Revoke first asks for confirmation through a reused dialog. Item taps open
 * UserSalaryDetailActivity.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.R;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.activity.UserSalaryDetailActivity;
import com.xm258.hr.controller.adapter.MemberSalaryAdapter;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.im2.model.core.IMResultListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SalaryMemberListFragment extends BasicFragment implements HRInterface.OnSalaryModifyListener, HRInterface.OnUserSalaryDetailModifyListener, MemberSalaryAdapter.OnItemSalaryOperateListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Given to the adapter at creation; its contents are updated in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    private List<SalaryDetail> salaryDetails = new ArrayList<>();
    private MemberSalaryAdapter adapter;
    @BindView(R.id.list) RecyclerView recyclerView;
    /**
     * Read from the SALARY_ID argument; getLong gives 0 if the key is absent.
     */
    private Long salaryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hr_salary_bill_member_list, container, false);
        ButterKnife.bind(this, view);

        int position = getArguments().getInt("current_position");
        Logger.d(" position ==> " + position);

        // Only page position 0 builds the adapter with true; every other position passes false.
        if (position == 0) {
            adapter = new MemberSalaryAdapter(getContext(), salaryDetails, true);
        } else {
            adapter = new MemberSalaryAdapter(getContext(), salaryDetails, false);
        }
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Must run after the adapter is created, because loading notifies the adapter.
        loadSalaryDetails();

        // Paired with unregister in onDestroyView, so the registration follows the view's lifetime
        // rather than the fragment's.
        HRDataManager.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HRDataManager.getInstance().unregister(this);
    }

    private void loadSalaryDetails() {
        // Both arguments are read again each time the view is created, so salaryId is set before
        // any item tap or operation can happen.
        ArrayList<SalaryDetail> mData = getArguments().getParcelableArrayList("salary_detail_list");
        salaryId = getArguments().getLong("SALARY_ID");
        Logger.d("mData ==>  " + mData);
        // A missing list leaves the current contents as they are and sends no notification.
        if (mData != null) {
            salaryDetails.clear();
            salaryDetails.addAll(mData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        final SalaryDetail detail = salaryDetails.get(position);
        // Stamps the clicked detail with the bill's id; the activity itself receives salaryId, the
        // detail's id and true.
        detail.setSalaryId(salaryId);
        UserSalaryDetailActivity.start(getContext(), salaryId, detail.getId(), true);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onResend(final SalaryDetail detail) {

        showLoading();
        // sendSalary takes a list of ids, so the single member id is wrapped by toIdList; true is
        // passed through unchanged.
        HRDataManager.getInstance().sendSalary(salaryId, toIdList(detail.getId()), true, new IMResultListener() {

            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onRemind(final SalaryDetail detail) {
        showLoading();
        // Like resend, but it calls notifySalary and takes no flag; both result paths clear the
        // loading state before showing a toast.
        HRDataManager.getInstance().notifySalary(salaryId, toIdList(detail.getId()), new IMResultListener() {

            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("提醒成功");
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Created on first use and reused for later revokes; each show sets its content and buttons
     * again.
     */
    private BasicDialog dialog;

    private void showConfirmDialog(OnBtnClickL okListener) {
        if (dialog == null) {
            dialog = new BasicDialog(getContext());
        }
        dialog.setContent("确定撤回");
        // The first listener only dismisses; okListener is passed second and handles the confirm
        // button.
        dialog.setBtnText("取消", "确认").setOnBtnClickListener(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                // 取消
                dialog.dismiss();
            }
        }, okListener);
        dialog.show();
    }

    @Override
    public void onRevoke(final SalaryDetail detail) {

        showConfirmDialog(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                // The shared dialog is closed before loading starts and the revoke request goes
                // out.
                dialog.dismiss();
                showLoading();
                // revokeSalary takes the single detail id directly rather than a list.
                HRDataManager.getInstance().revokeSalary(salaryId, detail.getId(), new IMResultListener() {

                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        ToastUtils.show("撤回成功");
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        ToastUtils.show(error);
                    }
                });
            }
        });
    }

    private List<Long> toIdList(long memberId) {

        List<Long> ids = new ArrayList<>();
        ids.add(memberId);
        return ids;
    }

    @Override
    public void onSalaryModify() {
        // Either modification empties the shown list and refreshes the adapter; no data is
        // reloaded here.
        salaryDetails.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserSalaryDetailModify() {
        salaryDetails.clear();
        adapter.notifyDataSetChanged();
    }

}
