/*
 * Provides a sticker view that can be dragged, resized, rotated, flipped and removed inside a
 * parent FrameLayout, positioned only by its layout margins. It inflates a layout with one image
 * and seven control buttons and loads the image from a URI. The drag, zoom, right-edge,
 * bottom-edge and rotate touch listeners share the touchOffset, start size and start margin
 * fields, filling them on ACTION_DOWN and reading them on ACTION_MOVE. While frozen is true each
 * touch listener consumes events without changing anything, and the remove and flip clicks do
 * nothing. Opacity is kept in a field and the tint color in the image's tag so setImage can
 * reapply them.
 */
package vallabex.tattooeditor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.tattoo.ScreenHelper;

public class ClipSticker extends FrameLayout {

    /**
     * Checked first by every touch and click listener below; changed through setFreeze.
     */
    public boolean frozen = false;
    public boolean keepBackground;
    public Button closeButton, rotateButton, zoomButton, rightButton, bottomButton, flipButton, outlineButton;

    public FrameLayout parentLayout;
    public Activity activity;
    public FrameLayout stickerView;

    public float opacity = 1.0f;

    public LayoutInflater inflater;
    /**
     * Meaning depends on the listener: the finger's offset from the margins while dragging, the
     * raw start point while zooming or resizing, and the start vector from the sticker's center
     * while rotating.
     */
    public int touchOffsetX, touchOffsetY;

    public float startRotation;
    public int startWidth, startHeight;
    public int startLeftMargin, startRightMargin, startTopMargin;
    /**
     * Filled by ScreenHelper; only screenSize[0] is read, for the starting size and the size
     * limits of the zoom and resize listeners.
     */
    public int[] screenSize;
    public ImageView stickerImage;
    public Bitmap image;
    public int centerX, centerY;
    /**
     * Display size from DisplayMetrics, read only by setLocation for the starting margins.
     */
    public int screenHeight;
    public int screenWidth;

    public ClipSticker(Activity context, com.nostra13.universalimageloader.core.DisplayImageOptions options, String imageUri) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        activity = context;
        screenSize = new ScreenHelper(activity).getScreenSize();
        stickerView = ClipSticker.this;

