/*
 * Draws a vertical progress track beside a list of stages: for each visible row it paints a circle
 * with a status mark or stage label, plus dashed connectors between the circles of neighboring
 * rows. Drawing happens in onDrawOver, so the track sits above the rows, and it also restyles each
 * row's content box and text colors to mark the current stage. Row state comes from the stages
 * list, indexed by adapter position, while currentPosition picks the highlighted row. The three
 * names drawn with "终" get icons instead of text when won; every other stage shows its own name.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.SizeUtils;

import java.util.List;

public class ProgressItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = ProgressItemDecoration.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Radius and x center of every stage circle, converted once from 10 dp and 24 dp; the dashed
     * connectors use the same x.
     */
    private int circleRadius;
    private int circleCenterX;
    /**
     * Gray is the default for borders, labels and connectors and also fills "无效" circles. Green
     * fills "赢单" circles and the current ordinary stage, pink fills "输单", and blue fills other
     * reached stages.
     */
    private int grayColor = Color.parseColor("#CDCDCD");
    private int blueColor = Color.parseColor("#6DBFFA");
    private int greenColor = Color.parseColor("#85D06E");
    private int pinkColor = Color.parseColor("#FF987E");

    private Paint textPaint;            //文本画笔
    private Paint borderPaint;          //描边画笔
    private Paint fillPaint;            //填充画笔
    private Paint grayLinePaint;        //灰色线条画笔
    private Paint blueLinePaint;        //蓝色线条画笔
    /**
     * Icons are decoded once in the constructor and reused on every frame, stretched into each
     * circle's bounding square.
     */
    private final Bitmap completeBitmap;//赢单完成状态小图标
    private final Bitmap invalidBitmap;  //无效状态小图标
    private final Bitmap failBitmap;    //输单失败状态小图标

    /**
     * Scales the circle and blue line of stages that are ended but not won. At 1 they are drawn at
     * full size; at 0 the ended circle has no radius.
     */
    private float radiusScale = 1;
    private long animDuration = 200;
    /**
     * Must line up with adapter positions: onDrawOver calls stages.get(position) for every visible
     * row, so a shorter list throws IndexOutOfBoundsException.
     */
    private List<StageItem> stages;
    /**
     * Defaults to 0, so the first row is treated as current until setCurrentPosition is called.
     */
    private int currentPosition;

    public ProgressItemDecoration(final Context context, final RecyclerView recyclerView, List<StageItem> stages) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.stages = stages;

        circleRadius = SizeUtils.dp2px(context, 10);
        circleCenterX = SizeUtils.dp2px(context, 24);

        initPaints();

        completeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.stage_complete);
        invalidBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.stage_invalid);
        failBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.stage_fail);
    }

    private void initPaints() {

        //文字画笔
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(grayColor);
        // Text size and the stroke widths below are raw pixels, not dp, unlike the circle metrics.
        textPaint.setTextSize(30);

        //描边画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(grayColor);
        borderPaint.setStrokeWidth(1);

        //内部填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // Only a starting color; every branch in onDrawOver that fills or draws an icon sets
        // fillPaint first, so one row's color never carries into the next.
        fillPaint.setColor(blueColor);
        fillPaint.setStrokeWidth(1);

        grayLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayLinePaint.setColor(grayColor);
        grayLinePaint.setStyle(Paint.Style.STROKE);
        grayLinePaint.setStrokeWidth(2);

        blueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blueLinePaint.setColor(blueColor);
        blueLinePaint.setStyle(Paint.Style.STROKE);
        blueLinePaint.setStrokeWidth(2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // The cast requires a LinearLayoutManager. Rows are walked by adapter position from the
        // first visible one, and the layout manager's child count sets how many are visited.
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int count = parent.getLayoutManager().getChildCount();

        for (int index = first; index < first + count; index++) {
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(index);
            // A position with no attached holder is skipped entirely, connector included.
            if (holder == null) {
                continue;
            }
            // Each row layout must contain related_work, content, stage_name and stand_time, since
            // they are looked up without checks. The circle is centered in the band above
            // related_work: with top 100, height 200 and related_work 120 tall, the center is 100
            // + 80 / 2 = 140.
            View itemView = holder.itemView;
            //related_work 视图高度
            int contentHeight = itemView.findViewById(R.id.related_work).getHeight();
            //每个阶段的标题
            String itemDescStr = stages.get(index).getStageName();

            // Text height runs from the font's top to bottom metric and centers the label in the
            // same band. With the band spanning 100 to 180, textHeight 36 and bottom 8, the
            // baseline is 180 - (80 - 36) / 2 - 8 = 150.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            //文字高度
            float textHeight = fontMetrics.bottom - fontMetrics.top;

            //赢单完成、无效、失败的Bitmap绘制区域
            Rect src = null;
            Rect dst = null;

            //绘制外层灰色描边的圆圈
            canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2, circleRadius, borderPaint);
            //计算文字基线
            float txtBaseline = itemView.getTop() + itemView.getHeight() - contentHeight - ((itemView.getHeight() - contentHeight - textHeight) / 2) - fontMetrics.bottom;

            // Every visited row is first reset to the white box with dark text, because
            // RecyclerView reuses holders and a row once highlighted as a won terminal stage would
            // otherwise keep its colored box.
            itemView.findViewById(R.id.content).setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_white_corner4));
            ((TextView) itemView.findViewById(R.id.stage_name)).setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_dark_color));
            ((TextView) itemView.findViewById(R.id.stand_time)).setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_dark_gray));

            // A switch on a null String throws NullPointerException, so a missing name becomes ""
            // and takes the default branch, which draws an empty label.
            if (TextUtils.isEmpty(itemDescStr))
                itemDescStr = "";

            // For "赢单", "输单" and "无效": a won stage gets a filled circle with an icon and, when
            // current, a colored box with white text. An ended stage gets a fill scaled by
            // radiusScale and a gray "终". Any other stage shows only a gray "终" inside the border.
            switch (itemDescStr) {
                case "赢单":
                    if (stages.get(index).isWon()) {
                        //绘制完成阶段的圆圈
                        textPaint.setColor(Color.WHITE);
                        fillPaint.setColor(greenColor);
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius, fillPaint);
                        // The icon's full bitmap is stretched into the square bounding the circle,
                        // 2 × circleRadius per side, on the same center.
                        src = new Rect(0, 0, completeBitmap.getWidth(), completeBitmap.getHeight());
                        dst = new Rect(circleCenterX - circleRadius,
                                itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius,
                                circleCenterX + circleRadius,
                                itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 + circleRadius);

                        // Only the won terminal row at currentPosition gets a colored box; other
                        // rows keep the white reset from above.
                        if (index == currentPosition) {
                            itemView.findViewById(R.id.content).setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_green_corner4));
                            ((TextView) itemView.findViewById(R.id.stage_name)).setTextColor(Color.WHITE);
                            ((TextView) itemView.findViewById(R.id.stand_time)).setTextColor(Color.WHITE);
                        }
                        canvas.drawBitmap(completeBitmap, src, dst, fillPaint);
                    } else if (stages.get(index).isEnded()) {
                        //绘制阶段圈
                        textPaint.setColor(grayColor);
                        fillPaint.setColor(greenColor);
                        // radiusScale shrinks only the fill: at 0.5 with a 10 dp radius the fill
                        // is 5 dp in radius, inside the full-size gray border.
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius * radiusScale, fillPaint);
                        //绘制”终“
                        canvas.drawText("终", circleCenterX, txtBaseline, textPaint);

                    } else {
                        textPaint.setColor(grayColor);
                        canvas.drawText("终", circleCenterX, txtBaseline, textPaint);
                    }
                    break;
                case "输单":
                    if (stages.get(index).isWon()) {
                        textPaint.setColor(Color.WHITE);
                        fillPaint.setColor(pinkColor);
                        //绘制完成阶段的圆圈
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius, fillPaint);
                        src = new Rect(0, 0, failBitmap.getWidth(), failBitmap.getHeight());
                        dst = new Rect(circleCenterX - circleRadius,
                                itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius,
                                circleCenterX + circleRadius,
                                itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 + circleRadius);
                        if (index == currentPosition) {
                            itemView.findViewById(R.id.content).setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_pink_corner4));
                            ((TextView) itemView.findViewById(R.id.stage_name)).setTextColor(Color.WHITE);
                            ((TextView) itemView.findViewById(R.id.stand_time)).setTextColor(Color.WHITE);
                        }
                        canvas.drawBitmap(failBitmap, src, dst, fillPaint);
                    } else if (stages.get(index).isEnded()) {
                        //绘制阶段圈中的大圈
                        textPaint.setColor(grayColor);
                        fillPaint.setColor(pinkColor);
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius * radiusScale, fillPaint);
                        //绘制”终“
                        canvas.drawText("终", circleCenterX, txtBaseline, textPaint);


                    } else {
                        //绘制“终”
                        textPaint.setColor(grayColor);
                        canvas.drawText("终", circleCenterX, txtBaseline, textPaint);
                    }

                    break;
                case "无效":
                    if (stages.get(index).isWon()) {
                        //绘制完成阶段的圆圈
                        textPaint.setColor(Color.WHITE);
                        fillPaint.setColor(grayColor);
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius, fillPaint);
                        src = new Rect(0, 0, invalidBitmap.getWidth(), invalidBitmap.getHeight());
                        dst = new Rect(circleCenterX - circleRadius,
                                itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius,
                                circleCenterX + circleRadius,
                                itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 + circleRadius);
                        if (index == currentPosition) {
                            itemView.findViewById(R.id.content).setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.bg_gray_corner4));
                            ((TextView) itemView.findViewById(R.id.stage_name)).setTextColor(Color.WHITE);
                            ((TextView) itemView.findViewById(R.id.stand_time)).setTextColor(Color.WHITE);
                        }
                        canvas.drawBitmap(invalidBitmap, src, dst, fillPaint);

                    } else if (stages.get(index).isEnded()) {
                        textPaint.setColor(grayColor);
                        fillPaint.setColor(grayColor);
                        //绘制圆封面
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius * radiusScale, fillPaint);
                        //绘制“终”
                        canvas.drawText("终", circleCenterX, txtBaseline, textPaint);


                    } else {
                        //常规：绘制“终”
                        textPaint.setColor(grayColor);
                        canvas.drawText("终", circleCenterX, txtBaseline, textPaint);
                    }
                    break;
                // Ordinary stages: the fill is green at currentPosition and blue elsewhere. Won
                // draws a full circle with white text, ended draws a scaled circle with gray text,
                // and otherwise only the gray border remains; the stage name is then written in
                // the circle.
                default:
                    //处理一般步骤
                    if (index == currentPosition) {
                        fillPaint.setColor(greenColor);
                    } else {
                        fillPaint.setColor(blueColor);
                    }
                    if (stages.get(index).isWon()) {
                        textPaint.setColor(Color.WHITE);
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius, fillPaint);
                    } else if (stages.get(index).isEnded()) {
                        //绘制阶段圈中的大圈
                        textPaint.setColor(grayColor);
                        canvas.drawCircle(circleCenterX, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2,
                                circleRadius * radiusScale, fillPaint);
                    } else {
                        textPaint.setColor(grayColor);
                    }
                    //绘制文字
                    canvas.drawText(itemDescStr, circleCenterX, txtBaseline, textPaint);
                    break;
            }
            // The first visible row draws a connector from the top of the list down to its circle,
            // unless it is position 0, which has nothing above. Every later row draws one from the
            // previous row's circle to its own.
            if (index == first) {
                //绘制第一个可见item上方的连线
                if (index != 0) {
                    // drawDashedLine moves the canvas as it draws, so each connector is wrapped in
                    // save and restore to keep the next row's coordinates intact.
                    canvas.save();
                    // The gray line runs from y 0 to 20 px above the circle center. For a won row
                    // the canvas is then shifted up by the circle-top offset and blue is drawn
                    // over it; for an ended row the blue length is scaled by radiusScale.
                    drawDashedLine(canvas, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - 20, grayLinePaint);
                    if (stages.get(index).isWon()) {
                        canvas.translate(0, -(itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius));
                        drawDashedLine(canvas, (itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius), blueLinePaint);
                    } else if (stages.get(index).isEnded()) {
                        canvas.translate(0, -(itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius));
                        drawDashedLine(canvas, (int) ((itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - circleRadius) * radiusScale), blueLinePaint);
                    }
                    canvas.restore();
                }
            } else {
                //向前找之前的一个item
                RecyclerView.ViewHolder holder2 = parent.findViewHolderForAdapterPosition(index - 1);
                if (holder2 == null) {
                    continue;
                }
                View itemView2 = holder2.itemView;
                //related_work 视图高度
                int contentHeight2 = itemView2.findViewById(R.id.related_work).getHeight();
                canvas.save();
                //从一个item开始绘制直到另一个item
                canvas.translate(0, (itemView2.getTop() + (itemView2.getHeight() - contentHeight2) / 2 + circleRadius));
                drawDashedLine(canvas, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - itemView2.getTop() - (itemView2.getHeight() - contentHeight2) / 2 - circleRadius * 2, grayLinePaint);
                // The canvas is shifted back by the gap so the blue starts where the gray did. A
                // won row turns the whole gap blue; an ended row scales the blue by radiusScale,
                // so at 0.5 only the upper 90 px of a 180 px gap is blue.
                if (stages.get(index).isWon()) {
                    canvas.translate(0, -(itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - itemView2.getTop() - (itemView2.getHeight() - contentHeight2) / 2 - circleRadius * 2));
                    drawDashedLine(canvas, itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - itemView2.getTop() - (itemView2.getHeight() - contentHeight2) / 2 - circleRadius * 2, blueLinePaint);
                } else if (stages.get(index).isEnded()) {
                    canvas.translate(0, -(itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - itemView2.getTop() - (itemView2.getHeight() - contentHeight2) / 2 - circleRadius * 2));
                    drawDashedLine(canvas, (int) ((itemView.getTop() + (itemView.getHeight() - contentHeight) / 2 - itemView2.getTop() - (itemView2.getHeight() - contentHeight2) / 2 - circleRadius * 2) * radiusScale), blueLinePaint);
                }
                canvas.restore();
            }
        }
    }

    /**
     * Draws a vertical dashed line at circleCenterX from the canvas's current y, with 2 px dashes
     * every 5 px while the drawn length is below length - 2. Each dash translates the canvas, so
     * it ends shifted 5 px per dash and callers must save and restore. A length of 20 gives dashes
     * at 0, 5, 10 and 15 and a 20 px shift; a length of 2 or less draws nothing.
     */
    private void drawDashedLine(Canvas canvas, int length, Paint paint) {
        int lineLength = 0;
        float vPts[] = {circleCenterX, 0, circleCenterX, 2};
        while (lineLength < length - 2) {
            canvas.drawLines(vPts, paint);
            canvas.translate(0, 5);
            lineLength += 5;
        }
    }

    /**
     * Read on every onDrawOver pass, so the new highlight appears the next time the list draws its
     * decorations.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Immutable per-stage state for onDrawOver. won selects the full circle or icon, ended without
     * won selects the radiusScale circle, and the name picks the terminal case or the label text.
     */
    public static class StageItem {
        private boolean ended;
        private boolean won;
        private String stageName;

        public StageItem(boolean isEnded, boolean isWon, String stageName) {
            this.ended = isEnded;
            this.won = isWon;
            this.stageName = stageName;
        }

        public String getStageName() {
            return stageName;
        }

        public boolean isEnded() {
            return ended;
        }

        public boolean isWon() {
            return won;
        }
    }
}
