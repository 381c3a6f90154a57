package com.xm258.im2.controller.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.view.EmojiconEditText;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * A chat screen: its messages (oldest first) in a list that pulls older ones down from the top, an input
 * bar that rises with the keyboard, and the messages that arrived while the end of the list was out of
 * sight. The screens build it in this order: preInit (read the intent), initData (register listeners),
 * then, once the content is set, initViews: bind the views, initExtraViews (bar), initListView (adapter),
 * initViewsAndListeners, the keyboard listener, and initHook (load the messages). onDestroy runs
 * releaseData.
 */
public abstract class ChatActivity<T> extends BasicBarActivity {

    protected ListView recyclerView;
    protected OverScrollLayout overscroll_layout;
    protected View rlSpeakerOn;
    protected View unReadLLY;

    protected List<T> messages = new ArrayList<>();
    protected Map<String, T> messageById = new HashMap<>();
    protected List<T> pendingMessages = new ArrayList<>();
    protected MultiItemTypeAdapter adapter;

    protected int unReadCount;
    protected int keyboardHeight;
    protected boolean isKeyboardOpen;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        initData();
    }

    @Override
    protected void onDestroy() {
        releaseData();
        if (keyboardListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    protected void preInit() {
    }

    protected void initData() {
    }

    protected void releaseData() {
    }

    protected void initViews() {
        if (recyclerView == null) {
            ButterKnife.bind(this);
        }
        ViewGroup container = getMessageContainer();
        if (recyclerView == null && container != null) {
            // the message list, pulled down for older messages, fills the screen's message container
            overscroll_layout = new OverScrollLayout(this);
            recyclerView = new ListView(this);
            overscroll_layout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(overscroll_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initExtraViews();
        initListView();
        initViewsAndListeners();
        listenKeyboard();
        initHook();
    }

    protected void initExtraViews() {
    }

    protected void initListView() {
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        if (overscroll_layout != null) {
            overscroll_layout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshRequested();
                }
            });
        }
    }

    protected void initViewsAndListeners() {
    }

    protected void initHook() {
    }

    /**
     * Pulled down at the top: the screen loads older messages.
     */
    protected void onRefreshRequested() {
    }

    protected abstract ViewGroup getMessageContainer();

    protected abstract EmojiconEditText getInputEditText();

    protected abstract View getInputBar();

    protected abstract MultiItemTypeAdapter createAdapter();

    /**
     * Shows these messages instead of the ones shown.
     */
    @SuppressWarnings("unchecked")
    protected void showMessages(List list, boolean animated) {
        messages.clear();
        messageById.clear();
        if (list != null) {
            messages.addAll(list);
            cacheMessages(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Indexes messages by their id (getMsgId).
     */
    protected void cacheMessages(List<T> list) {
        if (list == null) {
            return;
        }
        for (T message : list) {
            String id = messageIdOf(message);
            if (id != null) {
                messageById.put(id, message);
            }
        }
    }

    private static String messageIdOf(Object message) {
        if (message == null) {
            return null;
        }
        try {
            Method method = message.getClass().getMethod("getMsgId");
            Object id = method.invoke(message);
            return id == null ? null : id.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A message that came in while the end of the list was out of sight: it counts as read once seen.
     */
    protected void addPendingMessage(T message) {
        pendingMessages.add(message);
    }

    protected void addPendingMessages(List<T> list) {
        pendingMessages.addAll(list);
    }

    /**
     * True when messages are waiting and the list shows its end; the waiting list starts again afterwards
     * (the screen reads the old one first).
     */
    protected boolean clearPendingIfVisible(int firstIndex) {
        if (pendingMessages.isEmpty() || recyclerView == null) {
            return false;
        }
        int last = recyclerView.getLastVisiblePosition();
        boolean visible = last >= messages.size() - 1 - pendingMessages.size();
        if (visible) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    pendingMessages = new ArrayList<>();
                }
            });
        }
        return visible;
    }

    protected void scrollToBottom() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null && adapter.getCount() > 0) {
                    recyclerView.setSelection(adapter.getCount() - 1);
                }
                clearPendingIfVisible(recyclerView.getFirstVisiblePosition());
            }
        });
    }

    /**
     * Follows the keyboard: its height, and whether it is open (then the input bar goes up with it).
     */
    protected void listenKeyboard() {
        final View root = getWindow().getDecorView();
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight() - visible.bottom;
                boolean open = height > root.getRootView().getHeight() / 4;
                if (open != isKeyboardOpen) {
                    isKeyboardOpen = open;
                    if (open) {
                        keyboardHeight = height;
                        animateBottomUp();
                    } else {
                        animateBottomDown();
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * A touch on the message list: the keyboard goes down (the screen may close its panels too).
     */
    boolean recyclerViewOnTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getInputEditText() != null) {
            com.xm258.im2.utils.IMKeyboardUtil.hideKeyboard(getInputEditText());
        }
        return false;
    }

    protected void animateBottomUp() {
        scrollToBottom();
    }

    protected void animateBottomDown() {
    }
}
