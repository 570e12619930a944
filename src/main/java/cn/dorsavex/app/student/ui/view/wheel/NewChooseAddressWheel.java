/*
 * Shows a bottom popup with a header wheel, a second wheel and a third wheel, and hands the three
 * current indices to a Determine callback on confirm. The header wheel is filled from a
 * ChangeMaterialBean list, the second from KnowledgeTree entries, and the third from the selected
 * entry's getChildrens. The third wheel is hidden unless the constructor's isThree flag is true.
 * The constructor inflates the layout and builds the popup, one of the setProvince overloads then
 * fills the wheels, and show dims the host window. Moving the second wheel rebuilds the third
 * through onChanged, while the header wheel reports its index to ScrollingFinished when a scroll
 * ends.
 */
package cn.dorsavex.app.student.ui.view.wheel;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ChangeMaterialBean;
import cn.dorsavex.app.student.bean.KnowledgeTree;
import cn.dorsavex.app.student.ui.adapter.CityWheelAdapterNew;
import cn.dorsavex.app.student.ui.adapter.ErrorBookWheelAdapter;
import cn.dorsavex.hlbase.utils.ScreenUtil;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

public class NewChooseAddressWheel implements MyOnWheelChangedListener,
        View.OnClickListener {

    private Activity context;
    private List<ChangeMaterialBean> content;
    /**
     * Header wheel data, kept from the five-argument setProvince.
     */
    private List<ChangeMaterialBean> list_school_andpress;
    private PopupWindow popupWindow = null;
    private WindowManager.LayoutParams layoutParams = null;

    private LayoutInflater layoutInflater = null;

    /**
     * KnowledgeTree entries of the second wheel. updateCitiy indexes it directly, so one of the
     * setProvince overloads must run before that wheel moves.
     */
    private List<KnowledgeTree> province = null;

    private MyWheelView provinceWheel;
    private MyWheelView cityWheel;
    private Button cancelButton;
    private Button confirmButton;
    private View parentView;
    /**
     * Optional; while it is null, confirm skips the callback and only dismisses.
     */
    private Determine determine =null;
    private MyWheelView header_wheel;//学校
    /**
     * Optional; it is told the header wheel's index each time a scroll of that wheel ends.
     */
    private ScrollingFinished scrollingfinished;//滚动完成
    /**
     * Fixed at construction and read only in initView. When it is false, the third wheel is hidden
     * but is still filled by setProvince, and confirm still reports its index.
     */
    boolean isThree=false;
    public NewChooseAddressWheel(Activity context, boolean isThree) {
        super();
        this.context = context;
        this.isThree = isThree;
        init();
    }

    /**
     * initView must create parentView before initPopupWindow wraps it.
     */
    private void init() {
        layoutParams = context.getWindow().getAttributes();
        layoutInflater = context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        parentView = layoutInflater.inflate(R.layout.choose_city_new_layout, null);
        header_wheel=(MyWheelView)parentView.findViewById(R.id.header_wheel);
        provinceWheel = (MyWheelView) parentView
                .findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) parentView.findViewById(R.id.city_wheel);
        if(isThree){
            cityWheel.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the wheel from the layout, so it takes no space in the row.
            cityWheel.setVisibility(View.GONE);
        }

        cancelButton = (Button) parentView.findViewById(R.id.cancel_button);
        confirmButton = (Button) parentView.findViewById(R.id.confirm_button);

        header_wheel.setVisibleItems(7);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);

        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        // The header wheel also reaches onChanged, which ignores it, so callers learn of header
        // moves only through the scroll hook below.
        header_wheel.addChangingListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        provinceWheel.setBackgroundResource(R.color.white);
        cityWheel.setBackgroundResource(R.color.white);

        header_wheel.setBackgroundResource(R.color.white);

        header_wheel.addScrollingListener(new MyOnWheelScrollListener() {
            @Override
            public void onScrollingStarted(MyWheelView wheel) {

            }

            @Override
            public void onScrollingFinished(MyWheelView wheel) {

                // This fires once when scrolling stops, carrying the index the header wheel
                // settled on, not once for each row passed.
                if(scrollingfinished!=null){
                    scrollingfinished.ScrollingFinished(header_wheel.getCurrentItem());
                }

            }
        });

    }

    private void initPopupWindow() {

        // The height is a fixed fraction (about 0.2857) of the screen height, truncated to int;
        // for example, a 1920 px screen gives 548 px.
        popupWindow = new PopupWindow(parentView, WindowManager.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenHeight(context) * 0.2857142857142857));
        popupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // However the popup closes, this restores the full alpha that show lowered to 0.6.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });

    }


    /**
     * 第二级滚轮变化后，刷新第三级的数据
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Changes on the header wheel and the third wheel fall through with no effect.
        if (wheel == provinceWheel) {
            updateCitiy();
        }
    }

    /**
     * Resets the third wheel to row 0, since the previous index may not exist in the new children
     * list. Null or empty children clear its adapter instead.
     */
    private void updateCitiy() {

        int pCurrent= provinceWheel.getCurrentItem();
        List<KnowledgeTree> list_cource = province.get(pCurrent).getChildrens();
        if (list_cource != null && list_cource.size() > 0) {
            ErrorBookWheelAdapter errorbookwheeladapter = new ErrorBookWheelAdapter(context,
                    list_cource);
            cityWheel.setViewAdapter(errorbookwheeladapter);
            cityWheel.setCurrentItem(0);
        } else {
            cityWheel.setViewAdapter(null);
        }
    }

    public void show(View parent) {
        // Dims the whole host window to 60% opacity while the popup is open.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setProvince(List<ChangeMaterialBean> list_school_andpress,List<KnowledgeTree> province,
                            int hCurrent,int pCurrent, int cCurrent) {

        this.list_school_andpress= list_school_andpress;
        // An empty header list leaves the header wheel's adapter and selection as they were. A bad
        // hCurrent, such as -1 or the list size, selects row 0.
        if (!StringUtils.isEmpty(list_school_andpress)) {
            CityWheelAdapterNew cwan = new CityWheelAdapterNew(context,
                    list_school_andpress);
            header_wheel.setViewAdapter(cwan);

            if(hCurrent>=0 && hCurrent <list_school_andpress.size()){
                header_wheel.setCurrentItem(hCurrent);
            }else{
                header_wheel.setCurrentItem(0);
            }

        }


        this.province = province;
        if (!StringUtils.isEmpty(province)) {
            ErrorBookWheelAdapter pAdaper = new ErrorBookWheelAdapter(context,
                    province);
            provinceWheel.setViewAdapter(pAdaper);
            //通过pcurrent如果回显的下标已超出反显，这默认到0的位置
            pCurrent = (pCurrent < 0 || pCurrent >= province.size()) ? 0 : pCurrent;
            provinceWheel.setCurrentItem(pCurrent);

            // Children are read after pCurrent is bounded, so a bad pCurrent shows the first
            // entry's children.
            List<KnowledgeTree> cityList = province.get(pCurrent).getChildrens();

            if (!StringUtils.isEmpty(cityList)) {

                ErrorBookWheelAdapter cityWheelAdaper = new ErrorBookWheelAdapter(context,
                        cityList);
                cityWheel.setViewAdapter(cityWheelAdaper);
                //通过cCurrent如果回显的下标已超出反显，这默认到0的位置
                cCurrent = (cCurrent < 0 || cCurrent >= cityList.size()) ? 0 : cCurrent;
                cityWheel.setCurrentItem(cCurrent);
            } else {
                cityWheel.setViewAdapter(null);
            }

        }          else {
            // An empty province list clears both lower wheels, unlike the header wheel, which is
            // left untouched.
            provinceWheel.setViewAdapter(null);
            cityWheel.setViewAdapter(null);
        }


    }

    /**
     * 显示数据，默认选中第一项
     * @param province
     */
    public void setProvince(List<KnowledgeTree> province) {

        // The header wheel and list_school_andpress stay as any earlier call set them; only the
        // lower two wheels are replaced.
        this.province = province;
        if (!StringUtils.isEmpty(province)) {

            ErrorBookWheelAdapter pAdaper = new ErrorBookWheelAdapter(context,
                    province);
            provinceWheel.setViewAdapter(pAdaper);
            provinceWheel.setCurrentItem(0);

            List<KnowledgeTree> cityList = province.get(0).getChildrens();

            if (!StringUtils.isEmpty(cityList)) {

                ErrorBookWheelAdapter cityWheelAdaper = new ErrorBookWheelAdapter(context,
                        cityList);
                cityWheel.setViewAdapter(cityWheelAdaper);
                cityWheel.setCurrentItem(0);
            } else {
                cityWheel.setViewAdapter(null);
            }
        }else {
            provinceWheel.setViewAdapter(null);
            cityWheel.setViewAdapter(null);

        }


    }



    /**
     * The third wheel's index is read even when isThree has hidden that wheel, and the popup is
     * dismissed whether or not determine is set.
     */
    public void confirm() {
        if(determine!=null){
            int pCurrent= provinceWheel.getCurrentItem();
            int cCurrent= cityWheel.getCurrentItem();
            int hCurrent= header_wheel.getCurrentItem();
            determine.onAddressChange(hCurrent,pCurrent, cCurrent);
        }
        cancel();
    }

    public void cancel() {
        // Dismissing fires the dismiss listener, which restores the window alpha.
        popupWindow.dismiss();
    }
//确定选择的回调
    public interface Determine {
        /**
         * Receives the header, second and third wheel indices in that order, not the selected
         * objects, so the receiver must map them back to its own lists.
         */
        void onAddressChange(int header,int province,int city);

    }
    public void setDetermine(Determine determine){
        this.determine = determine;
    }
//滚动接口监听
    public interface ScrollingFinished {
        /**
         * Receives the header wheel's current index after a scroll stops.
         */
        void ScrollingFinished(int header);

    }
    public void setScrollingfinished(ScrollingFinished scrollingfinished){
        this.scrollingfinished= scrollingfinished;
    }
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.cancel_button) {
            cancel();
        }

        if (id == R.id.confirm_button) {
            confirm();
        }
    }

}
