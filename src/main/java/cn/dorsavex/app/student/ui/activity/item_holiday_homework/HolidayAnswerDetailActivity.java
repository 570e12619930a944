/*
 * Shows the questions of one holiday paper as ViewPager pages with a numbered tab strip, and lets
 * the student self-grade each one as right, wrong or half right. onCreate reads the paper and the
 * starting question from the intent and asks HolidayPresenter for the question list. The presenter
 * reports back through start, success, error and completed, keyed by request path. A grade click
 * sends selfCorrectResult; only its success stores the grade, recolours the tabs and, via
 * mHandler, moves to the next page after 500 ms. A fragment's submitCorrectPaper runs correctFlag
 * and then selfCorrectStatus, whose answers decide between a dialog and finishing with a result.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;
import cn.dorsavex.app.student.ui.activity.item_worktest.MyAnswerActivity;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.app.student.ui.view.OnTransitionCircleListener;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 寒暑假答题界面
 */
public class HolidayAnswerDetailActivity extends BaseFragmentActivity implements HolidayContract.View, QuestionViewFragment.SubmitCallBack {

    @BindView(R.id.header)
    XHeader header;
    @BindView(R.id.pa_viewPager)
    ViewPager viewPager;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.c_right)
    ImageView cRight;
    @BindView(R.id.c_wrong)
    ImageView cWrong;
    @BindView(R.id.c_halfright)
    ImageView cHalfright;
    @BindView(R.id.correctLayout)
    RelativeLayout correctLayout;

    /**
     * Couples the tab strip and viewPager; it is created in initView, so it stays null until the
     * question list has loaded, yet a grading response calls it.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Inflater for the tab views, taken from the application context in initView.
     */
    private LayoutInflater inflate;
    public int currentPosition = 0;     //默认启动答题第一题
    private HolidayPresenter holidayPresenter;
    /**
     * Copied from the paper bean in onCreate; subjectId picks the branch taken once grading is
     * reported finished.
     */
    public String activeId;
    public String categoryId;
    public String subjectId;
    public String title;
    /**
     * Number of questions after flattening all sheet groups; it is the adapter's page count, the
     * preload limit and the bound that stops the automatic advance at the last page.
     */
    public int count = 0;
    /**
     * Paper passed as intent extra "param1"; its ids go with every presenter call and it is handed
     * to each question fragment.
     */
    HolidayListBean holiTopicDetial;
    /**
     * Question the student opened this screen with (extra "param2"); only its id is used, to
     * choose the opening page.
     */
    private AnswerSheetItemBean.QuestionNumberListBean questionNumberListBean;
    /**
     * Questions of every sheet group in one list, indexed like the pages and tabs; each bean's
     * result holds its accepted grade.
     */
    private List<AnswerSheetItemBean.QuestionNumberListBean> newQuestionListBean = new ArrayList<>();
    /**
     * Grade code "0", "1" or "2" as used by setCorrect. It is written back to the graded question
     * only after the server accepts it.
     */
    private String correctResult = "";
    /**
     * Page and grade of the request in flight, saved at click time so the response is applied to
     * the graded question even if the student has swiped to another page meanwhile.
     */
    private int gradedPosition = 0;
    private String gradedResult = "";
    /**
     * Paper status; "6" keeps the grading panel hidden on every page.
     */
    public String status;
    /**
     * One fragment per entry of newQuestionListBean, in the same order; the adapter returns them
     * by position.
     */
    private List<QuestionViewFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_answer_detail);
        ButterKnife.bind(this);
        holidayPresenter = new HolidayPresenter(this);
        // Both extras are read with no null check, so the caller must supply them; the pages are
        // built only when the getQuestionNumber response reaches success.
        holiTopicDetial = getIntent().getParcelableExtra("param1");
        questionNumberListBean = getIntent().getParcelableExtra("param2");
        activeId = holiTopicDetial.getHolidayId();
        categoryId = holiTopicDetial.getCategoryId();
        subjectId = holiTopicDetial.getSubjectId();
        title = holiTopicDetial.getTitle();
        status = holiTopicDetial.getStatus();
        header.setTitle(title + "");
        holidayPresenter.getQuestionNumber(holiTopicDetial.getHolidayId(), holiTopicDetial.getMaterialId(),
                holiTopicDetial.getCategoryId());
    }

    @Override
    public void start(String method) {
        showProgress();
    }

    @Override
    public void success(String method, Object data) {
        // The presenter passes the request path as method and the parsed body as data; each case
        // casts data to the type that path returns.
        dismissDialog();
        switch (method) {
            case "holidaypaper/paperInfo/{activeId}/{categoryId}":
                // A null paper only shows a notice; a non-null one triggers nothing here.
                if (((NewPaperBean) data) == null) {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                    return;
                }
                break;
            case "holidaypaper/getQuestionNumber/{activeId}/{materialId}/{categoryId}":
                List<AnswerSheetItemBean> sheetItemBeanList = (List<AnswerSheetItemBean>) data;
                if (sheetItemBeanList != null) {
                    assiginPageView(sheetItemBeanList); //初始化界面
                }
                break;
            case "holidaypaper/selfCorrectResult/{resPaperUserId}/{questionId}":
                // Grade accepted: store it on the question, redraw the tabs so the tab colour
                // changes, and move the buttons only if the graded page is still the one on
                // screen.
                newQuestionListBean.get(gradedPosition).setResult(gradedResult);
                indicatorViewPager.notifyDataSetChanged();
                if (gradedPosition == currentPosition) {
                    setCorrect(gradedResult);
                }
                //最后一题不再跳到下一题
                if (gradedPosition >= count - 1) {
                    return;
                }
                // The advance waits 500 ms so the chosen grade stays visible; arg1 is the graded
                // position, so with count 5 grading page 2 leads to page 3 even if the student
                // swiped away meanwhile.
                Message message = new Message();
                message.what = MSG_DELAY_NEXT;
                message.arg1 = gradedPosition;
                mHandler.sendMessageDelayed(message, 500);
                break;
            case "holidaypaper/activeWork/correctFlag/{resPaperUserId}": //是否能提交批改的判断接口返回值
                // Only the exact string "true" allows submission; anything else, null included,
                // shows the reminder with a single button that keeps the student here
                // (isStayCurrentPage true).
                boolean correctFlag = "true".equals((String) data) ? true : false;
                if (correctFlag) {
                    submitPaper();
                } else {
                    correctDialog(null,
                            "批改完所有题目后才能结束～", "我知道了", null, true);
                }
                break;

            case "holidaypaper/activeWork/selfCorrectStatus/{resPaperUserId}":
                // A null body ends handling with no dialog and no result.
                ResPaperUserBean resPaperUser = (ResPaperUserBean) data;
                if (resPaperUser == null) return;
                boolean isfinished = "true".equals(resPaperUser.getIsFinished()) ? true : false;
                // Finished: subjects 01, 02, 03, 06 and 08 get a dialog whose text depends on
                // whether subType is HOLI_ZHXL, subjects 04, 05, 07 and 09 return to the caller at
                // once, and any other code does nothing. Unfinished also returns to the caller.
                if (isfinished) {
                    LogUtils.e("DoPaper", "holiTopicDetial.getSubType():" + holiTopicDetial.getSubType());
                    switch (subjectId) {
                        case "01":
                        case "06":
                        case "02":
                        case "03":
                        case "08":
                            if (SubTypeEnum.HOLI_ZHXL.getValue().equals(holiTopicDetial.getSubType())) {
                                correctDialog(null,
                                        "这学期的复习任务已经完成，快来看看下学期要学习的内容吧～", "稍后去看",  "现在去看", false);
                            } else {
                                correctDialog(null,
                                        "真棒，专题巩固都完成了呢！平台根据你的表现给你定制了5套习题，快去完成吧～", "稍后再做",  "现在去做", false);
                            }
                            break;
                        case "04" :
                        case "05" :
                        case "07" :
                        case "09" :
                            jumpToWinterAnswerSheet();
                            break;
                    }
                } else {
                    jumpToWinterAnswerSheet();
                }
                break;
        }
    }

    /**
     * Shows a toast and ends this screen with RESULT_OK and extra "param1" set to "6" for the
     * activity that started it.
     */
    private void jumpToWinterAnswerSheet() {
        showToast("批改完成");
        Intent intent = new Intent();
        intent.putExtra("param1", "6");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void completed(String method) {
        dismissDialog();
    }

    @Override
    public void error(String method, ApiException e) {
        dismissDialog();
        // Nothing more is shown when isValidationFailure handles the error. A failed grade shows a
        // retry message; since the question bean is untouched, its buttons and tab keep the
        // previous grade.
        if (isValidationFailure(e)) {
            return;
        } else
            switch (method) {
                case "holidaypaper/selfCorrectResult/{resPaperUserId}/{questionId}":
                    hProgress.showErrorWithStatus("提交失败，请重试");
                    break;
                default:
                    hProgress.showErrorWithStatus(e.getMessage() + "");
                    break;
            }
    }

    /**
     * Message code for the delayed move to the next question; arg1 carries the graded position.
     */
    public static final int MSG_DELAY_NEXT = 2;

    /**
     * Created with the activity, so messages are handled on the main thread where the ViewPager
     * may be changed; the position < count - 1 check keeps a message from asking for a page past
     * the last.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAY_NEXT:
                    int position = msg.arg1;
                    if (position < count - 1) {
                        indicatorViewPager.setCurrentItem(position + 1, false);
                    }
                    break;
            }
        }
    };


    /**
     * Must run only after assiginPageView has filled newQuestionListBean, count and fragmentList,
     * because the adapter reads all three.
     */
    private void initView() {
        scrollIndicatorView.setOnTransitionListener(new OnTransitionCircleListener());
        scrollIndicatorView.setSplitAuto(true);
        //设置预加载页面的个数
        viewPager.setOffscreenPageLimit(count);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);

        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        LogUtils.e("leilei", "currentPosition:" + currentPosition);
        // ViewPager does not report selecting the page that is already current (position 0 at
        // start), so the opening page's buttons, header and panel are set up directly.
        indicatorViewPager.setCurrentItem(currentPosition, false);
        showMyAnswer(currentPosition);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result here, unlike the toolbar back views, which report
        // RESULT_OK.
        finish();
    }

    @OnClick({R.id.toolbar_left_img, R.id.toolbar_left_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img:
            case R.id.toolbar_left_text:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void submitCorrectPaper() {
        // Called by a question fragment through SubmitCallBack.
        checkSubmitPaper();
    }

    public void checkSubmitPaper() {
        // Without a resPaperUserId or loginId nothing can be checked and the screen just closes;
        // otherwise the correctFlag answer in success decides between submitting and the reminder
        // dialog.
        if (!StringUtils.isEmpty(holiTopicDetial.getResPaperUserId())
                &&
                !StringUtils.isEmpty(holiTopicDetial.getLoginId())) {
            holidayPresenter.correctFlag(holiTopicDetial.getResPaperUserId(), holiTopicDetial.getLoginId());
        } else {
            finish();
        }
    }

    public void submitPaper() { //结束批改，提交时调用的接口
        // The selfCorrectStatus answer in success decides between a dialog and returning to the
        // caller.
        holidayPresenter.selfCorrectStatus(holiTopicDetial.getResPaperUserId(), holiTopicDetial.getLoginId());
    }

    //获取数据成功后初始化界面
    private void assiginPageView(List<AnswerSheetItemBean> cuodianBanks) {
        // Groups with a null or empty question list add nothing; group order, then question order
        // inside each group, fixes the page order.
        newQuestionListBean.clear();
        for (int i = 0; i < cuodianBanks.size(); i++) {
            List<AnswerSheetItemBean.QuestionNumberListBean> numberList = cuodianBanks.get(i).getQuestionNumberList();
            if (numberList != null && !numberList.isEmpty()) {
                for (int j = 0; j < numberList.size(); j++) {
                    AnswerSheetItemBean.QuestionNumberListBean mBean = numberList.get(j);
                    newQuestionListBean.add(mBean);
                }
            }
        }

        count = newQuestionListBean.size();
        int question = 0;

        // The opening page is the last index whose question id equals the opened question's id;
        // with no match currentPosition keeps its previous value, 0 on first load.
        String questionIdOri = questionNumberListBean.getQuestionId();
        for (AnswerSheetItemBean.QuestionNumberListBean questionNumberListBeanValue : newQuestionListBean) {
            String questionId = questionNumberListBeanValue.getQuestionId();
            if(questionId.equals(questionIdOri)){
                currentPosition = question;
            }

            // Incremented before the fragment is built, so question is the 1-based page number:
            // with 4 questions the fourth fragment gets isLast true because question reaches 4,
            // equal to count.
            question ++;
            QuestionViewFragment fragment = new QuestionViewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", holiTopicDetial);
            bundle.putString("id", questionId);
            bundle.putBoolean("isLast", question == this.count);    //最后一题
            fragment.setArguments(bundle);
            fragment.setCallBack(this);
            fragmentList.add(fragment);
        }

        initView();
    }

    /**
     * 更新对数据
     *
     * @param position
     */
    private void showMyAnswer(int position) {
        // Positions past the end are ignored. Otherwise the page becomes current and the buttons
        // show the stored grade; an empty or unknown result leaves all three unselected.
        if (position >= count) {
            return;
        }
        currentPosition = position;
        correctResult = newQuestionListBean.get(position).getResult();
        setCorrect(correctResult);
        //selectable 为 1 时隐藏“我的答案”和批改栏
        boolean answer = "1".equals(newQuestionListBean.get(position).getSelectable()) ? true : false;
        if (!answer) {
            header.setRight("<font color = '#151515'>我的答案</font>", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HolidayAnswerDetailActivity.this, MyAnswerActivity.class);
                    intent.putExtra("param1", holiTopicDetial);
                    startActivity(intent);
                }
            });
            // The grading panel shows only when status is not "6" and selfCorrectFlag is "1";
            // status "6" with flag "1" still hides it.
            boolean isRight = ("6".equals(status)) ?
                    false : ("1".equals(holiTopicDetial.getSelfCorrectFlag()) ? true : false);
            correctLayout.setVisibility((isRight) ? View.VISIBLE : View.GONE);
        } else {
            // Blank text and a null listener clear the "我的答案" action left by the previous page.
            header.setRight(" ", null);
            correctLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置批改按钮状态
     *
     * @param correctResult
     */
    private void setCorrect(String correctResult) {
        // All three are cleared first so at most one is selected; a value other than "0", "1" or
        // "2" leaves none.
        cRight.setSelected(false);
        cHalfright.setSelected(false);
        cWrong.setSelected(false);
        if ("0".equals(correctResult)) { //做对
            cRight.setSelected(true);
        } else if ("1".equals(correctResult)) { //做错
            cWrong.setSelected(true);
        } else if ("2".equals(correctResult)) { //半对
            cHalfright.setSelected(true);
        }
    }

    @OnClick({R.id.c_right, R.id.c_wrong, R.id.c_halfright})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_right: //做对
                correctResult = "0";
                break;
            case R.id.c_wrong: //做错
                correctResult = "1";
                break;
            case R.id.c_halfright:  //半对
                correctResult = "2";
                break;
        }
        //发送批改结果
        gradedPosition = currentPosition;
        gradedResult = correctResult;
        holidayPresenter.selfCorrectResult(holiTopicDetial.getResPaperUserId(),
                newQuestionListBean.get(currentPosition).getQuestionId(),
                correctResult, "", holiTopicDetial.getLoginId());

    }

    /**
     * 获取对应的切换图片
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Pages and tabs are served from the activity's lists, so count, newQuestionListBean and
         * fragmentList must agree in size.
         */
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Recycled tab views are reused; every branch below sets both image and text colour,
            // so nothing carries over from the question the view showed before.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.p_tab_circle, container, false);
            }

            AnswerSheetItemBean.QuestionNumberListBean questionNumberListBean = newQuestionListBean.get(position);
            TextView mTextView = (TextView) convertView.findViewById(R.id.item_text);
            ImageView mImageView = (ImageView) convertView.findViewById(R.id.item_bg);
            mTextView.setText(questionNumberListBean.getNumberName() + "");

            // Grade "0", "1" and "2" pick the right, wrong and half-right image and colour;
            // anything else, null included, shows the undone look.
            String po = questionNumberListBean.getResult();
            if ("0".equals(po)) {
                mImageView.setImageResource(R.mipmap.iright_bg);
                mTextView.setTextColor(ContextCompat.getColor(
                        HolidayAnswerDetailActivity.this.getApplicationContext(),
                        R.color.c30C3A6));
            } else if ("1".equals(po)) {
                mImageView.setImageResource(R.mipmap.iwrong_bg);
                mTextView.setTextColor(ContextCompat.getColor(
                        HolidayAnswerDetailActivity.this.getApplicationContext(),
                        R.color.cFB3954));
            } else if ("2".equals(po)) {
                mImageView.setImageResource(R.mipmap.ihalfright_bg);
                mTextView.setTextColor(ContextCompat.getColor(
                        HolidayAnswerDetailActivity.this.getApplicationContext(),
                        R.color.cFD9433));
            } else {
                mImageView.setImageResource(R.mipmap.iundo_bg);
                mTextView.setTextColor(ContextCompat.getColor(
                        HolidayAnswerDetailActivity.this.getApplicationContext(),
                        R.color.c999999));
            }
            // 16 dp converted to pixels for the left and right padding of each tab.
            int i = DisplayUtil.dipToPix(getApplicationContext(), 16);
            convertView.setPadding(i, 0, i, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the fragment built in assiginPageView, so each page keeps one instance.
            return fragmentList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return -2; // POSITION_NONE，刷新时重建页面
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps current position, grade buttons, header action and grading panel in step with
            // the page on screen.
            showMyAnswer(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * An empty title, message or button label hides that view, and the divider between the buttons
     * is hidden unless both labels are given. The layout is set after show() because the dialog
     * installs its own content when first shown.
     */
    private void correctDialog(String title, String message, String negativeValue, String positiveValue, final boolean isStayCurrentPage) {
        final android.app.AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.correct_exit_dialog);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView titleText = (TextView) window.findViewById(R.id.title);
        TextView messageText = (TextView) window.findViewById(R.id.message);
        Button leftButton = (Button) window.findViewById(R.id.leftButton);
        View middleButton = window.findViewById(R.id.middle_line);
        Button rightButton = (Button) window.findViewById(R.id.rightButton);

        if (StringUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }


        if (StringUtils.isEmpty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }

        if (StringUtils.isEmpty(negativeValue) || StringUtils.isEmpty(positiveValue)) {
            middleButton.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(negativeValue)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(negativeValue);
        }

        if (StringUtils.isEmpty(positiveValue)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(positiveValue);
        }

        // Closes the dialog and, unless isStayCurrentPage, ends this screen with RESULT_OK.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(!isStayCurrentPage){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

        // Opens HolidayHomeworkActivity for the next kind of work: HOLI_XKYX after HOLI_ZHXL,
        // HOLI_ZSHG otherwise. This activity does not call finish here.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(HolidayAnswerDetailActivity.this, HolidayHomeworkActivity.class);
                if(SubTypeEnum.HOLI_ZHXL.getValue().equals(holiTopicDetial.getSubType())){
                    intent.putExtra("subType", SubTypeEnum.HOLI_XKYX.getValue());
                }else{
                    intent.putExtra("subType", SubTypeEnum.HOLI_ZSHG.getValue());
                }
                intent.putExtra("holidayId", holiTopicDetial.getHolidayId());
                // 清除栈中 HolidayHomeworkActivity 之上的页面
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops pending advance messages so none reaches the ViewPager after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
