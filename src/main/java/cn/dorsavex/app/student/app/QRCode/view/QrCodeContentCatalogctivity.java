/*
 * Shows a screen that only inflates its layout resource and adds no behaviour beyond what the base
 * activity provides.
 */
package cn.dorsavex.app.student.app.QRCode.view;

import android.os.Bundle;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;

/***
 * 二维码内容目录
 */
public class QrCodeContentCatalogctivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_content_catalogctivity);
    }
}
