package cn.dorsavex.app.student.ui.activity.custom;

/**
 * 作业页面使用的选图入口，与 GetPicsActivity 是同一个页面
 */
public class GetPicActivity extends GetPicsActivity {
}
