/*
 * Narrows the system notification list to card messages by overriding the hooks the parent's
 * onCreate calls: a fixed title, no module popup, the card-message module as the start type, a
 * CardSecretaryFetcher as the list source, and a card-specific increment pull.
 */
package com.xm258.im2.controller.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.workspace.card.model.load.CardSecretaryFetcher;
import com.xm258.workspace.card.model.manager.CardChatManager;

/**
 * 名片留言通知列表
 */
public class SystemCardNotificationActivity extends SystemNotificationActivity {

    @Override
    protected void initTitleBar() {
        setTitle("名片留言");
    }

    /**
     * Left empty so the module popup is never built and the title gets no click handler, which
     * keeps the filter fixed.
     */
    @Override
    protected void initModuleSelector() {

    }

    @Override
    protected int getDefaultModuleType() {
        return PushModuleEnum.MODULE_TYPE_CARD_MESSAGE.getCode();
    }

    @Override
    protected SecretaryFetcher createFetcher(int moduleType) {
        // moduleType is ignored; the card fetcher is built without it.
        return new CardSecretaryFetcher();
    }

    @Override
    protected void loadIncrementData() {
        showLoading();
        // The loading state is hidden on finish and on error, with the error text shown as a
        // toast.
        CardChatManager.getInstance().getSecretaryIncrementData(-1, false, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean obj) {
                dismissLoading();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
                dismissLoading();
            }
        });
        //增量拉取
    }
}
