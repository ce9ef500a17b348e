/*
 * Lays out item views in rows of lineMax equal-width cells. While fewer than maxCount items exist,
 * it adds a trailing default "add picture" cell, and it pads the last row with invisible
 * placeholders. Every item change ends in relayout, which tears down all rows and rebuilds them
 * from the views list. An optional ViewAdapter can replace the view shown for each item and for
 * the default cell.
 */
package com.caldanor.wxgs.activity.workgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.caldanor.wxgs.R;

import java.util.ArrayList;
import java.util.List;

public class PicContainer extends LinearLayout {

    /**
     * Cells per row, and the modulus in relayout, so it must stay positive; setLineMax enforces
     * this.
     */
    private int lineMax = 4;
    private int maxCount = 9;
    private List<View> views;
    /**
     * One view instance is reused across relayouts; it is detached from its old row before being
     * added again.
     */
    private View defaultView;
    private ViewAdapter viewAdapter;
    private Context context;
    private boolean needDefaultView = true;

    public PicContainer(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public PicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public void setViewAdapter(ViewAdapter adapter) {
        this.viewAdapter = adapter;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        defaultView = LayoutInflater.from(context).inflate(R.layout.goods_add_pic, null, false);
        views = new ArrayList<View>(maxCount);
    }

    /**
     * whether need defaultview
     *
     * @param needDefaultView
     */
    public void setNeedDefaultView(boolean needDefaultView) {
        this.needDefaultView = needDefaultView;
        if (!needDefaultView)
            views.remove(defaultView);
    }

    public void setDefaultView(View v) {
        this.defaultView = v;
    }

    public void setLineMax(int lineMax) {
        if (lineMax > 0)
            this.lineMax = lineMax;
    }

    public void setMaxCnt(int cnt) {
        if (cnt > 0)
            this.maxCount = cnt;
    }

    /**
     * Returns false without a relayout when the view is null or the list already holds maxCount
     * items.
     */
    public boolean addItem(View view) {
        if (view != null) {
            if (views == null)
                views = new ArrayList<View>(maxCount);
            if (views.size() < maxCount) {
                views.add(view);
                relayout();
                return true;
            }
        }
        return false;
    }

    public void clearItems() {
        for (View view : views)
            removeView(view);
        views.clear();
        relayout();
    }

    public void refresh() {
        if (views != null)
            relayout();
    }

    private void relayout() {
        // clear
        int cnt = this.getChildCount();
        // Every child is a row built below. Items must leave their old row first, because Android
        // rejects adding a view that still has a parent.
        for (int i = 0; i < cnt; i++) {
            ((LinearLayout) getChildAt(i)).removeAllViews();
        }

        this.removeAllViews();

        // dynamic layout
        int size = views.size();
        // With no items nothing is drawn, not even the default view.
        if (size > 0) {
            LinearLayout ll_line = null;
            for (int i = 0; i < size; i++) {
                // A new row starts every lineMax items; with lineMax 4, rows begin at items 0, 4
                // and 8.
                if (i % lineMax == 0) {
                    ll_line = new LinearLayout(context);
                    ll_line.setOrientation(HORIZONTAL);
                    ll_line.setLayoutParams(new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    addView(ll_line);
                }

                View view = views.get(i);
                LayoutParams params = new LayoutParams(0,
                        LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                if (viewAdapter != null) {
                    // The adapter's view is placed in the row, but views keeps the original.
                    view = viewAdapter.getItemView(this, i, view);
                }
                ll_line.addView(view, params);
            }

            // Free cells in the last row: with lineMax 4 and 6 items it is 4 - 2 = 2, and a full
            // last row gives 4.
            int emptyCnt = lineMax - (size % lineMax);
            if (size < maxCount && needDefaultView) {
                // A full last row means the default view opens a new row; 8 items with lineMax 4
                // give a third row holding the default view plus 3 placeholders.
                if (emptyCnt == lineMax) {
                    ll_line = new LinearLayout(context);
                    ll_line.setOrientation(HORIZONTAL);
                    ll_line.setLayoutParams(new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    addView(ll_line);
                }

                LayoutParams params = new LayoutParams(0,
                        LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                if (viewAdapter != null) {
                    defaultView = viewAdapter.getDefaultView(this, defaultView);
                }
                ll_line.addView(defaultView, params);
                emptyCnt--;

                addPlaceholders(ll_line, emptyCnt);
            } else if (emptyCnt != lineMax) {
                addPlaceholders(ll_line, emptyCnt);
            }
        }
    }

    /**
     * Placeholders are INVISIBLE rather than GONE, so they keep their weighted width and the last
     * row's cells match the width of full rows.
     */
    private void addPlaceholders(LinearLayout ll_line, int emptyCnt) {
        for (int i = 0; i < emptyCnt; i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.goods_add_pic, null, false);
            view.setVisibility(INVISIBLE);
            LayoutParams paramz = new LayoutParams(0,
                    LayoutParams.WRAP_CONTENT);
            paramz.weight = 1f;
            ll_line.addView(view, paramz);
        }
    }

    public interface ViewAdapter {
        View getItemView(PicContainer parent, int i, View convertView);

        View getDefaultView(PicContainer parent, View defaultV);
    }
}
