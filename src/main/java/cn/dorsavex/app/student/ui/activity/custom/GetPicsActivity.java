/*
 * Lets the user take a photo or pick one from the gallery, then sends it through the crop screen.
 * filePath is the one piece of state that runs through the whole flow: taking a photo sets it,
 * copying from the gallery replaces it, it is saved across recreation and it is returned after
 * cropping. Each step starts the next through startActivityForResult and a distinct request code.
 * Any result other than RESULT_OK ends the flow as cancelled, and so does the crop screen being
 * cancelled.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片：拍照或从相册选一张，复制到应用缓存目录后交给 EditPickActivity 裁剪，
 * 裁剪完成以 RESULT_OK 返回，附加数据 filePath 为图片路径；取消则返回 RESULT_CANCELED。
 */
public class GetPicsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key shared by the saved state, the crop screen's extra and the returned result.
     */
    public static final String KEY_FILE_PATH = "filePath";
    /**
     * The three request codes must stay distinct, because onActivityResult tells the steps apart
     * by them.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    /** 本次照片保存的位置 */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pics);
        if (savedInstanceState != null) {
            // Restored before any result arrives, so a camera result delivered to a recreated
            // activity still finds the photo's path.
            filePath = savedInstanceState.getString(KEY_FILE_PATH, "");
        }
        findViewById(R.id.get_pic_blank).setOnClickListener(this);
        findViewById(R.id.get_pic_camera).setOnClickListener(this);
        findViewById(R.id.get_pic_album).setOnClickListener(this);
        findViewById(R.id.get_pic_cancel).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 拍照时本页可能被回收，保存路径以便回来后还能找到照片
        outState.putString(KEY_FILE_PATH, filePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_pic_camera:
                takePhoto();
                break;
            case R.id.get_pic_album:
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                album.setType("image/*");
                startActivityForResult(album, REQUEST_ALBUM);
                break;
            // Tapping the blank area and the cancel button behave the same way.
            case R.id.get_pic_blank:
            case R.id.get_pic_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void takePhoto() {
        File file = newPicFile();
        // The path is recorded before the camera starts, because the camera result carries no path
        // and onActivityResult checks this file.
        filePath = file.getAbsolutePath();
        capture(this, file, REQUEST_CAMERA);
    }

    /**
     * 打开相机，照片存到 file，结果以 requestCode 回到 activity（扫二维码也用它拍照）
     */
    public static void capture(Activity activity, File file, int requestCode) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 交给相机，经 FileProvider 授权写入
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Both grants are added because the camera app writes to the URI; without write permission
        // the photo would not be saved through a content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check covers every request code, so backing out of the camera, the gallery or the
        // crop screen all end the flow as cancelled.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera can return RESULT_OK without having written the file, so the file's
                // existence is the real test of success.
                if (!new File(filePath).exists()) {
                    TopToast.makeText(getApplicationContext(), "拍照失败");
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                openCrop();
                break;
            case REQUEST_ALBUM:
                // 相册里的原图不动，复制一份再裁剪（裁剪结果会覆盖所给的文件）
                if (data == null || data.getData() == null || !copyToPicFile(data.getData())) {
                    TopToast.makeText(getApplicationContext(), "读取图片失败");
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                openCrop();
                break;
            case REQUEST_CROP:
                // The path is not read from the crop result; it returns this activity's own
                // filePath, which the crop screen has written over.
                Intent result = new Intent();
                result.putExtra(KEY_FILE_PATH, filePath);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    private void openCrop() {
        Intent intent = new Intent(this, EditPickActivity.class);
        // The crop screen is handed the path to edit in place.
        intent.putExtra(KEY_FILE_PATH, filePath);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private boolean copyToPicFile(Uri uri) {
        // A new cache file is made for each copy, so the gallery's source image is never written
        // to.
        File file = newPicFile();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8192-byte chunks; a 20000-byte image takes reads of 8192, 8192 and
                // 3616 bytes, then -1 ends the loop.
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e("getPic", "复制相册图片失败：" + e.getMessage());
            return false;
        }
        // filePath changes only after a complete copy, so on any failure it keeps its previous
        // value.
        filePath = file.getAbsolutePath();
        return true;
    }

    /**
     * 缓存目录 pics/ 下按时间命名的新文件
     */
    private File newPicFile() {
        // Uses app-private cache storage, which needs no storage permission and which the system
        // may clear.
        File dir = new File(getCacheDir(), "pics");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the current time in milliseconds, so files from separate captures
        // get separate names.
        return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
    }
}
