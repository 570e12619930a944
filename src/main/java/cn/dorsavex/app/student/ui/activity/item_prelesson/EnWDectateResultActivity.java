/*
 * Shows the result of a word dictation. The activity receives a WordDetail list under KEY_HTML and
 * builds an HTML string of every word whose user answer differs from it, each followed by its
 * meanings. That string is loaded into the web view. When no word is wrong, the web view and
 * version text are hidden and the ok image is shown instead.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.WordDetail;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

import java.util.ArrayList;
import java.util.List;

public class EnWDectateResultActivity extends BaseActivity {

    public static final String KEY_HTML = "htmlText";
    @BindView(R.id.about_header)
    XHeader aboutHeader;
    @BindView(R.id.en_result_webview)
    XWebView enResultWebview;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.s_result_ok)
    ImageView sResultOk;
    static final String encoding = "utf-8";
    private ArrayList<WordDetail> wordDetailList ;
    /**
     * mime类型
     */
    static final String mimeType = "text/html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enwdectate_result);
        ButterKnife.bind(this);
        // Without the extra, the screen reports an error and finishes, and the return keeps
        // initWebView from running on a null list.
        if (getIntent().hasExtra(KEY_HTML))
            wordDetailList = getIntent().getParcelableArrayListExtra(KEY_HTML);
        else {
            hProgress.showErrorWithStatus("数据传递异常");
            finish();
            return;
        }
        initWebView();
    }

    private void initWebView() {
        String html ="<font color=\"#ca0d0d\">";
        int wrong=0;
        for (WordDetail detail : wordDetailList) {
            // A null word or answer counts as empty, so if both are null the word is scored as
            // correct.
            String word=detail.getWord()==null?"":detail.getWord();
            String userAswer=detail.getUserAnswer()==null?"":detail.getUserAnswer();
            // The match is exact and case-sensitive, so "Apple" against "apple" counts as wrong.
            if (!word.equals(userAswer)){
                wrong++;
                String p="";
                List<WordDetail.MeaningListBean> ms = detail.getMeaningList();
                if (ms!=null&&!ms.isEmpty())
                    for (WordDetail.MeaningListBean m : ms)
                        p+=m.getPart()+m.getMeaning();
                html+=word+"<br/>"+p+"<br/><br/>";

            }
        }
        if (wrong>0){
            // A null base URL is passed, so the HTML is loaded on its own with the given mime type
            // and encoding.
            enResultWebview.loadDataWithBaseURL(null,html,mimeType,encoding,null);
            sResultOk.setVisibility(View.GONE);
        }else {
            aboutVersion.setVisibility(View.GONE);
            enResultWebview.setVisibility(View.GONE);
            sResultOk.setVisibility(View.VISIBLE);
        }

    }
}
