/*
 * Holds one text sticker's string, paint and alignment, and turns them into a StaticLayout that
 * StickerView draws and hit-tests. The setters only change fields, so build() has to run again
 * after any change before the layout shows it. It also has to run before the sticker is handed to
 * StickerView, which reads layout.
 */
package app.tattoo.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: set its text and look, then build() lays it out so that StickerView can draw
 * it at x, y.
 */
public class TextStickerBuilder {

    public String text = "";
    public TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    /** The laid-out text, made by build(). */
    public StaticLayout layout;
    /** Where StickerView draws the sticker's top-left corner. */
    public float x, y;

    public TextStickerBuilder(Context context) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The size in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** Lays the text out as wide as its longest line. */
    public void build() {
        // Rounding up keeps a fractional measured width from pushing the last character onto a new
        // line.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, width, alignment, 1.0f, 0.0f, false);
    }
}
