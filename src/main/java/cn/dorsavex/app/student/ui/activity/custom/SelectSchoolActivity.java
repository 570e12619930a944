/*
 * Lets the user pick a school by drilling through province, city, district and school levels, then
 * returns the choice to the caller. onCreate loads the area tree through ApiPresenter, and results
 * arrive in success. success either starts a fresh pick or, when the launching intent carried ids,
 * fetches schools and restores that path in autoComInfo. The tab row (topList) and the item list
 * (showAreaBeanList) share the index fields proIndex, cityIndex, coutryIndex and schoolIndex, and
 * topIndex marks the tab whose level decides what updateAreaList shows. The school list is
 * requested after a district is picked, and its response adds the school tab.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AreaBean;
import cn.dorsavex.app.student.bean.AreaTopBean;
import cn.dorsavex.app.student.bean.GetSchoolBean;
import cn.dorsavex.app.student.ui.adapter.AreaAdapter;
import cn.dorsavex.app.student.ui.adapter.AreaTitleAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.qqtheme.framework.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the request callbacks start, success, completed and error from ApiPresenter, each keyed
 * by the request uri.
 */
public class SelectSchoolActivity extends BaseActivity implements ApiContract.View{

    @BindView(R.id.hlv_title)
    HorizontalListView hlvTitle;
    @BindView(R.id.lv_area)
    ListView lvArea;

    private ApiPresenter mApiPresenter;

    private AreaTitleAdapter areaTitleAdapter;
    private AreaAdapter areaAdapter;

    /**
     * Root of the area tree: its children are the provinces, and each level's children hold the
     * next level down. Replaced by the first element of the areaTree response.
     */
    private AreaBean areaTotalBean = new AreaBean();//总数据

    /**
     * Reassigned by updateAreaList to the items of the current level; item clicks index into it.
     */
    private List<AreaBean> showAreaBeanList = new ArrayList<>();//展示的数据
    /**
     * Each tab carries a display name and one of the level strings "pro", "city", "country" or
     * "school".
     */
    private List<AreaTopBean> topList = new ArrayList<>();//顶部标题数据
    private List<GetSchoolBean> getSchoolBeanList = new ArrayList<>();//学校数据


    String proId;//省的ID
    String cityId;
    String coutryId;
    String schoolId;
    /**
     * -1 means nothing picked at that level; updateAreaList marks an item selected only for
     * indices of 0 or more.
     */
    int proIndex = -1;
    int cityIndex = -1;
    int coutryIndex = -1;
    int schoolIndex = -1;

