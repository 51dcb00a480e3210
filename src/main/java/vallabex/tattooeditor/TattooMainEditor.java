/*
 * Runs the photo editing screen: a base picture in a zoomable view, tattoo and accessory stickers
 * placed over it, text stickers, lookup-table colour effects, and saving the composed result as a
 * JPEG. Picked or cropped images, chosen tattoos and entered text come back through
 * onActivityResult, which reads most choices from static fields in ExtrasKeys and turns them into
 * a sticker or a new base bitmap. Tattoo stickers are views added to editorLayout, and a tap on
 * one makes it selectedSticker, which the opacity slider then changes. Saving builds
 * editorLayout's drawing cache on the UI thread first. SaveImageTask then copies and trims that
 * cache off the UI thread, writes it to external storage, registers it in the media store and
 * opens the share screen.
 */
package vallabex.tattooeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.tattoo.EffectAdapter;
import app.tattoo.ExtrasKeys;
import app.tattoo.InterstitialLoader;
import app.tattoo.text.TextStickerBuilder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.github.chrisbanes.photoview.PhotoView;

import vallabex.tattooeditor.textstickervi.StickerView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the state of one editing session, shared between the click handlers, the result handler
 * and SaveImageTask.
 */
public class TattooMainEditor extends Activity {

    public View mainView, effectListView;
    public PhotoView photoView;
    public GPUImage imageProcessor;
    public HorizontalListView effectScrollList;
    public PowerManager.WakeLock wakeLock;
    /**
     * Bitmap decoded from the cropper's output file, kept as an immutable RGB_565 copy.
     */
    public Bitmap croppedBitmap;

    public ImageView backButton, selectTattoosButton, effectButton, closeEffectButton, opacityButton, addTextButton;
    public Button saveButton;
    public SeekBar opacitySeekBar;
    public FrameLayout editorLayout;
    public Typeface titleTypeface;
    private StickerView stickerView;
    /**
     * Starting value for the opacity slider; while it is 0, onCreate starts the slider at 100
     * instead.
     */
    public int progress;
    /**
     * Sticker last tapped, set by StickerClickListener; the opacity slider acts on it and is not
     * shown while it is null.
     */
    public ClipSticker selectedSticker = null;

    public ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private boolean activityPaused;

    /**
     * Snapshot made by SaveImageTask; the previous one is recycled before each new save.
     */
    private Bitmap currentBitmap;

    /**
     * Image of the chosen tattoo or accessory; onActivityResult must assign it before calling
     * addTattooSticker, which makes it the loading image of the display options.
     */
    public Drawable tattooDrawable;
    /**
     * Running count that gives each new tattoo sticker its view id, starting at 1.
     */
    public int stickerCounter;
    public DisplayImageOptions displayOptions;

    public Bitmap filteredBitmap;

    /**
     * Thumbnails shown in the effect strip, parallel index by index to effectIds; entry 0 is the
     * no-effect choice.
     */
    public int thumbnailIds[] = {R.drawable.none, R.drawable.thumb_effect_0, R.drawable.thumb_effect_1,
            R.drawable.thumb_effect_2, R.drawable.thumb_effect_3, R.drawable.thumb_effect_4,
            R.drawable.thumb_effect_5, R.drawable.thumb_effect_6, R.drawable.thumb_effect_7,
            R.drawable.thumb_effect_8, R.drawable.thumb_effect_9};

    /**
     * Lookup tables for GPUImageLookupFilter, picked by list position; both arrays have 11
     * entries, so a position in the strip maps straight to its table.
     */
    public int effectIds[] = {R.drawable.none, R.drawable.effect_0, R.drawable.effect_1,
            R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4,
            R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7,
            R.drawable.effect_8, R.drawable.effect_9};

    /**
     * Request code for the text screen; its result becomes a text sticker on stickerView.
     */
    public int addTextRequestCode = 888;

    /**
     * Crops a bitmap to the smallest rectangle holding every pixel whose alpha is above 0, or
     * returns null when there is no such pixel. top and left start one past the last row and
     * column, and right and bottom start at -1, so the first opaque pixel sets all four bounds.
     */
    public Bitmap trimTransparent(Bitmap bitmap) {
        int top = bitmap.getHeight();
        int left = bitmap.getWidth();
        int right = -1;
        int bottom = -1;
        int width = -1;
        int height = -1;
        // x walks rows and y walks columns, so getPixel receives (y, x) as (column, row); every
        // pixel is read once, so the cost grows with width times height.
        for (int x = 0; x < bitmap.getHeight(); x++) {

            for (int y = 0; y < bitmap.getWidth(); y++) {
                // Alpha sits in the top byte of the ARGB int.
                int alpha = (bitmap.getPixel(y, x) >> 24) & 0xff;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (x < top) {
                        top = x;
                    }

                    if (y < left) {

                        left = y;
                    }

                    if (y > right) {
                        right = y;
                    }

                    if (x > bottom) {
                        bottom = x;
                    }


                }
            }
        }

