/*
 * Turns an event type string, plus an optional URL, into navigation from the held Activity. An
 * empty type falls back to opening the URL in SplashWebViewActivity. Known types open a fixed
 * screen, some with a Bundle of extras and a usage event recorded after the launch, and unknown
 * types do nothing. Each launch goes through openActivity, which attaches the Bundle only when one
 * is passed.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.WebViewLandScapeFullScreenActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayHomeworkEntranceActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ClassCompetitorActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ClassDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_my.MessageActivity;
import cn.dorsavex.app.student.ui.activity.item_my.PersonalInfoActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SplashWebViewActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.ExpandChineseActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubjectEnglishFragmentActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookActivity;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.util.List;

/**
 * 按事件类型跳转activity
 */
public class EventJumpActivityHelper {

    /**
     * Context for every Intent and startActivity call made by this helper.
     */
    private Activity activity;

    public EventJumpActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void jumpActivityByEventType(String event_type, String url) {
        // One Bundle is built up front, but only the branches that fill it hand it on. The others
        // pass null, so their Intents carry no extras.
        Bundle bundle = new Bundle();
        // With no event type, a non-empty url goes to the splash web view under "splash_url"; if
        // both are empty the call does nothing.
        if(StringUtils.isEmpty(event_type)){
            if (!StringUtils.isEmpty(url)) {
                bundle.putString("splash_url", url);
                openActivity(SplashWebViewActivity.class, bundle);
            }
            return ;
        }
        switch (event_type) {
            // Two type strings lead to the same holiday homework entrance.
            case "e114":
            case "student_jqzy":
                openActivity(HolidayHomeworkEntranceActivity.class, null);
                break;

            case "e103":
                openActivity(ClassDetailActivity.class, null);
                break;

            case "e106":
                openActivity(ClassCompetitorActivity.class, null);
                break;
            case "e102":
                openActivity(PersonalInfoActivity.class, null);
                break;
            case "e125":
                openActivity(MessageActivity.class, null);
                break;
            case "e115":
                openActivity(ErrorBookActivity.class, null);
                break;
            case "student_gxmw":       //素养
                openActivity(ExpandChineseActivity.class, null);
                new UMengEvent(MyApplication.getInstance(), "key_competencies_open").commit();
                break;
            case "student_znst"://开放智能刷题
                // The page URL is API.H5_MUST_BRUSH with the app's UUID added as the uuid query
                // parameter.
                bundle.putString("url", API.H5_MUST_BRUSH + "?uuid=" + MyApplication.getUUID());
                openActivity(WebViewLandScapeFullScreenActivity.class, bundle);
                new UMengEvent(MyApplication.getInstance(), "do_question_open").addEvent("action", "open").commit();
                break;
            case "student_kypc":
                // This type only shows a toast and opens nothing.
                TopToast.showTopShortToast(activity.getApplicationContext(), "还未安装该应用，暂时无法使用");
                break;

            case "student_sxsw":       //数学思维
                // The two subject types below share SubjectEnglishFragmentActivity and differ only
                // in param1: "40" here and "41" in the next case.
                bundle.putString("param1", "40");
                openActivity(SubjectEnglishFragmentActivity.class, bundle);
                new UMengEvent(MyApplication.getInstance(), "key_competencies_open").commit();
                break;
            case "student_zbym":
                bundle.putString("param1", "41");
                openActivity(SubjectEnglishFragmentActivity.class, bundle);
                new UMengEvent(MyApplication.getInstance(), "key_competencies_open").commit();
                break;
        }
    }

    /**
     * A null bundle leaves the Intent without extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Walks every installed package and returns true on the first name that matches ignoring case,
     * so "Com.X" matches "com.x". It returns false if none match.
     */
    public boolean hasApplication(Context context, String name) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (packName.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }


}
