/*
 * Shows a screen whose only behaviour is inflating the activity_class_practiceb layout when
 * created; it keeps no state.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.os.Bundle;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;

public class ClassPracticebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_practiceb);
    }
}
