/*
 * Shows the salary slips of one payroll, identified by name and id extras, in a vertical list, and
 * lets the user send them all, add a slip, rename the payroll or delete it. loadMemberList refills
 * the details list that the adapter was built over, then notifies the adapter. A toolbar button
 * opens an action sheet whose choice is matched by its label; send and delete finish the activity
 * on success. Registration with HRDataManager makes slip-detail change events reload the list
 * straight away, until onDestroy unregisters.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.adapter.SalarySendAdapter;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.clouddisk.view.EditTextDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SalarySendActivity extends BasicBarActivity implements OnOperItemClickL, HRInterface.OnUserSalaryDetailModifyListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.rv_send_wages)
    RecyclerView rvUserList;

    /**
     * These are compile-time constant strings, so they can serve as case labels in
     * onOperItemClick, which maps a tapped position back to its label through menuItems.
     */
    private final String addLabel = "添加薪资条";
    private final String renameLabel = "重命名";
    private final String deleteLabel = "删除";
    private String[] menuItems = new String[]{addLabel, renameLabel, deleteLabel};

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<SalaryDetail> details = new ArrayList<>();

    private ActionSheetDialog actionDialog;
    private EditTextDialog renameDialog;

    private SalarySendAdapter adapter;

    /**
     * Holds -1 when the wages_id extra is absent; onSend skips sending in that case.
     */
    private long wagesId;

    public static void start(Context context, String salaryName, long salaryId) {
        Intent intent = new Intent(context, SalarySendActivity.class);
        intent.putExtra("wages_name", salaryName);
        intent.putExtra("wages_id", salaryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_wages_send);
        ButterKnife.bind(this);
        String wagesName = getIntent().getStringExtra("wages_name");
        wagesId = getIntent().getLongExtra("wages_id", -1);
        setTitle(wagesName);
        addRightItemImageResource(R.drawable.file_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is created once and reused, with this activity as its item listener.
                if (actionDialog == null) {
                    actionDialog = new ActionSheetDialog(SalarySendActivity.this, menuItems, null);
                    actionDialog.isTitleShow(false);
                    actionDialog.setOnOperItemClickL(SalarySendActivity.this);
                }
                actionDialog.show();
            }
        });
        setupRecyclerView();
        // The recycler view and adapter must exist before the load, because the load callback
        // calls adapter.notifyDataSetChanged.
        loadMemberList();
        HRDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
    }

    private void loadMemberList() {
        showLoading();
        HRDataManager.getInstance().getMemberSalaryStatusList(wagesId, new DMListener<List<SalaryDetail>>() {
            @Override
            public void onFinish(List<SalaryDetail> data) {
                onMemberStatusLoaded(data);
            }

            // On failure the list keeps its previous content and the error message is shown.
            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtils.show(errorMsg);
            }

            public void onMemberStatusLoaded(List<SalaryDetail> data) {
                Logger.d(" data -> " + data);
                dismissLoading();
                details.clear();
                details.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView() {
        rvUserList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvUserList.setLayoutManager(layoutManager);
        rvUserList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new SalarySendAdapter(this, details);
        rvUserList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching on the label rather than the position keeps each action tied to its item if
        // menuItems is reordered; the sheet is dismissed whichever item was chosen.
        switch (menuItems[position]) {
            case addLabel:
                SalaryAddActivity.start(SalarySendActivity.this, wagesId);
                break;
            case renameLabel:
                showRenameDialog();
                break;
            case deleteLabel:
                deleteWages();
                break;
            default:
                break;
        }
        actionDialog.dismiss();
    }

    private void deleteWages() {
        showLoading();
        // On success the activity finishes; on failure it stays open and shows the message.
        HRDataManager.getInstance().delSalary(wagesId, true, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("删除成功");
                SalarySendActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    private void showRenameDialog() {
        // The dialog and its submit listener are made once, and later calls show the same dialog.
        if (renameDialog == null) {
            renameDialog = new EditTextDialog(SalarySendActivity.this);
            renameDialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
                @Override
                public void onSubmit(String fileName) {
                    renameWages(fileName);
                }
            });
        }
        renameDialog.show();
    }

    /**
     * No loading indicator is shown here; the title changes only after the request succeeds.
     */
    private void renameWages(final String name) {
        HRDataManager.getInstance().reNameSalary(wagesId, name, new IMResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("重命名成功");
                setTitle(name);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes details directly because the adapter was built over that list; the slip
        // opens with the payroll id, its own id and a true flag.
        SalaryDetail detail = details.get(position);
        UserSalaryDetailActivity.start(this, wagesId, detail.getId(), true);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false so long clicks are not consumed.
        return false;
    }

    @OnClick(R.id.btn_send_wage)
    void onSend() {
        if (wagesId != -1) {
            showLoading();
            HRDataManager.getInstance().sendSalary(wagesId, null, true, new IMResultListener() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    ToastUtils.show("发送成功");
                    SalarySendActivity.this.finish();
                }

                @Override
                public void onError(String message) {
                    dismissLoading();
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Reloads at once, unlike the member-list screen, which waits one second.
     */
    @Override
    public void onUserSalaryDetailModify() {
        loadMemberList();
    }
}
