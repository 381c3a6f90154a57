/*
 * Renders type-2 setting rows as a title with a slide toggle, and reports toggle changes to a
 * ChatSettingOperateListener. The adapter picks this delegate through isForViewType and then calls
 * convert. convert casts the item to SettingChatConfig, sets the title, sets the toggle from
 * isSelected and installs a slide listener. Opening or closing the toggle goes through
 * updateSetting, which forwards the new state to setChatTop, setChatDisturb or both, depending on
 * the option flags the config carries.
 */
package com.xm258.im2.controller.delegate;

import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.bean.SettingChatConfig;
import com.xm258.im2.controller.bean.TypedItem;
import com.xm258.im2.controller.interfaces.ChatSettingOperateListener;
import com.xm258.view.SildeButton;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ChatSettingSwitchDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
    /**
     * May be null. updateSetting checks it, so with a null listener the toggle only moves on
     * screen and changes nothing.
     */
    private ChatSettingOperateListener listener;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindSwitchView(holder, (TypedItem) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isSwitchType((TypedItem) item, position);
    }

    public ChatSettingSwitchDelegate(ChatSettingOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_setting_conf_info;
    }

    public boolean isSwitchType(TypedItem item, int pos) {
        return item.getType() == 2;
    }

    public void bindSwitchView(ViewHolder holder, TypedItem item, int pos) {
        // Only SettingChatConfig items may carry type 2 for this delegate, because any other
        // TypedItem subclass throws ClassCastException on this cast.
        SettingChatConfig settingConfig = (SettingChatConfig) item;
        TextView tv_title_conf = (TextView) holder.getView(R.id.tv_title_conf);
        SildeButton sb_conf = (SildeButton) holder.getView(R.id.config_toggle_bTN);
        tv_title_conf.setText(settingConfig.getTitle());
        if (settingConfig.isSelected()) {
            sb_conf.setState(true);
        } else {
            sb_conf.setState(false);
        }
        // Installed on every bind so that the open and close callbacks capture the settingConfig
        // of the item this row currently shows.
        sb_conf.setSlideListener(new SildeButton.SlideListener() {
            @Override
            public void open() {
                updateSetting(settingConfig, true);
            }

            @Override
            public void close() {
                updateSetting(settingConfig, false);
            }
        });
    }

    /**
     * The two flags are checked independently. A config with both flags set updates both settings,
     * and a config with neither flag does nothing.
     */
    private void updateSetting(SettingChatConfig settingConfig, boolean on) {
        if (listener != null) {
            if (settingConfig.isFirstOption()) {
                listener.setChatTop(on);
            }
            if (settingConfig.isSecondOption()) {
                listener.setChatDisturb(on);
            }
        }
    }
}
