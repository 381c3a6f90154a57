/*
 * Runs an expression panel: a pager of emoji and sticker pages, a tab row of packs, and page dots.
 * One shared instance keeps the pack list and, per pack, page views in pagesMap and expressions in
 * expressionsMap, keyed by the pack id as a string. The pager joins every pack's pages in pack
 * order, so page offsets are sums over those lists. Callers get the instance, call init or
 * initLazy first, and release with the same context. A pack's expressions load when one of its
 * pages is first selected; clicked ones are sent to the current session.
 */
package com.xm258.im2.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.RegularUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ChatExpressionCollectActivity;
import com.xm258.im2.controller.adapter.ExpressionAdapter;
import com.xm258.im2.controller.adapter.FaceAdapter;
import com.xm258.im2.controller.adapter.FacePageAdapter;
import com.xm258.im2.controller.adapter.KeyBoardSelectAdapter;
import com.xm258.im2.controller.interfaces.GroupStatus;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.ExpressionPack;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.interfaces.IMExpression;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.view.ExpressionPopup;
import com.xm258.im2.view.FaceGridview;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情面板
 */

public class ExpressionPanel implements IMExpression.OnExpressionListener, IMExpression.OnExpressionPackListener, Round_ChatViewHelper {
    /**
     * Set by init or initLazy and cleared by release. Grids, dots and the built-in pack's icon are
     * all built from it, so it must be set before they are built.
     */
    private Context        context;
    private ViewPager      viewPager;
    private EditText       editText;
    private LinearLayout   dotLayout;
    private LinearLayout   hintLayout;
    private RecyclerView   keyMenuView;   // 表情切换视图
    private ExpressionPopup popupWindow;
    /**
     * Absolute pager position across all packs, not the page within one pack. updateDots subtracts
     * the pack's first page to get the dot index.
     */
    private int           currentPage;
    private FacePageAdapter pageAdapter;

    private Map<String, List<View>>              pagesMap;       // 点击后追加数据
    private Map<String, List<DBExpression>>      expressionsMap; // 从Socket和数据库获取
    /**
     * Dot buttons shared by every pack. The list only grows; dots beyond the current pack's page
     * count are hidden.
     */
    private List<Button> pointButtons;

    /**
     * Holds the shared panel. release clears it, so the next getInstance builds a new panel and
     * registers it again.
     */
    @SuppressLint("StaticFieldLeak")
    private static ExpressionPanel instance;
    private KeyBoardSelectAdapter keyMenuAdapter;
    /**
     * Tab order and pager order both follow this list: tab i is pack i here, and pack i's pages
     * come after those of every earlier pack.
     */
    private List<ExpressionPack>  expressionPacks;

    /**
     * Id of the built-in emoji pack. Its three fixed pages come from initDefaultPage, and because
     * the id is below MIN_PACK_ID it never loads expressions.
     */
    private final long EMOJI_ID    = -2L;
    /**
     * Packs with an id of at least this value get pages built from expressionsMap and load their
     * expressions when a page is selected.
     */
    private final long MIN_PACK_ID = -1L;

    private String sessionId;

    /**
     * The session id is read here and again on each init or initLazy. sendExpression therefore
     * targets the session that was current at the latest of these.
     */
    private ExpressionPanel() {
        // Registering here routes the chat manager's expression change callbacks to this panel
        // until release unregisters it.
        currentPage = 0;
        pagesMap = new HashMap<>();
        expressionsMap = new HashMap<>();
        pointButtons = new ArrayList<>();

        sessionId = IMChatManager.getInstance().getSessionId();
        IMChatManager.getInstance().register(this);
    }

    // 单例
    public static ExpressionPanel getInstance() {
        // The lock is taken only while no instance exists. The inner check stops two threads that
        // both saw null from creating two panels.
        if (instance == null) {
            synchronized (ExpressionPanel.class) {
                if (instance == null) {
                    instance = new ExpressionPanel();
                }
            }
        }
        return instance;
    }

    private void clearContext() {
        this.context = null;
    }

