/*
 * Lets the student pick one classmate as a comparison target, or choose no target, and then
 * submits the choice. onCreate reads the current target id, class id and grade id from the intent.
 * It then asks the presenter for the classmate list and for whether a target is already set, and
 * success() routes each reply by its request path. The classmate list is sorted by pinyin initial
 * and shown with a letter side bar, and a tap ticks one row. The submit button stays hidden until
 * the target-status reply arrives.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.PkStudent;
import cn.dorsavex.app.student.ui.activity.item_my.sortlistview.CharacterParser;
import cn.dorsavex.app.student.ui.activity.item_my.sortlistview.ChooseCompeteSortAdapter;
import cn.dorsavex.app.student.ui.activity.item_my.sortlistview.PinyinComparator;
import cn.dorsavex.app.student.ui.activity.item_my.sortlistview.SideBar;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe:选择班级比拼目标
 */

public class ChooseCompetitorActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiContract.View {

    @BindView(R.id.compete_unselected)
    RelativeLayout competeUnselected;
    @BindView(R.id.acc_bottom_submit)
    Button accBottomSubmit;
    @BindView(R.id.choose_header)
    XHeader chooseHeader;

    @BindView(R.id.cs_location_img)
    ImageView nowUnselected;
    @BindView(R.id.cs_location_text)
    TextView csLocationText;
    @BindView(R.id.school_list)
    ListView schoolList;
    @BindView(R.id.sidebar_dialog)
    TextView sidebarDialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    /**
     * Intent extra keys; ClassCompetitorActivity fills the class and grade extras with the same
     * literal strings, so these values must stay in step with it.
     */
    public static final String KEY_PKUSER_ID = "pkId";
    public static final String KEY_CLASS_ID = "classId";
    public static final String GRADE_ID = "gradeId";
    private CharacterParser characterParser;
    /**
     * Backing list for the adapter and replaced by the sorted server list; a row's list position
     * is also its index here, which currentSelectPostion relies on.
     */
    private List<PkStudent> getSchoolBeanList = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    private ChooseCompeteSortAdapter adapter;
    private String classId = "";
    private String pkId = "";
    private String gradeId = "";
    /**
     * True while the "no target" option is ticked; starts true and turns false in initViews when
     * an existing target id was passed in.
     */
    private boolean isUnselected = true;

    /**
     * Index of the row last tapped, or -1; only onItemClick sets it to a real row.
     */
    private int currentSelectPostion = -1;
    private ApiPresenter mApiPresenter;

