/*
 * Shows a bottom popup with two linked wheels and reports the chosen pair of indices through
 * OnAddressChangeListener. The first wheel lists ChangeMaterialListBean entries, and the second
 * lists the ChangeMaterialBean content of whichever entry is selected. The constructor inflates
 * the layout and builds the popup, so the wheels exist before any data call. setProvince, and then
 * optionally defaultValue, fills the wheels; show dims the host window while the popup is open.
 * Scrolling the first wheel calls onChanged, which rebuilds the second wheel from the shared
 * province list, and confirm reports the current indices before dismissing.
 */
package cn.dorsavex.app.student.ui.view.wheel;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ChangeMaterialBean;
import cn.dorsavex.app.student.bean.ChangeMaterialListBean;
import cn.dorsavex.app.student.ui.adapter.CityWheelAdapter;
import cn.dorsavex.app.student.ui.adapter.ProvinceWheelAdapter;
import cn.dorsavex.hlbase.utils.ScreenUtil;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

public class ChooseAddressWheel implements MyOnWheelChangedListener,
        View.OnClickListener {

    /**
     * Host activity: its window is dimmed and restored, and it supplies the inflater and the
     * adapter context.
     */
    private Activity context;

    private PopupWindow popupWindow = null;
    /**
     * The host window's attributes, read once in init and reused by show and the dismiss listener
     * to toggle alpha.
     */
    private WindowManager.LayoutParams layoutParams = null;

    private LayoutInflater layoutInflater = null;

    /**
     * Data behind both wheels. updateCitiy and defaultValue index it directly, so setProvince must
     * run before the wheels move or defaultValue is called.
     */
    private List<ChangeMaterialListBean> province = null;

    /**
     * Receives the index pair on confirm; while it is null, confirm only dismisses.
     */
    private OnAddressChangeListener onAddressChangeListener = null;

    private MyWheelView provinceWheel;
    private MyWheelView cityWheel;
    private Button cancelButton;
    private Button confirmButton;
    private View parentView;


    public ChooseAddressWheel(Activity context) {
        super();
        this.context = context;
        init();
    }

    /**
     * initView must create parentView before initPopupWindow wraps it, so these two calls cannot
     * swap.
     */
    private void init() {
        layoutParams = context.getWindow().getAttributes();
        layoutInflater = context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        parentView = layoutInflater.inflate(R.layout.choose_city_layout, null);
        provinceWheel = (MyWheelView) parentView
                .findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) parentView.findViewById(R.id.city_wheel);
        cancelButton = (Button) parentView.findViewById(R.id.cancel_button);
        confirmButton = (Button) parentView.findViewById(R.id.confirm_button);


        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);

        // Both wheels register this same object, so onChanged must tell them apart by reference.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        provinceWheel.setBackgroundResource(R.color.white);
        cityWheel.setBackgroundResource(R.color.white);
    }

    private void initPopupWindow() {

        // The popup is full width and 0.4 of the screen height, truncated by the int cast; for
        // example, a 1920 px screen gives 768 px.
        popupWindow = new PopupWindow(parentView, WindowManager.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenHeight(context) * 0.4));
        popupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // However the popup closes, this undoes the 0.6 dim that show applied to the host window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Only the first wheel drives the second; changes on the second wheel are ignored here.
        if (wheel == provinceWheel) {
            updateCitiy();
        }
    }

    /**
     * Rebuilds the second wheel from the selected entry's content and resets it to row 0, because
     * the old index may not exist in the new list. A null or empty content list clears the adapter
     * instead.
     */
    private void updateCitiy() {

        int pCurrent = provinceWheel.getCurrentItem();
        List<ChangeMaterialBean> cityList = province.get(pCurrent).getContent();
        if (cityList != null && cityList.size() > 0) {

            CityWheelAdapter cityWheelAdaper = new CityWheelAdapter(context,
                    cityList);
            cityWheel.setViewAdapter(cityWheelAdaper);
            cityWheel.setCurrentItem(0);
        } else {
            cityWheel.setViewAdapter(null);
        }
    }

    public void show(View parent) {
        // Dims the whole host window to 60% opacity while the popup shows.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Out-of-range indices fall back to 0. For example, pCurrent 5 with three entries selects
     * entry 0, and cCurrent is then checked against that entry's content. An empty province list
     * leaves the first wheel's adapter unchanged but clears the second wheel.
     */
    public void setProvince(List<ChangeMaterialListBean> province,
                            int pCurrent, int cCurrent) {

        this.province = province;
        if (!StringUtils.isEmpty(province)) {
            ProvinceWheelAdapter pAdaper = new ProvinceWheelAdapter(context,
                    province);
            provinceWheel.setViewAdapter(pAdaper);
            pCurrent = (pCurrent < 0 || pCurrent >= province.size()) ? 0:pCurrent;
            provinceWheel.setCurrentItem(pCurrent);
        }

        // pCurrent is only corrected inside the branch above, so this get runs only when the list
        // is non-empty and the index has already been bounded.
        List<ChangeMaterialBean> cityList = StringUtils.isEmpty(province) ? null
                : province.get(pCurrent).getContent();

        if (!StringUtils.isEmpty(cityList)) {

            CityWheelAdapter cityWheelAdaper = new CityWheelAdapter(context,
                    cityList);
            cityWheel.setViewAdapter(cityWheelAdaper);
            cCurrent = (cCurrent < 0 || cCurrent >= cityList.size()) ? 0:cCurrent;
            cityWheel.setCurrentItem(cCurrent);
        } else {
            cityWheel.setViewAdapter(null);
        }
    }

    /**
     * Selects the first wheel by a case-insensitive getName match, then searches that entry's
     * content for a case-insensitive getAlias match. An empty province name does nothing, and an
     * empty cityName stops after the first wheel is set.
     */
    @SuppressWarnings("unchecked")
    public void defaultValue(String defaultProvinceName, String cityName,
                             String distrctName) {

        if (TextUtils.isEmpty(defaultProvinceName)) {
            return;
        }

        int size = province.size();
        ChangeMaterialListBean p = null;
        List<ChangeMaterialBean> cityList = null;
        ChangeMaterialBean c = null;

        for (int i = 0; i < size; i++) {
            p = province.get(i);

            if (p != null
                    && (p.getName().equalsIgnoreCase(defaultProvinceName))) {
                provinceWheel.setCurrentItem(i);

                if (TextUtils.isEmpty(cityName)) {
                    return;
                }

                cityList = p.getContent();

                // Both loops keep scanning after a match, so with duplicate names the last match
                // wins. The exception is an empty cityName or distrctName, which returns at the
                // first match.
                for (int j = 0; cityList != null && j < cityList.size(); j++) {
                    c = cityList.get(j);

                    if (c != null && (c.getAlias().equalsIgnoreCase(cityName))) {
                        CityWheelAdapter cityWheelAdaper = new CityWheelAdapter(
                                context, cityList);
                        cityWheel.setViewAdapter(cityWheelAdaper);
                        cityWheel.setCurrentItem(j);

                        if (TextUtils.isEmpty(distrctName)) {
                            return;
                        }

                    }

                }

            }
        }

    }

    /**
     * Passes only the two wheel indices to the listener, then dismisses whether or not a listener
     * is set.
     */
    public void confirm() {
        if (onAddressChangeListener != null) {
            int pCurrent = provinceWheel.getCurrentItem();
            int cCurrent = cityWheel.getCurrentItem();

            List<ChangeMaterialBean> cityList = null;

            String provinceName = null;
            // These bounds checks stop an index past the end of either list from throwing.
            if (province != null && province.size() > pCurrent) {
                ChangeMaterialListBean p = province.get(pCurrent);
                cityList = p.getContent();
                provinceName = p.getName();
            }

            String cityName = null;
            if (cityList != null && cityList.size() > cCurrent) {
                ChangeMaterialBean c = cityList.get(cCurrent);
                cityName = c.getAlias();
            }


            onAddressChangeListener.onAddressChange(pCurrent, cCurrent
            );
        }
        cancel();
    }

    public void cancel() {
        // Dismissing fires the dismiss listener, which restores the window alpha.
        popupWindow.dismiss();
    }

    public void setOnAddressChangeListener(
            OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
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
