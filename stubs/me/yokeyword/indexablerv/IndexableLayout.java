/*
 * Stands for me.yokeyword.indexablerv.IndexableLayout (indexablerecyclerview 1.3.0, not served).
 * Own replacement written from the app's calls: a RecyclerView showing an IndexableAdapter's
 * groups (title row + items), a letter bar at the right edge that scrolls to a group when touched,
 * and, with setOverlayStyle_Center, the touched letter shown large in the middle.
 * setCompareMode: MODE_FAST (0) keeps the given order inside a group, MODE_ALL_LETTERS (1) sorts
 * a group by the whole pinyin.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The library also pins the current group's title at the top and offers
 * setOverlayStyle_MaterialDesign and header and footer adapters, none of which this stub has.
 */
public class IndexableLayout extends FrameLayout {

    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = Integer.MAX_VALUE - 1;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 2;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView centerOverlay;
    private IndexableAdapter<?> adapter;
    private int compareMode = MODE_FAST;
    private final RowAdapter rowAdapter = new RowAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return rowAdapter.getItemViewType(position) == TYPE_TITLE ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
            adapter.setCompareMode(compareMode);
        }
        if (recyclerView.getAdapter() != rowAdapter) {
            recyclerView.setAdapter(rowAdapter);
        }
        onDatasChanged();
    }

    public IndexableAdapter<?> getAdapter() {
        return adapter;
    }

    /** Shows the touched letter large in the centre of the layout. */
    public void setOverlayStyle_Center() {
        if (centerOverlay != null) {
            return;
        }
        centerOverlay = new TextView(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(dp(8));
        centerOverlay.setBackgroundDrawable(bg);
        centerOverlay.setTextColor(Color.WHITE);
        centerOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        centerOverlay.setGravity(Gravity.CENTER);
        centerOverlay.setVisibility(GONE);
        addView(centerOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) {
            adapter.setCompareMode(mode);
        }
    }

    /** Called by the adapter when its rows change. */
    void onDatasChanged() {
        rowAdapter.notifyDataSetChanged();
        indexBar.requestLayout();
        indexBar.invalidate();
    }

    private void scrollToLetter(String letter) {
        if (adapter == null) {
            return;
        }
        int position = adapter.positionOfLetter(letter);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Feeds the adapter's rows to the RecyclerView. */
    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return adapter.getRows().get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IndexableAdapter.Row row = adapter.getRows().get(position);
            if (row.entity == null) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.entity);
            }
        }

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : adapter.getRows().size();
        }
    }

    /** The letter column at the right edge; touching a letter scrolls to its group. */
    private final class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int touched = -1;

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        private List<String> letters() {
            return adapter == null ? java.util.Collections.<String>emptyList() : adapter.getLetters();
        }

        private float rowHeight() {
            int n = letters().size();
            float h = paint.getTextSize() * 1.6f;
            return n == 0 ? h : Math.min(h, (float) getHeight() / n);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            List<String> letters = letters();
            float rh = rowHeight();
            float top = (getHeight() - rh * letters.size()) / 2;
            for (int i = 0; i < letters.size(); i++) {
                paint.setColor(i == touched ? Color.parseColor("#009fd3") : Color.parseColor("#666666"));
                float y = top + rh * i + rh / 2 - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            List<String> letters = letters();
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    float rh = rowHeight();
                    float top = (getHeight() - rh * letters.size()) / 2;
                    int i = (int) ((event.getY() - top) / rh);
                    i = Math.max(0, Math.min(letters.size() - 1, i));
                    if (i != touched) {
                        touched = i;
                        scrollToLetter(letters.get(i));
                        if (centerOverlay != null) {
                            centerOverlay.setText(letters.get(i));
                            centerOverlay.setVisibility(VISIBLE);
                        }
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touched = -1;
                    if (centerOverlay != null) {
                        centerOverlay.setVisibility(GONE);
                    }
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
