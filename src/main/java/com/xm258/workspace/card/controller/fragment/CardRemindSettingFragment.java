/*
 * Shows and edits the card remind configuration. onCreateView requests the current
 * RemindConfigBean and keeps it in remindConfig, which every later click and activity result reads
 * and changes. The switch row opens a two-item action sheet that sets is_remind. The other two
 * rows open CardMesRemindConfigActivity with the function or all MesRemind, and the returned value
 * is written back according to request code 201 or 202. Each change is sent to the server by
 * pushRemindConfig.
 */
package com.xm258.workspace.card.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.card.controller.activity.CardMesRemindConfigActivity;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.bean.MesRemind;
import com.xm258.workspace.card.model.bean.RemindConfigBean;
import com.xm258.workspace.card.model.http.request.CardRemindGetRequestModel;
import com.xm258.workspace.card.model.http.request.CardRemindSettingRequestModel;
import com.xm258.workspace.card.model.manager.CardDataManager;

/**
 * 名片提醒设置
 */
public class CardRemindSettingFragment extends BasicFragment {
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    @BindView(R.id.tv_is_open)
    TextView tvIsOpen;
    @BindView(R.id.rl_remind_switch)
    RelativeLayout rlRemindSwitch;
    @BindView(R.id.tv_remind_by_function)
    TextView tvRemindByFunction;
    @BindView(R.id.rl_remind_by_function)
    RelativeLayout rlRemindByFunction;
    @BindView(R.id.tv_remind_by_visit)
    TextView tvRemindByVisit;
    @BindView(R.id.rl_remind_by_visit)
    RelativeLayout rlRemindByVisit;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    /**
     * Null until the get request succeeds; onViewClicked ignores clicks while it is null.
     */
    private RemindConfigBean remindConfig;
    private final String visitFormat = "我的%s访问%s次/%s内";
    private final String countFormat = "%s次/%s内";

    private String[] sourceNames = {"", "名片", "产品", "官网"};
    private String[] durationNames = {"", "24小时", "7天", "15天", "30天"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_remind_setting, container, false);
        binder = ButterKnife.bind(this, view);


        final CardRemindGetRequestModel model = new CardRemindGetRequestModel();
        CardManager.getInstance().getDataManager().getRemind(model, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                handleRemindConfig((RemindConfigBean) result);
            }

            public void handleRemindConfig(RemindConfigBean bean) {
                remindConfig = bean;
                // The response can arrive after onDestroyView has set tvIsOpen to null. In that
                // case the config is still kept, but the label update is skipped.
                if (tvIsOpen != null) {
                    updateIsRemindText();
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);
            }
        });

        // Set straight away, before the config response, because the text does not depend on it.
        tvRemind.setText("开启提醒：在名片被访问的期间，每个用户的每个操作只通知一次，用户关闭名片进入再重新计算。\n\n关闭提醒：用户访问每天只通知一次");

        return view;
    }

    private void updateIsRemindText() {
        // An is_remind of 1 shows "是"; any other value shows "否".
        tvIsOpen.setText(remindConfig.getIs_remind() == 1 ? "是" : "否");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the click listeners, so a late remind response
        // finds tvIsOpen null.
        binder.unbind();
    }

    @OnClick({R.id.rl_remind_by_function, R.id.rl_remind_by_visit, R.id.rl_remind_switch})
    public void onViewClicked(View view) {
        // Clicks before the config loads do nothing, since every branch reads or writes
        // remindConfig.
        if (remindConfig == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_remind_by_function:
                Intent functionIntent = new Intent(context, CardMesRemindConfigActivity.class);
                functionIntent.putExtra("remind", remindConfig.getFunction());
                // Request code 201 makes onActivityResult store the result as function; 202 below
                // stores it as all.
                startActivityForResult(functionIntent, 201);
                break;
            case R.id.rl_remind_by_visit:
                Intent visitIntent = new Intent(context, CardMesRemindConfigActivity.class);
                visitIntent.putExtra("remind", remindConfig.getAll());
                startActivityForResult(visitIntent, 202);
                break;
            case R.id.rl_remind_switch:
                final String[] stringItems = {"是", "否"};

                final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
                dialog.title("请选择")
                        .titleTextSize_SP(16)
                        .titleTextColor(Color.BLACK)
                        .show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();

                        // Position 0 ("是") sets is_remind to 1 and position 1 ("否") sets it to 0.
                        // The label and the field change locally before the push, and they stay
                        // changed whether or not the push succeeds.
                        switch (position) {
                            case 0:
                                tvIsOpen.setText("是");
                                remindConfig.setIs_remind(1);
                                break;
                            case 1:
                                tvIsOpen.setText("否");
                                remindConfig.setIs_remind(0);
                                break;
                            default:
                                break;
                        }

                        // Pushes after every selection, even when the value has not changed.
                        pushRemindConfig();
                    }
                });
                break;
        }
    }

    // 结果回调
    // 编辑短信文本
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent leaves the config untouched and sends nothing. resultCode is not checked,
        // so any returned Intent is applied.
        if (data != null) {
            if (requestCode == 201) {
                // Expects the activity to return a MesRemind under the "remind" key.
                MesRemind remind = (MesRemind) data.getSerializableExtra("remind");
                remindConfig.setFunction(remind);
            } else if (requestCode == 202) {
                MesRemind remind = (MesRemind) data.getSerializableExtra("remind");
                remindConfig.setAll(remind);
            }

            // Refreshes only the is_remind label; function and all have no text on this screen.
            updateIsRemindText();

            pushRemindConfig();
        }
    }

    // 向服务器保存设置
    private void pushRemindConfig() {
        CardRemindSettingRequestModel pushModel = new CardRemindSettingRequestModel();
        // The request carries is_remind and the MesRemind values set from activity results.
        pushModel.setIs_remind(remindConfig.getIs_remind());
        pushModel.setFunction(remindConfig.getFunction());
        pushModel.setAll(remindConfig.getAll());

        // Both callbacks dismiss the loading indicator.
        showLoading();
        CardDataManager.getInstance().configRemind(pushModel, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.show("设置成功");
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

}
