/*
 * A preview-centre screen with two parts. A row of subject tabs drives a pager of video cards, and
 * a Chinese/English switch drives a horizontal audio list. Each lazy resume asks ApiPresenter for
 * the subject list. Results come back to success under request-path tags, and the subject-list
 * result chains straight into a video request for the selected subject. Switching the sound page
 * reads the last chapter and knowledge id saved through SPUtil: with no saved id it fetches a
 * knowledge tree, whose result stores one and then loads the audio list. The header scan button
 * asks for camera permission and opens the QR capture screen, and a recognised code is looked up
 * by id so the material result can open the matching screen.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.QRCode.view.MipcaActivityCaptureActivity;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.bean.KnowledgeTree;
import cn.dorsavex.app.student.bean.MenuTree;
import cn.dorsavex.app.student.bean.QrCodeBeen;
import cn.dorsavex.app.student.bean.VideoListBean;
import cn.dorsavex.app.student.bean.WrongCollectionSubjectBean;
import cn.dorsavex.app.student.ui.activity.custom.ClassPracticebActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.ChapterIndexActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.SoundChineseActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.SoundEnglishActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.SoundEnglishRicActivity2;
import cn.dorsavex.app.student.ui.activity.item_subject.SubChnMagazineFragmentActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubChnTextFragmentActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubjectEnglishFragmentActivity;
import cn.dorsavex.app.student.ui.adapter.PreChineseSoundAdapter;
import cn.dorsavex.app.student.ui.adapter.PreEnglishSoundAdapter;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XHorizontalListView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 预习中心---视频预习及音频预习列表
 */
public class PreLessonFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener
        , PreLessContract.View, Indicator.OnItemSelectedListener, EasyPermissions.PermissionCallbacks