    /**
     * 释放对象
     * 以这种方式来释放, 只允许同一个context(context看成一个Activity)释放
     */
    public static void release(Context context) {
        // Only the context given to the latest init or initLazy can release the panel. A call with
        // any other context, or once the context is cleared, does nothing.
        if (instance != null && instance.context != null && context.equals(instance.context)) {
            IMChatManager.getInstance().unregister(instance);
            if (instance != null) {
                //内存敏感数据清理
                instance.clearContext();
                instance = null;
            }
        }
    }

    public int getPanelHeight() {
        // viewPager is set by init or initLazy, so this must run after one of them. The height
        // reads 0 until the pager has been laid out.
        return viewPager.getHeight();
    }

    public void init(Context context, ViewPager viewPager, EditText editText, LinearLayout dotLayout, LinearLayout hintLayout, RecyclerView keyMenuView) {
        this.context = context;
        this.viewPager = viewPager;
        this.editText = editText;
        this.dotLayout = dotLayout;
        this.hintLayout = hintLayout;
        this.keyMenuView = keyMenuView;
        // 初始化popupWindow
        popupWindow = new ExpressionPopup(this,this.context, R.layout.item_facepopup);


        this.sessionId = IMChatManager.getInstance().getSessionId();
        // setupDefault builds tabs from the built-in pack plus the packs stored in the database.
        // initLazy uses the built-in pack alone.
        this.setupDefault();
    }

    public void initLazy(Context context, ViewPager viewPager, EditText editText, LinearLayout dotLayout, LinearLayout hintLayout, RecyclerView keyMenuView) {
        this.context = context;
        this.viewPager = viewPager;
        this.editText = editText;
        this.dotLayout = dotLayout;
        this.hintLayout = hintLayout;
        this.keyMenuView = keyMenuView;
        // 初始化popupWindow
        popupWindow = new ExpressionPopup(this,this.context, R.layout.item_facepopup);
        this.sessionId = IMChatManager.getInstance().getSessionId();
        // Only the built-in emoji pack is listed, so this path reads nothing from the database.
        this.reloadPacks();
    }

    private void reloadPacks() {
        this.expressionPacks = this.builtinPacks();
        this.initExpressionLists();
        this.buildPages();
        this.bindViews();
    }

    private void setupDefault() {
        this.loadPacks();
        this.bindViews();
    }

    /**
     * 建立视图与数据的绑定.
     */
    private void bindViews() {
        // The order matters: the tab adapter reads expressionPacks, the pager needs every pack's
        // pages in pagesMap, and updateDots uses those page lists to place the emoji pack's dots.
        this.setupKeyMenu();
        this.setupPager();
        this.setupDragListener();
        this.updateDots(EMOJI_ID);
    }

    private void setupDragListener() {
        // Returning false from onDrag declines a drag when it starts, so the pager's parent gets
        // no further events for that drag.
        View container = (View) this.viewPager.getParent();
        if (container != null) {
            container.setOnDragListener(new View.OnDragListener() {
                public boolean onDrag(View v, DragEvent event) {
                    return false;
                }
            });
        }
    }

    private void loadPacks() {
        this.expressionPacks = this.buildPackList();
        this.initExpressionLists();
        this.buildPages();
    }

    private void initExpressionLists() {
        // Each call replaces every listed pack's expression list with an empty one, so the pack
        // loads again on its next page selection. Entries for packs no longer listed stay in the
        // map.
        for (ExpressionPack pack : this.expressionPacks) {
            List<DBExpression> list = new ArrayList<>();
            this.expressionsMap.put("" + pack.getId(), list);
        }
    }

    /**
     * 生成视图.
     */
    private void buildPages() {
        // initDefaultPage is needed as well, because buildPackPages skips the emoji pack and
        // collectPageViews reads that pack's pages.
        this.initDefaultPage();
        this.buildPackPages();
    }

    private List<ExpressionPack> buildPackList() {
        List<ExpressionPack> packs = new ArrayList<>();
        // The built-in pack comes first, so the emoji pack's three pages are pager pages 0–2.
        packs.addAll(this.builtinPacks());
        packs.addAll(this.dbPacks());
        return packs;
    }

    private List<ExpressionPack> builtinPacks() {
        List<ExpressionPack> packs = new ArrayList<>();
        packs.add(builtinEmojiPack());
        return packs;
    }

    private List<ExpressionPack> dbPacks() {
        return IMChatManager.getInstance().fetchExpressionPackFromDB();
    }