    /**
     * Set from the target-status reply: false when the server answered "true", true for any other
     * non-empty answer; both submit branches read it.
     */
    private boolean isAddComparator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_competitor);
        ButterKnife.bind(this);

        // Without a class id the screen cannot work, so it warns and closes; returning here skips
        // creating the presenter and sending the requests.
        if (!getIntent().hasExtra(KEY_CLASS_ID)) {
            hProgress.showInfoWithStatus("数据传递错误");
            finish();
            return;
        }
        pkId = getIntent().getStringExtra(KEY_PKUSER_ID);
        classId = getIntent().getStringExtra(KEY_CLASS_ID);
        gradeId = getIntent().getStringExtra(GRADE_ID);
        initViews();

        mApiPresenter = new ApiPresenter(this);
        // Both requests go out together; their replies may arrive in either order and are told
        // apart by path in success().
        mApiPresenter.chossePkStudent();
        mApiPresenter.hasPkStatus();
        // Kept hidden until the target-status reply makes it visible, so submit cannot run before
        // isAddComparator is known.
        accBottomSubmit.setVisibility(View.GONE);
    }


    private void initViews() {

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(sidebarDialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    schoolList.setSelection(position);
                }
            }
        });
        schoolList.setOnItemClickListener(this);
        //添加所有学校.

        adapter = new ChooseCompeteSortAdapter(this, getSchoolBeanList);
        schoolList.setAdapter(adapter);
        if (pkId != null && !pkId.isEmpty()) {
            isUnselected = false;
        }
        // Shows the tick icon for the state just computed; the same expression recurs wherever
        // isUnselected changes.
        nowUnselected.setImageResource(isUnselected ? R.mipmap.choose_check_selected : R.mipmap.choose_check_nomal);
    }

    @Override
    public void success(String url, Object object) {
        dismissDialog();
        switch (url) {
            case "appapi/student/center/pk/classmates":
                // A null or empty reply leaves the earlier adapter in place; a non-empty one is
                // sorted and gets a fresh adapter.
                getSchoolBeanList = (List<PkStudent>) object;
                if (getSchoolBeanList != null && !getSchoolBeanList.isEmpty()) {
                    getSchoolBeanList = sortList(getSchoolBeanList);
                    adapter = new ChooseCompeteSortAdapter(this, getSchoolBeanList);
                    schoolList.setAdapter(adapter);
                }
                break;
            case "appapi/student/center/pk/hasPkUser":
                String pkUserStatus = (String) object;
                if (pkUserStatus != null && !pkUserStatus.isEmpty()) {
                    // Only a non-empty answer reveals the submit button; for example, "true" gives
                    // false and "false" gives true.
                    isAddComparator = !pkUserStatus.equals("true");
                    accBottomSubmit.setVisibility(View.VISIBLE);
                }
                break;
            case "appapi/student/center/pk/setPkUser":
                hProgress.showSuccessWithStatus("设置成功");
                // Posts message 1 to the inherited handler one second later, after the success
                // prompt is shown.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void start(String url) {
    }

    @Override
    public void completed(String url) {

    }

    @Override
    public void error(String url, ApiException e) {
        // Returns before dismissing the dialog when the base class treats the error as a
        // validation failure.
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        isUnselected = false;
        nowUnselected.setImageResource(isUnselected ? R.mipmap.choose_check_selected : R.mipmap.choose_check_nomal);
        int size = getSchoolBeanList.size();
        for (int i = 0; i < size; i++) {
            getSchoolBeanList.get(i).isSelected = false;
        }
        // Exactly one row stays ticked: all flags are cleared first, then the tapped position is
        // set.
        getSchoolBeanList.get(position).isSelected = true;
        adapter.notifyDataSetChanged();
        currentSelectPostion = position;

    }

    @OnClick({R.id.compete_unselected, R.id.acc_bottom_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.compete_unselected: // 不选择对象
                // The row flags and currentSelectPostion are both cleared here.
                // Submit checks isUnselected first.
                isUnselected = !isUnselected;
                currentSelectPostion = -1;
                nowUnselected.setImageResource(isUnselected ? R.mipmap.choose_check_selected : R.mipmap.choose_check_nomal);
                //清除所有学校的勾选
                if (getSchoolBeanList != null) {
                    int size = getSchoolBeanList.size();
                    for (int i = 0; i < size; i++) {
                        getSchoolBeanList.get(i).isSelected = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.acc_bottom_submit: //提交
                // With "no target" ticked, the screen closes at once when isAddComparator is true;
                // otherwise it sends addPk with the id passed in at start.
                if (isUnselected) {
                    if (isAddComparator) {
                        finish();
                    } else {
                        mApiPresenter.addPk(pkId);
                    }
                } else {
                    // -1 means no row is ticked by a tap (none yet, or cleared by "no target").
                    if (currentSelectPostion > -1) {
                        String userId = getSchoolBeanList.get(currentSelectPostion).getId();
                        if (isAddComparator) {
                            mApiPresenter.addPk(userId);
                        } else {
                            mApiPresenter.addPk(userId);
                        }
                    } else {
                        hProgress.showInfoWithStatus("没有做任何选择哦");
                    }
                }
                // Both events are logged with the grade id on every submit tap, including taps
                // that only show the "nothing chosen" prompt.
                new UMengEvent(this, "config_class_target").addEvent("grade", gradeId).commit();
                new UMengEvent(this, "update_class_target").addEvent("grade", gradeId).commit();

                break;
            default:
                break;
        }
    }


    /**
     * 标记原竞争对手, 设置拼音首字母并排序
     */
    private List<PkStudent> sortList(List<PkStudent> date) {
        // Works in place and returns the same list. When a current target id exists, it ticks only
        // the matching row for display, but currentSelectPostion stays -1, so submit still needs a
        // tap.
        int len = date.size();

        for (int i = 0; i < len; i++) {
            if (pkId != null && !pkId.isEmpty()) {
                date.get(i).isSelected = pkId.equals(date.get(i).getId());
            }
            String pinyin = characterParser.getSelling(date.get(i).getName());
            // Upper-cased first pinyin character; for example, pinyin "zhang" gives "Z", and any
            // character outside A–Z is grouped under "#" below.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                date.get(i).setSortLetters("#");
            }
        }
        // Orders rows by PkStudent's own natural ordering.
        Collections.sort(date);
        return date;
    }
}
