/*
 * Shows a subject's knowledge tree for video or audio lessons as an expandable list, and opens the
 * matching player screen when a leaf row is tapped. Intent extras choose the mode, the subject,
 * and an optional knowledge id that marks a scan entry. On create and on pull-to-refresh,
 * ApiPresenter requests the tree, and success() flattens it through machingData and treeMenuList
 * into allTrees, with only the root rows placed in treesCurrentShow. It then expands either the
 * scanned node or the chapter saved in SPUtil. Taps call expandList or closeList, which insert or
 * remove rows next to the tapped row. Leaves go through clickOpenItem to openActivity, and English
 * audio first fetches categories and shows a popup grid.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.bean.KnowledgeTree;
import cn.dorsavex.app.student.bean.MenuTree;
import cn.dorsavex.app.student.ui.adapter.PreEnglishSoundAdapter;
import cn.dorsavex.app.student.ui.adapter.TreeAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.AudioWordActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Both view contracts report through the same start/success/error callbacks, and success() tells
 * the responses apart by their request path key.
 */
public class ChapterIndexActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, PreLessContract.View, AdapterView.OnItemClickListener, ApiContract.View {


    @BindView(R.id.catelog_listview)
    PullToRefreshListView catelogListview;
    @BindView(R.id.empty_list_view)
    TextView emptyListView;
    @BindView(R.id.catelog_header)
    XHeader catelogHeader;

    /**
     * Intent extra keys. FROM_VIDEO and FROM_SOUND are compared against the "from" extra to pick
     * the mode, and the chosen value is also shown as the header title.
     */
    public static final  String KEY_FROM="from";
    public static final  String KEY_SUBJECT="subjectId";

    public static final  String FROM_VIDEO="视频目录";
    public static final  String FROM_SOUND="音频目录";
    public static final  String MATERIAL_ID="materialId";
    public static final  String KNOWLEDGE_ID="knowledgeId";
    public static final  String MENU_CODE="menuCode";

    private PreLessPresenter mPresenter;
    private ApiPresenter mApiPresenter;

    private String materialId="";
    private String subjectId="";
    private String knowledgeId="";
    private String currentChapterName="";
    private String from="";
    private String menuCode="";
    /**
     * The visible rows in display order. The TreeAdapter holds this same list instance, so edits
     * here followed by notifyDataSetChanged redraw the list.
     */
    private List<MenuTree> treesCurrentShow = new ArrayList<>();
    /**
     * Every node of the tree, flattened with each node's children added before the node itself.
     */
    private List<MenuTree> allTrees = new ArrayList<>();
    private List<KnowledgeTree> knowledgeTreeList=new ArrayList<>();
    PreEnglishSoundAdapter englishSoundAdapter;
    PopupWindow popupWindow;

