/*
 * An image picker screen. On start, a background task queries the device's media store for one
 * cover image per bucket and shows the covers in a two-column grid. Tapping a bucket loads that
 * bucket's images into a three-column grid, and tapping one of those records it as the single
 * selected image in a horizontal strip. The select button sends the selected file through uCrop,
 * and onActivityResult decodes the cropped output into ExtrasKeys.originalBitmap before starting
 * TattooMainEditor. The path lists and selection flags behind the grids are fields, several of
 * them static, so the query methods must refill them before the adapters that read them are built.
 */
package vallabex.tattooeditor.mediapicker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.yalantis.ucrop.UCrop;

import app.tattoo.ExtrasKeys;
import app.tattoo.utils.BitmapUtils;
import app.tattoo.utils.SelectedImage;
import app.tattoo.utils.adapters.BucketAdapter;
import app.tattoo.utils.adapters.ImageGridAdapter;
import app.tattoo.utils.listeners.RecyclerClickListener;

import vallabex.tattooeditor.R;
import vallabex.tattooeditor.TattooMainEditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Gallery extends AppCompatActivity {

    /**
     * Parallel to imageNames: index i holds the path of the cover image for bucket name i, as
     * filled by loadImages.
     */
    public List<String> imagePaths = new ArrayList<>();
    public List<String> imageNames = new ArrayList<>();
    public RecyclerView bucketRecycler;
    public RecyclerView detailRecycler;
    public int selectCount = 0;
    public AppCompatActivity activity;
    public BucketAdapter bucketAdapter;
    public ImageGridAdapter detailAdapter;
    public String[] bucketColumns;
    public String[] imageColumns;
    public TextView titleView;

    /**
     * Static, so it is shared by every instance of this activity; loadBucketImages replaces its
     * contents and copies them into detailPaths.
     */
    public static List<String> bucketPaths = new ArrayList<>();
    public List<String> detailPaths = new ArrayList<>();
    /**
     * One flag per entry of detailPaths, in the same order, each added as false by
     * loadBucketImages and handed to ImageGridAdapter together with detailPaths. Static like
     * bucketPaths.
     */
    public static List<Boolean> selectStates = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Bounds in pixels for the cropped bitmap, set in onCreate from the display size.
     */
    public float imageWidth, imageHeight;
    /**
     * Paths picked in the detail grid; the tap handler allows at most one entry, and
     * SelectedImageAdapter removes entries from this same list.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    //selected image recycler

    public RecyclerView selectedRecycler;

    //ad stafff

    public SharedPreferences prefs;
    public FrameLayout adContainer;
    public FrameLayout nativeAdContainer;
    /**
     * Static: the last ad delivered to any call of loadNativeAd, destroyed when a newer one
     * arrives and in onDestroy.
     */
    public static UnifiedNativeAd nativeAd;
    public TextView selectButton;

    /**
     * Runs loadImages off the main thread behind a modal progress dialog, then attaches the bucket
     * adapter on the main thread; AsyncTask calls onPreExecute, doInBackground and onPostExecute
     * in that order.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {


        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            loadImages();
            // The adapter is built here on the worker thread, over the lists loadImages has just
            // filled.
            bucketAdapter = new BucketAdapter(Gallery.this, imageNames, imagePaths);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            // Two-column grid whose positions match indices into imageNames, which the bucket tap
            // handler relies on.
            bucketRecycler.setLayoutManager(new GridLayoutManager(Gallery.this, 2));
            bucketRecycler.setItemAnimator(new DefaultItemAnimator());
            bucketRecycler.setAdapter(bucketAdapter);
            bucketAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Gallery.this);
            progressDialog.setMessage("Loading image...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fills detailPaths with one bucket's images, newest first, by walking a cursor sorted by
     * DATE_ADDED ascending from its last row back to its first. Rows whose file is missing on disk
     * or whose path already appeared are skipped, and each kept path adds a false flag to
     * selectStates so the two lists stay the same length. Called on the main thread from the
     * bucket tap handler.
     */
    public void loadBucketImages(String bucketName) {
        // Cleared first so flags from a previously opened bucket do not shift the new ones.
        selectStates.clear();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageColumns,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =?",
                new String[]{bucketName}, MediaStore.Images.ImageColumns.DATE_ADDED);
        ArrayList<String> temp = new ArrayList<>(cursor.getCount());
        Set<String> folderSet = new HashSet<>();
        if (cursor.moveToLast()) {

            do {
                // Thread.interrupted also clears the flag; on interruption the method returns
                // before bucketPaths and detailPaths are touched.
                if (Thread.interrupted()) {
                    return;
                }
                // imageColumns[1] is DATA, the file path; the DISPLAY_NAME column at index 0 is
                // not read here.
                int col = cursor.getColumnIndex(imageColumns[1]);
                String path = cursor.getString(col);
                File file = new File(path);
                // Example: rows p1 (older) and p2 (newer) give temp = [p2, p1]; a second row for
                // p2 is dropped, and a row whose file was deleted adds neither a path nor a flag.
                if (file.exists() && !folderSet.contains(path)) {
                    temp.add(path);
                    folderSet.add(path);
                    selectStates.add(false);

                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // Results are collected in temp and only then copied, so the shared lists change in one
        // step after the cursor loop.
        bucketPaths.clear();
        bucketPaths.addAll(temp);
        detailPaths.clear();
        detailPaths.addAll(bucketPaths);
    }

    /**
     * Builds the bucket list: walking newest to oldest, the first existing file seen for each
     * bucket name becomes that bucket's cover. Example: rows (A,a1), (B,b1), (A,a2) in DATE_ADDED
     * order are visited as a2, b1, a1, giving names [A, B] and paths [a2, b1].
     */
    public void loadImages() {
        // one entry per bucket, newest image first
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                bucketColumns,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED);
        ArrayList<String> tempImageNames = new ArrayList<>(cursor.getCount());
        ArrayList<String> tempImagePaths = new ArrayList<>(cursor.getCount());
        Set<String> folderSet = new HashSet<>();
        if (cursor.moveToLast()) {
            do {
                // On interruption nothing is copied, and imageNames and imagePaths keep their
                // previous contents.
                if (Thread.interrupted()) {
                    return;
                }
                int nameInd = cursor.getColumnIndex(bucketColumns[0]);
                int pathInd = cursor.getColumnIndex(bucketColumns[1]);
                String name = cursor.getString(nameInd);
                String path = cursor.getString(pathInd);
                File file = new File(path);
                if (file.exists() && !folderSet.contains(name)) {
                    tempImageNames.add(name);
                    tempImagePaths.add(path);
                    folderSet.add(name);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // Both lists are replaced together so each index still pairs a name with its cover path.
        imageNames.clear();
        imagePaths.clear();
        imageNames.addAll(tempImageNames);
        imagePaths.addAll(tempImagePaths);
    }

    /**
     * Records the picked path in two places: the activity result intent under "filePath", and the
     * static SelectedImage.path, which the select button later reads as the crop source.
     */
    public void selectImage(String path) {
        Intent intent = new Intent();
        intent.putExtra("filePath", path);
        setResult(RESULT_OK, intent);
        SelectedImage.path = path;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop error or an unreadable result only gives a toast. The cropped image is scaled to fit imageWidth
        // x imageHeight and handed to the editor through the static ExtrasKeys.originalBitmap rather than
        // through the intent.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            try {
                ExtrasKeys.originalBitmap = BitmapUtils.getBitmapFromUri(this, uri, this.imageWidth, this.imageHeight);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "can't crop the image", Toast.LENGTH_SHORT).show();
                return;
            }
            ExtrasKeys.originalBitmap = BitmapUtils.scaleToFit(ExtrasKeys.originalBitmap, (int) this.imageWidth, (int) this.imageHeight);
            // The gallery is not finished here, so it stays on the back stack beneath the editor.
            this.startActivity(new Intent(this, TattooMainEditor.class));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            Toast.makeText(activity, "can't crop the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The two grids swap visibility, so the visible one tells the current level: from the
        // bucket grid the screen closes, from the detail grid it returns to the buckets and
        // restores the title. If neither is visible the press does nothing.
        if (bucketRecycler.getVisibility()==View.VISIBLE){
            finish();
        }
        else if (detailRecycler.getVisibility()==View.VISIBLE){
            titleView.setText("Select Image");
            bucketRecycler.setVisibility(View.VISIBLE);
            detailRecycler.setVisibility(View.GONE);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);




        // Colours the status bar on API 21 and later; older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbarrrr));
        }


        prefs = getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
        activity = this;
        bucketRecycler = findViewById(R.id.rv_images);
        detailRecycler = findViewById(R.id.rv_detail);
        ImageView close = findViewById(R.id.tb_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar close icon through the same two-level back handling.
                Gallery.this.onBackPressed();
            }
        });
        titleView = findViewById(R.id.tb_title);
        // Both arrays must be set before the task starts, since loadImages and loadBucketImages
        // read their column indices from them; index 0 is the name column, index 1 the file path.
        bucketColumns = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        imageColumns = new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // bucketPaths is static and may still hold a previous instance's bucket, so it is emptied
        // here too.
        imagePaths.clear();
        bucketPaths.clear();
        imageNames.clear();
        LoadImagesTask task = new LoadImagesTask();
        task.execute();

        // Opens a bucket on tap: the position indexes imageNames, whose order matches the bucket
        // adapter. The bucket is loaded synchronously on the main thread before the grids swap and
        // the detail adapter is rebuilt.
        bucketRecycler.addOnItemTouchListener(new BucketTouchListener(this, bucketRecycler, new RecyclerClickListener() {
            @Override
            public void onClick(View view, final int position) {
                loadBucketImages(imageNames.get(position));
                titleView.setText(imageNames.get(position));
                bucketRecycler.setVisibility(View.GONE);
                detailRecycler.setVisibility(View.VISIBLE);
                populateDetailRecycler();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a display 1080 px wide yields 1080 minus the pixel size of 4 dp, and the height
        // loses 1 + 2 * 54 = 109 dp. These bounds reach BitmapUtils in onActivityResult.
        imageWidth = displayMetrics.widthPixels - BitmapUtils.dpToPx(this, 4);
        imageHeight = displayMetrics.heightPixels - BitmapUtils.dpToPx(this, (1 + 2 * 54));


        final int height, width;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        width = displayMetrics2.widthPixels - BitmapUtils.dpToPx(this, 4);
        height = displayMetrics2.heightPixels - BitmapUtils.dpToPx(this, (1 + 2 * 54));

        int n1 = prefs.getInt("displayad", 3);
        int n2 = prefs.getInt("whichAdFirst", 2);

        LinearLayout linearLayout = findViewById(R.id.adView);

        adContainer = findViewById(R.id.native_container);

        // Same view id as adContainer, so both fields name one frame; each ad load clears it
        // before adding its own view.
        nativeAdContainer = findViewById(R.id.native_container);

        loadNativeAd(this, nativeAdContainer);
        selectButton=findViewById(R.id.select);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is cropped until a tap in the detail grid has filled selectedPaths.
                if (selectedPaths.size()==0){
                    Toast.makeText(activity,"please select atleast one image",Toast.LENGTH_SHORT).show();
                }
                else {
                    UCrop.Options options = new UCrop.Options();
                    options.setMaxBitmapSize(8000);
                    options.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
                    options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                    options.setActiveControlsWidgetColor(Color.WHITE);
                    options.setToolbarTitle("Crop images");
                    options.setFreeStyleCropEnabled(true);

                    // The source is SelectedImage.path, set by selectImage. The output goes to one
                    // fixed file in the cache directory, so each crop overwrites the last, and the
                    // result returns to onActivityResult with UCrop.REQUEST_CROP.
                    UCrop uCrop  = UCrop.of(Uri.fromFile(new File(SelectedImage.path)), Uri.fromFile(new File(activity.getCacheDir(), "tempCropImage")));
                    uCrop.withOptions(options);
                    uCrop.start(activity);
                }
            }
        });

        int n11 = prefs.getInt("displayad", 3);
        int n21 = prefs.getInt("whichAdFirst", 2);
        selectButton=findViewById(R.id.select);
        LinearLayout linearLayout1 = findViewById(R.id.adView);
        //selected recylerview declaration
        selectedRecycler=findViewById(R.id.recyclerView);
        adContainer = findViewById(R.id.native_container);

        RelativeLayout adlayout = findViewById(R.id.adLAyout);

        loadNativeAd(this, adContainer);







    }


    /**
     * Requests one native ad with the unit id from the small_native_ad string. When it arrives,
     * the static ad held before is destroyed and the new one stored, inflated into the
     * small_native layout, bound by populateAdView and made the container's only child. Load
     * failures are ignored, leaving the container as it was.
     */
    public static void loadNativeAd(final Context context, final FrameLayout nativeAdContainer) {
        AdLoader.Builder adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.small_native_ad));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                //admob
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;

                @SuppressLint({"ResourceType", "RestrictedApi"}) UnifiedNativeAdView adView;
                adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.small_native, null);
                populateAdView(ad, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });

        adLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        adLoader.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the asset views with the ad view before filling them, and calls setNativeAd last,
     * after every asset view is set. Body and call-to-action become INVISIBLE when absent and keep
     * their space, while a missing icon is set GONE so the layout closes up.
     */
    public static void populateAdView(UnifiedNativeAd nativeRes, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeRes.getHeadline());


        if (nativeRes.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeRes.getBody());
        }

        if (nativeRes.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeRes.getCallToAction());
        }

        if (nativeRes.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeRes.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeRes);
    }

    @Override
    public void onDestroy() {
        // nativeAd is static, so the ad destroyed here is the one most recently delivered by any
        // call to loadNativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The dialog belongs to this activity's window, so it is closed before the activity goes
        // away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * progressDialog stays null until onPreExecute runs, hence the null check; the method can be
     * called more than once.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // the touch listener reads detailPaths, which is refilled for every bucket, so it is registered once
    private boolean detailTouchListenerAdded;

    /**
     * Binds the current detailPaths and selectStates to a fresh three-column adapter each time a
     * bucket opens. If the adapter constructor throws, the failure is only logged and the recycler
     * gets whatever detailAdapter held before.
     */
    public final void populateDetailRecycler() {
        try {
            Log.e("mkk", "populateRecyclerView: " + detailPaths.size());
            detailAdapter = new ImageGridAdapter(this, detailPaths, selectStates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        detailRecycler.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = detailRecycler.getItemAnimator();
        // A zero change duration makes a rebound cell, such as one whose selection changed, update
        // at once without the cross-fade.
        itemAnimator.setChangeDuration(0);
        detailRecycler.setAdapter(detailAdapter);
        if (detailTouchListenerAdded) {
            return;
        }
        detailTouchListenerAdded = true;
        detailRecycler.addOnItemTouchListener(new GridTouchListener(this, detailRecycler, new RecyclerClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Only one pick is allowed, and deleting it in the selected strip empties
                // selectedPaths again. Example: pick p1 and the size is 1, so a second tap shows
                // the toast; delete p1 and the size is 0, so the next tap is accepted.
                if (selectedPaths.size()>=1){
                    Toast.makeText(activity,"can't select more than 1 image",Toast.LENGTH_SHORT).show();
                }else {
                    // selectImage must run first, since the path added next is read back from
                    // SelectedImage.path.
                    selectImage(detailPaths.get(position));

                    selectCount++;
                    selectedPaths.add(SelectedImage.path);
                    Log.e("Logwala", "onClick: -->" + selectedPaths.size());
                    // A new adapter over selectedPaths replaces the strip's adapter on every pick,
                    // laid out as a horizontal row.
                    selectedAdapter = new SelectedImageAdapter(Gallery.this, selectedPaths);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Gallery.this);
                    selectedRecycler.setLayoutManager(new LinearLayoutManager(Gallery.this, LinearLayoutManager.HORIZONTAL, false));
                    selectedRecycler.setAdapter(selectedAdapter);
                    selectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    //selected image recycler adapter
    public SelectedImageAdapter selectedAdapter;


    /**
     * Turns touches on the detail grid into click callbacks carrying the position of the touched
     * child. A tap is recognised when the gesture detector reports onSingleTapUp, and a long press
     * through onLongPress.
     */
    public static class GridTouchListener implements RecyclerView.OnItemTouchListener {

        public GestureDetector gestureDetector;
        public RecyclerClickListener listener;

        public GridTouchListener(Context context, final RecyclerView recyclerView, final RecyclerClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the up
                    // event of a tap, which is what triggers onClick below.
                    return true;
                }

            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // The detector sits last in the condition, so it only sees events that land on a
            // child.
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onClick(child, recyclerView.getChildPosition(child));
            }
            // Returning false never claims the gesture, so scrolling and the children's own touch
            // handling carry on.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Same tap and long-press detection as GridTouchListener, attached to the bucket grid.
     */
    public static class BucketTouchListener implements RecyclerView.OnItemTouchListener {

        public GestureDetector gestureDetector;
        public RecyclerClickListener listener;

        public BucketTouchListener(Context context, final RecyclerView recyclerView, final RecyclerClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onClick(child, recyclerView.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Shows selectedPaths in the horizontal strip, each item with a delete control. The adapter
     * holds the list it was given rather than a copy, so a delete here also shrinks the activity's
     * selectedPaths.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageViewHolder> {

        public ArrayList<String> paths;
        public Context context;

        public SelectedImageAdapter(Context context, ArrayList<String> paths) {
            this.paths = paths;
            this.context = context;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView;
            itemView = LayoutInflater.from(context).inflate(R.layout.pick_image_adapter, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // Glide loads the file path asynchronously and shows the placeholder drawable until
            // the image is ready.
            Glide.with(context)
                    .load(paths.get(position))
                    .placeholder(R.drawable.placeholder)
                    .into(holder.image);

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, which refreshes the captured positions after a removal.
                    paths.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        /**
         * Holds the thumbnail and delete views, looked up once per inflated item.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public RelativeLayout deleteButton;

            public ImageViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.imageView);
                deleteButton = v.findViewById(R.id.delete_img);
            }
        }
    }
}
