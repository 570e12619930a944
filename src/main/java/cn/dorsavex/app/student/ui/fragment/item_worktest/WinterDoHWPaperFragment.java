/*
 * Renders one question group of the winter homework paper in a WebView and records the student's
 * answers. The host activity supplies the shared paper state: question groups, page count, pager
 * and the submit handler. The position argument selects which group this page shows. Answers
 * arrive from JavaScript calls in the page or from the cloze option list. They are written into
 * the question beans, sent through the presenter and re-rendered. A picture grid manages photos of
 * answers written on paper, and the last page offers submission, which checks for photos before
 * messaging the activity.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.app.student.bean.WinterUploadPicBean;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.activity.custom.GetPicActivity;
import cn.dorsavex.app.student.ui.activity.custom.HtmlFormat;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterDoPaperActivity;
import cn.dorsavex.app.student.ui.adapter.ClozeOptionAdapter2;
import cn.dorsavex.app.student.ui.adapter.UploadMyAnswerAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XWebView;

import java.util.ArrayList;
import java.util.List;

public class WinterDoHWPaperFragment extends BaseFragment implements BaseListAdapter.onInternalClickListener,
        WinterHomeworkContract.View {

    /**
     * Message codes for mJSHandler: refresh after an answer, a delayed move to the next page, and
     * scrolling the cloze list.
     */
    public static final int MSG_REFREASH_WEBVIEW = 1;
    public static final int MSG_DELAY_SWITCH = 2;
    public static final int MSG_FOCUS_LISTVIEW = 3;
    static final String encoding = "utf-8";
    static final String mimeType = "text/html";
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.cloze_options)
    ListView clozeOptions;
    @BindView(R.id.pic_gid)
    XGridView picGid;
    @BindView(R.id.lineName)
    TextView lineName;
    ClozeOptionAdapter2 clozeOptionAdapter;
    List<CustomQuestionBean> clozeOptionData = new ArrayList<>();
    private int currentOptionPosition = 0;
    private CustomQuestionGroupBean bean;
    /**
     * Photos of written answers shown in the grid; initUserPic appends an empty entry to it that
     * serves as the add-photo cell.
     */
    List<AnswersFileIdsBean> imgAnswers = new ArrayList<>();
    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;
    @BindView(R.id.notice_line)
    View noticeLine;
    @BindView(R.id.top_notice)
    TextView topNotice;
    private WinterHomeworkPresenter mPresenter;
    private UploadMyAnswerAdapter adapter;
    /**
     * Index of the grid entry last tapped to view or delete; the subjectivePic response removes
     * the entry at this index.
     */
    private int currentImgPosition = 0;
    /**
     * Index of this page's group in the activity's questionGroups, which is also this page's pager
     * index.
     */
    private int position = 0;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;

    public static final String KEY_ISLISTEN = "isListen";
    private boolean isListen = false;
    private boolean isGroupQuestion = false;
    private boolean isCloze = false;
    public static final String KEY_POSITION = "postion";

    WinterDoPaperActivity doPaperActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be WinterDoPaperActivity, and its questionGroups must
        // already hold an entry at this position.
        doPaperActivity = (WinterDoPaperActivity) getActivity();
        mPresenter = new WinterHomeworkPresenter(this);
        Bundle bundle = getArguments();
        if (bundle.containsKey(KEY_POSITION)) {
            position = bundle.getInt(KEY_POSITION, 0);
            isListen = bundle.getBoolean(KEY_ISLISTEN);
            bean = doPaperActivity.questionGroups.get(position);
            // A non-null group code marks a group question, whose answers are addressed by their
            // index within the group.
            isGroupQuestion = (null != bean.getGroupCode());
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_winter_do_hw_paper, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Order matters here: checkOrInitCloze sets isCloze, which initPaperContent reads to
        // decide whether to post-process the HTML.
        setPaperTitle();
        checkOrInitCloze();
        initPaperContent();
        // The flags are copied from HtmlFormat's static fields right after initPaperContent built
        // the page HTML, so they describe that build.
        hasSubjectQuestion = HtmlFormat.hasSubjectQuestion;
        hasMultiSelectQuestion = HtmlFormat.hasMultiSelectQuestion;
        if (hasSubjectQuestion) {
            // The activity flag is set to true here and never cleared in this class, so later
            // submit checks on any page demand photos.
            doPaperActivity.hasSubjectQuestion = true;
            noticeLine.setVisibility(View.VISIBLE);
            topNotice.setText("本题需要您在纸上作答并拍照。请在最终提交之前，上传所有纸上答题的照片。");
        } else {
            noticeLine.setVisibility(View.GONE);
            topNotice.setText("");
        }
        initUserPic();
    }

    private void submitPaper() {
        // The grid list normally ends with the placeholder entry, so fewer than two entries means
        // no real photo; with one uploaded photo the size is 2 and the activity is sent
        // MSG_TO_CHECK.
        if (doPaperActivity.hasSubjectQuestion && imgAnswers.size() < 2) {
            hProgress.showInfoWithStatus("主观题必须上传答案，请上传");
            return;
        }
        //交卷
        doPaperActivity.mHandler.sendEmptyMessage(WinterDoPaperActivity.MSG_TO_CHECK);
    }

    @Override
    public void start(String apiPath) {
        showProgress();
    }

    @Override
    public void success(String apiPath, Object o) {
        dismissDialog();
        // The label lets the last-page case leave the switch before a page change is scheduled.
        union:
        switch (apiPath) {
            case "api/student/activeHoliday/userAnswer/{resPaperUserId}/{questionId}":
                // 单选、判断、多选、阅读理解、用这里来控制跳转逻辑
                if (!(isGroupQuestion && bean.getQuestions().size() > 1) && !hasMultiSelectQuestion) {
                    // On the last page there is no next page: with count 5, position 4 gives 5 >=
                    // 5 and the switch is left.
                    if ((position + 1) >= doPaperActivity.count) break union;
                    // The 800 ms delay keeps the refreshed choice visible briefly before
                    // MSG_DELAY_SWITCH flips the pager.
                    mJSHandler.sendEmptyMessageDelayed(MSG_DELAY_SWITCH, 800);
                }
                break;
            case "api/student/activeHoliday/subjectiveFile/{resPaperUserId}": {
                WinterUploadPicBean bean = (WinterUploadPicBean) o;
                // The list is rebuilt from the server's file ids; a null id list leaves it empty.
                imgAnswers.clear();
                if (null != bean.getAnswersFileIds()) {
                    List<AnswersFileIdsBean> dataList = bean.getAnswersFileIds();
                    imgAnswers.addAll(dataList);
                }
                // A fresh placeholder is passed to the adapter before the list is reset from
                // imgAnswers.
                AnswersFileIdsBean tempBean = new AnswersFileIdsBean();
                adapter.add(tempBean);
                adapter.setList(imgAnswers);
                break;
            }
            case "api/student/activeHoliday/subjectivePic/{resPaperUserId}":
                String path = (String) o;
                // Removes the entry at the index recorded by the last thumbnail tap; an empty list
                // is left unchanged.
                if (!imgAnswers.isEmpty()) {
                    imgAnswers.remove(currentImgPosition);
                    adapter.setList(imgAnswers);
                }
                break;
            default:
                break;
        }
    }

    boolean hasSubjectQuestion = false;
    boolean hasMultiSelectQuestion = false;

    @Override
    public void error(String apiPath, ApiException e) {
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; data is read only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 100 is started from the placeholder cell; the chosen file path comes back
            // under filePath and is uploaded with the paper user id, subject id and login id.
            case 100:
                // 拍照/选图返回
                String photoPath = data.getStringExtra("filePath");

                mPresenter.winterUploadPic(doPaperActivity.homeWorkPaper.getResPaperUser().getId(),
                        doPaperActivity.homeWorkPaper.getResPaperUser().getSubjectId(),
                        doPaperActivity.homeWorkPaper.getLoginId(), photoPath);
                break;
            // Request 200 submits when its result extra is 0, and a missing extra also defaults to
            // 0.
            case 200:
                int result = data.getIntExtra("result", 0);
                if (result == 0) {
                    submitPaper();
                }
                break;
        }
    }

    @Override
    public void completed(String apiPath) {

    }

    @OnClick({R.id.pl_test_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pl_test_submit:
                submitPaper();
                break;
        }
    }

    /**
     * JsInterface is called from the WebView's bridge thread, so it posts messages here; the
     * Handler runs them on the looper of the thread that built the fragment, where views and beans
     * are updated.
     */
    private Handler mJSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CustomQuestionBean questionBean;
            if (msg.what == MSG_DELAY_SWITCH) {
                doPaperActivity.viewPager.setCurrentItem(position + 1, false);
            } else if (msg.what == MSG_REFREASH_WEBVIEW) {
                // A non-group page has a single question, so arg1 is ignored and index 0 is used;
                // a group page uses the index sent by the page.
                int arg1 = isGroupQuestion ? msg.arg1 : 0;
                questionBean = bean.getQuestions().get(arg1);
                String answer = (String) msg.obj;
                questionBean.getPaperUserAnswer().setUserAnswer(answer);

                // An empty answer updates the bean locally but is not sent to the server.
                if (!answer.isEmpty()) {
                    mPresenter.updateObjectiveAnswer(doPaperActivity.homeWorkPaper.getResPaperUser().getId(),
                            bean.getQuestions().get(arg1).getQuestionId(), answer, doPaperActivity.homeWorkPaper.getLoginId());
                }

                // 刷新html
                String htmlText = HtmlFormat.getQuestionGroupHtmlByBean(bean, position, false, isListen);
                // Cloze pages skip getNewContent, matching how initPaperContent built the first
                // render.
                if (!isCloze) {
                    htmlText = HtmlFormat.getNewContent(htmlText);
                    LogUtils.e("DoHWPaper", "htmlText:" + htmlText);
                }
                plTestTitle.loadDataWithBaseURL(null, htmlText,
                        mimeType, encoding, null);
            } else if (msg.what == MSG_FOCUS_LISTVIEW) {
                int en = msg.arg1;
                // en is 1-based and valid from 1 to the list size; for example, en = 3 selects row
                // 2, and any other value is ignored.
                if (en > clozeOptionData.size() || en <= 0) return;
                clozeOptions.setSelection(en - 1);
                clozeOptionAdapter.notifyDataSetInvalidated();
            }
        }
    };

    /**
     * Handles taps inside adapter rows for both the cloze list and the photo grid; the position
     * parameter is the row index and shadows the page field.
     */
    @Override
    public void OnClickListener(View v, View item, Integer position, Object date) {
        //确保是点击了选项
        if (R.id.optionLayout == v.getId()) {
            // The tapped option view is mapped to a letter; an unmatched id leaves the answer
            // empty, and it is still stored and sent.
            currentOptionPosition = position;
            CustomQuestionBean bean = clozeOptionData.get(currentOptionPosition);
            String answer = "";
            if (R.id.optionA == item.getId()) {
                answer = "A";
            } else if (R.id.optionB == item.getId()) {
                answer = "B";
            } else if (R.id.optionC == item.getId()) {
                answer = "C";
            } else if (R.id.optionD == item.getId()) {
                answer = "D";
            }
            clozeOptionData.get(currentOptionPosition).getPaperUserAnswer().setUserAnswer(answer);
            clozeOptionAdapter.notifyDataSetChanged();
            mPresenter.updateObjectiveAnswer(doPaperActivity.homeWorkPaper.getResPaperUser().getId(),
                    bean.getQuestionId(), answer, doPaperActivity.homeWorkPaper.getLoginId());
        }

        // A cell with no url is the placeholder and opens the picker with request 100; a cell with
        // a url records its index and opens the full-size image.
        if (R.id.upload_img == item.getId()) {
            AnswersFileIdsBean bean = imgAnswers.get(position);
            if (null == bean.getUrl() || bean.getUrl().isEmpty()) {
                Intent intent = new Intent(getActivity(), GetPicActivity.class);
                startActivityForResult(intent, 100);
            } else {
                this.currentImgPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getUrl());
                openActivity(ShowBigImgActivity.class, bundle);
            }
        } else if (R.id.del_img == item.getId()) {
            AnswersFileIdsBean bean = imgAnswers.get(position);
            // The index is stored before the delete request, so the later removal response removes
            // the entry at this index.
            currentImgPosition = position;
            mPresenter.winterDeletePic(doPaperActivity.homeWorkPaper.getResPaperUser().getId(),
                    bean.getFileId(), doPaperActivity.homeWorkPaper.getLoginId());
        }
    }

    private void setPaperTitle() {
        // A title that is missing, empty or contains 默认 hides the heading; any other title is
        // shown after HTML formatting.
        if (bean.title == null || bean.title.isEmpty() || bean.title.contains("默认")) {
            lineName.setVisibility(View.GONE);
        } else {
            lineName.setVisibility(View.VISIBLE);
            lineName.setText(Html.fromHtml(bean.title));
        }
    }

    private void checkOrInitCloze() {
        // Type id "12" puts the page into cloze mode with a native option list; isCloze is set
        // before the null check, so a group without questions still skips getNewContent but gets
        // no list.
        if ("12".equals(bean.getQuestionTypeId())) {
            isCloze = true;
            List<CustomQuestionBean> list = bean.getQuestions();
            if (list == null) return;
            clozeOptionData = list;
            clozeOptionAdapter = new ClozeOptionAdapter2(getContext(), clozeOptionData);
            clozeOptionAdapter.setOnInViewClickListener(R.id.optionA, this);
            clozeOptionAdapter.setOnInViewClickListener(R.id.optionB, this);
            clozeOptionAdapter.setOnInViewClickListener(R.id.optionC, this);
            clozeOptionAdapter.setOnInViewClickListener(R.id.optionD, this);
            clozeOptions.setAdapter(clozeOptionAdapter);
            clozeOptions.setVisibility(View.VISIBLE);
        }
    }

    private void initPaperContent() {
        // The page's scripts reach JsInterface under the name bc; it is registered before
        // loadDataWithBaseURL so the first render can already call it.
        plTestTitle.addJavascriptInterface(new JsInterface(getActivity()), "bc");
        String htmlText = HtmlFormat.getQuestionGroupHtmlByBean(bean, position, false, isListen);
        if (!isCloze) {
            htmlText = HtmlFormat.getNewContent(htmlText);
            LogUtils.e("DoHWPaper", "htmlText:" + htmlText);
        }
        plTestTitle.loadDataWithBaseURL(null, htmlText, mimeType, encoding, null);
    }

    private void initUserPic() {
        imgAnswers.clear();
        // Seeds the grid from answers already saved on the paper user, then appends the empty
        // placeholder cell used to add a photo.
        if (null != doPaperActivity.homeWorkPaper.getResPaperUser().getAnswersFileIds()) {
            imgAnswers.addAll(doPaperActivity.homeWorkPaper.getResPaperUser().getAnswersFileIds());
        }
        AnswersFileIdsBean tempBean = new AnswersFileIdsBean();
        imgAnswers.add(tempBean);
        adapter = new UploadMyAnswerAdapter(getContext(), imgAnswers);
        adapter.setOnInViewClickListener(R.id.upload_img, this);
        adapter.setOnInViewClickListener(R.id.del_img, this);
        picGid.setAdapter(adapter);

        // Only the last page shows the submit button; the photo area and notice also appear there
        // if some page has set hasSubjectQuestion by then.
        if ((position + 1) == doPaperActivity.count) {
            plTestSubmit.setVisibility(View.VISIBLE);
            if (doPaperActivity.hasSubjectQuestion) {
                picLayout.setVisibility(View.VISIBLE);
                noticeLine.setVisibility(View.VISIBLE);
                topNotice.setText("本题需要您在纸上作答并拍照。请在最终提交之前，上传所有纸上答题的照片。");
            }
        }
    }

    public class JsInterface {

        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void clickOption(String option, String en) {
            //选择选项
            String returnOption = option;
            // Multi-character answers, as from a multi-select question, go through
            // MyApplication.sortStr before posting; single letters and the empty string pass
            // unchanged.
            if (!option.isEmpty() && (option.length() > 1)) {
                returnOption = MyApplication.sortStr(option);
            }
            Message msg = new Message();
            msg.what = MSG_REFREASH_WEBVIEW;
            // en must be a decimal integer string, since Integer.valueOf throws
            // NumberFormatException otherwise.
            msg.arg1 = Integer.valueOf(en);
            msg.obj = returnOption;
            mJSHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void clickClozeOption(String en) {
            // 交给 mJSHandler 处理列表定位
            Message msg = new Message();
            msg.what = MSG_FOCUS_LISTVIEW;
            // The page sends the 1-based blank number, and the range check happens in the handler.
            msg.arg1 = Integer.valueOf(en);
            mJSHandler.sendMessage(msg);
        }
    }
}