    private TreeAdapter adapter;//ListView数据适配器
    /**
     * Loaded from SPUtil under "current_"+from; any node whose knowledge id equals it is built
     * with its clickable flag set.
     */
    private String currentId="";
    /**
     * Set when a KNOWLEDGE_ID extra is present. It makes the first expansion target that id, stops
     * the last chapter from being saved, and sends opType "1" to the video screen.
     */
    private boolean isFromScan=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_index);
        ButterKnife.bind(this);
        mPresenter = new PreLessPresenter(this);
        mApiPresenter=new ApiPresenter(this);
        // Both extras are required. Without them "from" stays empty, so initView and onRefresh
        // send no request and clickOpenItem does nothing.
        if (getIntent().hasExtra(KEY_FROM)&&getIntent().hasExtra(KEY_SUBJECT)){
            from=getIntent().getStringExtra(KEY_FROM);
            subjectId=getIntent().getStringExtra(KEY_SUBJECT);
            catelogHeader.setTitle(from);
        }
        if (getIntent().hasExtra(MATERIAL_ID)){
            materialId=getIntent().getStringExtra(MATERIAL_ID);
        }
        if (getIntent().hasExtra(KNOWLEDGE_ID)){
            knowledgeId=getIntent().getStringExtra(KNOWLEDGE_ID);
            menuCode=getIntent().getStringExtra(MENU_CODE);
            isFromScan=true;
        }
        initView();

    }

    private void initView() {
        catelogListview.setOnRefreshListener(this);
        catelogListview.setOnItemClickListener(this);
        // The second argument differs by mode, and neither branch runs for any other "from" value.
        if (FROM_VIDEO.equals(from)) {
            mApiPresenter.knowledgeTree(subjectId, "22", "");
        }else if (FROM_SOUND.equals(from))
            mApiPresenter.knowledgeTree(subjectId, "23", "");
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (FROM_VIDEO.equals(from))
            mApiPresenter.knowledgeTree(subjectId, "22", "");
        else if (FROM_SOUND.equals(from))
            mApiPresenter.knowledgeTree(subjectId, "23", "");

    }

    @Override
    public void start(String key) {
        // The header progress bar shows while a request runs and is hidden again in success or
        // error.
        catelogHeader.showProgressBar();
    }

    @Override
    public void completed(String key) {

    }

    @Override
    public void success(String key, Object data) {
        dismissDialog();
        catelogHeader.hideProgressBar();
        switch (key) {
            case "appapi/common/resKnowledge/student/knowledgetree":
                // The refresh indicator is stopped before the rows are rebuilt.
                catelogListview.onRefreshComplete();
                knowledgeTreeList= (List<KnowledgeTree>) data;
                if (knowledgeTreeList.isEmpty()){
                    catelogListview.setEmptyView(emptyListView);
                }else {
                    // currentId must be read before machingData, because treeMenuList uses it for
                    // each node's clickable flag.
                    currentId= (String) SPUtil.get(this,"current_"+from,"");
                    machingData();
                    if (isFromScan)
                        expandList(knowledgeId);
                    else
                        autoFocus();
                }
                break;
            case "appapi/student/prepare/voice/category":
                List<EnCategory> enCategories= (List<EnCategory>) data;
                if (enCategories==null||enCategories.isEmpty())
                    hProgress.showInfoWithStatus("此知识点下没有数据");
                else {
                    // The list view's children include one extra leading row, so the anchor is
                    // found by adding 1 and subtracting the first visible position. For example,
                    // currentPosition 7 with first visible 3 gives child 5.
                    showPopupWindow(catelogListview.getRefreshableView().getChildAt(currentPosition+1-catelogListview.getRefreshableView().getFirstVisiblePosition()),enCategories);
                    // This stores the tapped node's id and "chapter name + row text", then posts
                    // an EventCustom tagged "voice_konwlege_" so that listeners can read them.
                    SPUtil.putAndApply(getApplicationContext(),"voice_konwlege_03",treesCurrentShow.get(currentPosition).getId());
                    SPUtil.putAndApply(getApplicationContext(),"voice_chapter_03",currentChapterName+" "+treesCurrentShow.get(currentPosition).getText());
                    EventCustom eventCustom=new EventCustom();
                    eventCustom.setTag("voice_konwlege_");
                    EventBus.getDefault().post(eventCustom);


                }
                break;
        }


    }

    private void openActivity() {
        // This reads currentPosition, which clickOpenItem set. The node is tagged with subjectId
        // and the current chapter name before it is passed on.
        MenuTree tree = treesCurrentShow.get(currentPosition);
        tree.subjectId = this.subjectId;
        tree.chapterName = currentChapterName;
        if (FROM_VIDEO.equals(from)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",tree);
            bundle.putString("opType",isFromScan ? "1" : "");
            openActivity(VideoListActivity.class,bundle);
        } else if (FROM_SOUND.equals(from)){
            // Only subject "03" takes the category step. Its screen opens later from the popup in
            // showPopupWindow, after the category response arrives in success().
            if ("03".equals(subjectId)){//英语音频先请求分类，再弹出分类选择
                mApiPresenter.enCategory(tree.subjectId,tree.getId());
            }else {
                // Other subjects store the parent id and chapter name under their own keys, then
                // open the screen at once and post the same event tag.
                SPUtil.putAndApply(getApplicationContext(),"voice_konwlege_01",treesCurrentShow.get(currentPosition).getParentId());
                SPUtil.putAndApply(getApplicationContext(),"voice_chapter_01",currentChapterName);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",tree);
                openActivity(SoundChineseActivity.class,bundle);
                EventCustom eventCustom=new EventCustom();
                eventCustom.setTag("voice_konwlege_");
                EventBus.getDefault().post(eventCustom);
            }

        }
    }

    @Override
    public void error(String key, ApiException ex) {
        // When isValidationFailure reports true, the rest of this handler is skipped.
        if (isValidationFailure(ex)) return;
        catelogHeader.hideProgressBar();
        dismissDialog();
        catelogListview.onRefreshComplete();
        hProgress.showErrorWithStatus(ex.getMessage());


    }


    /**
     * 弹出英语音频分类选择窗口
     */
    private void showPopupWindow(View view, final List<EnCategory> enCategories) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.view_pop_words, null);
        // Each grid cell is one EnCategory. Tapping a cell dismisses the popup and then opens a
        // screen chosen by its type.
        final GridView gridView= (GridView) contentView.findViewById(R.id.pop_gridview);
        englishSoundAdapter=new PreEnglishSoundAdapter(this,enCategories);
        gridView.setAdapter(englishSoundAdapter);
        // 根据分类类型打开对应页面
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow!=null&& popupWindow.isShowing())
                popupWindow.dismiss();
                 EnCategory enCategory=enCategories.get(position);
                // Only types "2", "6" and "4" open a screen; any other type just closes the popup.
                if ("2".equals(enCategory.getType())){
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("EnCategory",enCategory);
                    openActivity(SoundEnglishActivity.class,bundle);
                }else if ("6".equals(enCategory.getType())){
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("EnCategory",enCategory);
                    openActivity(AudioWordActivity.class,bundle);
                }else if ("4".equals(enCategory.getType())){
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("EnCategory",enCategory);
                    openActivity(SoundEnglishRicActivity2.class,bundle);
                }


            }
        });
        // The 300x300 size passed here is replaced by the width and height set just below.
        popupWindow = new PopupWindow(contentView,
                300, 300, true);
        // 设置PopupWindow弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 靠下的项目向上偏移弹出
        if (currentPosition<5)
        popupWindow.showAsDropDown(view);
        else
            popupWindow.showAsDropDown(view,0,-300);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions run one ahead of treesCurrentShow, so subtracting 1 gives the index
        // of the row.
        int positionT=position-1;
        // A leaf is opened, an expanded node is collapsed, and a collapsed node is expanded.
        if (!treesCurrentShow.get(positionT).isHasChild()) {
            clickOpenItem(positionT);
        }else if (treesCurrentShow.get(positionT).isExpanded())
            closeList(treesCurrentShow.get(positionT).getId());
        else
            expandList(treesCurrentShow.get(positionT).getId());

    }

    /**
     * This is shared by clickOpenItem, openActivity and the category branch of success(). It must
     * still point at the tapped row when the category response arrives.
     */
    int currentPosition=0;
    /**
     * 当点击到可打开项时触发逻辑到相应项目
     *
     * @param currentPosition 被点击项在当前显示列表中的位置
     */
    public void clickOpenItem(int currentPosition) {   //当点击到可打开项时触发逻辑到相应项目
        this.currentPosition = currentPosition;
        switch (from) {
            case FROM_VIDEO:
                openActivity();   // 打开视频
                break;
            case FROM_SOUND:
                openActivity();  // 打开音频
                break;
        }
    }

    /**
     * 讲后台返回的网形数据转化为本页所需要的树形菜单列表
     * @param knowledgeTreeList 网形数据
     */
    public void treeMenuList(List<KnowledgeTree> knowledgeTreeList) {
        // This is a depth-first walk that adds children before their parent, so a node A with leaf
        // children B and C is appended as B, C, A. It appends without clearing, which is why
        // machingData clears allTrees first.
        if (knowledgeTreeList != null && !knowledgeTreeList.isEmpty()) {
            for (KnowledgeTree knowledgeTree : knowledgeTreeList) {
                treeMenuList(knowledgeTree.getChildrens()); //深度遍历，先把子节点转化为简单列表
                boolean hasChild = knowledgeTree.getChildrens() != null && !knowledgeTree.getChildrens().isEmpty();
                String title =knowledgeTree.getName();
                // An alias is appended after a space unless it is null or the literal text "null".
                if (knowledgeTree.getAlias()!=null&&!"null".equals(knowledgeTree.getAlias()))
                     title+=" "+knowledgeTree.getAlias();

                boolean clickable=currentId.equals(knowledgeTree.getKnowledgeId());

                MenuTree tree = new MenuTree(knowledgeTree.getKnowledgeId(),title,knowledgeTree.getParentId(),hasChild,Integer.valueOf(knowledgeTree.getLevel()),false,clickable);  //构建树形菜单
                allTrees.add(tree);
            }
        }
    }

    /**
     * 配置填充listview 的数据信息，只让部分树被加入显示，并构建多级展开索引
     */
    public void machingData() {
        // Both lists are cleared so that a refresh rebuilds them from scratch instead of appending
        // duplicates.
        allTrees.clear();
        treesCurrentShow.clear();
        treeMenuList(knowledgeTreeList);
        for (int i = 0; i < allTrees.size(); i++) {
            MenuTree tree = allTrees.get(i);

            //只显示没有父节点的树到当前窗体
            if (tree.getParentId() == null || tree.getParentId().length()<2) {
                treesCurrentShow.add(tree);
            }
        }
        adapter = new TreeAdapter(this,treesCurrentShow);
        catelogListview.setAdapter(adapter);

    }

    /**
     * 折叠全部项目
     */
    public void closeAll() {
        // This resets the expanded flag on every node and shows only the roots, in allTrees order.
        treesCurrentShow.clear();
        for (int i = 0; i < allTrees.size(); i++) {
            MenuTree tree = allTrees.get(i);
            tree.setExpanded(false);
            if (tree.getParentId() == null || tree.getParentId().length()<2) {
                treesCurrentShow.add(tree);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 收起已经展开的树
     *
     * @param id 需要被收起的树的ID
     */
    public void closeList(String id) {
        int position = getPostionById(id);
        MenuTree tree = treesCurrentShow.get(position);
        //如果不是根目录，就收拢自己子目录就行，如果是根目录，就全部收起
        if (tree.getParentId() != null && tree.getParentId().length()>=2) {
            treesCurrentShow.get(position).setExpanded(false); //修改展开状态变量
            List<MenuTree> removeTreeList = new ArrayList<>(); //记录从当前树开始删除的目录
            int i = position + 1;
            while (i < treesCurrentShow.size()) {
                //层级比当前树更深的后续项作为删除依据加入
                if (tree.getLevel() < treesCurrentShow.get(i).getLevel()) {
                    removeTreeList.add(treesCurrentShow.get(i));
                } else {
                    break;
                }
                i++;
            }
            treesCurrentShow.removeAll(removeTreeList);
            adapter.notifyDataSetChanged();
        } else {
            // Collapsing a root collapses the whole tree.
            closeAll();
        }
    }

    /**
     * @param id 菜单树的id
     * @return 在拥有层级关系且没有被删除的菜单树索引
     */
    public int getPostionById(String id) {
        // This returns the index of the first visible row with the given id, or the list size when
        // no row matches.
        int position = 0;
        for (MenuTree item : treesCurrentShow) {
            String srcID = item.getId();
            if (srcID.equals(id)) {
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * 展开子树
     *
     * @param id 需要展开子树的父树ID
     */
    public void expandList(String id) {
        int position = getPostionById(id);
        // An id that is not among the visible rows leaves the list unchanged.
        if (treesCurrentShow==null||position >= treesCurrentShow.size()) {
            return;
        }
        MenuTree tree = treesCurrentShow.get(position); //根据ID获取树
        //如果是根目录，先全部收起再展开
        if (tree.getParentId() == null || tree.getParentId().length()<2) {
            // Expanding a root records its chapter name, saves it as the last chapter under
            // from+subjectId (except for scans) and collapses the others. The position is then
            // looked up again because the rows have shifted.
            currentChapterName=tree.getText();
            if (!isFromScan)
            SPUtil.putAndApply(this,from+subjectId,id);
            closeAll();
            position = getPostionById(id);
        }
        // Only direct children (whose parentId equals this id) are inserted right after the node,
        // in allTrees order. A parent at index 4 gets its children at 5, 6 and so on.
        int i = 1;
        for (MenuTree item : allTrees) {
            if (item.getParentId() != null && item.getParentId().length()>1&&tree.getId().equals(item.getParentId())) {
                treesCurrentShow.add(position + i, item);
                i++;
            }
        }
        treesCurrentShow.get(position).setExpanded(true); //修改展开状态变量
        adapter.notifyDataSetChanged();
    }

    /**
     * With no saved chapter, the first visible row is expanded; otherwise the saved id is
     * expanded, which does nothing if that id is no longer a visible row.
     */
    public void autoFocus(){
        String lastId= (String) SPUtil.get(this,from+subjectId,"");
        if (lastId.isEmpty())
            expandList(treesCurrentShow.get(0).getId());
        else
            expandList(lastId);

    }
}
