/*
 * Shows a full-screen popup with two linked wheels, one for a province and one for a city in that
 * province, and reports the choice to the hosting context. The context passed to the constructor
 * is cast to OnAreaSelectedListener, and it is the only receiver of results. initData fills the
 * provinces list and both wheels. After that, setCurrentValue can preselect by ids. Turning the
 * province wheel rebuilds the city wheel from that province's cities, and provinceIndex carries
 * the province position into the OK handler. Tapping above the content area closes the popup
 * without a callback.
 */
package com.ixdavex.yjy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.CityModel;
import com.ixdavex.yjy.bean.ProvinceModel;
import com.ixdavex.yjy.bean.RegionModel;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PopupPickArea extends PopupWindow {

    /**
     * Separator handed to the listener with every selection so the receiver can join the parts;
     * nothing in this class applies it.
     */
    public static final String SEPRATOR_ADDRESS = ",";
    private WheelView pick1, pick2;
    private Button btnOK;
    private final View rootView;
    private Button btnLeft;

    /**
     * Holds the data behind both wheels and is only ever appended to, so a second initData call
     * adds to the first list, and the province wheel then shows both lists' names.
     */
    private final List<ProvinceModel> provinces = new ArrayList<>();
    private final OnAreaSelectedListener listener;
    private View layoutView;
    private View layoutMain;
    /**
     * Index into provinces of the chosen province. The province wheel listener and setCurrentValue
     * write it, and the OK handler reads it. It starts at 0 to match the wheel's first item.
     */
    private int provinceIndex = 0;

    public PopupPickArea(Context context) {
        super();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#40555555")));
        setOutsideTouchable(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_pick_area, null);
        setContentView(rootView);
        // The cast throws ClassCastException when the context does not implement
        // OnAreaSelectedListener.
        listener = (OnAreaSelectedListener) context;
        initView(rootView);
    }

    private void initView(View view) {
        pick1 = (WheelView) view.findViewById(R.id.pick1);
        pick1.setCurrentItem(0);
        pick2 = (WheelView) view.findViewById(R.id.pick2);
        pick2.setCurrentItem(0);
        layoutMain = view.findViewById(R.id.layout_main);
        layoutView = view.findViewById(R.id.layout_view);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        initListener();
    }




    private void initListener() {
        pick1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Stored so that the OK handler reads the same province whose cities the second
                // wheel shows.
                provinceIndex = index;
                // A null result means the province has a null or empty city list; the city wheel
                // is then cleared and hidden rather than shown empty.
                if (getCityName(index) != null) {
                    pick2.setVisibility(View.VISIBLE);
                    pick2.setAdapter(new ArrayWheelAdapter<String>(getCityName(index)));
                    // Starts the city wheel at the first city of the newly chosen province, so the
                    // index does not carry over from a different list.
                    pick2.setCurrentItem(0);
                } else {
                    pick2.setAdapter(null);
                    pick2.setVisibility(View.GONE);
                }

            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String provinceName = provinces.get(provinceIndex).getProvince_name();
                String provinceId = provinces.get(provinceIndex).getProvince_id();
                int currentProvinceIndex = provinceIndex;
                String cityId = "";
                String cityName = "";
                int cityIndex = pick2.getCurrentItem();
                // Only a non-empty city list yields a city. Otherwise the callback gets empty
                // strings for the city name and id, and the city wheel index is ignored.
                if (provinces.get(currentProvinceIndex).getCitys() != null) {
                    if (provinces.get(currentProvinceIndex).getCitys().size() > 0) {
                        cityName = provinces.get(currentProvinceIndex).getCitys().get(cityIndex).getCity_name();
                        cityId = provinces.get(currentProvinceIndex).getCitys().get(cityIndex).getCity_id();
                    }
                }
                listener.onAreaSelected(provinceName, cityName, provinceId, cityId, SEPRATOR_ADDRESS);
                dismiss();
            }
        });
        // A release whose y lies above the top of the content view dismisses the popup. Returning
        // true consumes every touch on the full-screen layout.
        layoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < layoutView.getTop()) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private ArrayList<String> getProvinceName() {
        ArrayList<String> provinceNames = new ArrayList<>();
        for (ProvinceModel model : provinces) {
            provinceNames.add(model.getProvince_name());
        }
        return provinceNames;
    }

    /**
     * Returns the city names of the province at provincePostion in list order, or null when its
     * city list is null or empty. Callers treat null as the signal to hide the city wheel. The
     * index must be valid for provinces.
     */
    private ArrayList<String> getCityName(int provincePostion) {
        ArrayList<String> cityNames = new ArrayList<>();
        if (provinces.get(provincePostion).getCitys() == null) {
            cityNames = null;
        } else {
            if (provinces.get(provincePostion).getCitys().size() <= 0) {
                cityNames = null;
            } else {
                for (CityModel model : provinces.get(provincePostion).getCitys()) {
                    cityNames.add(model.getCity_name());
                }
            }
        }
        return cityNames;
    }

    /**
     * Collects the region names of the city at cityPostion, or returns null when citys is null or
     * empty.
     */
    private ArrayList<String> getRegionName(List<CityModel> citys, int cityPostion) {
        ArrayList<String> regionNames = null;
        if (citys != null) {
            if (citys.size() > 0) {
                regionNames = new ArrayList<>();
                for (RegionModel model : citys.get(cityPostion).getRegions()) {
                    regionNames.add(model.getRegion_name());
                }
            }
        }
        return regionNames;
    }

    /**
     * Does nothing for null or empty input. Otherwise it appends the provinces, fills the province
     * wheel with their names and fills the city wheel with the first province's cities, which
     * matches provinceIndex starting at 0.
     */
    public void initData(List<ProvinceModel> provinceList) {
        if (provinceList != null && provinceList.size() > 0) {
            this.provinces.addAll(provinceList);
            pick1.setAdapter(new ArrayWheelAdapter<String>(getProvinceName()));
            if (getCityName(0) != null) {
                pick2.setVisibility(View.VISIBLE);
                pick2.setAdapter(new ArrayWheelAdapter<String>(getCityName(0)));
            } else {
                pick2.setAdapter(null);
                pick2.setVisibility(View.GONE);
            }
            initListener();
        }
    }

    /**
     * Matches by id, not by name: province is compared with getProvince_id and city with
     * getCity_id. When no province matches, citys stays an empty list and the city step is
     * skipped. When the city id is not found, the city wheel stays on its first item. Example: ids
     * of the third province and its second city leave the wheels on items 2 and 1.
     */
    public void setCurrentValue(String province, String city) {
        if (provinces == null || provinces.size() == 0) {
            return;
        }
        List<CityModel> citys = new ArrayList<>();
        if (StringUtils.isNotBlank(province)) {
            for (int i = 0; i < provinces.size(); i++) {
                if (province.equals(provinces.get(i).getProvince_id())) {
                    pick1.setCurrentItem(i);
                    citys = provinces.get(i).getCitys();
                    provinceIndex = i;
                    if (citys != null && citys.size() > 0) {
                        pick2.setVisibility(View.VISIBLE);
                        pick2.setAdapter(new ArrayWheelAdapter<String>(getCityName(i)));
                        pick2.setCurrentItem(0);
                    } else {
                        // This branch hides the city wheel but keeps its previous adapter.
                        pick2.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
        if (StringUtils.isNotBlank(city) && citys != null && citys.size() > 0) {
            for (int i = 0; i < citys.size(); i++) {
                if (citys.get(i).getCity_id().equals(city)) {
                    pick2.setCurrentItem(i);
                    return;
                }
            }
        }
    }
    /**
     * Sets the left button's label and click action from outside; the class itself attaches no
     * handler to this button.
     */
    public void setBtnLeftOnClick(String text, View.OnClickListener listener) {
        btnLeft.setText(text);
        btnLeft.setOnClickListener(listener);
    }


    /**
     * 区域选择监听接口
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(String provinceName, String cityName, String provinceId, String cityId, String seprator);
    }
}
