/*
 * Shows one question group, or a whole paper in full-page mode, as HTML in a web view. It records
 * option taps and manages the photos a student uploads as answers. initView picks the mode from
 * the arguments bundle and the SubmitCallBack, then renders through GroupBeanHtmlHelper. On the
 * last page it also shows the submit button and the photo grid. Taps inside the page reach
 * JsInterface, are delayed through mJSHandler, update the stored answer and are passed on to
 * submitOpiton. Photo uploads and deletions go through HolidayPresenter, and its success callbacks
 * rebuild the grid.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.app.comkey.WorkTypeEnum;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;
import cn.dorsavex.app.student.bean.paper.WorkTestBean;
import cn.dorsavex.app.student.ui.activity.custom.GetPicActivity;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.UploadMyAnswerAdapter;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.interace.SubmitCallBack;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XWebView;

import java.util.ArrayList;
import java.util.List;

public class HolidayDoPaperFragment extends BaseLazyFragment implements BaseListAdapter.onInternalClickListener, HolidayContract.View {

    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;
    @BindView(R.id.pic_gid)
    XGridView picGid;

    @BindView(R.id.pic_notice)
    TextView picNotice;

    @BindView(R.id.top_notice)
    TextView topNotice;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    private UploadMyAnswerAdapter adapter;

    /**
     * Holds the question group from the arguments. It stays null in full-page mode, so every use
     * is guarded by isFullPage.
     */
    private QuestionGroupBean bean;

    HolidayDoPaperActivity mActivity;
    private int position;

    public static final String KEY_POSITION = "position";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_FULL_PAGE = "isFullPage";
    /**
     * Supplied by the callback. onActivityResult and the delete tap dereference it, so they need
     * initView to have found it.
     */
    private WorkTestBean workTestBean;

    String baseUrl = "file:///android_asset/";

    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    public static final int PIC_REQUEST = 100;

    private HolidayPresenter mPresenter;

    /**
     * Backs the photo grid. While fewer than IMG_UPLOAD_LIMIT_COUNT photos exist, the last entry
     * is an empty bean with no url that acts as the add slot. For example, 2 photos give 3
     * entries.
     */
    List<AnswersFileIdsBean> imgAnswers = new ArrayList<>();

    /**
     * Index of the entry whose delete is pending. success("deleteSubjectPic") removes the entry at
     * this index.
     */
    private int currentImgPosition = 0;
    private boolean isSelectable = false;
    private boolean isUseUpload = false;

    private boolean isFullPage = false;

    SubmitCallBack submitCallBack;

    boolean isLast = false;
    private int IMG_UPLOAD_LIMIT_COUNT = 5;

    /**
     * True when the grid is full and has no add slot. A delete must then rebuild the list so the
     * slot comes back.
     */
    boolean isHideAddButton = false;

    /**
     * Must be set before the lazy view is created. initView reads submitCallBack, and without it
     * the page is never treated as last and full-page mode stops early.
     */
    public void setCallBack(SubmitCallBack submitCallBack) {
        this.submitCallBack = submitCallBack;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_do_holi_paper);
        ButterKnife.bind(this, getContentView());
        mPresenter = new HolidayPresenter(this);
        // initView reads holiTopicDetial from the activity, so this fragment only works when
        // hosted by HolidayDoPaperActivity.
        mActivity = (HolidayDoPaperActivity) getActivity();
        initView();
    }


    private void initView() {
        Bundle bundle = getArguments();
        position = bundle.getInt(KEY_POSITION, 0);
        // The presence of KEY_FULL_PAGE selects full-page mode, and its value is never read.
        // Without it, KEY_BEAN is required.
        if (!bundle.containsKey(KEY_FULL_PAGE)) {
            if (!bundle.containsKey(KEY_BEAN)) {
                hProgress.showErrorWithStatus("数据传递异常");
                return;
            }
            bean = (QuestionGroupBean) bundle.getSerializable(KEY_BEAN);
            // Whether the group can be answered by tapping options is decided by its first
            // question alone.
            isSelectable = "1".equals(this.bean.getQuestions().get(0).getSelectable());
            isLast = submitCallBack != null && submitCallBack.isLastOne(position);
        } else {
            isFullPage = true;
            // A full paper is a single page, so it is always the last one and always shows submit.
            isLast = true;
            workTestBean = submitCallBack != null ? submitCallBack.getWorkTestBean() : null;
            if (workTestBean == null) {
                return;
            }
            // A paper whose isMarked is "0" is answered with uploaded photos, and its options are
            // not tappable.
            isUseUpload = "0".equals(workTestBean.getPaper().getIsMarked());
            isSelectable = !isUseUpload;
        }


        String data = "";

        if (isFullPage) {
            boolean isListen = WorkTypeEnum.TEST_203_LISTENINGTEST.getValue().equals(workTestBean.getType());
            data = new GroupBeanHtmlHelper(workTestBean.getPaper().getPageGroups(), true, isListen).getHtml();
        } else {
            // imgAnswers is still the initial empty list at this point, so for the HOLI_XKSY
            // subtype submit starts disabled. initUserPic may enable it later.
            if (StringUtils.isEmpty(imgAnswers) && SubTypeEnum.HOLI_XKSY.getValue().equals(mActivity.holiTopicDetial.getSubType())) {
                plTestSubmit.setEnabled(false);
            } else {
                plTestSubmit.setEnabled(true);
            }
            boolean isCreative = false;
            if (SubTypeEnum.HOLI_XKSY.getValue().equals(mActivity.holiTopicDetial.getSubType())) {
                isCreative = true;
                // Marking the bean as special also makes mJSHandler skip the local answer update
                // for this group.
                bean.setSpecialType(true);
            }
            data = new GroupBeanHtmlHelper(bean, true, isCreative).getHtml();
        }

        if (!isSelectable) {
            topNotice.setText(Html.fromHtml(" <font color=\"#ff0000\">* </font><font color=\"#666666\">本题需要您在纸上作答并拍照。请在最终提交之前，上传所有纸上答题的照片。</font>"));
        } else {
            topNotice.setText("");
        }
        // The interface is registered under "bc" before the page loads, so the page script can
        // call bc.selectOption.
        plTestTitle.addJavascriptInterface(new JsInterface(), "bc");
        plTestTitle.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);

        plTestSubmit.setVisibility(isLast ? View.VISIBLE : View.GONE);
        if (isLast) {
            // Single-group pages fetch workTestBean here, because only full-page mode read it
            // earlier.
            workTestBean = submitCallBack != null ? submitCallBack.getWorkTestBean() : null;
            if (workTestBean == null) {
                return;
            }
            isUseUpload = "0".equals(workTestBean.getPaper().getIsMarked()); //是否使用上传
            if (SubTypeEnum.HOLI_XKSY.getValue().equals(mActivity.holiTopicDetial.getSubType()) || isUseUpload) {
                List<AnswersFileIdsBean> answersFileIds = new ArrayList<>();
                // A null file list from the server is treated as no photos.
                if (workTestBean.getResPaperUser().getAnswersFileIds() != null) {
                    answersFileIds = workTestBean.getResPaperUser().getAnswersFileIds();
                }
                initUserPic(answersFileIds);
            }
        }

    }

    private void initUserPic(List<AnswersFileIdsBean> answersFileIds) {
        // imgAnswers becomes a copy of the passed list, so the add slot appended below stays out
        // of the caller's list. The emptiness check runs before that slot exists.
        imgAnswers = new ArrayList<>(answersFileIds);
        // This check runs before the add slot is appended. For the HOLI_XKSY subtype, having no
        // photos disables submit.
        if (StringUtils.isEmpty(imgAnswers) && SubTypeEnum.HOLI_XKSY.getValue().equals(mActivity.holiTopicDetial.getSubType())) {
            plTestSubmit.setEnabled(false);
        } else {
            plTestSubmit.setEnabled(true);
        }

        //判断是否大于限制值
        if (imgAnswers.size() < IMG_UPLOAD_LIMIT_COUNT) {
            // With 4 photos, a slot is appended and the grid shows 5 entries. With 5 photos, no
            // slot is added and isHideAddButton becomes true.
            isHideAddButton = false;
            AnswersFileIdsBean bean = new AnswersFileIdsBean();
            imgAnswers.add(bean);
        } else {
            isHideAddButton = true;
        }

        // A new adapter is built on every call. Taps on an item's upload_img and del_img both
        // arrive at OnClickListener with the item position.
        adapter = new UploadMyAnswerAdapter(getContext(), imgAnswers);
        adapter.setOnInViewClickListener(R.id.upload_img, this);
        adapter.setOnInViewClickListener(R.id.del_img, this);
        picGid.setAdapter(adapter);
        picLayout.setVisibility(View.VISIBLE);
    }

    public static final int MSG_DELAY_SWITCH = 2;
    /**
     * This handler runs on the thread that created the fragment and processes the delayed option
     * taps posted by JsInterface.
     */
    private Handler mJSHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_SWITCH) {
                String str = (String) msg.obj;
                // The string built in selectOption is split at '&'. Index 0 is the value
                // selectOption received as option, and index 1 is the value it received as sort.
                String sort = str.split("&")[0];
                String option = str.split("&")[1];
                if (!isFullPage && !bean.isSpecialType()) {
                    QuestionsBean questionsBean = bean.getQuestions().get(0);
                    // Type "2" toggles options in a multi-select answer. For example, with "AC"
                    // stored, tapping C leaves "A". Tapping B gives "ACB", which is sorted to
                    // "ABC".
                    if ("2".equals(questionsBean.getSelectableType())) {
                        if (questionsBean.getPaperUserAnswer() == null) {
                            questionsBean.setPaperUserAnswer(new PaperUserAnswersBean());
                        }
                        String answer = questionsBean.getPaperUserAnswer().getUserAnswer();
                        if(!StringUtils.isEmpty(answer)){
                            if(answer.contains(option)){
                                option = answer.replace(option, "");
                            }else{
                                option = answer+option;
                            }
                        }
                        option = ""+xuanZeSort(option);
                        questionsBean.getPaperUserAnswer().setUserAnswer(option);
                        LogUtils.e("DoPre", str + ":" + sort + "+" + option);
                        GroupBeanHtmlHelper htmlHelper = new GroupBeanHtmlHelper(bean, true);
                        String h = htmlHelper.getHtml();
                        // The group is rendered again so the page shows the new combined
                        // selection.
                        plTestTitle.loadDataWithBaseURL(baseUrl, h, mimeType, encoding, null);
                    }
                }
                // This is sent in every mode. For a multi-select question, option carries the
                // whole combined answer rather than the single tap.
                if (submitCallBack != null) {
                    submitCallBack.submitOpiton(sort, option, position);
                }
            }
        }
    };


    /**
     * js回调
     */
    public class JsInterface {
        @JavascriptInterface
        public void selectOption(String option, String sort) {
            LogUtils.e("DoPre", option + ":" + sort);

            //交给handler延迟800ms处理
            Message msg = new Message();
            msg.what = MSG_DELAY_SWITCH;
            msg.obj = option + "&" + sort;
            mJSHandler.sendMessageDelayed(msg, 800);


        }
    }

    @OnClick({R.id.pl_test_submit})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.pl_test_submit) {
            if (submitCallBack != null) {
                submitCallBack.submitPaper();
            }
        }
    }

    /**
     * Sorts the characters in ascending code order by swapping pairs, keeping duplicates. For
     * example, "CAB" becomes "ABC", and an empty string comes back unchanged.
     */
    public String xuanZeSort(String str){
        char[] chars = str.toCharArray();
        for (int ii = 0; ii < chars.length - 1; ii++) {
            for (int jj = ii + 1; jj < chars.length; jj++) {
                if (chars[jj] < chars[ii]) {
                    char temp;
                    temp = chars[jj];
                    chars[jj] = chars[ii];
                    chars[ii] = temp;
                }
            }
        }
        return String.valueOf(chars);
    }

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    public void start(String tag) {
        showProgress("提交中...");
    }

    @Override
    public void success(String tag, Object data) {
        dismissDialog();
        switch (tag) {
            case "uploadSubjectPic":
                ResPaperUserBean resPaperUserBean = (ResPaperUserBean) data;
                // The server's list replaces the local one, and initUserPic appends a fresh add
                // slot. An empty reply leaves the grid as it was.
                if (!StringUtils.isEmpty(resPaperUserBean.getAnswersFileIds())) {
                    initUserPic(resPaperUserBean.getAnswersFileIds());
                }

                break;
            case "deleteSubjectPic":
                if (!StringUtils.isEmpty(imgAnswers)) {
                    // If the grid was full, initUserPic rebuilds it to restore the add slot. For
                    // example, deleting one of 5 photos leaves 4 photos plus the slot. Otherwise
                    // the adapter just gets the shortened list.
                    imgAnswers.remove(currentImgPosition);
                    if(isHideAddButton){
                        initUserPic(imgAnswers);
                    }else{
                        adapter.setList(imgAnswers);
                    }

                    // A single remaining entry is the add slot alone, meaning no photos are left,
                    // so submit is disabled.
                    if (imgAnswers.size() == 1) {
                        plTestSubmit.setEnabled(false);
                    }
                }
                break;
        }
    }


    @Override
    public void error(String tag, ApiException e) {
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without uploading anything.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PIC_REQUEST) {//图片上传
            // GetPicActivity returns the picked file under "filePath". The upload result comes
            // back through success with the tag "uploadSubjectPic".
            String filename = data.getStringExtra("filePath");
            ResPaperUserBean resPaperUserBean = workTestBean.getResPaperUser();
            mPresenter.uploadSubjectPic(resPaperUserBean.getId(), resPaperUserBean.getSubjectId(), workTestBean.getLoginId(), filename, "uploadSubjectPic");
        }
    }

    @Override
    public void OnClickListener(View parentV, View v, Integer position, Object values) {
        switch (v.getId()) {
            case R.id.upload_img:
                AnswersFileIdsBean fileIdsBean = imgAnswers.get(position);
                // The add slot has no url and opens the picker. A real photo opens full size
                // instead.
                if(StringUtils.isEmpty(fileIdsBean.getUrl())){
                    startActivityForResult(new Intent(getActivity(), GetPicActivity.class), PIC_REQUEST);
                }else{
                    currentImgPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", fileIdsBean.getUrl());
                    openActivity(ShowBigImgActivity.class, bundle);
                }
                break;
            case R.id.del_img:
                AnswersFileIdsBean answersFileIdsBean = imgAnswers.get(position);
                currentImgPosition = position;
                ResPaperUserBean resPaperUserBean = workTestBean.getResPaperUser();
                // The entry is removed from imgAnswers only when the server reports success, in
                // success("deleteSubjectPic").
                mPresenter.deleteSubjectPic(resPaperUserBean.getId(), answersFileIdsBean.getFileId(), workTestBean.getLoginId(), "deleteSubjectPic");
                break;
        }
    }
}
