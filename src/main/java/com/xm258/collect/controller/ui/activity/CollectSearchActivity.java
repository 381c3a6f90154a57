/*
 * Runs an animated search screen for saved collections. It is opened with a start position, slides
 * an overlay copy of the search bar from there into the real bar, and then lets the user search by
 * typed text, by one of four type buttons, or both. Queries go through the CollectManager
 * singleton, which this screen registers with while it is shown. showAllResults and
 * showTypeResults take a result list, narrow it with matchesKeyword and refill the shared items
 * list behind the RecyclerView, which also feeds getAllImage, getPosition and collectImageMd5s.
 * Leaving by back or the finish button plays the entry animation in reverse and only then
 * finishes.
 */
package com.xm258.collect.controller.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.collect.controller.adapter.CollectAdapter;
import com.xm258.collect.controller.adapter.CollectImagesDelegate;
import com.xm258.collect.controller.adapter.EmptyPlaceholderDelegate;
import com.xm258.collect.convert.CollectConverter;
import com.xm258.collect.manager.CollectManager;
import com.xm258.collect.model.bean.CollectIMBean;
import com.xm258.collect.model.bean.CollectImagesBean;
import com.xm258.collect.model.bean.CollectImagesBean.CollectImage;
import com.xm258.collect.model.bean.CollectTypeBean;
import com.xm258.collect.model.db.CollectIncrementInterface;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.foundation.common.view.FWRelativeLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.utils.AnimatorUtils;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.xm258.im2.utils.tools.SoftKeyboardStateHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectSearchActivity extends BasicActivity implements CollectOptionInterface, CollectIncrementInterface {
    /**
     * Both extras are float window coordinates where the overlay search bar starts. A y of 0 makes
     * the bar grow in width from zero at the real bar's height, and a y of -1 (also the value when
     * the extra is absent) makes onCreate throw. The default transition is turned off so only the
     * custom animation shows.
     */
    public static void start2(Activity activity, float x, float y) {
        Intent intent = new Intent(activity, CollectSearchActivity.class);
        intent.putExtra("x", x);
        intent.putExtra("y", y);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @BindView(R.id.collect_input_layout)
    LinearLayout collect_input_layout;
    @BindView(R.id.overScrollLayout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_parent)
    FrameLayout search_parent;
    /**
     * Kept in a field so each search can hand the current keyword to this delegate, which is also
     * registered with the adapter.
     */
    private CollectAdapter resultDelegate;

    @BindView(R.id.content_layout)
    View content_layout;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.collect_layout)
    View collect_layout;
    @BindView(R.id.search_layout)
    View search_layout;
    @BindView(R.id.edit_layout)
    View edit_layout;
    /**
     * Launch coordinates from the intent; startY is replaced by the real bar's y when it arrives
     * as 0.
     */
    private float startX;
    private float startY;
    @BindView(R.id.edit1)
    View edit1;
    @BindView(R.id.edit2)
    View edit2;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.link)
    TextView link;
    @BindView(R.id.audio)
    TextView audio;
    @BindView(R.id.document)
    TextView document;
    @BindView(R.id.pic)
    TextView pic;
    @BindView(R.id.edit_del)
    View edit_del;
    private SoftKeyboardStateHelper keyboardHelper;
    @BindView(R.id.finish)
    View finish;
    @BindView(R.id.finish_hint)
    View finish_hint;

    /**
     * Captured once in animateEditIntoPlace and used as the full-size targets by both the entry
     * and the exit animation.
     */
    private float searchWindowY;
    private float searchWindowX;
    private int editLayoutWidth;
    private int edit1Left;
    private int edit2Left;
    private int finishHintWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        setContentView(R.layout.activity_collection_search);

        // Moves activity_view under a new match-parent FWRelativeLayout added to the same parent,
        // with fitsSystemWindows switched off on that wrapper.
        View contentView = findViewById(R.id.activity_view);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        parent.removeView(contentView);
        FWRelativeLayout relativeLayout = new FWRelativeLayout(this);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(contentView);
        parent.addView(relativeLayout);
        setFitsSystemWindows(relativeLayout, false);

        // Binding must come before readStartPosition and setupListeners, since both use the bound
        // views.
        ButterKnife.bind(this);

        readStartPosition();
        setupListeners();
        onInitDone();
    }

    /**
     * Only y is checked against -1; x is used as read. The RecyclerView is set up here as well, so
     * it exists before any listener can fill it.
     */
    private void readStartPosition() {
        startX = getIntent().getFloatExtra("x", -1);
        startY = getIntent().getFloatExtra("y", -1);
        if (startY == -1) {
            throw new IllegalArgumentException("You need start this ac use state method and method'parms can not be -1");
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same items list object that the show methods clear and refill, so
        // that list has to be changed in place, not replaced.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(this, items);
        resultDelegate = new CollectAdapter(this, false);
        adapter.addItemViewDelegate(resultDelegate);
        adapter.addItemViewDelegate(new CollectImagesDelegate(this));
        adapter.addItemViewDelegate(new EmptyPlaceholderDelegate());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Suppresses the exit transition because exitSearch has already animated the screen out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in setupListeners; exitSearch also unregisters before its
        // animation starts.
        CollectManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private void setupListeners() {
        CollectManager.getInstance().register(this);

        // This only schedules the entry animation; it runs after a layout pass gives edit_layout a
        // non-zero width.
        animateEditIntoPlace();
        finish.setOnClickListener(v -> {
            finish.setVisibility(View.GONE);
            exitSearch();
        });
        // Type numbers 0 to 3 are also the indexes into typeLabels.
        document.setOnClickListener(v -> selectType(0));
        pic.setOnClickListener(v -> selectType(1));
        audio.setOnClickListener(v -> selectType(2));
        link.setOnClickListener(v -> selectType(3));

        keyboardHelper = new SoftKeyboardStateHelper(findViewById(R.id.activity_view));
        keyboardHelper.addListener(keyboardListener);

        // search is made unfocusable after each submit, type pick and keyboard close, so a tap
        // makes it focusable again before asking for focus and the keyboard.
        search.setOnClickListener(view -> {
            search.setFocusableInTouchMode(true);
            search.requestFocus();
            KeyboardUtils.showSoftInput(this, search);
        });
        // Only ACTION_DOWN submits, so one Enter press runs one search; returning false still lets
        // the EditText handle the key itself.
        search.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                onSearchSubmit();
            }
            return false;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //select a type to search,can not rsearch by text
                if (searchType == -1) {
                    // While a type is chosen, selectType has already shown edit_del and this
                    // watcher leaves it alone, so it stays visible even with no text.
                    if (TextUtils.isEmpty(s)) {
                        edit_del.setVisibility(View.GONE);
                    } else {
                        edit_del.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Resets to plain text mode by clearing text and label and setting searchType back to -1.
        // setText fires the watcher while the old type is still set, which is why edit_del is
        // hidden explicitly at the end.
        edit_del.setOnClickListener(v -> {
            fadeInCollectLayout();
            search.setText("");
            collect_input_layout.removeAllViews();
            searchType = -1;
            edit_del.setVisibility(View.GONE);
        });
    }

    /**
     * Opening the keyboard always brings back the type buttons. Closing it hides them only when a
     * type or some text is active, so an empty search keeps them on screen.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener keyboardListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            fadeInCollectLayout();
        }

        @Override
        public void onSoftKeyboardClosed() {
            search.setFocusable(false);
            if (searchType != -1 || !TextUtils.isEmpty(search.getText())) {
                fadeOutCollectLayout();
            }
        }
    };

    /**
     * With a type chosen, searchByType runs whatever the text is; with none, searchAll runs. Any
     * text then narrows the result in filterByKeyword.
     */
    private void onSearchSubmit() {
        KeyboardUtils.hideSoftInput(this, search);
        search.setFocusable(false);
        if (TextUtils.isEmpty(search.getText()) && searchType != -1) {
            searchByType();
        } else {
            if (searchType == -1) {
                searchAll();
            } else {
                searchByType();
            }
        }
    }

    private void onInitDone() {
    }

    private void searchAll() {
        resultDelegate.setKeyword(search.getText().toString());

        showLoading();
        CollectManager.getInstance().queryAllCollects(new CollectSearchCallback(this));
    }

    /**
     * filterByKeyword removes non-matching entries from result itself before they are copied. When
     * nothing is left, a single "empty" string stands for the no-result state. Loading is
     * dismissed only after the adapter is notified.
     */
    final void showAllResults(List result) {

        filterByKeyword(result);

        items.clear();
        if (result != null && result.size() > 0) {
            items.addAll(result);
        } else {
            items.add("empty");
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        exitSearch();
    }

    /**
     * Picking a type starts the query at once with whatever text is in the box. It replaces any
     * earlier label in collect_input_layout with this type's label and hides the type buttons at
     * once, without the fade.
     */
    private void selectType(int i) {
        KeyboardUtils.hideSoftInput(this, search);
        searchType = i;
        searchByType();
        search.setFocusable(false);
        edit_del.setVisibility(View.VISIBLE);
        collect_input_layout.removeAllViews();
        collect_input_layout.addView(createLabelView(typeLabels[i]));
        collect_layout.setVisibility(View.GONE);
    }

    /**
     * Uses whatever searchType holds at the moment of the call, so onCollecItncrementSuccess can
     * pass -1 here.
     */
    private void searchByType() {
        resultDelegate.setKeyword(search.getText().toString());

        showLoading();
        CollectManager.getInstance().queryCollectsByType(searchType, new CollectSearchResultListener(this));
    }

    /**
     * Unlike showAllResults, loading is dismissed before filtering. For type 1, CollectConverter
     * splits each collection into single images plus a time for each image, and these are
     * regrouped by time into CollectImagesBean rows. Every other type keeps one row per
     * collection.
     */
    final void showTypeResults(List result) {
        dismissLoading();

        filterByKeyword(result);

        items.clear();
        if (result != null && result.size() > 0) {
            if (searchType == 1) {
                List<CollectImage> images = new ArrayList<>();
                Map<CollectImage, String> times = new HashMap<>();
                for (DBCollection collection : (List<DBCollection>) result) {
                    CollectConverter.collectImages(collection, images, times);
                }

                // This list can be empty even when collections matched, if they yield no images;
                // "empty" is shown then.
                List<CollectImagesBean> list = groupImagesByTime(images, times);
                if (list.size() > 0) {
                    items.addAll(list);
                } else {
                    items.add("empty");
                }
            } else {
                items.addAll(result);
            }

        } else {
            items.add("empty");
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the md5 of every image in the CollectImagesBean rows, in display order. DBCollection
     * rows add nothing, so the list is empty unless the image type is being shown.
     */
    public List<String> collectImageMd5s() {
        List<String> result = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof CollectImagesBean) {
                for (CollectImagesBean.CollectImage image : ((CollectImagesBean) item).getImageUrls()) {
                    result.add(image.getMd5());
                }
            }
        }
        return result;
    }

    /**
     * The LinkedHashMap keeps groups in the order their time string first appears and keeps images
     * in input order within each group. Example: A at t1, B at t2, C at t1 gives [t1: A, C] then
     * [t2: B]. An image with no entry in times lands in a group under the null key, which
     * LinkedHashMap accepts.
     */
    private List<CollectImagesBean> groupImagesByTime(List<CollectImage> images, Map<CollectImage, String> times) {
        LinkedHashMap<String, List<CollectImage>> timeImages = new LinkedHashMap<>();
        for (CollectImage image : images) {
            if (timeImages.get(times.get(image)) == null) {
                List<CollectImage> set = new ArrayList<>();
                timeImages.put(times.get(image), set);
            }
            timeImages.get(times.get(image)).add(image);
        }

        List<CollectImagesBean> result = new ArrayList<>();
        for (Map.Entry<String, List<CollectImage>> entry : timeImages.entrySet()) {
            CollectImagesBean bean = new CollectImagesBean();
            bean.setTime(entry.getKey());
            bean.setImageUrls(entry.getValue());
            result.add(bean);
        }
        return result;
    }

    /**
     * Works in place on the caller's list and does nothing while the box is empty. Type 5 drops
     * every entry. Otherwise each collection's content JSON is parsed and the non-matching ones
     * are removed.
     */
    private void filterByKeyword(List<DBCollection> result) {
        if (!TextUtils.isEmpty(search.getText())) {
            if (searchType == 5)
                result.clear();
            else {
                for (int i = 0; i < result.size(); i++) {
                    DBCollection collection = result.get(i);
                    CollectIMBean.ContentBean bean = JSONUtils.fromJson(collection.getContent(), new TypeToken<CollectIMBean.ContentBean>() {
                    }.getType());
                    boolean match = matchesKeyword(bean);
                    if (!match) {
                        // After a removal the next element moves into slot i, and decrementing i
                        // makes the loop test it. Example: with [a, b, c], if b fails at i 1 it is
                        // removed, i goes to 0 and then back to 1, and c is tested.
                        result.remove(i);
                        i--;
                    }
                }
            }

        }
    }

    /**
     * A collection matches when any of its messages contains the box text, case-sensitively, in
     * the field for its type: text for 1, file name for 2, any rich text part for 4, and location
     * text or title for 6. Other message types never match, and the loop stops at the first hit.
     */
    private boolean matchesKeyword(CollectIMBean.ContentBean bean) {
        boolean match = false;

        for (CollectIMBean.ContentBean.MessagesBean messagesBean : bean.getMessages()) {
            String content = messagesBean.getContent();
            switch (messagesBean.getMessage_type()) {
                case 1:
                    CollectTypeBean.TextContent textContent = JSONUtils.fromJson(content, new TypeToken<CollectTypeBean.TextContent>() {
                    }.getType());
                    if (textContent != null && textContent.getText().contains(search.getText())) {
                        match = true;
                    }
                    break;
                case 2:
                    CollectTypeBean.FileContent fileContent = JSONUtils.fromJson(content, new TypeToken<CollectTypeBean.FileContent>() {
                    }.getType());
                    if (fileContent != null && fileContent.getName().contains(search.getText())) {
                        match = true;
                    }
                    break;
                case 4:
                    CollectTypeBean.PicAndTextContent picAndTextContent = JSONUtils.fromJson(content, new TypeToken<CollectTypeBean.PicAndTextContent>() {
                    }.getType());
                    if (picAndTextContent != null) {
                        for (CollectTypeBean.PicAndTextContent.RichBean richBean : picAndTextContent.getRich()) {
                            if (richBean.getText() != null && richBean.getText().contains(search.getText())) {
                                match = true;
                                // This break leaves only the rich-part loop; the match check below
                                // then leaves the message loop.
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    CollectTypeBean.LocationContent locationContent = JSONUtils.fromJson(content, new TypeToken<CollectTypeBean.LocationContent>() {
                    }.getType());
                    if (locationContent != null && (locationContent.getText().contains(search.getText()) || locationContent.getTitle().contains(search.getText()))) {
                        match = true;
                    }
                    break;
            }
            if (match) {
                break;
            }
        }
        return match;
    }

    /**
     * Builds the label shown in collect_input_layout for the picked type: blue 15sp text, centred
     * vertically, with 5dp of left padding.
     */
    private TextView createLabelView(String s) {
        TextView textView = new TextView(this);
        textView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        textView.setTextSize(15);
        textView.setText(s);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(SizeUtils.dp2px(this, 5), 0, 0, 0);
        return textView;
    }

    /**
     * Set when the screen is launched with a y of 0. The overlay bar then grows and shrinks in
     * width during the animations; otherwise it only moves.
     */
    private boolean expandEdit = false;
    /**
     * -1 means no type is chosen; the type buttons set 0 to 3.
     */
    private int searchType = -1;

    /**
     * The GONE check skips the fade while the buttons are already visible, so repeated keyboard
     * openings do not restart it from zero.
     */
    private void fadeInCollectLayout() {
        if (collect_layout.getVisibility() == View.GONE) {
            collect_layout.setAlpha(0.0f);
            collect_layout.setVisibility(View.VISIBLE);

            AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void onUpdate(ValueAnimator animation) {
                    super.onUpdate(animation);
                    float v = ((float) animation.getAnimatedValue());
                    collect_layout.setAlpha(v);
                }
            }, 200, 0f, 1f).start();
        }
    }

    /**
     * Runs even when the buttons are already hidden. It ends with GONE, which is the state that
     * fadeInCollectLayout's guard looks for.
     */
    private void fadeOutCollectLayout() {
        AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator animation) {
                super.onUpdate(animation);
                float v = ((float) animation.getAnimatedValue());
                collect_layout.setAlpha(v);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                collect_layout.setVisibility(View.GONE);
            }
        }, 200, 1f, 0f).start();
    }

    /**
     * The listener removes itself on the first pass with a non-zero width, so this setup runs only
     * once. It measures the real bar, places the overlay at the start position, records the full
     * sizes, collapses widths to zero, hides the real bar and animates over 500 ms.
     */
    private void animateEditIntoPlace() {
        edit_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (edit_layout.getWidth() != 0) {
                    edit_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int[] location = new int[2];
                    search_layout.getLocationInWindow(location);
                    // The real bar's window position is the end point of the animation, and
                    // exitSearch reuses it.
                    searchWindowX = location[0];
                    searchWindowY = location[1];

                    // Only y is animated; x stays at the launch x for the whole animation.
                    edit_layout.setX(startX);
                    if (startY == 0) {
                        startY = searchWindowY;
                        expandEdit = true;
                    }
                    final float startYPos = startY;
                    edit_layout.setY(startYPos);
                    // Example: a start y of 400 and a bar at 100 give deltaY -300, so at v 0.5 the
                    // overlay sits at 250.
                    final float deltaY = (searchWindowY - startYPos);

                    // These full sizes are read before the widths below are set to zero; both
                    // animations scale them by v.
                    edit1Left = edit1.getLeft();
                    edit2Left = edit2.getLeft();
                    editLayoutWidth = edit_layout.getWidth();
                    finishHintWidth = finish_hint.getWidth();
                    if (expandEdit) {
                        ViewGroup.LayoutParams layoutParams = edit_layout.getLayoutParams();
                        layoutParams.width = 0;
                        edit_layout.setLayoutParams(layoutParams);
                    }
                    ViewGroup.LayoutParams layoutParams = finish_hint.getLayoutParams();
                    layoutParams.width = 0;
                    finish_hint.setLayoutParams(layoutParams);

                    search_layout.setVisibility(View.GONE);

                    if (expandEdit) {
                        edit_layout.setBackground(new ColorDrawable(ContextCompat.getColor(CollectSearchActivity.this, R.color.new_title_bar_bg_color)));
                    } else {
                        edit_layout.setBackground(new ColorDrawable(ContextCompat.getColor(CollectSearchActivity.this, R.color.translucent)));
                    }

                    //exec anim
                    AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
                        @Override
                        public void onUpdate(ValueAnimator animation) {
                            float v = ((float) animation.getAnimatedValue());

                            if (expandEdit) {
                                ViewGroup.LayoutParams layoutParams = edit_layout.getLayoutParams();
                                layoutParams.width = (int) (editLayoutWidth * v);
                                edit_layout.setLayoutParams(layoutParams);
                            }
                            edit_layout.setY(startYPos + deltaY * v);
                            content_layout.setAlpha(v);

                            // Shifts edit2 by v times the gap to edit1's left edge, so at v 1 it
                            // starts where edit1 does.
                            edit2.setTranslationX((edit1Left - edit2Left) * v);

                            ViewGroup.LayoutParams layoutParams = finish_hint.getLayoutParams();
                            layoutParams.width = (int) (finishHintWidth * v);
                            finish_hint.setLayoutParams(layoutParams);

                            // Elevation is only set on API 21 and up; it rises from 0 to 3 with v.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                search_parent.setElevation(3 * v);
                            }
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            // Swaps the overlay for the real bar. The 30 ms post gives the bar
                            // time to become visible before focus and the keyboard are requested.
                            edit_layout.setVisibility(View.GONE);
                            search_layout.setVisibility(View.VISIBLE);
                            search_layout.postDelayed(() -> {
                                search.requestFocus();
                                KeyboardUtils.showSoftInput(CollectSearchActivity.this, search);
                            }, 30);
                        }
                    }, 500, 0f, 1f).start();

                }
            }
        });
    }

    /**
     * Mirrors the entry with v running from 1 to 0 over 500 ms and the same formulas: the overlay
     * returns to startY, widths shrink back to zero and the content fades out, and finish runs
     * when it ends. It relies on the positions and sizes captured in animateEditIntoPlace.
     */
    private void exitSearch() {
        CollectManager.getInstance().unregister(this);
        AudioPlayerManager.destroy();

        if (expandEdit) {
            edit_layout.setBackground(new ColorDrawable(ContextCompat.getColor(CollectSearchActivity.this, R.color.new_title_bar_bg_color)));
        } else {
            edit_layout.setBackground(new ColorDrawable(ContextCompat.getColor(CollectSearchActivity.this, R.color.translucent)));
        }
        // The keyboard listener is removed first so the keyboard closing during the exit does not
        // start a fade of the type buttons.
        keyboardHelper.removeListener(keyboardListener);

        final float startYPos = startY;
        final float deltaY = (searchWindowY - startYPos);
        edit_layout.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        AnimatorUtils.animateFloat(new AnimatorUtils.AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator animation) {
                float v = ((float) animation.getAnimatedValue());

                if (expandEdit) {
                    ViewGroup.LayoutParams layoutParams = edit_layout.getLayoutParams();
                    layoutParams.width = (int) (editLayoutWidth * v);
                    edit_layout.setLayoutParams(layoutParams);
                }
                edit_layout.setY(startYPos + deltaY * v);
                content_layout.setAlpha(v);

                edit2.setTranslationX((edit1Left - edit2Left) * v);

                ViewGroup.LayoutParams layoutParams = finish_hint.getLayoutParams();
                layoutParams.width = (int) (finishHintWidth * v);
                finish_hint.setLayoutParams(layoutParams);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    search_parent.setElevation(3 * v);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                finish();
            }
        }, 500, 1f, 0f).start();
    }

    /**
     * Indexed by the type number in selectType, so the order must follow the button bindings:
     * document 0, picture 1, voice 2, link 3.
     */
    private String[] typeLabels = new String[]{
            "文档",
            "图片",
            "语音",
            "链接",
    };

    /**
     * Reruns the query with the current type and text.
     */
    @Override
    public void onCollecItncrementSuccess() {
        searchByType();
    }

    @Override
    public void removeItem(DBCollection collection) {
        // The index is read before removal so the adapter is told the position the item had.
        recyclerView.getAdapter().notifyItemRemoved(items.indexOf(collection));
        items.remove(collection);
    }

    /**
     * Untyped list shared with the adapter. It holds DBCollection entries, CollectImagesBean
     * groups or the "empty" string.
     */
    private List items = new ArrayList();

    /**
     * The key is a collection id joined with an image md5. The value is that image's index in the
     * last list returned by getAllImage.
     */
    private Map<String, Integer> imageIndexByKey = new HashMap<>();

    /**
     * Rebuilds the map together with the list. For each DBCollection with source 1 it walks the
     * messages: type 3 adds its md5, and type 4 adds the md5 of each rich part of type 1. Example:
     * collection 7 with images m1 then m2 maps "7m1" to 0 and "7m2" to 1. Other sources and
     * CollectImagesBean rows add nothing.
     */
    @Override
    public List<String> getAllImage() {
        List<String> allImage = new ArrayList<>();
        imageIndexByKey.clear();
        for (Object item : items) {
            if (item instanceof DBCollection) {
                switch (((DBCollection) item).getSource()) {
                    case 1:
                        CollectIMBean.ContentBean entity = JSONUtils.fromJson(((DBCollection) item).getContent(), new TypeToken<CollectIMBean.ContentBean>() {
                        }.getType());
                        for (CollectIMBean.ContentBean.MessagesBean each : entity.getMessages()) {
                            switch (each.getMessage_type()) {
                                case 3:
                                    CollectTypeBean.PicContent pic = JSONUtils.fromJson(each.getContent(), new TypeToken<CollectTypeBean.PicContent>() {
                                    }.getType());
                                    imageIndexByKey.put(((DBCollection) item).getId() + pic.getMd5(), allImage.size());
                                    allImage.add(pic.getMd5());
                                    break;
                                case 4:
                                    CollectTypeBean.PicAndTextContent picAndText = JSONUtils.fromJson(each.getContent(), new TypeToken<CollectTypeBean.PicAndTextContent>() {
                                    }.getType());
                                    for (CollectTypeBean.PicAndTextContent.RichBean rich : picAndText.getRich()) {
                                        if (rich.getType() == 1) {
                                            imageIndexByKey.put(((DBCollection) item).getId() + rich.getMd5(), allImage.size());
                                            allImage.add(rich.getMd5());
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        return allImage;
    }

    @Override
    public Integer getPosition(String collectionId) {
        return imageIndexByKey.get(collectionId);
    }
}
