package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the QuadFlask colour picker's ColorPickerView: a hue wheel, 200dp square, with the
 * picked colour in its middle. A touch picks the colour at that point: hue from the angle round
 * the centre, saturation from the distance to it, full value.
 */
public class ColorPickerView extends View {

    /**
     * Only FLOWER is declared here, while the library's WHEEL_TYPE also has CIRCLE; nothing in
     * this view reads a wheel type.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        colorPaint.setColor(color);
        invalidate();
    }

    public int getSelectedColor() {
        return colorPaint.getColor();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hues clockwise from 3 o'clock, as the touch angle runs
        wheelPaint.setShader(new SweepGradient(w / 2f, h / 2f, new int[]{Color.RED, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wheelPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 4, colorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        setColor(Color.HSVToColor(new float[]{hue, saturation, 1f}));
        if (listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
        return true;
    }
}
