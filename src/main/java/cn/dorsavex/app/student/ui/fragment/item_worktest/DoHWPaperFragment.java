/*
 * Shows a homework question group, or a whole paper in full-page mode, as HTML in a WebView, and
 * relays option taps from the page's script to a SubmitCallBack. For an unmarked paper (isMarked
 * "0") on its last page, it also manages a grid of photographed paper answers. Uploading goes
 * through several steps: the picker result uploads the file, the upload's success saves it against
 * the paper, and the save's success rebuilds the grid from the returned list. Deleting goes
 * through a confirm dialog and the presenter, and the matching success removes the entry.
 * setCallBack must run before the lazy view creation, because initView reads the callback.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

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
import cn.dorsavex.app.student.app.comkey.WorkTypeEnum;
import cn.dorsavex.app.student.bean.UploadResultBean;
import cn.dorsavex.app.student.bean.UserAnswerResult;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.bean.paper.WorkTestBean;
import cn.dorsavex.app.student.ui.activity.custom.GetPicActivity;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.UploadMyAnswerAdapter;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.interace.SubmitCallBack;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoHWPaperFragment extends BaseLazyFragment implements
        BaseListAdapter.onInternalClickListener, WorkContract.View, ApiContract.View {

    public static final String KEY_BEAN = "bean";
    public static final String KEY_POSITION = "position";
    /**
     * Only the presence of this key is checked, not its value; its presence alone selects
     * full-page mode.
     */
    public static final String KEY_FULL_PAGE = "isFullPage";
    public static final String ID = "id";
    public static final String LOGINID = "loginId";
    public static final String SUBJECTID = "subjectId";
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;
    @BindView(R.id.pic_gid)
    XGridView picGid;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.pic_notice)
    TextView picNotice;
    @BindView(R.id.top_notice)
    TextView topNotice;
    SubmitCallBack submitCallBack;

    private WorkPresenter mPresenter;
    private ApiPresenter mApiPresenter;

    static final String mimeType = "text/html";
    static final String encoding = "utf-8";
    /**
     * Passed as the base URL with the generated HTML, so relative paths inside the page resolve
     * against the app's assets.
     */
    String baseUrl = "file:///android_asset/";

    private QuestionGroupBean bean;
    private int position;
    /**
     * Backs the photo grid; initUserPic replaces it with the list it receives, and the adapter is
     * built on that same list.
     */
    List<AnswersFileIdsBean> imgAnswers = new ArrayList<>();
    AnswersFileIdsBean delImgAnswer;//要删除的
    /**
     * Index of the entry last viewed or chosen for deletion; the delete-success branch removes
     * this index.
     */
    private int currentImgPosition = 0;

    private UploadMyAnswerAdapter adapter;
    private String mId;
    private String mLoginId;
    private String mSubjectId;
    private boolean isSelectable = false;
    private boolean isUseUpload = false;
    private boolean isFullPage = false;
    boolean isLast=false;
    private WorkTestBean workTestBean;

    public static final int PIC_REQUEST = 100;
    /**
     * Cap on grid entries at which no blank add-slot is appended.
     */
    private int IMG_UPLOAD_LIMIT_COUNT= 5;


    public static final int MSG_DELAY_SWITCH = 2;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_do_hw_paper);
        ButterKnife.bind(this, getContentView());
        mPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        initView();
    }
    public void setCallBack(SubmitCallBack submitCallBack){
        this.submitCallBack=submitCallBack;
    }

    /**
     * Chooses one of three cases from the arguments: full page, a single group bean, or neither,
     * which shows an error and stops. It then builds and loads the HTML and sets up the submit
     * button and photo grid when this is the last page.
     */
    private void initView() {
        Bundle arguments = getArguments();
        position = arguments.getInt(KEY_POSITION, 0);
        if (arguments.containsKey(KEY_FULL_PAGE)) {
            mId=arguments.getString(ID);
            mLoginId=arguments.getString(LOGINID);
            mSubjectId=arguments.getString(SUBJECTID);
            isFullPage=true;
            isLast = true;
            // Full-page mode takes the paper from the callback; with no callback, or no paper,
            // nothing is loaded and the view stays empty.
            workTestBean=submitCallBack!=null?submitCallBack.getWorkTestBean():null;
            if (workTestBean==null)return;
            // An unmarked paper means answers are photographed, so isSelectable is its negation,
            // and that also makes the top notice appear.
            isUseUpload = "0".equals(workTestBean.getPaper().getIsMarked());
            isSelectable = !isUseUpload;
        } else if (arguments.containsKey(KEY_BEAN)) {
            mId = arguments.getString(ID);
            mLoginId = arguments.getString(LOGINID);
            mSubjectId = arguments.getString(SUBJECTID);
            bean = (QuestionGroupBean) arguments.getSerializable(KEY_BEAN);
            // Selectability is judged from the first question of the group only.
            isSelectable = "1".equals(bean.getQuestions().get(0)
                    .getSelectable());
            isLast = submitCallBack!=null?submitCallBack.isLastOne(position):false;
        }else {
            hProgress.showErrorWithStatus("数据传递异常");
            return;
        }
        String html;
        if(isFullPage){
            // The listening-test type is passed to the HTML helper as a separate flag.
            boolean islist = WorkTypeEnum.TEST_203_LISTENINGTEST.getValue().equals(workTestBean.getType());
            html= new GroupBeanHtmlHelper(workTestBean.getPaper().getPageGroups(), true, islist).getHtml();
        }else {
            html= new GroupBeanHtmlHelper(bean, true).getHtml();
        }

        //不是选择题
        if(!isSelectable) topNotice.setText(Html.fromHtml(" <font color=\"#ff0000\">* </font>" +
                "<font color=\"#666666\">本题需要您在纸上作答并拍照。请在最终提交之前，" +
                "上传所有纸上答题的照片。</font>"));
        else topNotice.setText("");
        // JavaScript in the page reaches JsInterface under the name bc, for example
        // bc.selectOption(id, answer).
        plTestTitle.addJavascriptInterface(new JsInterface(),"bc");//响应页面交互
        plTestTitle.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);
        plTestTitle.hideProgressbar();

        plTestSubmit.setVisibility(isLast ? View.VISIBLE : View.GONE);
        if(isLast){
            // The paper is read again here because the single-group case did not fetch it above.
            workTestBean=submitCallBack!=null?submitCallBack.getWorkTestBean():null;
            if (workTestBean==null)return;
            isUseUpload = "0".equals(workTestBean.getPaper().getIsMarked());
            if(isUseUpload) {
                List<AnswersFileIdsBean> list=new ArrayList<>();
                // A null id list becomes an empty one, so the grid still gets a blank add-slot.
                initUserPic(workTestBean.getResPaperUser().getAnswersFileIds()!=null?workTestBean.getResPaperUser().getAnswersFileIds():list);
            }
        }

    }



    /**
     * Appends one blank entry as the add-slot when the list is empty, or when it holds fewer than
     * the limit and its last entry has a URL. For example, three uploaded photos become four
     * entries, while five uploaded photos get no slot. Because a trailing blank blocks another,
     * there is at most one blank at the end.
     */
    private void checkPicsNums(){
        if(imgAnswers.size()==0 || (imgAnswers.size()<IMG_UPLOAD_LIMIT_COUNT &&
                !StringUtils.isEmpty(imgAnswers.get(imgAnswers.size()-1).getUrl()))) {
            AnswersFileIdsBean answersFileIdsBean = new AnswersFileIdsBean();
            imgAnswers.add(answersFileIdsBean);
        }
    }

    /**
     * Installs the given list, ensures the add-slot, and shares the list with a new adapter whose
     * upload and delete taps come back to OnClickListener.
     */
    private void initUserPic(List<AnswersFileIdsBean> imgAnswers){
        this.imgAnswers=imgAnswers;
        checkPicsNums();
        adapter= new UploadMyAnswerAdapter(getContext(),this.imgAnswers);
        adapter.setOnInViewClickListener(R.id.upload_img,this);
        adapter.setOnInViewClickListener(R.id.del_img,this);
        picGid.setAdapter(adapter);
        picLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the submit button is routed here; it hands the whole paper to the callback.
     */
    @OnClick(R.id.pl_test_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pl_test_submit:
                if(submitCallBack!=null) submitCallBack.submitPaper();
                break;
        }
    }

    /**
     * Sorts the characters in ascending char order by pairwise swaps, so "DBA" becomes "ABD". An
     * empty string comes back empty.
     */
    public String xuanZeSort(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            for (int j = i + 1; j < chars.length; j++) {
                if (chars[j] < chars[i]) {
                    char temp = chars[j];
                    chars[j] = chars[i];
                    chars[i] = temp;
                }
            }
        }
        return String.valueOf(chars);
    }

    /**
     * Script calls arrive on the WebView's bridge thread, not the main thread, so the tap is
     * posted to mJSHandler instead of touching views here.
     */
    public class JsInterface{
        @JavascriptInterface
        public void selectOption(String option,String answer ) {
            LogUtils.e("DoPre", option + ":" + answer);
            Message msg = new Message();
            msg.what = MSG_DELAY_SWITCH;
            // Option and answer are joined with "&" and split apart again in the handler, so an
            // "&" inside either one would shift the parts.
            msg.obj = option + "&" + answer;
            // The 800 ms delay holds back the callback and any page reload until after the tap.
            mJSHandler.sendMessageDelayed(msg, 800);
        }
    }

    /**
     * Created with the looper of the constructing thread, so handleMessage runs there and may
     * reload the WebView.
     */
    private Handler mJSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAY_SWITCH:
                    String value = (String) msg.obj;
                    String option = value.split("&")[0];
                    String answer = value.split("&")[1];
                    // Toggling applies to the tapped question of the group (a special group holds
                    // several). On the full page the tapped answer is forwarded as sent.
                    if(!isFullPage) {
                        // Falls back to the first question when no question id matches the tapped
                        // option.
                        QuestionsBean bean1 = bean.getQuestions().get(0);
                        for (QuestionsBean question : bean.getQuestions()) {
                            if (option.equals(question.getQuestionId())) bean1 = question;
                        }
                        // Type "2" toggles the tapped letter within the stored set. For example,
                        // stored "AC" with tap "B" gives "ACB", sorted to "ABC", and a later tap
                        // on "C" removes it, giving "AB". With no stored answer, the tapped letter
                        // stands alone.
                        if ("2".equals(bean1.getSelectableType())) {
                            if (bean1.getPaperUserAnswer() == null) {
                                bean1.setPaperUserAnswer(new PaperUserAnswersBean());
                            }
                            String allAnswer = bean1.getPaperUserAnswer().getUserAnswer();
                            if (!StringUtils.isEmpty(allAnswer)) {
                                if (allAnswer.contains(answer))
                                    answer = allAnswer.replace(answer, "");
                                else
                                    answer = allAnswer + answer;
                            }
                            answer = xuanZeSort(answer);
                            bean1.getPaperUserAnswer().setUserAnswer(answer);
                            LogUtils.e("DoPre", value + ":" + option + "+" + answer);
                            // The group is re-rendered so that the page shows the updated
                            // multi-letter selection.
                            String html = new GroupBeanHtmlHelper(bean,
                                    true).getHtml();
                            plTestTitle.loadDataWithBaseURL(baseUrl, html,
                                    mimeType, encoding, null);
                        }
                    }
                    // Other types, and full-page mode, forward the tapped answer unchanged; type
                    // "2" forwards the whole sorted set.
                    if(submitCallBack!=null)
                        submitCallBack.submitOpiton(option,answer,position);
                    break;

            }
        }
    };

    @Override
    public void completed(String apiPath) {

    }

    @Override
    public void start(String apiPath) {
        // Of the calls shown, only the upload path shows a progress dialog when it starts.
        switch (apiPath) {
            case "fileupload/upload/byType":
                showProgress("上传中……");
                break;
        }
    }

    @Override
    public void success(String apiPath, Object response) {
        // With fewer than 5 entries the dialog closes at once; otherwise it closes after 1500 ms.
        if (imgAnswers.size()<5) {
            dismissDialog();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 1500);
        }
        switch (apiPath) {
            case "fileupload/upload/byType"://先上传
                UploadResultBean bean = (UploadResultBean) response;
                if (bean != null && bean.isSuccess()) {
                    // The upload result's bucket, key and file name are saved against this paper,
                    // whose success arrives as the next case.
                    mApiPresenter.saveSubjectivePic(mId, mSubjectId, mLoginId, bean.getBucketName(),
                            bean.getObjectKey(), bean.getFileName());
                } else
                    showToast("上传图片失败，请重试");
                break;
            case "appapi/student/homework/write/subjectivePicSave/{resPaperUserId}"://再保存
                UserAnswerResult result = (UserAnswerResult) response;
                // The server's list replaces the grid, and initUserPic appends the blank slot
                // again if there is room.
                if (result.getAnswersFileIds()!= null) {
                    initUserPic(result.getAnswersFileIds());
                }
                break;
            case "appapi/student/homework/write/subjectivePic/{resPaperUserId}":
                if (!imgAnswers.isEmpty()) {
                    // Removes the entry chosen in the delete tap, then re-adds an add-slot and
                    // pushes the list to the adapter.
                    imgAnswers.remove(currentImgPosition);
                    checkPicsNums();
                    adapter.setList(imgAnswers);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void error(String apiPath, ApiException e) {
        // Failures that the base class treats as validation failures end here without any message.
        if (isValidationFailure(e)) return;
        switch (apiPath) {
            case "fileupload/upload/byType":
                hProgress.showErrorWithStatus("上传失败");
                break;
        }
        // Every other error closes the dialog and shows the exception's message, after the
        // upload-specific text for the upload path.
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());

    }

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        // Layout shown in place of the real content until the lazy view creation runs.
        return inflater.inflate(R.layout.layout_preview, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PIC_REQUEST:
                if (data == null) {
                    return;
                }
                String filePath = data.getStringExtra("filePath"); // 图片地址
                File file = new File(filePath);
                // The file is uploaded only when the paper has a user record; the type string is
                // passed as it stands.
                if(workTestBean.getResPaperUser()!=null)
                    mApiPresenter.uploadFile(file,"studentDisCuss");
                break;
            case 200://删除
                int result = data.getIntExtra("result",0);
                // A missing extra also reads as 0, so the delete proceeds unless the dialog
                // returns a nonzero result.
                if(result==0){
                    deleteImage();
                }
                break;
        }
    }

    @Override
    public void OnClickListener(View parentV, View v, Integer position, Object values) {
        if (R.id.upload_img == v.getId()) {
            AnswersFileIdsBean bean = imgAnswers.get(position);
            if (StringUtils.isEmpty(bean.getUrl())) {
                Intent intent = new Intent(getActivity(),
                        GetPicActivity.class);
                startActivityForResult(intent, PIC_REQUEST);
            } else {
                currentImgPosition=position;
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getUrl());
                openActivity(ShowBigImgActivity.class, bundle);
            }
        }else if(R.id.del_img == v.getId()){
            // The entry and its index are kept because the delete finishes later, in
            // onActivityResult and then the success callback.
            delImgAnswer = imgAnswers.get(position);
            currentImgPosition=position;
            Intent intent = new Intent(getActivity(), KoalaDialogActivity.class);
            intent.putExtra("content","请确认是否要删除主观题答案？");
            intent.putExtra("leftButtonText","取消");
            intent.putExtra("rightButtonText","删除");
            // Request code 200 matches the delete case in onActivityResult.
            startActivityForResult(intent, 200);
        }
    }

    private void deleteImage(){
        // Deletes by the stored entry's file id, using the login id from the paper, not mLoginId.
        mPresenter.deleteAnswerImg(mId,delImgAnswer.getFileId(),workTestBean.getLoginId());
    }

    public int getPhoneSize() {
        // Counts the grid entries, including the blank add-slot when one is present.
        return adapter.getCount();
    }

}
