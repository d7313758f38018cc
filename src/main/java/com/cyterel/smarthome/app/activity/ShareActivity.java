/*
 * Fetches a share link for the current union id and shows it as a QR code, with an optional share
 * to WeChat. onCreate reads nickname and gw_name from the launching Intent, shows a progress
 * dialog and issues a GET request. On success the response's result.vcode becomes share_url and is
 * rendered by createQRCode into the ImageView. wechatShare later reuses share_url and the two
 * extras to build a webpage message. Every outcome dismisses the progress dialog.
 */
package com.cyterel.smarthome.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Hashtable;

import okhttp3.Call;

public class ShareActivity extends BaseActivity {

    private ImageView btn_back;
    private ImageView btn_share;
    private ImageView iv_QRcode;
    /**
     * Stays null until a response carries a non-empty vcode; the share button's check depends on
     * that.
     */
    private String share_url;
    private String nickname;
    private String gw_name;
    private ProgressDialog pDialog;
    /**
     * Opaque ARGB colours written per QR module: set modules become BLACK and clear ones WHITE.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        btn_back = (ImageView)findViewById(R.id.btn_back);
        btn_share = (ImageView)findViewById(R.id.btn_share);
        iv_QRcode = (ImageView)findViewById(R.id.iv_qr_code);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The share button starts hidden; its listener still refuses an empty share_url in case
        // the button is shown before the request returns.
        btn_share.setVisibility(View.GONE);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_url != null && !share_url.equals("")) {
                    wechatShare(0, share_url);
                } else {
                    Log.i("new log", "share_url == null");
                    toast(R.string.no_share_link);
                }
            }
        });
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        gw_name = intent.getStringExtra("gw_name");

        // Dismissed on every outcome: in onError, on an empty vcode, and by the shared dismiss at
        // the end of onResponse, which also covers a non-zero retcode.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.loading_tips));
        pDialog.setCanceledOnTouchOutside(false);//设置点击屏幕不会取消dialog
        pDialog.show();
        // The union id from MyApplication replaces the literal [unionid] placeholder in the
        // endpoint template.
        String url = HttpInterfaces.api_get_qrcode_auth.replace("[unionid]", MyApplication.getInstance().getUnionid());
        Log.i("abc", "url == " + url);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(R.string.share_failed);
                        pDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("abc", "response == " + response);
                        // Only retcode "0" counts as success; any other code shows the server's
                        // retmsg text as a toast, and no QR code is drawn.
                        if (!JsonUtils.jsonStringToString(response, "retcode").equals("0")) {
                            Toast.makeText(context, JsonUtils.jsonStringToString(response, "retmsg"), Toast.LENGTH_SHORT).show();
                        } else {
                            // vcode is read from inside the nested result object; a missing or
                            // empty vcode shows share_failed and returns early.
                            String result = JsonUtils.jsonStringToString(response, "result");
                            String vcode = JsonUtils.jsonStringToString(result, "vcode");
                            if (TextUtils.isEmpty(vcode)) {
                                toast(R.string.share_failed);
                                pDialog.dismiss();
                                return;
                            }
                            share_url = vcode;
                            Bitmap bitmap = null;
                            try {
                                // Asks for a 700x700 code; createQRCode reports failure by
                                // returning null, which the check below turns into a share_failed
                                // toast.
                                bitmap = createQRCode(vcode, 700);
                            } catch (WriterException e1) {
                                e1.printStackTrace();
                            }
                            if (bitmap == null) {
                                toast(R.string.share_failed);
                            } else {
                                iv_QRcode.setImageBitmap(bitmap);
                            }
                        }
                        pDialog.dismiss();
                    }
                });
    }

    /**
     * 生成二维码Bitmap
     * @param content		内容
     * @param widthAndHeight	宽高
     * @return 生成的二维码Bitmap
     * @throws WriterException
     */
    public Bitmap createQRCode(String content, int widthAndHeight)
            throws WriterException {
        // The CHARACTER_SET hint makes the encoder treat the content as UTF-8, so non-ASCII
        // characters encode correctly.
        Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
        Log.i("abc", "str == " + content);
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);

            // Bitmap size comes from the matrix the encoder returned, not from the requested size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // Row-major buffer: module (x, y) goes to index y*width+x, so with width 700 the point
            // (3, 2) lands at 1403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {

                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    }else{
                        pixels[y*width+x] = WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }catch (Exception e) {
            e.printStackTrace();
            Log.i("new log", "Exception" + e.toString());
        }
        return null;
    }

    /**
     * 分享到微信 type 为0分享给好友,为1,分享到朋友圈
     */
    private void wechatShare(int type, String url) {
        // The message points at url, takes its title from the nickname and gw_name extras joined
        // with two string resources, and uses the share_pic drawable as its thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = nickname + getString(R.string.share_tips1) + gw_name + getString(R.string.share_tips2);
        msg.description = getString(R.string.share_tips);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.drawable.share_pic);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds, as a string, is the transaction value that labels this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type 0 targets WXSceneSession; any other value targets WXSceneTimeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // A false return from sendReq means the request was not passed on; the user then gets a
        // failure toast.
        if (!MyApplication.api.sendReq(req)) {
            Log.i("new log", "分享失败");
            Toast.makeText(this, "微信分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
