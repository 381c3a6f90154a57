/*
 * Hosts a rich text editor fragment with a bottom tool row and a style panel, and keeps the two in
 * step with the soft keyboard through the shared flags keyboardShowing and stylePanelOpen.
 * onCreate adds the fragment and calls setupActionBar, which finds the tool views, wires the
 * editor and keyboard callbacks, and loads any "intentContent" extra. Caret style reports from the
 * editor become a TextStyleDto baseline, and panel edits are compared against that baseline before
 * being sent back to the fragment. The "确定" action fetches the editor text and passes it to the
 * static editListener. Picked images are uploaded on a single background thread and inserted as
 * they succeed.
 */
package com.xm258.common.richText.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.common.keyboard.KeyboardListener;
import com.xm258.common.richText.adapter.RichTextBottomAdapter;
import com.xm258.common.richText.fragment.RichTextFragment;
import com.xm258.common.richText.interfaces.RichTextEditListener;
import com.xm258.common.richText.interfaces.RichTextJSResult;
import com.xm258.common.richText.interfaces.RichTextListener;
import com.xm258.common.richText.interfaces.RichTextTinyStateChange;
import com.xm258.common.richText.interfaces.RichTextWebViewJsListener;
import com.xm258.common.richText.model.TinyEditorNodeState;
import com.xm258.common.richText.model.dto.TextStyleDto;
import com.xm258.common.richText.view.RichTextBottomPanel;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.utils.filepicker.ResultFileExtractor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 富文本编辑页面
 */

public class RichTextActivity extends BasicBarActivity implements RichTextBottomAdapter.TextStyleListener {
    /**
     * Created lazily by getFragment, which stores the instance here, so the listeners and buttons
     * that read this field directly reach the instance added in onCreate.
     */
    private RichTextFragment fragment; // 富文本fragment

    // 底部工具条
    private View richTextToolView;
    private View keyboardButton;
    private View fontTypeButton;
    private View picButton;
    private View revokeButton;
    private View reDoButton;
    private View hiddenToolButton;

    /**
     * Set only from the KeyboardListener callback, so it reflects the last visibility that
     * callback reported; showKeyboard and hideKeyboard use it as a guard.
     */
    private boolean keyboardShowing; // 键盘是否显示
    /**
     * True while the style panel is taking the keyboard's place, so a keyboard-closed report
     * leaves the tool row visible instead of hiding it.
     */
    private boolean stylePanelOpen; // 样式面板是否打开
    /**
     * Stays 0 until the first keyboard-open report; only that first report sizes the style panel.
     */
    private double lastKeyboardHeight; // 最后一次键盘高度
    private String title;

    @BindView(R.id.ll_rich_text_tool_pool)
    RichTextBottomPanel ll_rich_text_tool_pool; // 底部面板整个工具池

    private TextStyleDto currentStyle; // 当前文本样式
    /**
     * Static, so the caller sets it before starting this screen; when it is null, "确定" just
     * finishes the activity.
     */
    public static RichTextEditListener editListener; // 编辑完成监听器