    /**
     * Position in topList of the active tab, set only by updateTopList.
     */
    int topIndex = -1;
    /**
     * Set when the intent carried any of the four id extras; it sends both responses in success
     * down the restore path instead of a fresh pick.
     */
    private boolean isAutoShow = false;//是否自动展示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        initView();
        // Requested after initView so the adapters and any incoming ids are in place before
        // success can run.
        mApiPresenter.getArea();
    }

    private void initView() {
        areaTitleAdapter = new AreaTitleAdapter(SelectSchoolActivity.this,topList);
        hlvTitle.setAdapter(areaTitleAdapter);
        areaAdapter = new AreaAdapter(SelectSchoolActivity.this,showAreaBeanList);
        lvArea.setAdapter(areaAdapter);
        if (getIntent() == null)return;
        // Any one of the four extras is enough; ids absent from the intent are read as null and
        // match nothing in autoComInfo.
        if (getIntent().hasExtra("proId") || getIntent().hasExtra("cityId") || getIntent().hasExtra("coutryId") || getIntent().hasExtra("schoolId")){
            proId = getIntent().getStringExtra("proId");
            cityId = getIntent().getStringExtra("cityId");
            coutryId = getIntent().getStringExtra("coutryId");
            schoolId = getIntent().getStringExtra("schoolId");
            isAutoShow = true;
        }
    }

    /**
     * Marks exactly one tab selected, pushes the tabs to their adapter, then refreshes the item
     * list for that tab; topIndex must be a valid position in topList or get throws.
     */
    private void updateTopList(int topIndex){
        this.topIndex = topIndex;
        for (AreaTopBean b : topList) {
            b.setSelected(false);
        }
        topList.get(topIndex).setSelected(true);
        areaTitleAdapter.setList(topList);
        updateAreaList();
    }
    private void updateAreaList(){
        String level = topList.get(topIndex).getLevel();
        if ("pro".equals(level)){
            //省级别，数据为总数据
            showAreaBeanList = areaTotalBean.getChild();
            // Highlights the earlier pick when one exists; for example, returning to tab 0 after
            // picking province 4 marks row 4.
            if (proIndex >= 0)
            showAreaBeanList.get(proIndex).setSelected(true);
        }else if ("city".equals(level)){
            //市级别，数据为总数据 通过proIdex获取
            showAreaBeanList = areaTotalBean.getChild().get(proIndex).getChild();
            if (cityIndex >= 0)
            showAreaBeanList.get(cityIndex).setSelected(true);
        }else if ("country".equals(level)) {
            //区级别，数据为总数据 通过proIdex，cityIndex获取
            showAreaBeanList = areaTotalBean.getChild().get(proIndex).getChild().get(cityIndex).getChild();
            if (coutryIndex >= 0)
            showAreaBeanList.get(coutryIndex).setSelected(true);
        }else if ("school".equals(level)){
            //学校级别，数据为学校数据
            List<AreaBean> list =new ArrayList<>();
            // Schools are wrapped as AreaBean items with id, school name and selected false, so
            // the same adapter can show them.
            for (GetSchoolBean bean : getSchoolBeanList){
                list.add(new AreaBean(bean.getId(),bean.getSchoolName(),false));
            }
            showAreaBeanList =list ;
            // Bounds-checked here because schoolIndex can come from a restored id while the list
            // comes from a separate request.
            if (schoolIndex >= 0 && schoolIndex < showAreaBeanList.size())
            showAreaBeanList.get(schoolIndex).setSelected(true);
        }
        areaAdapter.setList(showAreaBeanList);
        // Scrolls back to the first row after each change of level.
        lvArea.setSelection(0);
    }

    @OnItemClick(R.id.hlv_title)
    void onItemClickTop(int position) {
       // Tapping a tab re-shows that level's items without changing any picked index.
       updateTopList(position);
    }

    @OnItemClick(R.id.lv_area)
    void onItemClickArea(int position) {
        //点击具体的某一个Item
        for (AreaBean b : showAreaBeanList) {
            // Clears every row's flag so only the tapped row stays selected.
            b.setSelected(false);
        }
        AreaBean bean = showAreaBeanList.get(position);
        bean.setSelected(true);

        // The active tab's level decides whether the tap narrows the path or finishes the pick.
        String level = topList.get(topIndex).getLevel();

        //更新数据
        if ("pro".equals(level)){
            //省级别
            cityIndex = -1;
            // Picking at a level resets every deeper index, because an old city or district index
            // would point into another province's list.
            coutryIndex = -1;
            schoolIndex = -1;
            proIndex = position;
            proId = bean.getId();
            // Tabs are rebuilt from scratch as the picked province's name plus a placeholder city
            // tab, then tab 1 is shown; tapping row 4 sets proIndex to 4 and lists the children of
            // province 4.
            topList.clear();
            AreaTopBean topBean = new AreaTopBean(bean.getName(),"pro");
            topList.add(topBean);
            topBean = new AreaTopBean("请选择","city");
            topList.add(topBean);
            updateTopList(1);
        }else if ("city".equals(level)){
            //市级别
            coutryIndex = -1;
            schoolIndex = -1;
            cityIndex = position;
            cityId = bean.getId();
            topList.clear();
            // The province tab's name is read back from the tree through proIndex, since only the
            // current level's bean is at hand.
            AreaTopBean topBean = new AreaTopBean(areaTotalBean.getChild().get(proIndex).getName(),"pro");
            topList.add(topBean);
            topBean = new AreaTopBean(bean.getName(),"city");
            topList.add(topBean);
            topBean = new AreaTopBean("请选择","country");
            topList.add(topBean);
            updateTopList(2);
        }else if ("country".equals(level)) {
            //区级别
            schoolIndex = -1;
            coutryIndex = position;
            coutryId = bean.getId();
            topList.clear();
            AreaTopBean topBean = new AreaTopBean(areaTotalBean.getChild().get(proIndex).getName(),"pro");
            topList.add(topBean);
            topBean = new AreaTopBean(areaTotalBean.getChild().get(proIndex).getChild().get(cityIndex).getName(),"city");
            topList.add(topBean);
            topBean = new AreaTopBean(bean.getName(),"country");
            topList.add(topBean);
            // Tab 2 stays active, now titled with the district, until the school response appends
            // tab 3.
            updateTopList(2);

            //获取学校
            mApiPresenter.getSchool(proId,cityId,coutryId);
        }else if ("school".equals(level)){
            //学校级别，返回选择结果
            schoolId = bean.getId();
            schoolIndex = position;
            Intent intent = new Intent();
            intent.putExtra("school" ,bean.getName());
            intent.putExtra("schoolId" ,schoolId);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @OnClick({R.id.blank_view})
    void onViewClicked(){
        // Tapping the blank area returns the school saved in SPUtil under "school" and "schoolId",
        // with empty strings when nothing was saved, always as RESULT_OK.
        String school = (String) SPUtil.get(this ,"school" ,"");
        String schoolId = (String) SPUtil.get(this ,"schoolId" ,"");
        Intent intent = new Intent();
        intent.putExtra("school" ,school);
        intent.putExtra("schoolId" ,schoolId);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void start(String uri) {
        // Every request shows the progress indicator; success and error both dismiss it.
        showProgress();
    }

    @Override
    public void success(String uri, Object t) {
        dismissDialog();
        // Responses are told apart by request uri, and t is cast to the list type of that uri.
        switch (uri){
            case "appapi/area/areaTree":
                List<AreaBean> list = (List<AreaBean>) t;
                // A null or empty tree leaves the screen without tabs and shows a toast.
                if (list == null  || list.isEmpty()){
                    TopToast.makeText(getApplicationContext() ,"没有获取到数据");
                    return;
                }
                areaTotalBean = list.get(0);
                // In restore mode the ids from the intent are used directly, so schools are
                // fetched before any tab is built; autoComInfo then relies on both responses.
                if (isAutoShow){
                    //开始执行获取学校
                    mApiPresenter.getSchool(proId,cityId,coutryId);
                }else {
                    topList.clear();
                    AreaTopBean topBean = new AreaTopBean("请选择","pro");
                    topList.add(topBean);
                    updateTopList(0);
                }
                break;
            case "appapi/user/school/getSchoolList":
                getSchoolBeanList = (List<GetSchoolBean>) t;
                // An empty school list stops here with a toast, so no school tab is added.
                if(StringUtils.isEmpty(getSchoolBeanList)){
                    TopToast.makeText(getApplicationContext() ,"没有获取到数据");
                    return;
                }
                if (isAutoShow){
                    autoComInfo(proId,cityId,coutryId,schoolId);
                }else {
                    // Appended to the three tabs built by the district tap, which makes index 3
                    // valid.
                    AreaTopBean topBean = new AreaTopBean("请选择","school");
                    topList.add(topBean);
                    updateTopList(3);
                }
                break;
            default:break;
        }
    }

    @Override
    public void completed(String uri) {

    }

    @Override
    public void error(String uri, ApiException e) {
        dismissDialog();
        // Failures for which the base class's isValidationFailure returns true get no toast here;
        // others show the exception message.
        if (isValidationFailure(e)) return;
        TopToast.showTopShortToast(getApplicationContext(),e.getMessage());
    }

    /**
     * Rebuilds the whole tab path from ids: each level is searched by id among the children of the
     * match one level up, and the school among getSchoolBeanList. An id that is not found leaves
     * its index unchanged and its tab name empty, and the level below is then searched in an empty
     * list. For example, a province id at position 2 and a city id at position 0 give proIndex 2
     * and cityIndex 0, and the district search runs in that city's children.
     */
    private void autoComInfo(String proId,String cityId,String coutryId,String schoolId){
        String proStr="";
        String cityStr="";
        String coutryStr="";
        String schoolStr="";
        List<AreaBean> beanList = areaTotalBean.getChild();
        for (int i = 0; i < beanList.size(); i++) {
            AreaBean bean = beanList.get(i);
            if (bean.getId().equals(proId)){
                proIndex = i;
                proStr = bean.getName();
                break;
            }
        }

        // Without a province match the city search runs over an empty list, so cityIndex keeps its
        // value.
        beanList = proIndex >= 0 ? beanList.get(proIndex).getChild() : new ArrayList<AreaBean>();
        for (int i = 0; i < beanList.size(); i++) {
            AreaBean bean = beanList.get(i);
            if (bean.getId().equals(cityId)){
                cityIndex = i;
                cityStr = bean.getName();
                break;
            }
        }
        beanList = cityIndex >= 0 ? beanList.get(cityIndex).getChild() : new ArrayList<AreaBean>();
        for (int i = 0; i < beanList.size(); i++) {
            AreaBean bean = beanList.get(i);
            if (bean.getId().equals(coutryId)){
                coutryIndex = i;
                coutryStr = bean.getName();
                break;
            }
        }

        // Schools are matched against the list from the school response, not against the area
        // tree.
        for (int i = 0; i < getSchoolBeanList.size(); i++) {
            GetSchoolBean bean = getSchoolBeanList.get(i);
            if (bean.getId().equals(schoolId)){
                schoolIndex = i;
                schoolStr = bean.getSchoolName();
                break;
            }
        }

        // Four tabs with the school tab last are shown through updateTopList(3), and
        // updateAreaList then highlights the restored school when schoolIndex is in range.
        topList.clear();

        AreaTopBean topBean = new AreaTopBean(proStr,"pro");
        topList.add(topBean);
        topBean = new AreaTopBean(cityStr,"city");
        topList.add(topBean);
        topBean = new AreaTopBean(coutryStr,"country");
        topList.add(topBean);
        topBean = new AreaTopBean("请选择","school");
        topList.add(topBean);
        updateTopList(3);
    }

}
