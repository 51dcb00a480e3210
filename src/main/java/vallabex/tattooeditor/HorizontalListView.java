/*
 * Lays out an adapter's views in one horizontal row and scrolls it by moving the children directly
 * rather than laying them out again. setAdapter flags the data as changed and requests a layout.
 * onLayout then rebuilds the children from the adapter, measures them at their natural width and
 * this view's height, and places them starting from -offsetX. Touches go to a GestureDetector,
 * whose scroll callback drives scrollRow and whose tap callback hit-tests the children.
 */
package vallabex.tattooeditor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's views side by side, each as tall as this view, scrolled sideways
 * by dragging. A tap on a cell goes to the OnItemClickListener with its position and item id.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public ListAdapter adapter;
    /** How far the row is scrolled, 0 .. maxOffset. */
    public int offsetX, maxOffset;
    /**
     * Set by setAdapter and cleared in onLayout. Only while it is set are the children thrown away
     * and recreated, so later layouts keep the same views.
     */
    public boolean dataChanged;
    public GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging the finger left
                // gives a positive value and moves the row towards its end.
                scrollRow((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        // Children are added in adapter order, so child i shows position i.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        adapter = newAdapter;
        offsetX = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = bottom - top;
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // For example, five 200 px children in a 720 px view give rowWidth 1000 and maxOffset 280.
        // A row narrower than the view gives 0, so it cannot scroll.
        maxOffset = Math.max(0, rowWidth - (right - left));
        // Clamping keeps the position valid when the row shrinks or the view widens.
        offsetX = Math.min(offsetX, maxOffset);
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    /** Moves the row by dx pixels (positive: towards its end), kept within the row. */
    public void scrollRow(int dx) {
        int newOffset = Math.max(0, Math.min(maxOffset, offsetX + dx));
        for (int i = 0; i < getChildCount(); i++) {
            // Shifting each child by the change in offset avoids a layout pass. For example, from
            // 100 with dx 250 the offset stops at 280 and the children move 180 px left.
            getChildAt(i).offsetLeftAndRight(offsetX - newOffset);
        }
        offsetX = newOffset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
