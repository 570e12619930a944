/*
 * Lets the user crop the photo named by the "filePath" intent extra and writes the crop back to
 * that same path. onCreate sets up the crop view and loads the image, and clicks rotate, cancel,
 * reload or save it. Saving runs on a worker thread, then returns to the main thread to set
 * RESULT_OK and finish. No data intent is sent, so the caller reads the result from the file.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.view.headCrop.CropImageView;
import cn.dorsavex.hlbase.utils.LogUtils;

/**
 * desc   :图片裁剪
 */
public class EditPickActivity extends BaseActivity {
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.rotate)
    ImageView rotate;
    @BindView(R.id.rotateLayout)
    RelativeLayout rotateLayout;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.restore)
    TextView restore;
    @BindView(R.id.ok)
    ImageView ok;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    /**
     * Source and destination of the crop; stays empty only when onCreate finishes early.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pick);
        ButterKnife.bind(this);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setmIsScaling(true);//允许剪切框缩放
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
        // With no path there is nothing to crop, so the caller gets RESULT_CANCELED and the return
        // skips decoding.
        if (!getIntent().hasExtra("filePath")) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        path = getIntent().getStringExtra("filePath");
        LogUtils.e("getPic", "接收到拍照后的文件即将被裁剪：" + path + ",能正常看到图像，说明没问题");
        // decodeFile returns null when the file can't be decoded, which would leave the crop view
        // with no image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        cropImageView.setImageBitmap(bitmap);
    }

    @OnClick({R.id.rotate, R.id.cancel, R.id.restore, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rotate:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.restore:
                // Decodes the file again, replacing any rotation applied to the shown image,
                // because the file still holds the unsaved original.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                cropImageView.setImageBitmap(bitmap);
                break;
            case R.id.ok:
                saveBitmap(cropImageView.getCroppedBitmap());
                break;
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        // Built on the main thread, which runs this click path, so handleMessage runs on that
        // thread, where setResult and finish are called.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setResult(RESULT_OK);
                LogUtils.e("getPic", "返回裁剪后的图像给GetPic处理。结果：" + RESULT_OK);
                finish();
            }
        };
        // Writing the file happens off the main thread; the empty message is sent only after
        // saveFileToSdcard returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.saveFileToSdcard(bitmap, path);
                LogUtils.e("getPic", "被裁剪的文件被保存在：" + path);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

}
