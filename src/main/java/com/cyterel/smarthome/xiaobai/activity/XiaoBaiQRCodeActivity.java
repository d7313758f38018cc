/*
 * Shows a QR code built from the string passed in the "url" intent extra, for another device to
 * scan. onCreate reads the extra and hands it to createQRCode at 600 pixels a side. It then either
 * shows the bitmap or toasts a failure. The reset button swaps this screen for XiaoBaiWifiActivity
 * so the user can enter new network details, which in turn lead back here with a fresh string.
 */
package com.cyterel.smarthome.xiaobai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;

import java.util.Hashtable;

public class XiaoBaiQRCodeActivity extends BaseActivity {
    private Context context;
    private TextView btn_re_set;
    private ImageView iv_qr_code, btn_back;
    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xFFFFFFFF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_xiaobai_qrcode);
        btn_re_set = (TextView) findViewById(R.id.btn_re_set);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        btn_back = (ImageView) findViewById(R.id.btn_back);


        Intent intent = getIntent();
        String str = intent.getStringExtra("url");
        Bitmap qr = null;
        try {
            // 600 is the side length in pixels; a null result, from either catch path, falls
            // through to the failure toast below.
            qr = createQRCode(str, 600);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (qr != null) {
            iv_qr_code.setImageBitmap(qr);
        } else {
            toast(R.string.share_failed);
        }

        // 重新设置wifi
        btn_re_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the form and then finishing this screen makes the two screens replace
                // each other instead of piling up on the back stack.
                Intent intent = new Intent(context, XiaoBaiWifiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 生成二维码 要转換的地址或字符串,可以是中文
     *
     * @param url   要编码的内容
     * @param width 二维码的边长(像素)
     * @return 生成的二维码图片,失败时为 null
     */
    public Bitmap createQRCode(String url, int width) throws WriterException {
        // The UTF-8 hint lets non-ASCII content, such as Chinese text, be encoded correctly.
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new MultiFormatWriter().encode(url,
                    BarcodeFormat.QR_CODE, width, width, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int width1 = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major layout: the module at (x, y) goes to index y * width1 + x, so in a
            // 600-wide matrix the point (2, 1) lands at index 602.
            int[] pixels = new int[width1 * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width1; x++) {
                    // Set modules become opaque black and unset ones opaque white; the top byte
                    // 0xff is full alpha.
                    if (matrix.get(x, y)) {
                        pixels[y * width1 + x] = 0xff000000;
                    } else {
                        pixels[y * width1 + x] = 0xffffffff;
                    }
                }
            }
            // ARGB_8888 matches the 32-bit colour ints written into the pixel array.
            Bitmap bitmap = Bitmap.createBitmap(width1, height,
                    Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap,具体参考api
            bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height);
            // setPixels uses a stride equal to width1, so each slice of the array fills exactly
            // one bitmap row with no gaps.
            return bitmap;
        } catch (Exception e) {
            // Any exception during encoding or bitmap creation ends here and yields null, which
            // onCreate reports with a toast.
            e.printStackTrace();
            Log.i("new log", "Exception" + e.toString());
            return null;
        }
    }


}
