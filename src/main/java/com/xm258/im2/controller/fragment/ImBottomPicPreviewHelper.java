/*
 * Drives the image strip in the chat screen's picture panel. It binds the panel's views, lists
 * device images in a horizontal RecyclerView, tracks which ones are picked and sends them through
 * IMChatManager. The constructor binds the views, builds the adapter, wires the listeners, and
 * then asks for storage permission before the first image load. The pictures and selectedPictures
 * lists are handed to the adapter once and are only cleared and refilled after that, never
 * reassigned. The adapter reports selection counts back through updateSendButton, which decides
 * whether the send view is clickable.
 */
package com.xm258.im2.controller.fragment;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.controller.adapter.ImbottomRvAdapter;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.im2.utils.tools.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class ImBottomPicPreviewHelper {
    /**
     * Host activity, which supplies permission checks, the session id, message sending and the
     * panel reset.
     */
    private ChatMessageActivity activity;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(R.id.takepic)
    View takepic;

    @BindView(R.id.mediacenter)
    View mediacenter;

    @BindView(R.id.send)
    TextView send;

    @BindView(R.id.originSize)
    CheckBox checkBox;

    private List<String> pictures = new ArrayList<>();
    private List<String> selectedPictures = new ArrayList<>();

    private ImbottomRvAdapter adapter;

    public ImBottomPicPreviewHelper(ChatMessageActivity activity) {
        this.activity = activity;
        // Binding has to come first, because initRecyclerView and bindListeners in requestPictures
        // use the bound views.
        ButterKnife.bind(this, activity.findViewById(R.id.item_im_picpreview));
        requestPictures();
    }

    private void requestPictures() {
        // The adapter has to exist before bindListeners runs, because that method attaches the
        // selection listener to it.
        initRecyclerView();
        bindListeners();
        activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                // Replaces the whole image list with what the loader returns and leaves the
                // current selection as it is.
                MediaUtils.loadAllImages(activity, list -> {
                    pictures.clear();
                    pictures.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    /**
     * Rebuilds the strip from scratch: it unticks original size, drops any selection, reloads
     * every image, scrolls back to the first one and shows the disabled send state. Unlike the
     * first load, it does not check storage permission.
     */
    public void reloadPictures() {
        checkBox.setChecked(false);
        if (activity != null) {
            MediaUtils.loadAllImages(activity, list -> {
                selectedPictures.clear();
                pictures.clear();
                pictures.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
                if (send != null) {
                    updateSendButton(0);
                }
            });
        }
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImbottomRvAdapter(activity, pictures, selectedPictures);
        this.recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void sendPictures(View view) {
        // A ticked original-size box means the pictures are sent uncompressed.
        boolean compress = !checkBox.isChecked();
        String sessionId = activity.getSessionId();
        // The callback sends the resulting chat message and then resets the picture panel through
        // the activity.
        IMChatManager.getInstance().processPics(selectedPictures, compress, sessionId, (chatMessage) -> {
            activity.sendMessage2(chatMessage);
            activity.resetPicPanel();
        });
    }

    private void bindListeners() {
        send.setOnClickListener(view -> sendPictures(view));
        // Send starts disabled, and updateSendButton turns it on once the adapter reports a
        // selection.
        send.setClickable(false);

        // Taking a photo needs both camera and storage permission, and a refusal only shows a
        // toast.
        takepic.setOnClickListener(view -> {
            activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                @Override
                public void permissionAllow() {
                    ChatUtils.openCameraWithTempFile(activity);
                }

                @Override
                public void permissionForbid() {
                    ToastUtils.show("请开启相机权限");
                }
            }, PermissionEnum.CAMERA.permission(), PermissionEnum.EXTERNAL_STORAGE.permission());
        });

        mediacenter.setOnClickListener(view -> {
            activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                @Override
                public void permissionAllow() {
                    // Hands the current selection and the original-size state to the full image
                    // selector, then clears the inline selection and returns the send label to its
                    // empty state.
                    MultiImageSelectorActivity.startForResultWithOriginSize(activity, (ArrayList<String>) selectedPictures, 9, 1, false, checkBox.isChecked(), "发送", 256);
                    selectedPictures.clear();
                    adapter.notifyDataSetChanged();
                    updateSendButton(0);
                }

                @Override
                public void permissionForbid() {

                }
            }, PermissionEnum.EXTERNAL_STORAGE.permission());

        });
        checkBox.setChecked(false);
        adapter.setSelectionListener(this::updateSendButton);
    }

    /**
     * For example, a count of 3 gives white text with the count in parentheses and a clickable
     * button. A count of zero or below restores the plain grey label that cannot be clicked.
     */
    public void updateSendButton(int count) {
        if (count > 0) {
            send.setTextColor(Color.WHITE);
            send.setText("发送(" + count + ")");
            send.setClickable(true);
        } else {
            send.setTextColor(Color.parseColor("#cdcdcd"));
            send.setText("发送");
            send.setClickable(false);
        }
    }

    /**
     * Sets the original-size box from outside; sendPictures reads this box to decide on
     * compression.
     */
    public void setOriginChecked(boolean originChecked) {
        checkBox.setChecked(originChecked);
    }
}
