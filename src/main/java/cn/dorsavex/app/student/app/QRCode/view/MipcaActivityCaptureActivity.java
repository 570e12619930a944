/*
 * Opens the camera through GetPicsActivity.capture, saving to a fixed cache file, and decodes that
 * photo with ZXing when the result comes back. onCreate starts the capture only on a fresh launch.
 * filePath is saved and restored so that onActivityResult can find the photo after the activity is
 * recreated. decode scales the image down, copies its pixels and runs a reader limited to QR
 * codes.
 */
package cn.dorsavex.app.student.app.QRCode.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.dorsavex.app.student.ui.activity.custom.GetPicsActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：用相机拍一张照片，识别其中的二维码，以 RESULT_OK 返回，附加数据 result 为二维码内容；
 * 取消拍照或没有识别到二维码则返回 RESULT_CANCELED。
 */
public class MipcaActivityCaptureActivity extends BaseActivity {

    public static final String KEY_RESULT = "result";
    /**
     * Request code checked in onActivityResult; results with any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * 识别前把照片缩到长边不超过这个像素数
     */
    private static final int MAX_SIDE = 1024;

    /** 本次照片保存的位置 */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture has already been started, so no second one begins and the
        // saved path is used.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath", "");
        } else {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 拍照时本页可能被回收，保存路径以便回来后还能找到照片
        outState.putString("filePath", filePath);
    }

    private void takePhoto() {
        // The old photo is deleted first, so the existence check in onActivityResult passes only
        // for a photo written by this capture.
        File dir = new File(getCacheDir(), "pics");
        dir.mkdirs();
        File file = new File(dir, "qr_scan.jpg");
        file.delete();
        filePath = file.getAbsolutePath();
        GetPicsActivity.capture(this, file, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A cancelled capture and a missing file both end with RESULT_CANCELED and no toast.
        if (resultCode != RESULT_OK || !new File(filePath).exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String text = decode(filePath);
        if (text == null) {
            TopToast.makeText(getApplicationContext(), "没有识别到二维码，请重新扫描");
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(KEY_RESULT, text);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * 识别图片中的二维码，识别不到返回 null
     */
    private String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until the long side fits. Example: for 4000×3000, 4000 and 2000
        // are both above 1024 and 1000 is not, so sample is 4. If the size cannot be read,
        // outWidth is -1 and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied into an ARGB int array for RGBLuminanceSource, so the bitmap can be
        // recycled right away.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to QR codes and setting TRY_HARDER trades speed for accuracy; the
        // text is decoded as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            LogUtils.e("QRCode", "decode: " + e);
            return null;
        }
    }
}
