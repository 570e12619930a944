/*
 * Shows the holiday homework for one activity and one subject as an expandable list, and sends
 * each tap to a web page, a video preview, a paper or an answer sheet. Each onResume reads the
 * intent extras, makes a new presenter and asks it for the category list. The presenter answers
 * through success(), where the tag is the endpoint template string that selects the branch. The
 * list is reshaped in place before initView hands it to the adapter together with the click
 * listener. Taps that need a paper set categoryId and title first and then request the paper
 * detail. When that reply arrives, those two fields decide which screen opens.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.Keys;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.SubjectEnum;
import cn.dorsavex.app.student.app_enum.EnumCategraySubType;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.bean.WinterHomeworkListBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.adapter.WinterHomeworkListAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.ICustomListener;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view through start, success, completed and error, and is registered as
 * the group and child click listener of the list.
 */
public class WinterHomeworkListActivity extends BaseActivity implements WinterHomeworkContract.View, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * 返回
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * 学科
     */
    @BindView(R.id.tv_subName)
    TextView tvSubName;
    /**
     * 说明
     */
    @BindView(R.id.tv_shuoming)
    TextView tvShuoming;

    /**
     * 可展开ListView
     */
    @BindView(R.id.elv_homeworkList)
    ExpandableListView elvHomeworkList;
    /**
     * Holds the empty message when the server returns no categories, and is then set as the list's
     * empty view.
     */
    @BindView(R.id.stateView)
    XStateView stateView;
    /**
     * 活动ID
     */
    private String activeId = "";
    /**
     * 科目ID
     */
    private String subjectId = "";
    /**
     * Intent extra keys for the activity id and the subject id; onResume reads both every time the
     * screen comes to the foreground.
     */
    public static final String ACT_ID = "actId";
    public static final String SB_ID = "sbId";
    private WinterHomeworkPresenter winterHomeworkPresenter;
    /**
     * Group beans from the list response. The reshaping in success() changes them in place, and
     * the listener later looks up rows by group and child position, so those positions must match
     * what the adapter shows.
     */
    private List<WinterHomeworkListBean> winterHomeworkListBeen;
    private WinterHomeworkListAdapter winterHomeworkListAdapter;
    /**
     * Set just before a paper detail request and read when its reply arrives; a second tap before
     * the reply replaces the value, so the reply is handled with the later tap's category.
     */
    private String categoryId;
    public PaperDetailBean homeWorkPaper;
    /**
     * Start true and are reset to true on every resume, because the scans in success() can only
     * clear them, apart from the size check that sets the first one again.
     */
    private boolean isZhuanTiFinish = true;
    private boolean isZongHeFinish = true;
    /**
     * Title sent to the paper or answer sheet screen; it is set together with categoryId and must
     * not be empty, or doPaperAndSheet opens nothing.
     */
    private String title;


    /**
     * Only inflates and binds the views; loading happens in onResume, so the list is fetched again
     * every time the user comes back, for example after finishing a paper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winterlist);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //得到活动id
        activeId = getIntent().getStringExtra(ACT_ID);
        //班级排行按当前活动查
        SPUtil.putAndApply(getApplicationContext(), Keys.ACT_ID, activeId);
        //得到科目id
        subjectId = getIntent().getStringExtra(SB_ID);
        // Flags go back to true before the new response is evaluated, so an earlier unfinished
        // result cannot carry over.
        isZhuanTiFinish = true;
        isZongHeFinish = true;
        //初始化集合
        winterHomeworkListBeen = new ArrayList<>();
        // A new presenter is created on each resume; the later detail requests use whichever
        // instance was created last.
        winterHomeworkPresenter = new WinterHomeworkPresenter(this);
        winterHomeworkPresenter.getWinterHomeworkList(activeId, subjectId, MyApplication.getUUID());
        initRight();
    }

    private void initRight() {
        // The subject title comes from SubjectEnum looked up by the same subjectId that is sent to
        // the server.
        tvSubName.setText(SubjectEnum.getByValue(subjectId).getName());
    }

    @Override
    public void start(String tag) {
        // Every request tag shows the same progress indicator; success, completed and error
        // dismiss it.
        showProgress();
    }

    @Override
    public void success(String tag, Object data) {
        dismissDialog();
        // The tag is the raw endpoint template, so these case strings must stay exactly equal to
        // the presenter's tags; other tags are ignored apart from closing the dialog.
        switch (tag) {
            //获得数据
            case "api/student/activeHoliday/categoryList/{activeId}/{subjectId}":
                winterHomeworkListBeen = (List<WinterHomeworkListBean>) data;
                // No categories means no adapter is built at all; only the empty state with its
                // picture is shown.
                if (StringUtils.isEmpty(winterHomeworkListBeen)) {
                    stateView.showEmptyView("上期寒暑假作业已结束，下个假期见~", R.mipmap.im_wh_null);
                    elvHomeworkList.setEmptyView(stateView);
                } else {
                    // Maps the subject code to an index. Only codes that give 0 to 4 ("01", "02",
                    // "03", "06", "08") reach the reshaping below. For example "06" gives 3 and is
                    // reshaped, "04" gives 5 and, like any unknown code (-1), goes to initView
                    // with the list untouched.
                    int subjectIndex = -1;
                    switch (subjectId) {
                        case "01":
                            subjectIndex = 0;
                            break;
                        case "02":
                            subjectIndex = 1;
                            break;
                        case "03":
                            subjectIndex = 2;
                            break;
                        case "04":
                            subjectIndex = 5;
                            break;
                        case "05":
                            subjectIndex = 6;
                            break;
                        case "06":
                            subjectIndex = 3;
                            break;
                        case "07":
                            subjectIndex = 8;
                            break;
                        case "08":
                            subjectIndex = 4;
                            break;
                        case "09":
                            subjectIndex = 7;
                            break;
                        default:
                            break;
                    }
                    switch (subjectIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Any third-level item with isFinished "0" under a "专题巩固" group marks
                            // topic consolidation as unfinished; groups with other titles are not
                            // checked.
                            for (int i = 0; i < winterHomeworkListBeen.size(); i++) {
                                if (("专题巩固").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                    WinterHomeworkListBean homeworkListBean = winterHomeworkListBeen.get(i);
                                    for (int j = 0; j < homeworkListBean.getChildList().size(); j++) {
                                        for (int k = 0; k < homeworkListBean.getChildList().get(j).getChildList().size(); k++) {
                                            if ("0".equals(homeworkListBean.getChildList().get(j).getChildList().get(k).getIsFinished())) {
                                                isZhuanTiFinish = false;
                                            }
                                        }
                                    }
                                }
                            }
                            // With two or fewer groups the consolidation check is dropped and the
                            // section is treated as finished, whatever the scan found.
                            if (winterHomeworkListBeen.size() <= 2) {
                                isZhuanTiFinish = true;
                            }
                            // Consolidation finished: the "综合练习" children decide next. Any child
                            // with isFinished "0" clears isZongHeFinish.
                            if (isZhuanTiFinish) {
                                for (int i = 0; i < winterHomeworkListBeen.size(); i++) {
                                    if (("综合练习").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                        WinterHomeworkListBean homeworkListBean = winterHomeworkListBeen.get(i);
                                        for (int j = 0; j < homeworkListBean.getChildList().size(); j++) {
                                            if ("0".equals(homeworkListBean.getChildList().get(j).getIsFinished())) {
                                                isZongHeFinish = false;
                                            }
                                        }
                                    }
                                }
                                // Both sections finished, or no comprehensive group found, leaves
                                // every group as received. This break only leaves the inner
                                // switch, so initView still runs.
                                if (isZongHeFinish) {
                                    break;
                                } else {
                                    // Comprehensive practice unfinished: each "预习专题" or "新课预习"
                                    // group keeps only its first three children and gets an extra
                                    // child whose id is "0". For example, five children become
                                    // three plus the extra one, four in all. Two children stay two
                                    // and become three.
                                    for (int i = 0; i < winterHomeworkListBeen.size(); i++) {
                                        if (("预习专题").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                            while (winterHomeworkListBeen.get(i).getChildList().size() > 3) {
                                                winterHomeworkListBeen.get(i).getChildList().remove(3);
                                            }
                                            WinterHomeworkListBean.ChildListBeanX yuxiProblemBean = new WinterHomeworkListBean.ChildListBeanX();
                                            yuxiProblemBean.setId("0");
                                            winterHomeworkListBeen.get(i).getChildList().add(yuxiProblemBean);
                                        }
                                        if (("新课预习").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                            while (winterHomeworkListBeen.get(i).getChildList().size() > 3) {
                                                winterHomeworkListBeen.get(i).getChildList().remove(3);
                                            }
                                            WinterHomeworkListBean.ChildListBeanX yuxiProblemBean = new WinterHomeworkListBean.ChildListBeanX();
                                            yuxiProblemBean.setId("0");
                                            winterHomeworkListBeen.get(i).getChildList().add(yuxiProblemBean);
                                        }
                                    }
                                    break;
                                }
                            } else {
                                // Consolidation unfinished: the "综合练习" groups lose all their
                                // children, and the preview groups are cut the same way as above.
                                // The comprehensive rows stay empty until consolidation is
                                // complete.
                                for (int i = 0; i < winterHomeworkListBeen.size(); i++) {
                                    if (("综合练习").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                        winterHomeworkListBeen.get(i).getChildList().clear();
                                    }
                                }
                                for (int i = 0; i < winterHomeworkListBeen.size(); i++) {
                                    if (("预习专题").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                        while (winterHomeworkListBeen.get(i).getChildList().size() > 3) {
                                            winterHomeworkListBeen.get(i).getChildList().remove(3);
                                        }
                                        WinterHomeworkListBean.ChildListBeanX yuxiProblemBean = new WinterHomeworkListBean.ChildListBeanX();
                                        yuxiProblemBean.setId("0");
                                        winterHomeworkListBeen.get(i).getChildList().add(yuxiProblemBean);
                                    }
                                    if (("新课预习").equals(winterHomeworkListBeen.get(i).getTitle())) {
                                        while (winterHomeworkListBeen.get(i).getChildList().size() > 3) {
                                            winterHomeworkListBeen.get(i).getChildList().remove(3);
                                        }
                                        WinterHomeworkListBean.ChildListBeanX yuxiProblemBean = new WinterHomeworkListBean.ChildListBeanX();
                                        yuxiProblemBean.setId("0");
                                        winterHomeworkListBeen.get(i).getChildList().add(yuxiProblemBean);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    //初始化界面布局
                    initView();
                }
                break;
            //测试题目 跳转视频或询问服务器题目状态
            case "api/student/activeHoliday/{activeId}/{categoryId}":
                //检查这道作业状态
                homeWorkPaper = (PaperDetailBean) data;
                // A paper that has a video id goes to the lesson preview screen. The video is
                // shown first, and the paper status is not checked in this branch.
                if (homeWorkPaper != null && homeWorkPaper.getVideoInfo() != null && homeWorkPaper.getVideoInfo().getVideoId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", activeId);
                    bundle.putString("param2", categoryId);
                    bundle.putString("subjectId", subjectId);
                    bundle.putString("videoId", homeWorkPaper.getVideoInfo().getVideoId());
                    openActivity(NewLessonPreviewActivity.class, bundle);
                } else {
                    // Without a video, the user's paper status chooses between doing the paper and
                    // the answer sheet. With no paper or no status, an info message is shown
                    // instead.
                    if (homeWorkPaper != null && homeWorkPaper.getResPaperUser().getStatus() != null) {
                        doPaperAndSheet(homeWorkPaper.getResPaperUser().getStatus());
                    } else {
                        hProgress.showInfoWithStatus("没有找到测试题目");
                    }
                }
                break;
        }
    }

    /**
     * Builds the adapter over the (possibly reshaped) list and expands every group, so all
     * children show at first. Called only from success, once per non-empty response.
     */
    private void initView() {
        /*
        为ExpandableListView设置事件监听
         */
        elvHomeworkList.setOnGroupClickListener(this);
        elvHomeworkList.setOnChildClickListener(this);
        //去除默认的图标
        elvHomeworkList.setGroupIndicator(null);
        // The adapter gets the listener field, which sends row taps back to this activity with a
        // type and the group and child positions.
        winterHomeworkListAdapter = new WinterHomeworkListAdapter(this, winterHomeworkListBeen, listener);
        elvHomeworkList.setAdapter(winterHomeworkListAdapter);
        for (int i = 0; i < winterHomeworkListBeen.size(); i++) {
            elvHomeworkList.expandGroup(i);
        }
    }


    @Override
    public void completed(String tag) {
        dismissDialog();
    }

    @Override
    public void error(String tag, ApiException e) {
        // When isValidationFailure(e) is true, the method returns before dismissDialog. Otherwise
        // it only closes the progress dialog and shows no error message.
        if (isValidationFailure(e)) return;
        dismissDialog();
    }

    /**
     * Returning false leaves the tap unhandled, so ExpandableListView still expands or collapses
     * the group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * Child taps are not handled here; the actions come through the adapter's ICustomListener
     * callback.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * 检查答题状态
     */
    private void checkStatus(String categoryId, String title) {
        // Saves the category and title for the reply handled in success(), then asks for the paper
        // detail with the client marker "app".
        this.categoryId = categoryId;
        this.title = title;
        winterHomeworkPresenter.holGetPaperDetail(activeId, categoryId, subjectId, "app");
    }

    /**
     * Opens nothing if any of the five values is empty. Status "3" opens the paper for answering,
     * and any other non-empty status opens the answer sheet. For example, "3" opens
     * WinterDoPaperActivity and "1" opens WinterAnswerSheetActivity.
     */
    private void doPaperAndSheet(String initStatus) {
        // 根据状态判断跳转到做题界面 还是答题卡界面
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ACTIVE_ID", activeId);
        bundle.putString("KEY_CATEGORY_ID", categoryId);
        bundle.putString("KEY_SUBJECT_ID", subjectId);
        bundle.putString("KEY_TITLE", title);
        bundle.putString("KEY_STATUS", initStatus);
        if (StringUtils.isEmpty(bundle.getString("KEY_ACTIVE_ID"))
                || StringUtils.isEmpty(bundle.getString("KEY_CATEGORY_ID"))
                || StringUtils.isEmpty(bundle.getString("KEY_SUBJECT_ID"))
                || StringUtils.isEmpty(bundle.getString("KEY_TITLE"))
                || StringUtils.isEmpty(bundle.getString("KEY_STATUS"))
                || StringUtils.isEmpty(initStatus)) {
            return;
        }
        if ("3".equals(initStatus)) {
            openActivity(WinterDoPaperActivity.class, bundle);
        } else {
            openActivity(WinterAnswerSheetActivity.class, bundle);
        }
    }

    /**
     * 接口回调 点击事件
     */
    private ICustomListener listener = new ICustomListener() {
        @Override
        public void onCustomListener(int type, int groupPos, int childPos) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    WinterHomeworkListBean.ChildListBeanX.ChildListBean childListBean = winterHomeworkListBeen.get(groupPos).getChildList().get(childPos).getChildList().get(type);
                    Bundle bundle = new Bundle();
                    //知识网络
                    if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_KONWLEDGE_NETWORK.getValue())) {
                        // Knowledge network items only show a toast and open nothing.
                        TopToast.makeText(getApplicationContext(), "请登录PC或Pad查看知识网络~");
                    } else if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_SELFTEST.getValue())) {
                        //水平自测
                        checkStatus(childListBean.getCategoryId(), "水平自测");
                    } else if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_CHOOSE_FILL.getValue())) {//智能填空
                        // The HOLI_ZNTK format string gets uuid, subjectId, activeId and
                        // categoryId, in that order.
                        bundle.putString("url", String.format(API.HOLI_ZNTK, MyApplication.getUUID(), subjectId, activeId, childListBean.getCategoryId()));
                        bundle.putString("title", "智能填空");
                        openActivity(WinterWebViewActivity.class, bundle);
                    } else if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_ENERGY_TRAINING.getValue())) {
                        // Energy training opens only when isUnlock is "1". Otherwise the self-test
                        // item among the same siblings is found (the last match wins; with none,
                        // an empty bean is used) and offered through the dialog.
                        if ("1".equals(childListBean.getIsUnlock())) {
                            //提能训练,如果已解锁
                            checkStatus(childListBean.getCategoryId(), "提能训练");
                        } else {
                            //未解锁
                            List<WinterHomeworkListBean.ChildListBeanX.ChildListBean> childList = winterHomeworkListBeen.get(groupPos).getChildList().get(childPos).getChildList();
                            WinterHomeworkListBean.ChildListBeanX.ChildListBean selfTestChildListBean = new WinterHomeworkListBean.ChildListBeanX.ChildListBean();
                            for (int i = 0; i < childList.size(); i++) {
                                if (childList.get(i).getSubType().equals(EnumCategraySubType.HOLIDAY_SELFTEST.getValue())) {
                                    selfTestChildListBean = winterHomeworkListBeen.get(groupPos).getChildList().get(childPos).getChildList().get(i);
                                }
                            }
                            // The title is null, so the dialog hides its title view. The right
                            // button starts the self-test found above.
                            correctDialog(null, "完成水平自测后系统才能为你定制提能训练～", "稍后再测", "开始自测", selfTestChildListBean);
                        }
                    } else if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_ATTAINMENTS_QUESTION.getValue())) {
                        //学科素养 问题
                        bundle.putString("url", API.HOLI_XUEKE + "?uuid=" + MyApplication.getUUID() +
                                "&subjectId=" + subjectId + "&categoryId=" + childListBean.getCategoryId()
                                + "&subType=" + childListBean.getSubType() + "&activeId=" + activeId
                                + "&categoryText=" + winterHomeworkListBeen.get(groupPos).getChildList().get(childPos).getTitle());
                        // Article and shorthand items below use the same HOLI_HEXIN base and
                        // differ only in the screen title.
                        bundle.putString("title", "学科素养");
                        openActivity(WinterWebViewActivity.class, bundle);
                    } else if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_ATTAINMENTS_ARTICLE.getValue())) {
                        //学科素养 美文
                        bundle.putString("url", API.HOLI_HEXIN + "?uuid=" + MyApplication.getUUID() +
                                "&subjectId=" + subjectId + "&categoryId=" + childListBean.getCategoryId()
                                + "&subType=" + childListBean.getSubType() + "&activeId=" + activeId
                                + "&categoryText=" + winterHomeworkListBeen.get(groupPos).getChildList().get(childPos).getTitle());
                        bundle.putString("title", "学科素养");
                        openActivity(WinterWebViewActivity.class, bundle);
                    } else if (childListBean.getSubType().equals(EnumCategraySubType.HOLIDAY_SHORTHAND.getValue())) {
                        //核心速记
                        bundle.putString("url", API.HOLI_HEXIN + "?uuid=" + MyApplication.getUUID() +
                                "&subjectId=" + subjectId + "&categoryId=" + childListBean.getCategoryId()
                                + "&subType=" + childListBean.getSubType() + "&activeId=" + activeId
                                + "&categoryText=" + winterHomeworkListBeen.get(groupPos).getChildList().get(childPos).getTitle());
                        bundle.putString("title", "核心速记");
                        openActivity(WinterWebViewActivity.class, bundle);
                    }
                    break;
                case 4:
                    // Consolidation rows go through checkStatus with their own title. Preview
                    // topic rows set the same fields and send the same request directly. Rows with
                    // any other subType do nothing.
                    WinterHomeworkListBean.ChildListBeanX childListBeanX = winterHomeworkListBeen.get(groupPos).getChildList().get(childPos);
                    bundle = new Bundle();
                    if (childListBeanX.getSubType().equals(EnumCategraySubType.HOLIDAY_EXERCISE_SUB.getValue())) {
                        //专题巩固
                        checkStatus(childListBeanX.getCategoryId(), childListBeanX.getTitle());
                    } else if (childListBeanX.getSubType().equals(EnumCategraySubType.HOLIDAY_PREVIEW_TOPIC_SUB.getValue())) {
                        //预习专题
                        categoryId = childListBeanX.getCategoryId();
                        title = childListBeanX.getTitle();
                        winterHomeworkPresenter.holGetPaperDetail(activeId, categoryId, subjectId, "app");
                    }
                    break;

            }
        }
    };

    /**
     * Back closes the screen. The explanation link opens the class ranking for this subject, which
     * reads the activity id saved in onResume.
     */
    @OnClick({R.id.tv_back, R.id.tv_shuoming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_shuoming:
                Bundle bundle = new Bundle();
                bundle.putString("title", SubjectEnum.getByValue(subjectId).getName());
                bundle.putString("sbId", subjectId);
                openActivity(ClassRankingListActivity.class, bundle);
                break;
        }
    }

    /**
     * 进行水平自测dialog
     */
    private void correctDialog(String title, String msg,
                               String buttonLeft, String buttonRightStr,
                               WinterHomeworkListBean.ChildListBeanX.ChildListBean childListBean) {
        //创建
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        //显示
        dialog.show();
        //关联控件
        Window window = dialog.getWindow();
        //获得布局文件
        window.setContentView(R.layout.correct_exit_dialog);
        // 设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView tv_title = (TextView) window.findViewById(R.id.title);
        TextView tv_msg = (TextView) window.findViewById(R.id.message);
        Button leftButton = (Button) window.findViewById(R.id.leftButton);
        View middle_line = window.findViewById(R.id.middle_line);
        Button rightButton = (Button) window.findViewById(R.id.rightButton);
        //如果传递过来的title为空
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            //显示title
            tv_title.setText(title);
        }
        //如果传递过来的消息文本为空
        if (StringUtils.isEmpty(msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            //显示消息
            tv_msg.setText(msg);
        }
        //如果传递过来的左右任一按钮文本为空，则隐藏对话框的中间分隔线
        if (StringUtils.isEmpty(buttonLeft) || StringUtils.isEmpty(buttonRightStr)) {
            middle_line.setVisibility(View.GONE);
        }
        //传递过来的左侧按钮为空
        if (StringUtils.isEmpty(buttonLeft)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(buttonLeft);
        }
        //传递过来的右侧按钮为空
        if (StringUtils.isEmpty(buttonRightStr)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(buttonRightStr);
        }
        // The left button only closes the dialog. The right button closes it and then starts the
        // paper detail request for the given item with the title "水平自测".
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkStatus(childListBean.getCategoryId(), "水平自测");
            }
        });
    }

}
