/*
 * Lets list rows slide left to reveal a strip of buttons. setAdapter wraps the given adapter so
 * each row becomes a MenuRow: the adapter's view at full width, with the menu items laid out past
 * its right edge, so a swipe only scrolls that row. On ACTION_DOWN, onInterceptTouchEvent records
 * the touch point, the row under it and that row's scroll, and closes any other open row.
 * startSwipe then judges later moves, and once a horizontal drag starts, onTouchEvent scrolls the
 * row and snaps it open or shut on release; openRow, shared by list and rows, tracks the row left
 * open.
 */
package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows show their menu items (made by the menu creator) beside them when swiped
 * left. Tapping an item tells the listener the row's position and the item's index and closes
 * the menu; a plain tap on a row stays an item click.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * The touched row's scrollX at ACTION_DOWN, so a drag on an already open row carries on from
     * menuWidth instead of jumping back to 0.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * touchedRow is null when the down landed between or past the rows or on a view that is not a
     * MenuRow; openRow is set by MenuRow.open and cleared by close.
     */
    private MenuRow touchedRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** Each row of the adapter is shown inside a MenuRow. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives INVALID_POSITION (-1) off the rows, which puts the child index
            // out of range so getChildAt returns null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof MenuRow ? (MenuRow) child : null;
            // A down on another row or on empty space shuts the open row; a down on the open row
            // itself leaves it open so a drag can continue from there.
            if (openRow != null && openRow != touchedRow) {
                openRow.close();
            }
            startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // the touched child gets a cancel, the rest of the drag comes to onTouchEvent
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move can arrive here without passing through onInterceptTouchEvent, for instance when
        // no child took the down, so the swipe test is made here as well.
        if (!swiping && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev))) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The row follows the finger from its starting scroll: with startScroll 0, down at
                // x 500 and the finger at 380, x is 120; with menuWidth 200, a finger at 250 gives
                // 250, clamped to 200.
                int x = startScroll + (int) (downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(touchedRow.menuWidth, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Snaps at the half-way mark: with menuWidth 200, a scroll of 101 opens and 100
                // closes.
                if (touchedRow.getScrollX() > touchedRow.menuWidth / 2) {
                    touchedRow.open();
                } else {
                    touchedRow.close();
                }
                break;
        }
        return true;
    }

    /** True when this move is a horizontal drag on a row with a menu; the list then stops its own tap or scroll. */
    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The drag must pass the touch slop and be wider than it is tall, so a move of 30 across
        // and 30 down stays a list scroll; a row whose items add up to no width never swipes.
        if (touchedRow == null || touchedRow.menuWidth == 0 || dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        swiping = true;
        // The list's own handler gets a copy of the event as ACTION_CANCEL, so it drops any press,
        // long press or scroll it had begun for this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /**
     * Passes every count, item, id and observer call to the wrapped adapter, so a change notified
     * on that adapter reaches this list; only getView adds the MenuRow around each view.
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), menu);
            }
            // The row's old content goes back as convertView so the wrapped adapter can reuse it;
            // setContent swaps children only if a different view comes back.
            row.setContent(adapter.getView(position, row.content, parent));
            // A recycled row may have been open at its old position, so it is shown closed, which
            // also clears openRow if it pointed here.
            row.close();
            return row;
        }
    }

    /** A row: the adapter's view at full width, then the menu items to its right, shown by scrolling. */
    private class MenuRow extends ViewGroup {
        private View content;
        private int menuWidth;

        MenuRow(Context context, final SwipeMenu menu) {
            super(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(context);
                itemView.setText(item.getTitle());
                itemView.setTextSize(item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                itemView.setBackground(item.getBackground());
                itemView.setGravity(Gravity.CENTER);
                addView(itemView, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time because the row may have been
                        // recycled to another position since it was built.
                        int position = getPositionForView(MenuRow.this);
                        close();
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
            }
        }

        void setContent(View view) {
            if (view != content) {
                removeView(content);
                content = view;
                addView(view, 0);
            }
        }

        void open() {
            scrollTo(menuWidth, 0);
            openRow = this;
        }

        void close() {
            scrollTo(0, 0);
            if (openRow == this) {
                openRow = null;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View item = getChildAt(i);
                item.measure(MeasureSpec.makeMeasureSpec(item.getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Items start at the row's right edge, outside the visible area until scrolled: in a
            // 1080-wide row, items of 200 and 150 go to 1080 to 1280 and 1280 to 1430, and
            // scrolling by menuWidth 350 shows both.
            int x = r - l;
            content.layout(0, 0, x, b - t);
            for (int i = 1; i < getChildCount(); i++) {
                View item = getChildAt(i);
                item.layout(x, 0, x + item.getMeasuredWidth(), b - t);
                x += item.getMeasuredWidth();
            }
        }
    }
}
