/*
 * Keeps a list of built text stickers and draws them in list order, so later ones cover earlier
 * ones; a finger can drag one of them. A drag starts on ACTION_DOWN by picking the topmost sticker
 * under the finger, moves that sticker by the finger's change since the last event, and ends on
 * any other action. The lock flag turns borders and touch handling off together.
 */
package vallabex.tattooeditor.textstickervi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.tattoo.text.TextStickerBuilder;

import java.util.ArrayList;

/**
 * Draws text stickers over the photo. While unlocked each has a border and a finger moves the one
 * it touches; locked, it draws no borders and takes no touches, so they reach the views below.
 */
public class StickerView extends View {

    public ArrayList<TextStickerBuilder> stickers = new ArrayList<>();
    public boolean locked;
    public Paint borderPaint = new Paint();
    /** The sticker being dragged and the finger's last position. */
    public TextStickerBuilder touched;
    public float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    /** Adds a built sticker, centred in this view. */
    public void addSticker(TextStickerBuilder sticker) {
        // Needs build() to have run so that layout exists, and needs this view to be laid out
        // already. For example, a 300 px wide sticker in a 1080 px view gets x = 390.
        sticker.x = (getWidth() - sticker.layout.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.layout.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TextStickerBuilder sticker : stickers) {
            canvas.save();
            // Translating to the sticker's corner lets both the layout and its border draw from
            // (0, 0). restore undoes the move before the next sticker.
            canvas.translate(sticker.x, sticker.y);
            sticker.layout.draw(canvas);
            if (!locked) {
                canvas.drawRect(0, 0, sticker.layout.getWidth(), sticker.layout.getHeight(), borderPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false on the down event means this view gets no further events of that
            // gesture.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // The last one added is drawn on top, so it is looked at first.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    TextStickerBuilder sticker = stickers.get(i);
                    if (x >= sticker.x && x <= sticker.x + sticker.layout.getWidth()
                            && y >= sticker.y && y <= sticker.y + sticker.layout.getHeight()) {
                        touched = sticker;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    // Moving by the change since the previous event, not to the finger's position,
                    // keeps the point that was grabbed under the finger.
                    touched.x += x - lastX;
                    touched.y += y - lastY;
                    invalidate();
                }
                break;
            default:
                touched = null;
                break;
        }
        lastX = x;
        lastY = y;
        // A touch that misses every sticker is left to the views below.
        return touched != null;
    }
}
