/*
 * Shows one notification's detail: onCreate reads the "id" extra, asks IMNotifyRemindManager for
 * that record, and the callback casts the result to DBSecretaryMessage and fills the avatar,
 * title, date and content views.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.model.socket.IMNotifyRemindManager;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.utils.AvatarBinder;
import com.xm258.utils.CommonUtils;

public class SystemNoticationDetailActivity extends BasicBarActivity {
    private String notifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notication_detail);
        notifyId = getIntent().getStringExtra("id");
        initTitle();
        loadDetail();
    }

    private void initTitle() {
        setTitle("通知详情");
    }

    private void loadDetail() {
        // The listener is raw, so onFinish receives an Object and casts it; a result of another
        // type would throw ClassCastException.
        IMNotifyRemindManager.getInstance().getNotifyDetailWithId(notifyId, new DMListener() {
            @Override
            public void onFinish(Object obj) {
                bindMessage((DBSecretaryMessage)obj);
            }

            /**
             * 把详情绑定到界面
             * @param detail 详情对象
             */
            private void bindMessage(DBSecretaryMessage detail){
                // A null result leaves the views as laid out, with no message to the user.
                if (detail != null) {
                    View img_icon = findViewById(R.id.circle_image_head_commen);
                    TextView tv_title = (TextView)findViewById(R.id.tv_title);
                    TextView tv_date = (TextView)findViewById(R.id.tv_title_date);
                    TextView tv_content = (TextView)findViewById(R.id.tv_content);

                    // The avatar drawable is chosen from the message's module type, and the date
                    // shown is its update time.
                    AvatarBinder.bindDrawable(img_icon, PushModuleEnum.getDrawable(detail.getModuleType()));
                    tv_title.setText(detail.getTitle());
                    tv_date.setText(CommonUtils.formatDateDotsChecked(detail.getUpdateTime()));
                    tv_content.setText(detail.getContent());
                }
            }
        });
    }
}