    private void initDefaultPage() {
        String key = "" + this.EMOJI_ID;
        List<View> pages = new ArrayList<>();
        // Each emoji grid receives its page index, which its FaceAdapter and its click handler
        // both use.
        for (int i = 0; i < 3; i++) {
            pages.add(createEmojiGrid(i));
        }
        this.pagesMap.put(key, pages);
    }

    private void buildPackPages() {
        for (ExpressionPack pack : this.expressionPacks) {
            // Only ids of MIN_PACK_ID or more get pages here. The emoji pack's pages come from
            // initDefaultPage.
            if (pack.getId() >= MIN_PACK_ID) {
                this.buildPagesForPack(pack.getId());
            }
        }
    }

    private void buildPagesForPack(Long id) {
        String key = "" + id;
        List<DBExpression> expressions = this.expressionsMap.get(key);
        // A missing list is treated as empty, which still yields one empty page.
        if (expressions == null) {
            expressions = new ArrayList<>();
        }
        List<View> pages = buildPagesFromExpressions(expressions);
        this.pagesMap.put(key, pages);
    }

    private List<View> collectPageViews() {
        List<View> all = new ArrayList<>();

        // Every listed pack needs a pagesMap entry. buildPages creates these entries before the
        // pager is set up.
        for (ExpressionPack pack : this.expressionPacks) {
            String key = "" + pack.getId();
            List<View> pages = this.pagesMap.get(key);
            all.addAll(pages);
        }

        return all;
    }

    /**
     * Pack list changes are not applied here. Packs are read only when init or initLazy runs.
     */
    @Override
    public void onExpressionPackDidChange() {
    }

    /* EXPRESSIONS BEGIN */

    @Override
    public void onExpressionDidChange(Long packId) {
        // Only packs already in expressionsMap react. Clearing the list lets the empty check below
        // pass. fetchRemote false reloads from the database without starting another remote fetch.
        List<DBExpression> cached = this.expressionsMap.get("" + packId);
        if (cached == null) {
            return;
        }
        cached.clear();
        this.loadPackExpressionsIfNeeded(packId, false);
    }

    private void loadPackExpressions(Long packId) {
        this.loadPackExpressionsIfNeeded(packId, true);
    }

    private void loadPackExpressionsIfNeeded(Long packId, boolean fetchRemote) {
        // Ids below MIN_PACK_ID, such as the emoji pack, have nothing to load.
        if (packId >= MIN_PACK_ID) {
            String key = "" + packId;
            List<DBExpression> expressions = this.expressionsMap.get(key);
            // A non-empty list means the pack is already loaded, so pages are built once per pack
            // until the list is cleared. A non-editable pack with nothing stored stays empty and
            // is fetched again on each visit.
            if (expressions.size() == 0) {
                if (fetchRemote) {
                    // The fetch is given no callback, and the database read below runs as soon as
                    // this call returns.
                    IMChatManager.getInstance().asyncFetchExpressionForPackId(packId, null);
                }
                expressions.addAll(IMChatManager.getInstance().getExpressionFromDB(packId));

                if (isEditablePack(packId)) {
                    // Editable packs get a blank entry first, so their list is never empty after
                    // loading. The item click handler opens ChatExpressionCollectActivity for any
                    // item with a null id.
                    expressions.add(0, new DBExpression());
                }
                // A non-editable pack with nothing stored keeps its existing single page; pages
                // built from subList views are rebuilt.
                if (expressions.size() > 0 || this.pagesMap.get(key).size() > 1) {
                    this.buildPagesForPack(packId);
                    // Rebuilding changes this pack's page count, which shifts the first-page
                    // offset of every later pack. The joined pager list must therefore be
                    // refreshed.
                    refreshPager();
                }
            }
        }
    }

    private boolean isEditablePack(Long packId) {
        for (ExpressionPack pack : this.expressionPacks) {
            // Long.equals compares values. An id that is not listed gives false.
            if (pack.getId().equals(packId)) {
                return pack.getEditable();
            }
        }
        return false;
    }

    /* EXPRESSIONS END */

    /* HELPERS BEGIN */

