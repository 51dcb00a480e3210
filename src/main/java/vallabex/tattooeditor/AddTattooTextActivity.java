/*
 * Lets the user type text, preview it, pick a typeface from the font files under the assets folder
 * "english" and pick a color, then returns the text, color and font path to the calling activity.
 * onCreate sets the content view before bindViews and setupFontGrid, since both look up views in
 * it. The preview sampleText holds the shared state: its text mirrors the input, its text color is
 * the chosen color and its tag holds the chosen font's asset path.
 */
package vallabex.tattooeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import app.tattoo.ExtrasKeys;
import app.tattoo.FontAdapter;

public class AddTattooTextActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView sampleText;
    public EditText textInput;
    public ImageView cancelButton, colorPickButton;
    public Button doneButton;
    public GridView styleGrid;
    public FontAdapter fontAdapter;

    public class FontClickListener implements GridView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked cell's txtdemo tag is used as an asset path for
            // Typeface.createFromAsset, and the same path is copied into the preview's tag, which
            // onClick later sends as the font extra.
            TextView t = view.findViewById(R.id.txtdemo);
            Typeface face = Typeface.createFromAsset(getAssets(), t.getTag().toString());
            sampleText.setTypeface(face);
            sampleText.setTag("" + t.getTag().toString());
        }
    }

    public class SampleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit and copies the whole input, untrimmed, so the preview always
            // shows what was typed.
            sampleText.setText("" + s);
        }


    }

    public final void bindViews() {
        textInput = findViewById(R.id.open_edtxt);
        cancelButton = findViewById(R.id.open_cimg);
        doneButton = findViewById(R.id.open_img_done);
        colorPickButton = findViewById(R.id.open_opencolor);
        sampleText = findViewById(R.id.open_txtsample);
        cancelButton.setOnClickListener(this);
        colorPickButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        textInput.addTextChangedListener(new SampleTextWatcher());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves through onBackPressed without setResult, so the caller gets no result
        // data. Done finishes only when the input has a non-blank character; otherwise a toast
        // appears and the screen stays open. The color button opens the picker and returns early
        // so the activity stays.
        if (R.id.open_cimg == v.getId()) {
            onBackPressed();
        } else if (R.id.open_img_done == v.getId()) {
            if (!textInput.getText().toString().trim().isEmpty()) {
                Intent i = new Intent();
                // The preview's text is trimmed before sending, e.g. "  rose " is returned as
                // "rose", matching the trimmed emptiness check above.
                i.putExtra(ExtrasKeys.EXTRA_TEXT, sampleText.getText().toString().trim());
                i.putExtra(ExtrasKeys.EXTRA_TEXT_COLOR, sampleText.getCurrentTextColor());
                i.putExtra(ExtrasKeys.EXTRA_FONT, sampleText.getTag().toString().equalsIgnoreCase("") ? "" : sampleText.getTag().toString());
                setResult(RESULT_OK, i);
            } else {
                Toast.makeText(getApplicationContext(), "Please enter Text First!", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (R.id.open_opencolor == v.getId()) {
                showColorPicker();
            }
            return;
        }

        // Reached only from the Done branch after setResult, so the caller receives RESULT_OK with
        // the three extras.
        finish();
    }

    public final void setupFontGrid() {

        styleGrid = findViewById(R.id.open_stylegrid);

        try {
            // Each file name listed under this folder becomes one grid cell; the folder name plus
            // "/" is handed to the adapter as the prefix that turns a name into an asset path.
            String font_path = "english";
            AssetManager am = getAssets();
            String fileList[] = am.list(font_path);
            Log.e("Size", fileList.length + "");
            fontAdapter = new FontAdapter(this, R.layout.font_text, fileList, font_path + "/");
            styleGrid.setAdapter(fontAdapter);
            fontAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        styleGrid.setOnItemClickListener(new FontClickListener());
    }

    public final void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose color");
        // The dialog opens at white each time, not at the preview's current color; only the
        // positive button applies a color, while live selection and cancel leave the preview
        // unchanged.
        builder.initialColor(Color.WHITE);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        });
        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                sampleText.setTextColor(selectedColor);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tattoo_text);
        // The status bar color APIs used here need API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbarrrr));
        }

        TextView topbar = findViewById(R.id.textadd);
        bindViews();
        setupFontGrid();

    }
}
