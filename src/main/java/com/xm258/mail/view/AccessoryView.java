/*
 * Builds a collapsible attachment section: initViews, run from every constructor, inflates a
 * header, a more button with an arrow, a vertical content layout and a divider, and gives each
 * explicit layout params. Tapping the more text calls setVisity, which switches between showing
 * the content layout under a collapse label and hiding it behind a label that counts hiddenCount
 * attachments. setShowOrHide switches one attachment row between four status indicators by a
 * numeric state. The expanded flag is the only state the click handler and the toggle share.
 */
package com.xm258.mail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail.db.data.bean.DBMailAttachment;

import java.util.ArrayList;
import java.util.List;

public class AccessoryView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private TextView moreText;
    private ImageView arrowImage;
    private LinearLayout contentLayout;

    private View attachHeadView;//附件头布局
    private View moreView;      //附件折叠按钮布局
    private View divisionView;  //分割线布局

    //附件折叠状态标识
    private boolean expanded = true;

    private View itemView = null;
    private List<DBMailAttachment> attachments = new ArrayList<>();

    private RequestAttacheListener requestListener;

    private int visibleCount = 0;
    //折叠的附件数
    private int hiddenCount = 0;
    private int accessoryAction = 0;

    public AccessoryView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AccessoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AccessoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setAccessoryAction(int action) {
        this.accessoryAction = action;
    }

    public void setRequestAttacheListener(RequestAttacheListener listener) {
        requestListener = listener;
    }

    /**
     * Runs from each constructor, so these views exist before any toggle; every inflate passes a
     * null parent, which drops the layout root's params, so each view has its params set by hand
     * right after.
     */
    public void initViews() {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Layout heights are raw pixels, not density-scaled units, so the header is 86 px on every
        // screen.
        params.height = 86;
        attachHeadView = LayoutInflater.from(context).inflate(R.layout.mail_detail_attach_head, null);
        attachHeadView.setLayoutParams(params);

        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        moreView = LayoutInflater.from(context).inflate(R.layout.view_more, null);
        moreView.setLayoutParams(params2);

        moreText = (TextView) moreView.findViewById(R.id.textView_more);
        // Only moreText gets this listener; onClick routes its taps by view id to setVisity.
        moreText.setOnClickListener(this);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The divider is likewise fixed at 30 px.
        params3.height = 30;
        divisionView = LayoutInflater.from(context).inflate(R.layout.mail_detail_division, null);
        divisionView.setLayoutParams(params3);
        // The arrow sits inside moreView, beside the more text, and is hidden while the list is
        // open.
        arrowImage = (ImageView) moreView.findViewById(R.id.img_view);
    }

    /**
     * 附件列表项显示与隐藏处理
     *
     * @param state 操作状态
     */
    public void setShowOrHide(View view, int state) {
        // The row view must contain all four indicator ids; a missing one makes findViewById
        // return null and the setVisibility calls below throw.
        View isDown = view.findViewById(R.id.isDown);
        View isDowning = view.findViewById(R.id.isDowning);
        View isEnd = view.findViewById(R.id.isEnd);
        View isDelete = view.findViewById(R.id.isDelete);

        // All four are hidden first so exactly one shows for states 0 to 3; any other state leaves
        // the row with none visible.
        isDown.setVisibility(GONE);
        isDowning.setVisibility(GONE);
        isEnd.setVisibility(GONE);
        isDelete.setVisibility(GONE);
        switch (state) {
            case 0:
                isDown.setVisibility(VISIBLE);
                break;
            case 1:
                isDowning.setVisibility(VISIBLE);
                break;
            case 2:
                isEnd.setVisibility(VISIBLE);
                break;
            case 3:
                isDelete.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public View getItemView() {
        return itemView;
    }

    public void updateMoreText(TextView moreText) {
        // The count starts at index 4, after the four-character prefix, so the span over 4 to 5
        // colours only its first character: hiddenCount 3 gives 展开其余3个 with the 3 highlighted,
        // while for 12 only the 1 is.
        String str = "展开其余" + hiddenCount + "个";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#00A0FF")), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        moreText.setTextColor(Color.parseColor("#939395"));
        // setTextSize with a bare float is in scaled pixels, so this is 12 sp.
        moreText.setTextSize(12);
        moreText.setText(style);
    }


    public void setVisity() {
        // True means the next tap shows the content layout, after which the flag becomes false;
        // the flag starts true, so the first tap opens the list.
        if (expanded) {
            //显示出布局
            contentLayout.setVisibility(View.VISIBLE);
            moreText.setText("收缩");
            arrowImage.setVisibility(View.GONE);
            expanded = false;
        } else {
            contentLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            // Collapsing rebuilds the label from the current hiddenCount rather than restoring
            // earlier text.
            updateMoreText(moreText);
            expanded = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_more:
                setVisity();
                break;
            default:
                break;
        }
    }

    //监听回调事件
    public interface RequestAttacheListener {
        void onDowingClickItem(View view, DBMailAttachment attache);

        void onDeleteClickItem();

        void onEndClickItem(DBMailAttachment attache);
    }
}