        // With no opaque pixel the bounds keep their start values, bottom -1 below top and right
        // -1 below left, and the method returns null.
        if (bottom < top || right < left) {
            return null;
        } else {
            // Bounds are inclusive, hence the +1: on a 4x3 bitmap opaque only at row 1 column 1
            // and row 2 column 2, top 1, bottom 2, left 1 and right 2 give a 2x2 crop starting at
            // (1, 1).
            width = right - left + 1;
            height = bottom - top + 1;
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }


    }

    /**
     * Binds every view and listener, shows the shared original bitmap when present, resets shared
     * picker state, and acquires a screen-bright wake lock that onDestroy releases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_editor);
        // Lollipop and later let the window paint the status bar itself; the translucent flag is
        // cleared so setStatusBarColor takes effect with the app's top bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarColor = this.getResources().getColor(R.color.topbarrrr);
            window.setStatusBarColor(statusBarColor);

        }

        // This screen's own interstitial starts loading here, so it may be ready by the time a
        // save finishes.
        loadInterstitialAd();

        LinearLayout linearLayout = findViewById(R.id.mainlinear);
        TextView textView = findViewById(R.id.txt_top_crop);
        textView.setTypeface(titleTypeface);
        // Starts as paused; onResume clears the flag once the screen is actually in front.
        activityPaused = true;
        getResources().getString(R.string.app_name);
        mainView = findViewById(R.id.main);
        stickerView = findViewById(R.id.mainstick);
        editorLayout = findViewById(R.id.fl_Editor123);
        backButton = findViewById(R.id.back1);
        saveButton = findViewById(R.id.save1);
        selectTattoosButton = findViewById(R.id.SelectTattoos);
        photoView = findViewById(R.id.imView1);

        effectButton = findViewById(R.id.effect);
        effectListView = findViewById(R.id.effect_list);
        effectScrollList = findViewById(R.id.effect_scrool_list);
        closeEffectButton = findViewById(R.id.close_effect);

        opacitySeekBar = findViewById(R.id.seekbar);
        opacityButton = findViewById(R.id.opacity);
        addTextButton = findViewById(R.id.addtext);


        opacitySeekBar.setOnSeekBarChangeListener(opacityChangeListener);
        opacitySeekBar.setMax(100);
        // The slider runs from 0 to 100; an unset progress of 0 opens it fully opaque at 100.
        if (progress > 0) {
            opacitySeekBar.setProgress(progress);
        } else {
            opacitySeekBar.setProgress(100);
        }

        List<GPUImageTwoInputFilter> list = new ArrayList<>();
        imageProcessor = new GPUImage(this);

        // originalBitmap is static state filled by an earlier screen; when it is null no image is
        // set here.
        if (ExtrasKeys.originalBitmap != null) {
            photoView.setImageBitmap(ExtrasKeys.originalBitmap);
        }

        // A tap on the editor's own area hides the controls of every sticker; selectedSticker is
        // left as it was, and any exception is swallowed.
        editorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    hideStickerBorders();
                } catch (Exception e) {
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Sticker borders are hidden and stickerView is locked before the cache is built, so the
        // snapshot shows the stickers without their controls. The cache is built here on the UI
        // thread; SaveImageTask copies it and then switches it off.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    hideStickerBorders();
                    stickerView.setLocked(true);
                } catch (Exception e) {
                }
                editorLayout.setDrawingCacheEnabled(true);
                editorLayout.refreshDrawableState();
                editorLayout.buildDrawingCache();
                new SaveImageTask().execute();
            }
        });


        // Swaps the main toolbar for the effect strip and hides the opacity slider; a new adapter
        // over thumbnailIds is set each time the strip opens.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                effectListView.setVisibility(View.VISIBLE);
                EffectAdapter effectAdapter = new EffectAdapter(getApplicationContext(), thumbnailIds);
                effectScrollList.setAdapter(effectAdapter);
            }
        });

        // Item id 0 restores the untouched original; any other item runs a lookup filter built
        // from effectIds[position] over ExtrasKeys.originalBitmap.
        effectScrollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (id == 0) {
                    photoView.setImageBitmap(ExtrasKeys.originalBitmap);
                } else {
                    GPUImageTwoInputFilter e = new GPUImageLookupFilter();
                    e.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), effectIds[position]));
                    imageProcessor.setFilter(e);

                    // Every effect starts from the original, not from the bitmap on screen, so
                    // effects never stack: picking position 5 and then 3 shows only effect_2's
                    // table.
                    filteredBitmap = imageProcessor.getBitmapWithFilterApplied(ExtrasKeys.originalBitmap);

                    photoView.setImageBitmap(filteredBitmap);
                }

            }

        });

        closeEffectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectListView.setVisibility(View.GONE);
                mainView.setVisibility(View.VISIBLE);
            }
        });

        // The slider is shown only after a sticker has been tapped; otherwise a toast asks the
        // user to pick a tattoo first.
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSticker != null) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select First Tattoo From Tattoo List", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TattooMainEditor.this, AddTattooTextActivity.class);
                startActivityForResult(intent, addTextRequestCode);
            }
        });

        // Request code 2 marks a tattoo or accessory choice; onActivityResult reads the category
        // and file name from ExtrasKeys rather than from the returned intent.
        selectTattoosButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), TattooSelectedActivity.class);
                startActivityForResult(i, 2);
            }
        });
        // Clears the shared sticker list and picker state so each session starts empty.
        ExtrasKeys.stickerList.clear();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        wakeLock.acquire();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            File file2 = new File(getFilesDir(), "temp_photo.jpg");
        }
        ExtrasKeys.pickerState = 0;
    }

    /**
     * Maps slider progress 0 to 100 onto opacity 0.0 to 1.0, so progress 40 gives 0.4. With no
     * sticker selected the call throws, the exception is swallowed and nothing changes.
     */
    public SeekBar.OnSeekBarChangeListener opacityChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @SuppressLint({"NewApi"})
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            float opacity = ((float) progress) / 100.0f;
            try {

                selectedSticker.setOpacity(opacity);
            } catch (Exception e) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Walks editorLayout's direct children and calls hideControls on each ClipSticker, skipping
     * every other child type. Each sticker is found again through findViewById with the view id
     * that addTattooSticker gave it from stickerCounter.
     */
    private final void hideStickerBorders() {
        int i = 0;
        while (i < this.editorLayout.getChildCount()) {
            View childAt = editorLayout.getChildAt(i);
            if (childAt instanceof ClipSticker) {
                childAt = findViewById(editorLayout.getChildAt(i).getId());
                ((ClipSticker) childAt).hideControls();
            }
            i++;
        }
    }

    /**
     * One listener per sticker: a tap makes that sticker the selection, moves it to the end of its
     * parent's children so it draws above the others, then hides every sticker's controls.
     */
    public class StickerClickListener implements View.OnClickListener {
        public final ClipSticker sticker;

        public StickerClickListener(ClipSticker sticker) {
            this.sticker = sticker;
        }

        public void onClick(View view) {
            selectedSticker = this.sticker;
            selectedSticker.bringToFront();
            hideStickerBorders();
        }
    }

    /**
     * Creates a ClipSticker for the current tattooDrawable and adds it to editorLayout. The image
     * loader is configured on each call with a 50 MB disk cache, MD5 file names and
     * last-in-first-out loading. The display options cache in memory, decode to ARGB_8888 so
     * pixels keep their alpha, and show tattooDrawable while loading.
     */
    public void addTattooSticker(Intent data) {

        ImageLoaderConfiguration.Builder cachebuilder = new ImageLoaderConfiguration.Builder(this);
        cachebuilder.threadPriority(3);
        cachebuilder.denyCacheImageMultipleSizesInMemory();
        cachebuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        cachebuilder.diskCacheSize(50 * 1024 * 1024);
        cachebuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        cachebuilder.writeDebugLogs();
        ImageLoader.getInstance().init(cachebuilder.build());
        DisplayImageOptions.Builder builderdisplay = new DisplayImageOptions.Builder();
        builderdisplay.cacheInMemory(true);
        builderdisplay.showImageOnLoading(tattooDrawable);
        builderdisplay.resetViewBeforeLoading(true);
        builderdisplay.considerExifParams(true);
        builderdisplay.bitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptions = builderdisplay.build();


        // Stickers already placed lose their controls before the new one is added.
        hideStickerBorders();
        stickerCounter += 1;
        ClipSticker sticker = new ClipSticker(this, displayOptions, "nam");
        sticker.setOpacity(255.0f);
        // Ids grow by one per sticker, and hideStickerBorders uses them to find each sticker
        // again.
        sticker.setId(stickerCounter);
        editorLayout.addView(sticker);
        sticker.setOnClickListener(new StickerClickListener(sticker));

    }

    /**
     * Request 98 returns a picked image, cropRequestCode a cropped one, addTextRequestCode a text,
     * and 2 a tattoo choice.
     */
    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent data) {
        // A picked image is not shown directly: its URI is stored in ExtrasKeys for
        // CroperActivity, whose result comes back under cropRequestCode.
        if (requestCode == 98 && resultCode == RESULT_OK
                && data != null) {
            ExtrasKeys.pickedImageUri = data.getData();
            startActivityForResult(new Intent(this, CroperActivity.class), cropRequestCode);
        } else {
            if (resultCode == RESULT_OK
                    && requestCode == cropRequestCode) {
                String outputImagePath = data
                        .getStringExtra(CroperActivity.imagePathKey);

                if (outputImagePath == null)
                    return;
                // Copying to RGB_565 drops alpha and uses two bytes per pixel instead of
                // ARGB_8888's four; the copy is immutable.
                croppedBitmap = BitmapFactory
                        .decodeFile(outputImagePath)
                        .copy(Bitmap.Config.RGB_565, false);

                try {
                    photoView
                            .setImageBitmap(croppedBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (RESULT_OK == resultCode && requestCode == addTextRequestCode) //add text as sticker
            {
                // Text is built at size 300 in the returned colour, or black when none came back.
                // A font is loaded from assets only when the font extra is non-empty, and the text
                // is centred. The sticker goes onto stickerView, apart from the ClipSticker views
                // in editorLayout.
                TextStickerBuilder textSticker = new TextStickerBuilder(this);
                textSticker.setText(data.getStringExtra(ExtrasKeys.EXTRA_TEXT));
                textSticker.setTextSize(300);
                textSticker.setColor(data.getIntExtra(ExtrasKeys.EXTRA_TEXT_COLOR, Color.BLACK));
                if (!data.getStringExtra(ExtrasKeys.EXTRA_FONT).equalsIgnoreCase("")) {
                    textSticker.setTypeface(Typeface.createFromAsset(getAssets(), data.getStringExtra(ExtrasKeys.EXTRA_FONT)));
                }
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);

                textSticker.build();
                stickerView.addSticker(textSticker);
            } else if ((ExtrasKeys.selectedCategory == 1) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("tattoo/" + ExtrasKeys.selectedTattoo), null);
                    Intent intend = new Intent();

                    // addTattooSticker takes its image from tattooDrawable, assigned on the line
                    // above, so that assignment has to come first.
                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 1
            else if ((ExtrasKeys.selectedCategory == 2) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("hair/" + ExtrasKeys.selectedHair), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 2
            else if ((ExtrasKeys.selectedCategory == 3) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("beard/" + ExtrasKeys.selectedBeard), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 3
            else if ((ExtrasKeys.selectedCategory == 4) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("goggle/" + ExtrasKeys.selectedGoggle), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 4
            else if ((ExtrasKeys.selectedCategory == 5) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("cap/" + ExtrasKeys.selectedCap), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 5
            else if ((ExtrasKeys.selectedCategory == 6) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("turban/" + ExtrasKeys.selectedTurban), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 6
            else if ((ExtrasKeys.selectedCategory == 7) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("mask/" + ExtrasKeys.selectedMask), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 7
            else if ((ExtrasKeys.selectedCategory == 8) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("mustache/" + ExtrasKeys.selectedMustache), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 8
            else if ((ExtrasKeys.selectedCategory == 9) && (requestCode == 2)) {
                try {
                    tattooDrawable = Drawable.createFromStream(getAssets().open("other/" + ExtrasKeys.selectedOther), null);
                    Intent intend = new Intent();

                    addTattooSticker(intend);

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }//end if category 9

        }
        // Results handled above are passed on to the superclass too, except when the cropper
        // returns no path and the method returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the saved JPEG in the media store under its absolute path so gallery apps can list
     * it; any failure is ignored and the file stays on disk.
     */
    private void insertIntoGallery(File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
    }

    /**
     * Creates this screen's interstitial and starts loading it with the unit id from resources;
     * every listener callback is empty, so onPostExecute checks readiness with isLoaded.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errcode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
            }
        });
    }

    /**
     * Dismisses the save dialog only when it exists and is showing, so it can be called whether or
     * not the dialog was ever created.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Saves in three steps: onPreExecute shows a progress dialog on the UI thread, doInBackground
     * writes the file and returns its path, and onPostExecute reports the outcome and moves on.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {

        @SuppressLint("WrongThread")
        public String doInBackground(Void... params) {
            // Pictures go into a folder named after the app under the external storage root;
            // mkdirs creates it on the first save and leaves it as it is afterwards.
            String path = Environment.getExternalStorageDirectory().toString();
            File dir = new File(new StringBuilder(String.valueOf(path)).append("/").append(TattooMainEditor.this.getResources().getString(R.string.app_name)).toString());
            boolean mk = dir.mkdirs();
            // The name uses a random number from 0 to 9999, drawn again while a file already has
            // that name, so an earlier picture is never replaced.
            String fname = new StringBuilder("Image-").append(new Random().nextInt(10000)).append(".jpg").toString();
            File file = new File(dir, fname);
            while (file.exists()) {
                file = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
            }
            FileOutputStream out = null;
            try {
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                    currentBitmap = null;
                }
                currentBitmap = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.ARGB_8888);

                // The drawing cache built by the save click is copied, so the snapshot outlives
                // the cache, which is switched off on the next line.
                currentBitmap = Bitmap.createBitmap(editorLayout.getDrawingCache());

                editorLayout.setDrawingCacheEnabled(false);

                // If the whole layout is transparent this yields null; compress then throws, the
                // empty file is removed, and onPostExecute reports the failure.
                currentBitmap = trimTransparent(currentBitmap);
                // The trimmed bitmap is published through ExtrasKeys before the write, so it is
                // set even when the write then fails.
                ExtrasKeys.lastSavedBitmap = currentBitmap;

                out = new FileOutputStream(file);
                // Quality 100 is the highest the JPEG encoder takes.
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                insertIntoGallery(file);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the stream is closed, the partial file is deleted and file is set
                // to null, so no path is returned.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e3) {
                }
                file.delete();
                file = null;
            }

            try {
                // Any exception from this broadcast is swallowed, so it cannot change the result
                // of the save.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "Tattoo Photo Editor")));
            } catch (Exception e2) {
            }
            // The saved file's path, or null when nothing was saved.
            return file == null ? null : file.getAbsolutePath();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TattooMainEditor.this);
            progressDialog.setMessage("Saving ....");
            progressDialog.show();
        }

        /**
         * A null path ends with a failure toast. Otherwise the share screen opens and an
         * interstitial is tried: this screen's own ad when it has loaded and the screen is not
         * paused, else the one held by InterstitialLoader, else a new InterstitialLoader load is
         * started.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Save SeccussFully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(TattooMainEditor.this, SaveandShareActivity.class);
            startActivity(intent);
            try {
                if (TattooMainEditor.this.interstitialAd == null) {
                    if (InterstitialLoader.isAdLoaded()) {
                        InterstitialLoader.launchInterstitial(TattooMainEditor.this);
                    } else {
                        new InterstitialLoader(TattooMainEditor.this).loadAd();
                    }
                } else if (TattooMainEditor.this.interstitialAd.isLoaded() && !TattooMainEditor.this.activityPaused) {
                    TattooMainEditor.this.interstitialAd.show();
                } else if (InterstitialLoader.isAdLoaded()) {
                    InterstitialLoader.launchInterstitial(TattooMainEditor.this);
                } else {
                    new InterstitialLoader(TattooMainEditor.this).loadAd();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Back first closes the effect strip and brings the toolbar back; only when the strip is
     * hidden does it finish the screen.
     */
    @Override
    public void onBackPressed() {
        if (effectListView.getVisibility() == View.VISIBLE) {
            effectListView.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
        } else {

            finish();
        }


    }

    @Override
    public void onDestroy() {
        activityPaused = true;
        // Releases the wake lock acquired in onCreate, pairing one release with each acquire.
        wakeLock.release();
        super.onDestroy();
    }

    /**
     * activityPaused stays true from onPause until the next onResume, so this screen's own
     * interstitial is not shown after a save that finishes while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        activityPaused = true;
    }

    /**
     * Request code for CroperActivity; onActivityResult matches it to read the cropped file's
     * path.
     */
    public int cropRequestCode = 786;

}