    private int firstPageOfPack(Long packId) {
        // Sums the page counts of the packs listed before packId. With the emoji pack's 3 pages
        // and pack A's 2, pack B starts at page 5. An id that is not listed gives the total page
        // count.
        int pageIndex = 0;

        for (ExpressionPack pack : this.expressionPacks) {
            if (pack.getId().equals(packId)) {
                break;
            }
            String key = "" + pack.getId();
            pageIndex += this.pagesMap.get(key).size();
        }
        return pageIndex;
    }

    private int packIndexForPage(int page) {
        // Works as the inverse of firstPageOfPack: the running total first exceeds page inside the
        // owning pack. With counts 3 and 2, page 4 gives index 1. A page past the end gives 0.
        int pageCount = 0;

        for (int i = 0; i < this.expressionPacks.size(); i++) {
            ExpressionPack pack = this.expressionPacks.get(i);
            String key = "" + pack.getId();
            pageCount += this.pagesMap.get(key).size();
            if (pageCount > page) {
                return i;
            }
        }

        return 0;
    }

    /* HELPERS END */

    /* KEY MENU BEGIN */

    private void setupKeyMenu() {
        this.keyMenuAdapter = new KeyBoardSelectAdapter(this.context, this.expressionPacks);
        this.keyMenuView.setAdapter(this.keyMenuAdapter);
        this.keyMenuView.setHasFixedSize(true);
        this.keyMenuView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.keyMenuAdapter.setMenuClickListener(new KeyBoardSelectAdapter.OnKeyMenuItemClickListener() {
            @Override
            public void onClickItem(int index) {
                // When the page actually changes, onPageSelected then loads the pack and updates
                // its dots.
                updateCheckedPack(index);

                ExpressionPack pack = expressionPacks.get(index);
                int firstPage = firstPageOfPack(pack.getId());
                viewPager.setCurrentItem(firstPage, true);
            }
        });
    }

    /* KEY MENU END */

    /* PAGER BEGIN */

    private void setupPager() {
        List<View> pages = collectPageViews();
        this.pageAdapter = new FacePageAdapter(pages);
        this.viewPager.setAdapter(this.pageAdapter);
        // currentPage survives across init calls on the shared instance, so the pager reopens at
        // the last selected position.
        this.viewPager.setCurrentItem(this.currentPage);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.hintLayout.setVisibility(View.GONE);
    }

    private void refreshPager() {
        List<View> pages = collectPageViews();
        // Rebuilds the joined list from every pack's current pages, since one pack's rebuild moves
        // the index of every page after it.
        this.pageAdapter.updatePages(pages);
        this.pageAdapter.notifyDataSetChanged();
    }

    /* PAGER END */

    private void updateCheckedPack(int index) {
        // Afterwards exactly one pack is checked when index is in range, and none otherwise.
        for (int i = 0; i < expressionPacks.size(); i++) {
            if (i == index) {
                this.expressionPacks.get(i).setChecked(true);
            } else {
                this.expressionPacks.get(i).setChecked(false);
            }
        }
        this.keyMenuAdapter.notifyDataSetChanged();
    }

    private int pageCountFor(int count) {
        // Rounds up to whole pages of 8: 0 gives 0, 8 gives 1, 9 gives 2 and 17 gives 3.
        return count / 8 + (count % 8 > 0 ? 1 : 0);
    }

    private void updateDots(Long packId) {
        String key = "" + packId;
        List<View> pageViews = this.pagesMap.get(key);

        // A pack with a single page shows no dots. INVISIBLE keeps the dot row's space in the
        // layout.
        if (pageViews.size() > 1) {
            int firstPageIndex = this.firstPageOfPack(packId);
            // Converts the absolute pager position into this pack's page. With the emoji pack's 3
            // pages before it, pager page 5 highlights the pack's third dot.
            int currentPage = this.currentPage - firstPageIndex;
            int difference = pageViews.size() - this.pointButtons.size();
            // Dots are only added here, never removed; any extras are hidden in the loop below.
            if (difference > 0) {
                for (int i = 0; i < difference; i++) {
                    Button newDot = this.createDot();
                    this.pointButtons.add(newDot);
                    this.dotLayout.addView(newDot);
                }
            }

            for (int i = 0; i < this.pointButtons.size(); i++) {
                Button dot = this.pointButtons.get(i);
                if (i < pageViews.size()) {
                    dot.setVisibility(View.VISIBLE);
                    if (i == currentPage) {
                        dot.setBackgroundResource(R.drawable.point);
                    } else {
                        dot.setBackgroundResource(R.drawable.point_1);
                    }
                } else {
                    dot.setVisibility(View.GONE);
                }
            }
            this.dotLayout.setVisibility(View.VISIBLE);
        } else {
            this.dotLayout.setVisibility(View.INVISIBLE);
        }
    }

