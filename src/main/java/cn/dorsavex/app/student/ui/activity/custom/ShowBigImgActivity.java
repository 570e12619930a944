package cn.dorsavex.app.student.ui.activity.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlview.image.ImageLoader;

/**
 * 看大图：整屏显示附加数据 url 指向的一张图片，点击任意处关闭
 */
public class ShowBigImgActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_img);
        ImageView bigImg = (ImageView) findViewById(R.id.big_img);
        bigImg.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        ImageLoader.load(this, url, bigImg);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