        touchOffsetX = touchOffsetY = 0;
        centerX = centerY = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clipsticker, ClipSticker.this, true);
        // Starts as a square of half of screenSize[0], e.g. 540 by 540 when it is 1080. The params
        // are FrameLayout.LayoutParams, which lets setLocation and every listener cast
        // getLayoutParams() to that type.
        stickerView.setLayoutParams(new LayoutParams(screenSize[0] / 2, screenSize[0] / 2));
        stickerImage = findViewById(R.id.stikerimage);
        // Tag white is the starting color that setImage reapplies, and it leaves the image
        // unchanged. The tag must stay an Integer, because setImage casts it.
        stickerImage.setTag(Color.WHITE);
        closeButton = findViewById(R.id.close);
        rotateButton = findViewById(R.id.rotate);
        zoomButton = findViewById(R.id.zoom);
        rightButton = findViewById(R.id.right);
        bottomButton = findViewById(R.id.bottom);
        flipButton = findViewById(R.id.flip);
        outlineButton = findViewById(R.id.outring);

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The launcher icon is shown until the image loader puts the image from imageUri into the
        // same view.
        stickerImage.setImageBitmap(image);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUri, stickerImage, options);
        stickerImage.setOnTouchListener(new DragTouchListener());
        zoomButton.setOnTouchListener(new ZoomRotateTouchListener());
        rightButton.setOnTouchListener(new RightEdgeResizeListener());
        bottomButton.setOnTouchListener(new BottomEdgeResizeListener());
        rotateButton.setOnTouchListener(new RotateTouchListener());
        closeButton.setOnClickListener(new RemoveClickListener());
        flipButton.setOnClickListener(new FlipClickListener());
        setLocation();
    }

    /**
     * Builds a bitmap the size of bm in which bm's opaque and translucent pixels appear in gray
     * 0xff555555: extractAlpha gives the alpha mask and its offset, and drawing an alpha-only
     * bitmap fills it with the paint's color. The temporary mask is recycled before returning.
     */
    public Bitmap createOutline(Bitmap bm) {
        Bitmap outline = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outline);
        int[] offsetXY = new int[2];
        Bitmap alpha = bm.extractAlpha(new Paint(), offsetXY);
        Paint paint = new Paint();
        paint.setColor(0xff555555);
        canvas.drawBitmap(Bitmap.createScaledBitmap(alpha, alpha.getWidth(), alpha.getHeight(), false), offsetXY[0], offsetXY[1], paint);
        alpha.recycle();
        return outline;
    }

    /**
     * Starting margins come from the display size, e.g. on a 1080 by 1920 display the top margin
     * is 1920/2 - 500 = 460 and the left margin 1080/2 - 300 = 240. When called from the
     * constructor the view has no parent yet, so the listeners look the parent up again on each
     * use.
     */
    public void setLocation() {
        parentLayout = (FrameLayout) getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerView.getLayoutParams();

        params.topMargin = screenHeight / 2 - 500;
        params.leftMargin = screenWidth / 2 - 300;
        stickerView.setLayoutParams(params);
    }


    /**
     * Hides all seven controls; the next ACTION_DOWN on the image in DragTouchListener shows them
     * again.
     */
    public void hideControls() {
        closeButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.GONE);
        zoomButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        outlineButton.setVisibility(View.GONE);
    }

    public interface DoubleTapCallback {
    }

    public class DragTouchListener implements OnTouchListener {

        public final GestureDetector gestureDetector = new GestureDetector(activity, new DoubleTapIgnoreListener());

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    stickerView.performClick();
                    closeButton.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                    zoomButton.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    outlineButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    bottomButton.setVisibility(View.VISIBLE);
                    // Keeping the finger's offset from the top-left margin stops the sticker from
                    // jumping its corner under the finger when the drag starts.
                    touchOffsetX = (int) (event.getRawX() - params.leftMargin);
                    touchOffsetY = (int) (event.getRawY() - params.topMargin);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    parentLayout = (FrameLayout) getParent();
                    // Each axis moves only while less than half the sticker would leave the
                    // parent: a 540 px wide sticker in a 1080 px parent needs a left margin
                    // strictly between -270 and 810. Outside that range the axis keeps its last
                    // value while the other axis can still move.
                    if ((x - touchOffsetX) > -(stickerView.getWidth() * 1 / 2) && (x - touchOffsetX) < (parentLayout.getWidth() - stickerView.getWidth() / 2)) {
                        params.leftMargin = x - touchOffsetX;
                    }

                    if ((y - touchOffsetY) > -(stickerView.getHeight() * 1 / 2) && (y - touchOffsetY) < (parentLayout.getHeight() - stickerView.getHeight() / 2)) {
                        params.topMargin = y - touchOffsetY;
                    }

                    params.rightMargin = -1000;
                    params.bottomMargin = -1000;

                    stickerView.setLayoutParams(params);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    break;
                }

                default:
                    break;
            }

            stickerView.invalidate();

            // Every event also reaches the gesture detector, and returning true keeps the rest of
            // the gesture coming to this listener.
            this.gestureDetector.onTouchEvent(event);
            return true;
        }

        public class DoubleTapIgnoreListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        }
    }

    public class ZoomRotateTouchListener implements OnTouchListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }

            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickerView.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchOffsetX = x;
                    touchOffsetY = y;

                    startWidth = stickerView.getWidth();
                    startHeight = stickerView.getHeight();

                    stickerView.getLocationOnScreen(new int[2]);
                    startLeftMargin = lp.leftMargin;
                    startTopMargin = lp.topMargin;

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // The drag vector's angle is brought into 0 to 360 and then the sticker's
                    // rotation is subtracted, so cos and sin below give the drag along the
                    // sticker's own axes.
                    float angle1 = (float) Math.toDegrees(Math.atan2(y - touchOffsetY, x - touchOffsetX));
                    if (angle1 < 0) {
                        angle1 += 360;
                    }

                    int totalDeltaX = x - touchOffsetX;
                    int totalDeltaY = y - touchOffsetY;
                    int deltaYSquared = totalDeltaY * totalDeltaY;

                    // Project the drag onto the sticker's rotated axes
                    int projectedWidth = (int) (Math.sqrt(totalDeltaX * totalDeltaX + deltaYSquared)
                            * Math.cos(Math.toRadians(angle1 - stickerView.getRotation())));
                    // Each projected component is doubled onto the start size. E.g. with no
                    // rotation, a start size of 540 and a drag of 100 px right and 0 down, the
                    // angle is 0, the width 540 + 200 = 740 and the height 540 + 0 = 540.
                    int newWidth = projectedWidth * 2 + startWidth;
                    int newHeight = (int) (Math.sqrt(totalDeltaX * totalDeltaX + deltaYSquared)
                            * Math.sin(Math.toRadians(angle1 - stickerView.getRotation()))) * 2 + startHeight;

                    // Keep the size between a sixth and one and a half screen widths
                    if (newWidth > screenSize[0] / 6 && newWidth < screenSize[0] / 2 + screenSize[0] && newHeight > screenSize[0] / 6 && newHeight < screenSize[0] / 2 + screenSize[0]) {
                        lp.width = newWidth;
                        // Height takes newWidth, so the sticker stays square and newHeight only
                        // counts in the range check; the 740 by 540 example, within 180 to 1620
                        // when screenSize[0] is 1080, becomes 740 by 740. The margins stay at
                        // their start values, so the layout's top-left corner does not move.
                        lp.height = newWidth;
                        lp.leftMargin = (startLeftMargin);
                        lp.topMargin = startTopMargin;
                    }

                    stickerView.setLayoutParams(lp);

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    break;
                }

                default:
                    break;
            }

            stickerView.invalidate();
            return true;
        }
    }

    public class RightEdgeResizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }

            int x = (int) event.getRawX();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickerView.getLayoutParams();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    touchOffsetX = x;

                    startWidth = stickerView.getWidth();
                    startHeight = stickerView.getHeight();

                    stickerView.getLocationOnScreen(new int[2]);
                    startLeftMargin = lp.leftMargin;
                    startRightMargin = lp.rightMargin;

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int dx = x - touchOffsetX;
                    // Width gains twice the drag and the left margin moves back by the drag, so
                    // both side edges move outward and the center holds: a start width of 540 and
                    // a 50 px drag right give 640 and a left margin 50 smaller. A width outside
                    // the limits keeps the last accepted size.
                    int newWidth = startWidth + 2 * dx;
                    if (newWidth > screenSize[0] / 6 && newWidth < screenSize[0] / 2 + screenSize[0]) {
                        lp.width = newWidth;
                        lp.leftMargin = (startLeftMargin - dx);
                    }

                    stickerView.setLayoutParams(lp);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    break;
                }

                default:
                    break;
            }

            stickerView.invalidate();
            return true;
        }
    }

    public class BottomEdgeResizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }

            int y = (int) event.getRawY();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickerView.getLayoutParams();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    touchOffsetY = y;
                    startHeight = stickerView.getHeight();
                    stickerView.getLocationOnScreen(new int[2]);
                    startTopMargin = lp.topMargin;

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int dy = y - touchOffsetY;
                    // The same scheme vertically: height gains 2 × dy and the top margin loses dy,
                    // keeping the vertical center; the limits again come from screenSize[0].
                    int newHeight = startHeight + 2 * dy;

                    if (newHeight > screenSize[0] / 6 && newHeight < screenSize[0] / 2 + screenSize[0]) {
                        lp.height = newHeight;
                        lp.topMargin = (startTopMargin - dy);
                    }

                    stickerView.setLayoutParams(lp);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    break;
                }

                default:
                    break;
            }

            stickerView.invalidate();
            return true;
        }
    }

    public class RotateTouchListener implements OnTouchListener {
        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
            parentLayout = (FrameLayout) getParent();

            int totalOffsetX, totalOffsetY;
            int[] location = new int[2];
            parentLayout.getLocationOnScreen(location);
            // The finger is moved into the parent's coordinates so it can be compared with the
            // margins.
            totalOffsetX = (int) event.getRawX() - location[0];
            totalOffsetY = (int) event.getRawY() - location[1];

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startRotation = stickerView.getRotation();
                    // Center in parent coordinates is margin plus half the size; with the default
                    // pivot the view turns about this point, so it stays fixed during the gesture.
                    centerX = layoutParams.leftMargin + getWidth() / 2;
                    centerY = layoutParams.topMargin + getHeight() / 2;

                    touchOffsetX = totalOffsetX - centerX;
                    // Y is flipped so it grows upward, matching the orientation atan2 assumes.
                    touchOffsetY = centerY - totalOffsetY;

                    break;

                }

                case MotionEvent.ACTION_MOVE: {
                    double angleA = Math.atan2(touchOffsetY, touchOffsetX);
                    angleA = Math.toDegrees(angleA);

                    double angleB = Math.atan2(centerY - totalOffsetY, totalOffsetX - centerX);
                    angleB = Math.toDegrees(angleB);

                    // Start angle minus current angle is positive when the finger turns clockwise
                    // on screen, matching setRotation. E.g. a finger starting right of the center
                    // (0°) and moving directly below it (-90°) gives 90, turning the sticker 90°
                    // clockwise from startRotation. The angle is truncated to whole degrees and
                    // brought into 0 to 359.
                    int angle = (int) (angleA - angleB);
                    if (angle < 0) {
                        angle += 360;
                    }

                    stickerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    stickerView.setRotation((startRotation + angle) % 360);
                    break;
                }

                // ACTION_UP falls through to default, which only breaks.
                case MotionEvent.ACTION_UP: {
                }

                default:
                    break;
            }

            stickerView.invalidate();
            return true;
        }
    }

    public class RemoveClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (!frozen) {
                parentLayout = (FrameLayout) getParent();
                // The parent gets its click while the sticker is still one of its children, before
                // removeView.
                parentLayout.performClick();
                parentLayout.removeView(stickerView);
            }
        }
    }

    public class FlipClickListener implements OnClickListener {
        public int flipCount = 0;

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            if (!frozen) {
                // The count cycles 1, 2 and back to 0: the first click mirrors only the image with
                // scaleX -1 and the second restores 1. Each FlipClickListener keeps its own count.
                flipCount++;
                parentLayout = (FrameLayout) getParent();
                parentLayout.performClick();
                if (flipCount == 1)
                    stickerImage.setScaleX(-1);
                if (flipCount == 2) {
                    stickerImage.setScaleX(1);
                    flipCount = 0;
                }

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setOpacity(float opacity) {
        // The field is kept so setImage can reapply the same alpha after swapping the bitmap.
        this.opacity = opacity;
        stickerImage.setAlpha(opacity);
    }

    @SuppressLint("NewApi")
    public float getOpacity() {
        // Reads the alpha back from the image view rather than the field; after setOpacity both
        // hold the same value.
        return stickerImage.getAlpha();
    }


    public void setColor(int color) {
        stickerImage.getDrawable().setColorFilter(null);
        // LightingColorFilter(color, 0) scales each RGB channel by the matching channel of color
        // over 255 and adds nothing, so 0xFFFF0000 keeps only red. The filter sits on the current
        // drawable, so the color goes into the tag for setImage to reapply, and performLongClick
        // then fires any long-click listener set on the sticker.
        stickerImage.getDrawable().setColorFilter(new LightingColorFilter(color, 0));
        stickerImage.setTag(color);
        stickerView.performLongClick();

    }

    public void setFreeze(boolean freeze) {
        frozen = freeze;
    }

    @SuppressLint("NewApi")
    public void setImage(Bitmap bitmap) {
        // Only the first bitmap passed is stored; later calls show that stored bitmap again,
        // whatever is passed.
        if (image == null) {
            image = bitmap;
            createOutline(image);
        }
        // Both branches display the stored bitmap; only the second clears the image view's
        // background resource.
        if (keepBackground) {
            stickerImage.setImageBitmap(image);
        } else {
            stickerImage.setImageBitmap(image);
            stickerImage.setBackgroundResource(0);
        }

        // The color filter was on the old drawable, so the tag color is applied again to the new
        // one, and the stored opacity is set again too.
        stickerImage.setAlpha(opacity);
        setColor((Integer) stickerImage.getTag());
        stickerView.performLongClick();
    }

    @SuppressLint("ResourceType")
    public void setImageId() {
        // The image view's id is derived from the sticker's id, e.g. 7 gives 10007, so the sticker
        // needs an id before this call.
        stickerImage.setId(stickerView.getId() + 10000);
    }

    public void setOnDoubleTapListener(DoubleTapCallback callback) {
    }
}