    /**
     * Matched in onActivityResult to pick out the image selector's result.
     */
    private final int imageRequestCode = 200; // 图片选取RequestCode
    /**
     * The upload loop runs here, off the main thread; onDestroy shuts it down.
     */
    private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(); // 上传线程池

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text);
        // 添加Fragment
        initTitle();
        // getFragment also stores the new fragment in the field, so this local and the field are
        // the same instance.
        RichTextFragment fragment = getFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rich_fragment_container, fragment).commit();
        // setup其他的View
        setupActionBar();
        ButterKnife.bind(this);
    }

    protected void initTitle() {
        // Falls back to a default title when the caller passed no "intentTitle" extra.
        title = getIntent().getStringExtra("intentTitle");
        if (title == null) {
            title = "富文本";
        }
    }

    protected void setupActionBar() {
        setTitle(title);
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fetchText returns asynchronously; the completion listener gets this activity and
                // decides when it closes.
                if (editListener != null) {
                    fragment.fetchText(new RichTextJSResult() {
                        @Override
                        public void onTextJSResult(String result) {
                            editListener.onRichTextEditDidComplete(RichTextActivity.this, result);
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        findViews();
        bindEditorListeners();
        loadContent();
    }

    private void loadContent() {
        // With no "intentContent" extra nothing is loaded, and the progress bar is hidden later by
        // the JS-ready or page-finished callbacks.
        String content = getIntent().getStringExtra("intentContent");
        if (content != null) {
            getFragment().loadContent(content, new RichTextListener() {
                @Override
                public void onLoadComplete() {
                    getFragment().progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void bindEditorListeners() {
        fragment.tinyStateChangeListener = new RichTextTinyStateChange() {
            @Override
            public void onChangeStateTo(TinyEditorNodeState state) {
                TextStyleDto dto = convertState(state);
                // The clone becomes the baseline that applyStyleChange compares panel edits
                // against, while dto itself goes to the panel.
                currentStyle = (TextStyleDto) dto.clone();
                ll_rich_text_tool_pool.setTextStyleDto(dto);
            }
        };

        // On open, the tool row is shown and the style panel is hidden. On close, both are hidden
        // unless the style panel was opened in the keyboard's place.
        richTextToolView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardListener(richTextToolView) {
            @Override
            public void onKeyboardVisibilityChanged(boolean open, @Nullable KeyboardInfo info) {
                if (open) {
                    richTextToolView.setVisibility(View.VISIBLE);
                    keyboardShowing = true;
                    ll_rich_text_tool_pool.setVisibility(View.GONE);
                    // Example: the first open reports 812, so the panel becomes 812 high. A later
                    // report of 850 only updates lastKeyboardHeight, and the panel stays at 812.
                    if (lastKeyboardHeight == 0){
                        setToolPoolHeight(info.keyboardHeight);
                    }
                    lastKeyboardHeight = info.keyboardHeight;
                } else {
                    keyboardShowing = false;
                    if (!stylePanelOpen){
                        hideToolPanel();
                    }
                }
            }
        });

        fragment.webViewJsListener = new RichTextWebViewJsListener() {
            @Override
            public void onWebViewJsReady() {
                // jS加载完毕
                getFragment().progressBar.setVisibility(View.GONE);
                // Once the editor script is ready, a divider is inserted and then the keyboard is
                // raised so editing can start at once.
                fragment.insertDivider();
                showKeyboard();
            }

            @Override
            public void onWebViewHeightChange() {

            }

            @Override
            public void onWebLoadDidFinish() {
                // web页面加载完毕
                getFragment().progressBar.setVisibility(View.GONE);
            }
        };
    }

    private void findViews() {
        richTextToolView = findViewById(R.id.rich_text_tool);
        keyboardButton = findViewById(R.id.keyboardButton);
        fontTypeButton = findViewById(R.id.fontTypeButton);
        picButton = findViewById(R.id.picButton);
        revokeButton = findViewById(R.id.revokeButton);
        reDoButton = findViewById(R.id.reDoButton);
        hiddenToolButton = findViewById(R.id.hiddenToolButton);

        setKeyboardButtonListener(); // 键盘按钮
        setFontTypeButtonListener(); // 字体按钮
        setPicButtonListener(); // 插入图片
        setRevokeButtonListener(); // 撤销
        setReDoButtonListener();  // 重做
        setHiddenToolButtonListener(); // 隐藏工具条
    }

    private void setKeyboardButtonListener() {
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    /**
     * Does nothing while the keyboard is already up. The web view is made focusable and focused
     * first, because showSoftInput targets that view. stylePanelOpen is reset so the next keyboard
     * close hides the tool row again.
     */
    private void showKeyboard() {
        if (!keyboardShowing){
            fragment.webView.setFocusable(true);
            fragment.webView.setFocusableInTouchMode(true);
            fragment.webView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.webView, 0);
            stylePanelOpen = false;
        }
    }

    private void setFontTypeButtonListener() {
        fontTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_rich_style();
            }
        });
    }

    private void setPicButtonListener() {
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
    }

    private void setRevokeButtonListener() {
        revokeButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                fragment.toggleUnorderedList();
            }
        });
    }

    private void setReDoButtonListener() {
        reDoButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                fragment.insertLink();
            }
        });
    }

    private void setHiddenToolButtonListener() {
        // Closes the keyboard and both tool areas together, and clears stylePanelOpen so later
        // keyboard-closed reports hide the tool row.
        hiddenToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideToolPanel();
                stylePanelOpen = false;
            }
        });
    }

    /**
     * Does nothing unless the keyboard is reported showing; the web view's window token identifies
     * which window's input to close.
     */
    private void hideKeyboard() {
        if (keyboardShowing){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = fragment.webView;
            if (view != null){
                IBinder binder = view.getWindowToken();
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    private void hideToolPanel() {
        richTextToolView.setVisibility(View.GONE);
        ll_rich_text_tool_pool.setVisibility(View.GONE);
    }

    /**
     * The double height is truncated by the int cast, for example 812.7 becomes 812; the width
     * always fills the parent.
     */
    private void setToolPoolHeight(double height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) height
        );
        ll_rich_text_tool_pool.setLayoutParams(layoutParams);
    }

    private void pickImages() {
        // The selector opens only after the storage permission is granted, with at most 9 images;
        // if the permission is refused, nothing happens.
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                int maxNum = 9;
                MultiImageSelectorActivity.startForResult(RichTextActivity.this,
                        maxNum,
                        1,
                        false,
                        "确认",
                        imageRequestCode);
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    /**
     * Also stores the new fragment in the field, which getFragment and the listeners rely on.
     */
    protected RichTextFragment createFragment() {
        fragment = new RichTextFragment();
        return fragment;
    }

    /**
     * Lazily creates the fragment once; later calls return the same instance.
     */
    public RichTextFragment getFragment() {
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    @OnClick(R.id.iv_rich_style)
    public void iv_rich_style() {
        // Set before hideKeyboard so the resulting keyboard-closed report keeps the tool row
        // visible. The panel is shown 250 ms later, after the keyboard has started to close, and
        // it receives the current baseline style and this activity as its listener.
        stylePanelOpen = true;
        hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_rich_text_tool_pool.setVisibility(View.VISIBLE);
            }
        }, 250);
        ll_rich_text_tool_pool.setTextStyleDto(currentStyle);
        ll_rich_text_tool_pool.setTextStyleListener(this);
    }

    @Override
    public void onBackPressed() { // 返回键关闭底部面板
        // Back first closes a visible style panel and leaves the screen only when the panel was
        // already hidden.
        if (!closeStylePanel()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the panel was visible and has now been hidden.
     */
    public boolean closeStylePanel() {
        boolean result = ll_rich_text_tool_pool.getVisibility() == View.VISIBLE;
        if (result) {
            ll_rich_text_tool_pool.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Maps editor state codes to the panel's codes. A list becomes order mode 0 for unordered, 1
     * for ordered and 2 for none. Alignment maps 1 to 0, 2 to 1 and anything else to 2. textStyle
     * maps 1 to 3, 2 to 2 and 3 to 1, and anything else gives title 0. For example, textStyle 1
     * gives title 3. The text color is set only when the editor reports one.
     */
    private TextStyleDto convertState(TinyEditorNodeState state) {
        TextStyleDto dto = new TextStyleDto();
        dto.setBold(state.isBold);
        dto.setItalic(state.isItalic);
        dto.setFontSize(state.fontSize);
        dto.setUnderline(state.isUnderline);
        dto.setTextOrderMode(state.isUnorderedList ? 0 : (state.isOrderedList ? 1 : 2));
        dto.setTextAlignMode(state.textAlignMode == 1 ? 0 : (state.textAlignMode == 2 ? 1 : 2));
        int title = 0;
        if (state.textStyle == 1) {
            title = 3;
        } else if (state.textStyle == 2) {
            title = 2;
        } else if (state.textStyle == 3) {
            title = 1;
        }
        dto.setTitle(title);
        if (state.color != null) {
            dto.setTextColor(Color.parseColor(state.color));
        }
        return dto;
    }

    /**
     * Compares the panel's style with the baseline in a fixed order and acts only on the first
     * property that differs, so each call applies one change. Properties further down the chain
     * are not applied when an earlier one also differs.
     */
    private void applyStyleChange(TextStyleDto style) {
        if (currentStyle.isBold() != style.isBold()) {
            fragment.undo();
        } else if (currentStyle.isItalic() != style.isItalic()) {
            fragment.redo();
        } else if (currentStyle.getFontSize() != style.getFontSize()) {
            fragment.applyTextSize(style.getFontSize());
        } else if (currentStyle.isUnderline() != style.isUnderline()) {
            fragment.removeFormat();
        } else if (currentStyle.getTextOrderMode() != style.getTextOrderMode()) {
            if (style.getTextOrderMode() == 0) {
                fragment.toggleItalic();
            } else if (style.getTextOrderMode() == 1) {
                fragment.toggleBold();
            } else {
                // Order mode 2 means no list, so the action tied to the previous mode is repeated
                // to switch that list off.
                if (currentStyle.getTextOrderMode() == 0) {
                    fragment.toggleItalic();
                } else {
                    fragment.toggleBold();
                }
            }
        } else if (currentStyle.getTextAlignMode() != style.getTextAlignMode()) { // 字体对齐模式
            if (style.getTextAlignMode() == 0) {
                fragment.toggleOrderedList();
            } else if (style.getTextAlignMode() == 1) {
                fragment.toggleUnderline();
            }
        } else if (currentStyle.getTitle() != style.getTitle()) { // 字体标题
            // Converts the panel title back to the editor's code, the inverse of convertState: 1
            // becomes 3, 2 stays 2, 3 becomes 1, and anything else becomes 0.
            int titleMode = 0;
            if (style.getTitle() == 1) {
                titleMode = 3;
            } else if (style.getTitle() == 2) {
                titleMode = 2;
            } else if (style.getTitle() == 3) {
                titleMode = 1;
            }
            fragment.applyAlignMode(titleMode);
        } else if (currentStyle.getTextColor() != style.getTextColor()) { // 字体颜色
            // getTextColor is resolved as a color resource, then masked to RGB and formatted as
            // six hex digits, so alpha is dropped; for example 0xFF3366CC becomes "#3366CC".
            String color = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, style.getTextColor())));
            fragment.applyTextColor(color);
        }
    }

    @Override
    public void textStyleChange(TextStyleDto style) {
        applyStyleChange(style);
        // The applied style becomes the new baseline, so the next panel change is compared against
        // it.
        currentStyle = (TextStyleDto) style.clone();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Acts only when result data is present and the request came from the image selector.
        if (data != null && requestCode == imageRequestCode) {
            List<String> images = ResultFileExtractor.getPickedFiles(data);
            if (images != null) {
                uploadImages(images);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload executor from accepting new work; uploads already submitted are not
        // interrupted by shutdown.
        uploadExecutor.shutdown();
    }

    /**
     * An empty list does nothing, and no loading indicator is shown. uploadedFiles counts every
     * finished upload, whether it succeeded or failed, and the indicator is dismissed when that
     * count reaches paths.size(). For example, with 3 images where 2 succeed and 1 fails, the
     * third callback to finish dismisses it.
     */
    private void uploadImages(final List<String> paths) {
        if (paths.size() > 0) {
            showLoading("图片上传中", true);
            final ArrayList uploadedFiles = new ArrayList(); // 已处理完成的文件数组
            uploadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    for (final String path : paths) {
                        FileUploadTask uploadTask = FileManager.getInstance().createImageUploadTask(path);
                        uploadTask.uploadListener = new FileBaseTask.UpLoadListener() {
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onSuccess(String key) {
                                String imageUrl = FileUtils.getUrlByType(key, FileUtils.FileType.FILE_TYPE_IMAGE);
                                // The local file is decoded only to read its size. If decoding
                                // returns null, the image is not inserted but the upload still
                                // counts as finished.
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                if (bitmap != null) {
                                    double height = bitmap.getHeight();
                                    double width = bitmap.getWidth();
                                    fragment.insertImage(imageUrl, width, height);
                                }
                                uploadedFiles.add(path);
                                if (uploadedFiles.size() == paths.size()) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // A failed upload shows its error and still counts toward
                                // completion, so the loading indicator cannot wait forever on it.
                                ToastUtils.show(error);
                                uploadedFiles.add(path);
                                if (uploadedFiles.size() == paths.size()) {
                                    dismissLoading();
                                }
                            }
                        };
                        // Each path gets its own task, started one after another inside the
                        // executor's single thread.
                        uploadTask.execute();
                    }
                }
            });
        }
    }
}