, ApiContract.View {

    /**
     * Tab strip with one tab per entry in subjectList; setTopQuestionsIndicator rebuilds it each
     * time a subject list arrives.
     */
    @BindView(R.id.top_questions_indicator)
    ScrollIndicatorView topQuestionsIndicator;

    @BindView(R.id.video_select_chapter)
    ImageView videoSelectChapter;

    /**
     * Video cards for the selected subject, fed by videoFragmentPagerAdapter.
     */
    @BindView(R.id.sub_video_card)
    ViewPager subVideoCard;
    private VideoFragmentPagerAdapter videoFragmentPagerAdapter;

    @BindView(R.id.sub_video_layout)
    RelativeLayout subVideoLayout;

    /**
     * Underline under the Chinese label; selectSoundPage shows it only while the Chinese page is
     * selected and hides the English one.
     */
    @BindView(R.id.subject_label_chinese_bottom)
    ImageView subjectLabelChineseBottom;

    @BindView(R.id.subject_label_chinese)
    TextView subjectLabelChinese;

    @BindView(R.id.subject_chinese)
    RelativeLayout subjectChinese;

    @BindView(R.id.subject_label_english)
    TextView subjectLabelEnglish;

    @BindView(R.id.subject_label_english_bottom)
    ImageView subjectLabelEnglishBottom;

    @BindView(R.id.subject_english)
    RelativeLayout subjectEnglish;

    /**
     * Opens the audio chapter index, with subject "01" on the Chinese page and "03" on the English
     * page.
     */
    @BindView(R.id.sound_select_chapter)
    ImageView soundSelectChapter;

    /**
     * Shows the saved audio chapter name; it is set and made visible only once a chapter name is
     * known.
     */
    @BindView(R.id.sound_chapter_name)
    TextView soundChapterName;

    /**
     * One list view shared by both sound pages; selectSoundPage swaps in the Chinese or English
     * adapter.
     */
    @BindView(R.id.sub_sound_listview)
    XHorizontalListView subSoundListview;

    /**
     * Shown by start for the video request, hidden again by both success and error.
     */
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;

    /**
     * Sound page ids; throughout this class SOUND_CHINESE goes with subject id "01" and
     * SOUND_ENGLISH with "03".
     */
    private static final int SOUND_CHINESE = 0x00;
    private static final int SOUND_ENGLISH = 0x01;

    /**
     * Request code shared by the permission request in initView and the checks in
     * onPermissionsGranted and onPermissionsDenied.
     */
    private static final int PERMIT_CODE_CAMERA = 0x02;

    /**
     * Both adapters are created once in initView; later responses only hand them new lists through
     * setList.
     */
    private PreEnglishSoundAdapter englishSoundAdapter;
    private PreChineseSoundAdapter chineseSoundAdapter;

    /**
     * Page currently shown; onItemClick and the chapter button branch on it.
     */
    private int currentSoundPage = 0;

    //每个栏目对象
    public List<WrongCollectionSubjectBean> subjectList = new ArrayList<>();

    /**
     * Index into subjectList of the selected tab; reset to 0 when a refreshed list is too short
     * for it.
     */
    private int currentSubject = 0;

    private PreLessPresenter mPresenter;

    private ApiPresenter mApiPresenter;

    /**
     * Starts empty and is replaced by setVideo with each video response.
     */
    List<VideoListBean> videoListBeanList = new ArrayList<>();

    /**
     * On a non-empty response these references are replaced, so the adapter must be given the new
     * list; on an empty response the list is cleared in place.
     */
    public List<EnCategory> englishSounds = new ArrayList<>();
    public List<EnCategory> chineseSounds = new ArrayList<>();

    @BindView(R.id.p_header)
    XHeader pHeader;

    String[] perms = {Manifest.permission.CAMERA};

    /**
     * The content view must be set before ButterKnife binds into it, and both presenters must
     * exist before initView, because initView's selectSoundPage already calls mApiPresenter.
     * EventBus registration here is paired with unregister in onDestroy.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_pre_lesson);
        ButterKnife.bind(this, getContentView());
        mPresenter = new PreLessPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Keeps up to five pages on each side of the current card alive instead of destroying
        // them.
        subVideoCard.setOffscreenPageLimit(5);
        subVideoCard.setPageMargin(DisplayUtil.dipToPix(getContext(), 10));
        if (subVideoCard != null) {
            subVideoCard.removeAllViews();
        }
        // The adapter starts with no pages; cards appear once setVideo supplies a list.
        videoFragmentPagerAdapter = new VideoFragmentPagerAdapter(getChildFragmentManager(), videoListBeanList);
        subVideoCard.setAdapter(videoFragmentPagerAdapter);

        englishSoundAdapter = new PreEnglishSoundAdapter(getActivity(), englishSounds);
        chineseSoundAdapter = new PreChineseSoundAdapter(getActivity(), chineseSounds);
        // Item taps go to onItemClick, which also checks the view id.
        subSoundListview.setOnItemClickListener(this);
        // The first call uses page 0 (Chinese), which styles the tabs, attaches the Chinese
        // adapter and starts loading its audio.
        selectSoundPage(currentSoundPage);
        // Without camera permission, it asks for camera and storage together under
        // PERMIT_CODE_CAMERA. The answer comes back through onRequestPermissionsResult to the
        // EasyPermissions callbacks. With permission already granted, the scanner opens at once.
        pHeader.setRight(R.mipmap.scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMIT_CODE_CAMERA);

                } else {
                    goScanView();
                }
            }
        });
    }

    /**
     * The scan result returns to onActivityResult under SCANNIN_GREQUEST_CODE.
     */
    private void goScanView() {
        Intent intent = new Intent();
        intent.setClass(context, MipcaActivityCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
     * fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The scanner opens when camera is among the granted permissions; whether storage was granted
     * is not checked here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PERMIT_CODE_CAMERA && perms.contains(Manifest.permission.CAMERA)) {

            goScanView();
        }
    }

    /**
     * The status message appears only for this fragment's camera request code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == PERMIT_CODE_CAMERA) {
            hProgress.showInfoWithStatus("没有权限，无法使用");
        }
    }

    /**
     * 处理二维码扫描结果
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    /**
     * Only a RESULT_OK scan is handled. It expects the returned Intent's extras to hold a "result"
     * string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    dismissDialog();

                    //显示扫描到的内容
                    Bundle bundle = data.getExtras();
                    String request = bundle.getString("result");
                    Log.d("扫描", request);
                    //解析,跳转，刷新等操作
                    if (request.contains("/t.html")) { //练习册
                        startActivity(new Intent(context, ClassPracticebActivity.class));
                    } else if (StringUtils.isEmpty(request)) {
                        TopToast.makeText(getApplicationContext(), "您扫描的不是本应用内容，请确认后重试");
                    } else if (request.contains("wuhaodaoxue") || request.contains("dorsavex")) {
                        // The id is everything after the last slash, e.g. a result ending in
                        // "/book/42" gives "42", which is sent to getQrCodeReturnValue.
                        int lastChar = request.lastIndexOf("/");

                        String id = request.substring(lastChar + 1);
                        mPresenter.getQrCodeReturnValue(id);

                    } else {
                        TopToast.makeText(getApplicationContext(), "您扫描的不是本应用内容，请确认后重试");
                    }
                }
                break;
        }
    }

    /**
     * Selecting a tab records it and requests that subject's videos, passing the saved last video
     * knowledge id, or "" when none is saved.
     */
    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        this.preSelect = preSelect;
        currentSubject = select;
        String subjectId = subjectList.get(currentSubject).getValue();

        mApiPresenter.preIndexVideo(subjectId, getVideoLastKnowledge(subjectId));
    }

    /**
     * On the Chinese page, only the item's resId is passed on, inside a MenuTree. On the English
     * page, the item's type picks one of three activities ("2", "6" or "4"), and any other type
     * does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.sub_sound_listview) {
            if (currentSoundPage == SOUND_CHINESE) {
                Bundle bundle = new Bundle();
                MenuTree menuTree = new MenuTree();
                menuTree.resId = chineseSounds.get(position).getResId();
                bundle.putSerializable("bean", menuTree);
                openActivity(SoundChineseActivity.class, bundle);
            } else if (currentSoundPage == SOUND_ENGLISH) {
                EnCategory bean = englishSounds.get(position);
                if ("2".equals(bean.getType())) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("EnCategory", bean);
                    openActivity(SoundEnglishActivity.class, bundle2);
                } else if ("6".equals(bean.getType())) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("EnCategory", bean);
                    openActivity(AudioWordActivity.class, bundle2);
                } else if ("4".equals(bean.getType())) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("EnCategory", bean);
                    openActivity(SoundEnglishRicActivity2.class, bundle2);
                }

            }
        }
    }

    /**
     * Clicks on the video chapter button, the two sound tabs and the sound chapter button.
     */
    @OnClick({R.id.video_select_chapter, R.id.subject_english, R.id.subject_chinese, R.id.sound_select_chapter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_select_chapter:
                Bundle bundle6 = new Bundle();
                bundle6.putString("from", "视频目录");

                // subjectList arrives asynchronously, so the chapter index opens only once at
                // least one subject is loaded.
                if (subjectList != null && subjectList.size() > 0) {
                    String subject = subjectList.get(currentSubject).getValue();
                    bundle6.putString("subjectId", "" + subject);
                    openActivity(ChapterIndexActivity.class, bundle6);
                }

                break;

            case R.id.subject_english:
                selectSoundPage(SOUND_ENGLISH);
                break;

            case R.id.subject_chinese:
                selectSoundPage(SOUND_CHINESE);
                break;

            // Unlike the video chapter button, the subject id here is fixed by the sound page
            // rather than taken from subjectList.
            case R.id.sound_select_chapter:
                if (currentSoundPage == SOUND_CHINESE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "音频目录");
                    bundle.putString("subjectId", "01");
                    openActivity(ChapterIndexActivity.class, bundle);
                } else if (currentSoundPage == SOUND_ENGLISH) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "音频目录");
                    bundle.putString("subjectId", "03");
                    openActivity(ChapterIndexActivity.class, bundle);
                }

                break;

        }
    }

    /**
     * Runs on every lazy resume, so the subject list and, through its success branch, the videos
     * are refreshed each time the fragment returns.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        mApiPresenter.getSubjectList();
    }


    /**
     * Only the video request shows the buffer bar; other tags show nothing here.
     */
    @Override
    public void start(String tag) {

        switch (tag){
          case "appapi/student/prepare/index/video":
           bufferProgressBar.setVisibility(View.VISIBLE);
            break;

        }
    }

    @Override
    public void completed(String tag) {

    }

    /**
     * The dialog, header progress and buffer bar are cleared for every tag before branching.
     */
    @Override
    public void success(String tag, Object t) {
        dismissDialog();
        pHeader.hideProgressBar();
        bufferProgressBar.setVisibility(View.GONE);

        switch (tag) {
            case "appapi/student/prepare/index/video":
                List video = (List) t;
                if (video != null) {
                    setVideo(video);
                }
                break;


            // The indicator is rebuilt even for an empty list so old tabs disappear; the video
            // request follows only when at least one subject exists.
            case "appapi/student/classinfo/selectStudentSubjectList":
                subjectList = (List<WrongCollectionSubjectBean>) t;
                if (currentSubject >= subjectList.size()) {
                    currentSubject = 0;
                }
                setTopQuestionsIndicator();
                if (subjectList.isEmpty()) {
                    break;
                }

                String subjectId = subjectList.get(currentSubject).getValue();

                mApiPresenter.preIndexVideo(subjectId, getVideoLastKnowledge(subjectId));

                break;

            // An empty or null response clears the list the adapter already holds; otherwise the
            // new list replaces the field and is handed to the adapter.
            case "appapi/student/prepare/index/voice/en":
                List en = (List) t;
                if (null == en || en.isEmpty()) {
                    englishSounds.clear();
                    englishSoundAdapter.notifyDataSetChanged();
                }else{
                    englishSounds = en;
                    englishSoundAdapter.setList(englishSounds);
                    englishSoundAdapter.notifyDataSetChanged();
                }
                break;

            case "appapi/student/prepare/index/voice/zh":

                List zh = (List) t;
                if (null == zh || zh.isEmpty()) {
                    chineseSounds.clear();
                    chineseSoundAdapter.notifyDataSetChanged();
                }else{
                    chineseSounds = zh;
                    chineseSoundAdapter.setList(chineseSounds);
                    chineseSoundAdapter.notifyDataSetChanged();
                }

                break;

            // Builds the chapter label from the first tree node, plus its first child's name when
            // there is one. For example "Unit 1" with child "Lesson 2" gives "Unit 1 Lesson 2".
            case "appapi/common/resKnowledge/student/knowledgetree":
                List knlist = (List) t;

                if (knlist.isEmpty()) {
                    return;
                }
                KnowledgeTree knowledgeTree = (KnowledgeTree) knlist.get(0);

                String chapter = knowledgeTree.getName();
                if (knowledgeTree.getChildrens() != null && !knowledgeTree.getChildrens().isEmpty()) {
                    chapter = chapter + " " + knowledgeTree.getChildrens().get(0).getName();
                }

                // isEnglish is read when the response arrives, so the subject comes from the sound
                // page selected at that moment.
                String subjectId2 = isEnglish ? "03" : "01";
                SPUtil.putAndApply(getApplicationContext(),"voice_chapter_"+ subjectId2, chapter);

                // The first knowledge id is saved only when none is stored yet. Chinese saves the
                // root node's id. English saves the first child's id and therefore needs a child.
                // After saving, getAudioLastKnowledge finds the id and requests the audio list.
                if (getVoiceLastKnowledgeId(subjectId2).isEmpty() && (!isEnglish
                        || (knowledgeTree.getChildrens() != null && !knowledgeTree.getChildrens().isEmpty()))) {
                    //没有最后一次浏览记录，取第一小节
                    if (isEnglish) {
                        SPUtil.putAndApply(getApplicationContext(),"voice_konwlege_" + subjectId2, knowledgeTree.getChildrens().get(0).getKnowledgeId());
                    } else {
                        //中文的取第一小节就可以了
                        SPUtil.putAndApply(getApplicationContext(),"voice_konwlege_" + subjectId2, knowledgeTree.getKnowledgeId());
                    }
                    getAudioLastKnowledge(subjectId2);

                }

                soundChapterName.setText(chapter);
                soundChapterName.setVisibility(View.VISIBLE);

                break;

            // A null result shows the expired-code toast. Otherwise the material type selects the
            // target: "1" opens the chapter index, "2" the textbook, "3" the English section with
            // a fixed param1, and "4" the magazine. Other types open nothing.
            case "appapi/common/book/material/{id}":
                QrCodeBeen qrQodeBeen = (QrCodeBeen) t;
                if (qrQodeBeen == null) {
                    TopToast.makeText(getApplicationContext(), "二维码失效，请重新扫描");
                    return;
                }

                String type = qrQodeBeen.getType();
                final String subjectId3 = qrQodeBeen.getSubjectId();
                final String knowledgeId = qrQodeBeen.getKnowledgeId();
                final String menuId = qrQodeBeen.getMenuId();
                final String materialId = qrQodeBeen.getMaterialId();


                // A missing index travels as "".
                final String index = StringUtils.getText(qrQodeBeen.getIndex());
                // String concatenation turns a null menu code into the text "null".
                final String menuCode = ""+qrQodeBeen.getMenuCode();

                if ("1".equals(type)) {
                    //视频知识点
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("from", "视频目录");
                    bundle6.putString("subjectId", subjectId3);
                    bundle6.putString("knowledgeId", knowledgeId);
                    bundle6.putString("materialId", materialId);
                    bundle6.putString("menuCode",menuCode);
                    openActivity(ChapterIndexActivity.class, bundle6);
                } else if ("2".equals(type)) {
                    //课本
                    Bundle bundle2c = new Bundle();
                    bundle2c.putString("menuId", menuId);
                    bundle2c.putString("materialId", materialId);
                    bundle2c.putString(SubChnTextFragmentActivity.SANMA_POS, index);
                    openActivity(SubChnTextFragmentActivity.class, bundle2c);
                } else if ("3".equals(type)) {
                    //英语角
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("param1", "41");
                    openActivity(SubjectEnglishFragmentActivity.class, bundle3);
                } else if ("4".equals(type)) {
                    //电子杂志
                    Bundle bundle2c = new Bundle();
                    bundle2c.putString("menuId", menuId);
                    bundle2c.putString("materialId", materialId);
                    openActivity(SubChnMagazineFragmentActivity.class, bundle2c);
                }
                break;
        }
    }

    /**
     * Progress indicators are always cleared. Validation failures are handled by
     * isValidationFailure and return before dismissDialog. A failed video request empties the
     * pager, so cards from the previous subject do not stay on screen.
     */
    @Override
    public void error(String tag, ApiException ex) {
        bufferProgressBar.setVisibility(View.GONE);
        pHeader.hideProgressBar();

        //自定义的错误处理
        if(isValidationFailure(ex)){
            return;
        }

        dismissDialog();
        switch (tag){
           case "appapi/student/prepare/index/video":
               ArrayList<VideoListBean> list = new ArrayList<>();

               videoFragmentPagerAdapter.setList(list );

           break;

        }
    }

    /**
     * A fresh adapter is set each call so the tab count follows the current subjectList. Selected
     * and unselected sizes are both 15, so only the colour changes between tabs. The listener is
     * attached last, after the current item is restored.
     */
    private void setTopQuestionsIndicator() {
        topQuestionsIndicator.setAdapter(new MyAdapter());


        topQuestionsIndicator.setScrollBar(new DrawableBar(getContext(), R.mipmap.s_pre_tab_selected));
        float unSelectSize = 15;
        float selectSize = 15;
        int selectColor = ContextCompat.getColor(getContext(), R.color.c49B9DF);
        int unSelectColor = ContextCompat.getColor(getContext(), R.color.c666666);
        topQuestionsIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        topQuestionsIndicator.setCurrentItem(currentSubject, true);
        topQuestionsIndicator.setOnItemSelectListener(this);
    }

    private int preSelect = 0;

    /**
     * Mirrors whether the English sound page is selected; the knowledge-tree handler and the
     * EventBus handler read it.
     */
    private boolean isEnglish = false;

    /**
     * Shows the saved chapter name when there is one, otherwise leaves the label as it was. It
     * then loads the audio, restyles both tabs, and only then records the page and swaps the list
     * adapter. Values other than the two page ids change nothing except isEnglish, which becomes
     * false.
     */
    private void selectSoundPage(int page) {

        isEnglish = page == SOUND_ENGLISH;
        if (page == SOUND_CHINESE) {
            //语文
            String chapter = getVoiceLastKnowledgeName("01");
            if (!chapter.isEmpty()) {
                soundChapterName.setText(chapter);
                soundChapterName.setVisibility(View.VISIBLE);

            }

            getAudioLastKnowledge("01");
            subjectLabelEnglishBottom.setVisibility(View.GONE);
            subjectLabelChineseBottom.setVisibility(View.VISIBLE);
            subjectLabelEnglish.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
            subjectLabelChinese.setTextColor(ContextCompat.getColor(getActivity(), R.color.c49B9DF));
            currentSoundPage = page;
            subSoundListview.setAdapter(chineseSoundAdapter);

        } else if (page == SOUND_ENGLISH) {
            String chapter = getVoiceLastKnowledgeName("03");
            if (!chapter.isEmpty()) {
                soundChapterName.setText(chapter);
                soundChapterName.setVisibility(View.VISIBLE);

            }
            getAudioLastKnowledge("03");

            subjectLabelEnglishBottom.setVisibility(View.VISIBLE);
            subjectLabelChineseBottom.setVisibility(View.GONE);
            subjectLabelEnglish.setTextColor(ContextCompat.getColor(getActivity(), R.color.c49B9DF));
            subjectLabelChinese.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));

            currentSoundPage = page;
            subSoundListview.setAdapter(englishSoundAdapter);
        }
    }

    /**
     * Reads subjectList on each call rather than copying it, so counts and labels follow whatever
     * list the field holds.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {

        @Override
        public int getCount() {
            return subjectList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            // Recycled views are reused. The inflated layout's root is cast to TextView, so the
            // layout must have a TextView as its root.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.preless_subject_top, parent, false);
            }
            textView = (TextView) convertView;
            textView.setWidth(DisplayUtil.dipToPix(getApplicationContext(), 50));
            textView.setText(subjectList.get(position).getLabel() + "");

            return convertView;
        }
    }

    /**
     * The list passed to the constructor is not stored, so temp stays empty until setList.
     * getItemPosition returns POSITION_NONE, so every setList rebuilds all pages.
     */
    class VideoFragmentPagerAdapter extends FragmentPagerAdapter {
        List<VideoListBean> temp = new ArrayList<>();

        public VideoFragmentPagerAdapter(FragmentManager fm, List<VideoListBean> list) {
            super(fm);
        }

        public void setList(List<VideoListBean> list) {
            temp = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return temp.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new PreVideoFragment; its data is attached in instantiateItem, not
            // here.
            return new PreVideoFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment already held by the FragmentManager instead of
            // calling getItem, so the video info is set on every call.
            final PreVideoFragment fragment = (PreVideoFragment) super.instantiateItem(container, position);

            // The chapter name comes from the "video_chapter_" preference for the currently
            // selected subject, so it reads subjectList at currentSubject.
            String videoSubject = "" + subjectList.get(currentSubject).getValue();

            temp.get(position).setChapterName(getVideoLastKnowledgeName(videoSubject));

            fragment.setVideoInfo(temp.get(position));
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }


    /**
     * Keeps the field and the pager on the same list.
     */
    private void setVideo(List<VideoListBean> list) {
        this.videoListBeanList = list;
        videoFragmentPagerAdapter.setList(list);
    }

    /**
     * Returns "" when nothing is saved for the subject under "video_konwlege_" plus its id.
     */
    private String getVideoLastKnowledge(String subjectId) {
        return(String) SPUtil.get(getApplicationContext(),"video_konwlege_" + subjectId, "");
    }


    /**
     * 加载上次浏览的音频知识点，没有记录时先获取知识点树
     *
     * @param subject
     */
    private void getAudioLastKnowledge(String subject) {
        // With no saved audio knowledge id, it requests the knowledge tree; the success branch
        // stores an id and calls back here. With a saved id, "01" loads the Chinese audio list and
        // any other subject loads the English one.
        String scope = "23";

        String knowledgeId = (String) SPUtil.get(getApplicationContext(),"voice_konwlege_" + subject, "");

        if ("".equals(knowledgeId)) {
            mApiPresenter.knowledgeTree(subject, scope, "");//获取第一个知识点
        } else {
            if ("01".equals(subject)) {
                mApiPresenter.preIndexVoiceZH(knowledgeId);
            } else {
                mApiPresenter.preIndexVoiceEN(knowledgeId);
            }
        }

    }

    private String getVideoLastKnowledgeName(String subjectId) {
        return  (String)SPUtil.get(getApplicationContext(),"video_chapter_" + subjectId, "");


    }

    /**
     * Reads the audio chapter label that the knowledge-tree branch of success saves under
     * "voice_chapter_" plus the subject id.
     */
    private String getVoiceLastKnowledgeName(String subjectId) {
        return (String)SPUtil.get(getApplicationContext(),"voice_chapter_" + subjectId,"");


    }

    /**
     * Uses the same "voice_konwlege_" key that getAudioLastKnowledge reads and the knowledge-tree
     * branch writes.
     */
    private String getVoiceLastKnowledgeId(String subjectId) {
        return (String)SPUtil.get(getApplicationContext(),"voice_konwlege_" + subjectId,"");


    }

    /**
     * An event whose tag is exactly "voice_konwlege_" reloads the current sound page, so a newly
     * saved chapter or knowledge id shows up.
     */
    @Subscriber
    public void onEventMainThread(EventCustom event) {
        if ("voice_konwlege_".equals(event.getTag())) {
            selectSoundPage(isEnglish?SOUND_ENGLISH:SOUND_CHINESE);
        }
    }

    /**
     * Unregisters the EventBus subscriber registered in onCreateViewLazy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
