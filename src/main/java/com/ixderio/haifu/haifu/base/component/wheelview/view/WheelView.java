/*
 * Shows five rows centred on the view, with two lines framing the middle row, which holds the
 * current item. While a finger moves, dragRows only offsets what is drawn and currentItem stays
 * put; on release the offset is folded into currentItem through setCurrentItem, which clamps it to
 * the list and notifies the SelectListener. Lists arrive from WheelStyle codes or directly through
 * setWheelItemList.
 */
package com.ixderio.haifu.haifu.base.component.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling wheel of text items with the current item in the middle row. A vertical drag moves
 * the items row by row; on release the item in the middle becomes current and is reported.
 */
public class WheelView extends View {

    private static final int ROW_HEIGHT_DP = 32;
    private static final int VISIBLE_ROWS = 5;

    /**
     * Height of one row in pixels, converted from 32 dp once at construction.
     */
    private final float rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List<String> itemList = new ArrayList<>();
    private int currentItem;
    /**
     * Whole rows the finger has moved since ACTION_DOWN, positive when moving down; zero whenever
     * no drag is in progress.
     */
    private int dragRows;
    private float downY;
    private SelectListener selectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // Row height divided by 32 dp is one dp in pixels, so the frame lines are 1 dp thick.
        linePaint.setStrokeWidth(rowHeight / ROW_HEIGHT_DP);
    }

    public void setWheelStyle(int style) {
        setWheelItemList(WheelStyle.createItemList(style));
    }

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Keeps the current index, moved back to the last item when the new list is shorter.
     */
    public void setWheelItemList(List<String> itemList) {
        this.itemList = itemList;
        // On an empty list clamp gives max(0, -1) = 0, so currentItem is 0 even with nothing to
        // show.
        currentItem = clamp(currentItem);
        invalidate();
    }

    /**
     * Selects the item, kept within the list, and reports it to the listener.
     */
    public void setCurrentItem(int index) {
        currentItem = clamp(index);
        invalidate();
        // The empty check is needed because clamp yields 0 for an empty list and get(0) would
        // throw.
        if (selectListener != null && !itemList.isEmpty()) {
            selectListener.onSelect(currentItem, itemList.get(currentItem));
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemCount() {
        return itemList.size();
    }

    private int clamp(int index) {
        // With 12 items, 15 becomes 11 and -3 becomes 0.
        return Math.max(0, Math.min(index, itemList.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, which resolveSize lowers when the parent's spec is
        // tighter.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, linePaint);
        canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, linePaint);
        // Dragging down shows earlier items: with currentItem 5 and dragRows 2, item 3 sits in the
        // middle.
        int middleItem = clamp(currentItem - dragRows);
        // ascent is negative, so this offset places the text's vertical centre on the row's centre
        // line.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = middleItem + row;
            if (index < 0 || index >= itemList.size()) continue;
            textPaint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setFakeBoldText(row == 0);
            canvas.drawText(itemList.get(index), getWidth() / 2f, middle + row * rowHeight + baseline,
                    textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Rounded to whole rows: with 64 px rows, a finger 70 px higher gives -1.09, so
                // -1, and the middle shows the next item.
                dragRows = Math.round((event.getY() - downY) / rowHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragRows = Math.round((event.getY() - downY) / rowHeight);
                int index = currentItem - dragRows;
                // Cleared before setCurrentItem redraws, otherwise onDraw would subtract the same
                // offset a second time.
                dragRows = 0;
                setCurrentItem(index);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is discarded and the current item is neither changed nor
                // reported.
                dragRows = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface SelectListener {
        void onSelect(int index, String text);
    }
}
