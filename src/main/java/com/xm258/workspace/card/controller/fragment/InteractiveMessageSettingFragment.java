/*
 * Loads and saves the interactive message settings: a welcome text and selectable items matched by
 * type 1, 2 and 3 to the wechat, call and save-card check boxes. The get response fills both the
 * views and putRequest, which then holds the edits and is sent in full on save. A check box click
 * updates the matching want entries in putRequest. The save click copies the edit text into
 * putRequest and puts it to the server.
 */
package com.xm258.workspace.card.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.http.request.MessageConfigGetRequestModel;
import com.xm258.workspace.card.model.http.request.MessageConfigPutRequestModel;
import com.xm258.workspace.card.model.http.response.MessageConfigResponse;

/**
 * Description：交互消息设置
 */
public class InteractiveMessageSettingFragment extends BasicFragment {
    Unbinder binder;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.cb_call)
    CheckBox cbCall;
    @BindView(R.id.cb_save_card)
    CheckBox cbSaveCard;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Reused for every save; it carries the id, welcoming and want list taken from the get
     * response.
     */
    private MessageConfigPutRequestModel putRequest = new MessageConfigPutRequestModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interactive_message_setting, container, false);
        binder = ButterKnife.bind(this, view);

        // Both callbacks dismiss it, including when the views are already gone.
        showLoading();
        MessageConfigGetRequestModel getRequest = new MessageConfigGetRequestModel();
        CardManager.getInstance().getDataManager().getMessageConfig(getRequest, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                handleMessageConfig((MessageConfigResponse) result);
            }

            public void handleMessageConfig(MessageConfigResponse configResponse) {
                dismissLoading();
                // If the views were destroyed before the response, nothing is stored, and
                // putRequest gets no id.
                if (etContent == null) {
                    return;
                }

                putRequest.setId(configResponse.getId());
                // 加载欢迎语
                if (configResponse.getWelcoming() != null) {
                    // A null welcoming is not copied. On save, welcoming is overwritten from the
                    // edit text anyway.
                    putRequest.setWelcoming(configResponse.getWelcoming());
                }
                etContent.setText(configResponse.getWelcoming());

                // 加载交互项
                if (configResponse.getWant_json() != null) {
                    // setWantSelected later edits the entries read back through getWant_json.
                    putRequest.setWant_json(configResponse.getWant_json());

                    for (MessageConfigResponse.WantJsonBean wantJsonBean : configResponse.getWant_json()) {

                        // Entries of other types stay in putRequest but are shown nowhere. If two
                        // entries share a type, the later one decides the box.
                        if (wantJsonBean.getType() == 1) {

                            cbWechat.setText(wantJsonBean.getShortcut_key());
                            cbWechat.setChecked(wantJsonBean.isIs_select());

                        } else if (wantJsonBean.getType() == 2) {
                            cbCall.setText(wantJsonBean.getShortcut_key());
                            cbCall.setChecked(wantJsonBean.isIs_select());

                        } else if (wantJsonBean.getType() == 3) {
                            cbSaveCard.setText(wantJsonBean.getShortcut_key());
                            cbSaveCard.setChecked(wantJsonBean.isIs_select());
                        }

                    }
                }
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.cb_wechat, R.id.cb_call, R.id.cb_save_card, R.id.tv_save})
    public void onViewClicked(View view) {
        // A CheckBox toggles before its click listener runs, so isChecked here is the new state.
        switch (view.getId()) {
            case R.id.cb_wechat:
                // 微信咨询点击
                setWantSelected(1, cbWechat.isChecked());
                break;
            case R.id.cb_call:
                // 电话回访点击
                setWantSelected(2, cbCall.isChecked());
                break;
            case R.id.cb_save_card:
                // 保存名片点击
                setWantSelected(3, cbSaveCard.isChecked());
                break;
            case R.id.tv_save:
                // 保存
                showLoading();

                // The welcome text is read at save time; box changes were already applied when
                // clicked.
                putRequest.setWelcoming(etContent.getText().toString());

                // If the get request never succeeded, putRequest is sent with no id or want list.
                CardManager.getInstance().getDataManager().putMessageConfig(putRequest, new HttpInterface<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        ToastUtils.show("保存成功");
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoading();
                        ToastUtils.show(error);
                    }
                });
                break;
        }
    }

    // 设置交互项选择状态
    private void setWantSelected(int type, boolean selected) {
        // Before the config loads, the list is null and toggles are not recorded.
        if (putRequest.getWant_json() != null) {
            for (MessageConfigResponse.WantJsonBean wantJsonBean : putRequest.getWant_json()) {
                // Every entry with the matching type is updated, not just the first.
                if (wantJsonBean.getType() == type) {
                    wantJsonBean.setIs_select(selected);
                }
            }
        }
    }
}