    private Button createDot() {
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.point_1);
        Button button = new Button(this.context);
        // Each dot takes the pixel size of the point_1 image, with a 15 px left margin between
        // dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(15, 0, 0, 0);
        button.setLayoutParams(params);
        return button;
    }

    private List<View> buildPagesFromExpressions(List<DBExpression> expressions) {
        List<View> pages = new ArrayList<>();

        int pageCount = this.pageCountFor(expressions.size());
        // With 19 expressions there are 3 pages. Items 0–7 and 8–15 are subList views of the
        // pack's list, and items 16–18 are copied into a new list.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                if (i == pageCount - 1) {
                    List<DBExpression> lastExpressions = new ArrayList<>();
                    for (int j = (pageCount - 1) * 8; j < expressions.size(); ++j) {
                        lastExpressions.add(expressions.get(j));
                    }
                    pages.add(this.createExpressionGrid(lastExpressions, 4, null));
                } else {
                    pages.add(this.createExpressionGrid(expressions.subList(i * 8, i * 8 + 8), 4, null));
                }
            }
        } else {
            // Zero or one page's worth of items goes on a single page built from the whole list,
            // so even an empty pack has one page.
            pages.add(this.createExpressionGrid(expressions, 4, null));
        }

        return pages;
    }

    private void sendExpression(DBExpression expression) {
        ChatMessage message = ChatMessage.toExpressChat(expression, this.sessionId);
        IMChatManager.getInstance().sendMessage(message);
    }

    /**
     * Holds the item list of the most recently built expression grid, which may not be the page on
     * screen. getCustomIconList returns it.
     */
    private List<DBExpression> customIcons;

    /**
     * 获取表情控件
     */
    private GridView createEmojiGrid(int pageIndex) {
        // 将GridView中的单元设为一个ImageView，并显示为多行8列
        FaceGridview gridview = new FaceGridview(this.context);
        // Emoji pages use eight columns, while expression grids use four.
        gridview.setNumColumns(8);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置GRIDVIEW点击的背景颜色透明色
        gridview.setBackgroundColor(Color.TRANSPARENT);
        gridview.setCacheColorHint(Color.TRANSPARENT);//设置缓存颜色为透明色
        gridview.setHorizontalSpacing(1);//列之间的间隔
        gridview.setVerticalSpacing(1);//行之间的间隔
        gridview.setVerticalScrollBarEnabled(false);//隐藏滚动条
        gridview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridview.setPadding(20, 20, 20, 0);
        gridview.setGravity(Gravity.CENTER);
        FaceAdapter faceAdapter = new FaceAdapter(context, pageIndex);//表情适配器
        gridview.setAdapter(faceAdapter);
        // 设置表情点击事件
        gridview.setOnItemClickListener(new FaceGridview.OnItemClickListener() {

            @Override
            public void showpop(View view, int pos) {
                // Cells judged to be the delete key never open a preview. Other cells open one
                // only when the index computed from the pager's currentPage is within the bound.
                boolean isDel = pos == EmojiPageConfig.pageSize || (pageIndex == 2 && pos == 18);
                if (!isDel && pos + (currentPage - 1) * EmojiPageConfig.pageSize <= 79) {
                    popupWindow.showEmojiPopup(view, 1, pos + 31 * pageIndex);
                }
            }

            //插入表情
            @Override
            public void OnItemClick(int pos, String content) {
                boolean isDel = pos == EmojiPageConfig.pageSize || (pageIndex == 2 && pos == 18);
                // The delete cell sends a backspace to the input. Any other cell inserts its text
                // at the cursor.
                if (isDel) {
                    // 如果点击了最后一个回退按钮,则调用删除键事件
                    CommonUtils.sendBackspace(editText);
                } else {
                    if (pos + (currentPage - 1) * EmojiPageConfig.pageSize <= 79) {
                        editText.getText().insert(editText.getSelectionStart(), content);
                    }
                }
            }

            @Override
            public void dismiss() {
                popupWindow.dismiss();
            }
        });

        return gridview;
    }

    private View createExpressionGrid(List<DBExpression> itemList, int numColumns, ExpressionAdapter adapter) {
        this.customIcons = itemList;
        FaceGridview gridview = new FaceGridview(this.context);
        gridview.setNumColumns(numColumns);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setBackgroundColor(Color.TRANSPARENT);
        gridview.setCacheColorHint(Color.TRANSPARENT);
        gridview.setHorizontalSpacing(1);
        gridview.setVerticalSpacing(1);
        gridview.setVerticalScrollBarEnabled(false);
        gridview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridview.setPadding(20, 0, 20, 0);
        // Pages hold 8 items and these grids have 4 columns, so a full page is two rows of four.
        gridview.setRow(2);
        gridview.setGravity(Gravity.CENTER);
        gridview.setAdapter(new ExpressionAdapter(this.context, itemList, this.editText));
        // The listener keeps this grid's own list, so a clicked position maps to the item shown in
        // this grid.
        gridview.setOnItemClickListener(new ExpressionItemClickListener(itemList));

        return gridview;
    }

    @Override
    public List<DBExpression> getCustomIconList() {
        return customIcons;
    }

    @Override
    public Emojicon[] getEmoji() {
        return EmojiList.emojis;
    }

    private ExpressionPack builtinEmojiPack() {
        ExpressionPack pack = new ExpressionPack();
        pack.setTitle("表情");
        pack.setId(this.EMOJI_ID);
        pack.setEditable(false);
        pack.setChecked(true);
        // This needs context, so it runs only after init or initLazy has set it. The pack starts
        // checked as the first tab.
        pack.setBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_expression));
        return pack;
    }

    final class ExpressionItemClickListener implements FaceGridview.OnItemClickListener {
        private final List<DBExpression> itemList;

        ExpressionItemClickListener(List<DBExpression> itemList) {
            this.itemList = itemList;
        }

        public void showpop(View view, int which) {
            ExpressionPanel.this.popupWindow.showExpressionPopup(view, this.itemList.get(which), which);
        }

        public void dismiss() {
            ExpressionPanel.this.popupWindow.dismiss();
        }

        public void OnItemClick(int which, String content) {
            DBExpression expression = this.itemList.get(which);
            // Items without an id are never sent; they open ChatExpressionCollectActivity instead.
            if (expression.getId() == null) {
                ChatExpressionCollectActivity.start(ExpressionPanel.this.context);
            } else {
                // Nothing is sent without a session id. A numeric id is sent to at once. Any other
                // id is looked up as a group, and ExpressionGroupCallback passes the result to
                // onGroupLoaded.
                if (!TextUtils.isEmpty(ExpressionPanel.this.sessionId)) {
                    if (!RegularUtils.isNumeric(ExpressionPanel.this.sessionId)) {
                        IMGroupManager.getInstance().getGroupInfo(ExpressionPanel.this.sessionId, new ExpressionGroupCallback(this, expression));
                    } else {
                        ExpressionPanel.this.sendExpression(expression);
                    }
                }
            }
        }

        final void onGroupLoaded(DBExpression expression, DBGroup group) {
            // A null group still leads to a send. A group that is not a normal group shows a toast
            // with the status for its quit type instead.
            if ((group == null) || (group.isNormalGroup())) {
                ExpressionPanel.this.sendExpression(expression);
            } else {
                ToastUtils.show(GroupStatus.valueOf(group.getQuitType()).getStatus());
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentPage must be set before updateDots runs, because updateDots subtracts the
            // pack's first page from it.
            currentPage = position;
            int index = packIndexForPage(position);
            updateCheckedPack(index);

            ExpressionPack expressionPack = expressionPacks.get(index);

            // Loading can rebuild this pack's pages and refresh the pager, so updateDots runs
            // afterwards and counts the new pages.
            loadPackExpressions(expressionPack.getId());
            updateDots(expressionPack.getId());
        }
    };
}
