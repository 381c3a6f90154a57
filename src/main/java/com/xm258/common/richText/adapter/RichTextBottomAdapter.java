/*
 * Drives a bottom panel for editing one TextStyleDto. Each bound row is wired into this object's
 * fields with ButterKnife. The row shows the DTO's size, title, color, bold, italic, underline,
 * list mode and alignment, and every tap writes back into the first item of the adapter's data.
 * Three nested RecyclerViews, fed by the title, color and size adapters built in the constructor,
 * share their option lists with this class. They report picks through the doChange methods, which
 * move the check flag, redraw the list, update item 0 and call notifyStyleChanged. The data list
 * must hold a TextStyleDto at index 0.
 */
package com.xm258.common.richText.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.common.richText.model.dto.TextStyleDto;
import com.xm258.common.richText.model.vo.RichTextDataFactory;
import com.xm258.common.richText.model.vo.TextStyleVo;
import com.xm258.core.views.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RichTextBottomAdapter extends CommonAdapter implements RichTextColorAdapter.RichTextColorListener,
        RichTextSizeAdapter.RichTextSizeListener, RichTextTitleAdapter.RichTextTitleListener {
    @BindView(R.id.ll_rich_text_title_panel)
    LinearLayout ll_rich_text_title_panel;
    @BindView(R.id.rv_rich_title_size)
    RecyclerView rv_rich_title_size;
    @BindView(R.id.tv_rich_text_size)
    TextView tv_rich_text_size;

    @BindView(R.id.ll_rich_text_color_panel)
    LinearLayout ll_rich_text_color_panel;
    @BindView(R.id.rv_rich_color_size)
    RecyclerView rv_rich_color_size;
    @BindView(R.id.iv_rich_color_size)
    CircleImageView iv_rich_color_size;

    @BindView(R.id.ll_rich_text_size_panel)
    LinearLayout ll_rich_text_size_panel;
    @BindView(R.id.rv_rich_text_size)
    RecyclerView rv_rich_text_size;
    @BindView(R.id.tv_rich_title_size)
    TextView tv_rich_title_size;

    @BindView(R.id.iv_rich_text_bold)
    ImageView iv_rich_text_bold;
    @BindView(R.id.iv_rich_text_italic)
    ImageView iv_rich_text_italic;
    @BindView(R.id.iv_rich_text_underline)
    ImageView iv_rich_text_underline;

    @BindView(R.id.iv_rich_text_order)
    ImageView iv_rich_text_order;//有序号格式
    @BindView(R.id.iv_rich_text_num)
    ImageView iv_rich_text_num;//无序号格式

    @BindView(R.id.iv_rich_text_left)
    ImageView iv_rich_text_left;//向左对齐
    @BindView(R.id.iv_rich_text_right)
    ImageView iv_rich_text_right;//向右对齐

    /**
     * Option lists from RichTextDataFactory. The nested adapters display these same list objects,
     * so the check flags set here decide which entry those adapters draw in bold.
     */
    private List<TextStyleVo<String>> titleList;
    private List<TextStyleVo<Integer>> colorSizeList;
    private List<TextStyleVo<String>> textSizeList;

    private RichTextTitleAdapter titleAdapter;
    private RichTextColorAdapter colorAdapter;
    private RichTextSizeAdapter sizeAdapter;

    /**
     * Kept so the panel toggles can attach them when a panel opens: title and size scroll
     * horizontally, while colors fill a six-column vertical grid.
     */
    private LinearLayoutManager titleLayoutManager;
    private GridLayoutManager colorLayoutManager;
    private LinearLayoutManager sizeLayoutManager;

    public RichTextBottomAdapter(Context context, List datas) {
        super(context, R.layout.view_rich_style, datas);

        // The lists must be filled before initAdapters runs, because it hands these exact lists to
        // the nested adapters.
        titleList = RichTextDataFactory.factoryRichTitle();
        colorSizeList = RichTextDataFactory.factoryRichColorSize();
        textSizeList = RichTextDataFactory.factoryRichTextSize();

        initAdapters(context);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every row item is cast to TextStyleDto, so any other type in the data list throws
        // ClassCastException here.
        bindItem(holder, (TextStyleDto) item, position);
    }

    protected void bindItem(ViewHolder viewHolder, TextStyleDto textStyleDto, int position) {
        // Injects the row's views into this adapter's own fields, so the fields point at the most
        // recently bound row, and the click handlers and doChange methods act on those views.
        ButterKnife.bind(this, viewHolder.getConvertView());
        applyStyle(textStyleDto);
    }

    /**
     * Pushes the DTO into the controls by reusing the doChange methods, which also write into item
     * 0 and each call notifyStyleChanged, so one bind can fire the listener up to three times. For
     * a fontSize of 15 with no "15" entry, findTextStyleByValue returns the first size entry and
     * doChangeSize stores that entry's size in item 0.
     */
    private void applyStyle(TextStyleDto textStyleDto) {
        //字号
        doChangeSize(findTextStyleByValue(String.valueOf(textStyleDto.getFontSize()), textSizeList));

        //标题
        doChangeTitle(findTextStyleById(textStyleDto.getTitle(), titleList));

        //文字颜色
        if (textStyleDto.getTextColor() != 0) {
            // A color of 0 leaves the swatch and grid untouched. Otherwise a fresh TextStyleVo
            // outside colorSizeList is passed, so doChangeColor clears every check in that list
            // and marks none of its entries.
            doChangeColor(new TextStyleVo<Integer>(textStyleDto.getTextColor(), true));
        }

        iv_rich_text_bold.setSelected(textStyleDto.isBold());
        iv_rich_text_italic.setSelected(textStyleDto.isItalic());
        iv_rich_text_underline.setSelected(textStyleDto.isUnderline());

        // List mode and alignment icons are not touched by the steps above, so they are set from
        // item 0 here.
        refreshSelectionState();
    }

    @OnClick(R.id.iv_rich_text_bold)
    public void iv_rich_text_bold() {
        ((TextStyleDto) getDatas().get(0)).setBold(!((TextStyleDto) getDatas().get(0)).isBold());
        iv_rich_text_bold.setSelected(((TextStyleDto) getDatas().get(0)).isBold());

        notifyStyleChanged();
    }

    @OnClick(R.id.iv_rich_text_italic)
    public void iv_rich_text_italic() {
        ((TextStyleDto) getDatas().get(0)).setItalic(!((TextStyleDto) getDatas().get(0)).isItalic());
        iv_rich_text_italic.setSelected(((TextStyleDto) getDatas().get(0)).isItalic());

        notifyStyleChanged();
    }

    @OnClick(R.id.iv_rich_text_underline)
    public void iv_rich_text_underline() {
        ((TextStyleDto) getDatas().get(0)).setUnderline(!((TextStyleDto) getDatas().get(0)).isUnderline());
        iv_rich_text_underline.setSelected(((TextStyleDto) getDatas().get(0)).isUnderline());

        notifyStyleChanged();
    }

    @OnClick(R.id.iv_rich_text_order)
    public void iv_rich_text_order() {
        //选择一个没有选中的
        boolean selectedNumber = (((TextStyleDto) getDatas().get(0)).getTextOrderMode() == 1 || ((TextStyleDto) getDatas().get(0)).getTextOrderMode() == 2);

        int textOrderMode = (selectedNumber) ? 0 : 2;

        ((TextStyleDto) getDatas().get(0)).setTextOrderMode(textOrderMode);
        refreshSelectionState();

        notifyStyleChanged();
    }

    @OnClick(R.id.iv_rich_text_num)
    public void iv_rich_text_num() {
        //选择一个没有选中的
        boolean selectedNormal = (((TextStyleDto) getDatas().get(0)).getTextOrderMode() == 0 || ((TextStyleDto) getDatas().get(0)).getTextOrderMode() == 2);

        int textOrderMode = (selectedNormal) ? 1 : 2;

        ((TextStyleDto) getDatas().get(0)).setTextOrderMode(textOrderMode);
        refreshSelectionState();

        notifyStyleChanged();
    }

    @OnClick(R.id.iv_rich_text_left)
    public void iv_rich_text_left() {
        //选择一个没有选中的
        boolean selectedRight = (((TextStyleDto) getDatas().get(0)).getTextAlignMode() == 1 || ((TextStyleDto) getDatas().get(0)).getTextAlignMode() == 2);

        int textAlignMode = (selectedRight) ? 0 : 2;

        ((TextStyleDto) getDatas().get(0)).setTextAlignMode(textAlignMode);
        refreshSelectionState();

        notifyStyleChanged();
    }

    @OnClick(R.id.iv_rich_text_right)
    public void iv_rich_text_right() {
        //选择一个没有选中的
        boolean selectedLeft = (((TextStyleDto) getDatas().get(0)).getTextAlignMode() == 0 || ((TextStyleDto) getDatas().get(0)).getTextAlignMode() == 2);

        int textAlignMode = (selectedLeft) ? 1 : 2;

        ((TextStyleDto) getDatas().get(0)).setTextAlignMode(textAlignMode);
        refreshSelectionState();

        notifyStyleChanged();
    }

    /**
     * Hands item 0 itself to the listener, not a copy of its values. Without a listener, edits
     * stay only in the DTO.
     */
    public void notifyStyleChanged() {
        if (textStyleListener != null) {
            textStyleListener.textStyleChange((TextStyleDto) getDatas().get(0));
        }
    }

    @OnClick(R.id.rl_rich_text_title_panel)
    public void rl_rich_text_title_panel() {
        //添加数据源
        if (ll_rich_text_title_panel.getVisibility() == View.GONE) {

            //初始化样式
            rv_rich_title_size.setLayoutManager(titleLayoutManager);
            rv_rich_title_size.setAdapter(titleAdapter);
        }

        toggleDispaly(ll_rich_text_title_panel);
    }

    @OnClick(R.id.rl_rich_text_color_panel)
    public void rl_rich_text_color_panel() {
        //添加数据源
        if (ll_rich_text_color_panel.getVisibility() == View.GONE) {

            //初始化样式
            rv_rich_color_size.setLayoutManager(colorLayoutManager);
            rv_rich_color_size.setAdapter(colorAdapter);

        }

        toggleDispaly(ll_rich_text_color_panel);
    }

    @OnClick(R.id.rl_rich_text_size_panel)
    public void rl_rich_text_size_panel() {
        //添加数据源
        if (ll_rich_text_size_panel.getVisibility() == View.GONE) {

            //初始化样式
            rv_rich_text_size.setLayoutManager(sizeLayoutManager);
            rv_rich_text_size.setAdapter(sizeAdapter);

        }

        toggleDispaly(ll_rich_text_size_panel);
    }

    /**
     * VISIBLE becomes GONE; any other state, INVISIBLE included, becomes VISIBLE.
     */
    private void toggleDispaly(View targetView) {
        int currentVisibility = targetView.getVisibility();

        int visibility = (currentVisibility == View.VISIBLE) ? View.GONE : View.VISIBLE;

        targetView.setVisibility(visibility);
    }

    /**
     * Builds each nested adapter over its shared option list and registers this object as its
     * listener, so taps in any panel come back to the doChange methods.
     */
    private void initAdapters(Context context) {
        // 标题
        titleLayoutManager = new LinearLayoutManager(context);
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 颜色
        colorLayoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);

        // 文字大小
        sizeLayoutManager = new LinearLayoutManager(context);
        sizeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        titleAdapter = new RichTextTitleAdapter(context, R.layout.item_rich_title_size, titleList);
        titleAdapter.setTitleListener(this);

        sizeAdapter = new RichTextSizeAdapter(context, R.layout.item_rich_text_size, textSizeList);
        sizeAdapter.setSizeListener(this);

        colorAdapter = new RichTextColorAdapter(context, R.layout.item_rich_color_size, colorSizeList);
        colorAdapter.setColorListener(this);

    }

    @Override
    public void doChangeColor(TextStyleVo<Integer> data) {
        // Only one color carries the check: all are cleared before data is marked, and then the
        // grid is redrawn.
        clearChecks(colorSizeList);
        data.setCheck(true);
        colorAdapter.notifyDataSetChanged();

        // data's value is used directly as the swatch color and is stored unchanged as item 0's
        // text color.
        Drawable drawable = new ColorDrawable(data.getValue());
        iv_rich_color_size.setImageDrawable(drawable);
        ((TextStyleDto) getDatas().get(0)).setTextColor(data.getValue());

        notifyStyleChanged();
    }

    @Override
    public void doChangeSize(TextStyleVo<String> data) {
        clearChecks(textSizeList);
        data.setCheck(true);
        sizeAdapter.notifyDataSetChanged();

        // The value must be a decimal integer string. It is shown with a px suffix, so "16" reads
        // "16px", and a non-numeric value throws NumberFormatException on the parse below.
        tv_rich_text_size.setText(data.getValue() + "px");
        ((TextStyleDto) getDatas().get(0)).setFontSize(Integer.parseInt(data.getValue()));
        notifyStyleChanged();
    }

    @Override
    public void doChangeTitle(TextStyleVo<String> data) {
        clearChecks(titleList);
        data.setCheck(true);
        titleAdapter.notifyDataSetChanged();

        // The label shows the entry's value while item 0 stores its id, which is why applyStyle
        // looks titles up with findTextStyleById.
        tv_rich_title_size.setText(data.getValue());
        ((TextStyleDto) getDatas().get(0)).setTitle(data.getId());
        notifyStyleChanged();
    }

    //清空选择
    private void clearChecks(List list) {
        // Each element is cast to TextStyleVo<String> even for the Integer color list. Generics
        // are erased, so only the raw TextStyleVo type is checked and that list passes.
        for (int i = 0; i < list.size(); i++) {
            TextStyleVo<String> textStyleVo = (TextStyleVo<String>) list.get(i);

            textStyleVo.setCheck(false);
        }
    }

    //根据字号的值返回对应的值
    private TextStyleVo findTextStyleByValue(String fontSize, List<TextStyleVo<String>> textStyleVos) {
        // Clears the list first, so no entry stays checked until a doChange marks the returned
        // one.
        clearChecks(textStyleVos);

        for (int i = 0; i < textStyleVos.size(); i++) {
            TextStyleVo<String> textStyleVo = textStyleVos.get(i);

            // Compares as strings, so a fontSize of 16 matches only an entry whose value is
            // exactly "16".
            if (TextUtils.equals(textStyleVo.getValue(), fontSize)) {
                return textStyleVo;
            }
        }

        // No match falls back to the first entry, and an empty list throws
        // IndexOutOfBoundsException.
        return textStyleVos.get(0);
    }

    //根据编号找
    private TextStyleVo findTextStyleById(int id, List<TextStyleVo<String>> textStyleVos) {
        clearChecks(textStyleVos);

        for (int i = 0; i < textStyleVos.size(); i++) {
            TextStyleVo<String> textStyleVo = textStyleVos.get(i);

            if (textStyleVo.getId() == id) {
                return textStyleVo;
            }
        }

        // Same fallback: an unknown title id selects the first title entry.
        return textStyleVos.get(0);
    }

    public void refreshSelectionState() {

        System.out.println(getDatas().get(0));
        // Selection follows the mode number alone, so mode 2 clears both icons of a pair.
        iv_rich_text_order.setSelected(((TextStyleDto) getDatas().get(0)).getTextOrderMode() == 0);
        iv_rich_text_num.setSelected(((TextStyleDto) getDatas().get(0)).getTextOrderMode() == 1);

        iv_rich_text_left.setSelected(((TextStyleDto) getDatas().get(0)).getTextAlignMode() == 0);
        iv_rich_text_right.setSelected(((TextStyleDto) getDatas().get(0)).getTextAlignMode() == 1);
    }


    public interface TextStyleListener {
        void textStyleChange(TextStyleDto textStyle);
    }

    /**
     * Holds a single listener: a later set replaces it, and null stops notifications.
     */
    private TextStyleListener textStyleListener;

    public void setTextStyleListener(TextStyleListener textStyleListener) {
        this.textStyleListener = textStyleListener;
    }
}
