/*
 * Stands for cn.hugo.android.scanner.CaptureActivity (a copied zxing scanner module, no published
 * artifact). Own replacement: there is no camera here, so the QR code is read from a picture:
 * the file named by the Intent extra "image_path" (EXTRA_IMAGE_PATH), or one the user picks with
 * the "Choose picture" button (ACTION_GET_CONTENT, image/*). The picture is decoded with zxing core
 * (served); on success the activity finishes with RESULT_OK and the text in the extra "result",
 * as its callers read it (data.getStringExtra("result")). Back gives RESULT_CANCELED.
 * Layout: res/layout/libs_capture.xml. Needs a manifest entry.
 */
package cn.hugo.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    /** Path of a picture file to read the QR code from. */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int MAX_SIDE = 1600;

    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libs_capture);
        hint = (TextView) findViewById(R.id.libs_capture_hint);
        findViewById(R.id.libs_capture_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (path != null && savedInstanceState == null) {
            try {
                handleImage(readAll(new FileInputStream(path)));
            } catch (IOException e) {
                hint.setText(R.string.libs_capture_not_found);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            handleImage(readAll(in));
        } catch (IOException e) {
            hint.setText(R.string.libs_capture_not_found);
        }
    }

    /** Decodes the picture; on success returns the text to the caller and finishes. */
    private void handleImage(byte[] bytes) {
        String text = decode(loadBitmap(bytes));
        if (text == null) {
            hint.setText(R.string.libs_capture_not_found);
            return;
        }
        Intent result = new Intent();
        result.putExtra("result", text);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Bitmap of the picture, scaled down so its longer side is at most MAX_SIDE. */
    private static Bitmap loadBitmap(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /** Reads a QR code from the bitmap with zxing; null when there is none. */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result r = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return r.getText();
        } catch (NotFoundException e) {
            // try the other binarizer below
        }
        try {
            Result r = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            return r.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
