/*
 * A full-screen popup with three linked wheels for province, city and region, filled from the
 * ProvinceModel list given to initData. Turning the province wheel rebuilds the city and region
 * wheels from that province's first city, and turning the city wheel rebuilds the region wheel,
 * with both hidden when a province has no cities. setCurrentValue positions the wheels by ids and
 * needs initData to have run first. The OK button maps the current wheel indexes back into the
 * model lists, passes names and ids to the hosting context, and closes the popup.
 */
package com.ixdavex.yjy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.CityModel;
import com.ixdavex.yjy.bean.ProvinceModel;
import com.ixdavex.yjy.bean.RegionModel;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:省市选择
 */
public class PopupPickView extends PopupWindow {

    /**
     * The hosting Context, cast in the constructor; the OK button is the only caller.
     */
    private final OnItemSelectedListener listener;
    /**
     * Wheel row i of each wheel maps to element i here or in its nested lists, so the order must
     * match the adapters built from it.
     */
    private final List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    private final View rootView;
    private View layoutView;
    private View layoutMain;
    private WheelView pick1;
    private WheelView pick2;
    private WheelView pick3;
    private Button btnOK;
    /**
     * Province wheel position, written by the province listener and setCurrentValue, and read by
     * the city listener and the OK button, because the city wheel alone cannot tell which province
     * its rows belong to.
     */
    private int provinceIndex = 0;

    /**
     * Throws ClassCastException unless the context implements OnItemSelectedListener.
     */
    public PopupPickView(Context context) {

        // 设置SelectPicPopupWindow的View
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // ARGB with alpha 0x40, so the page behind shows through a dim grey veil.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#40555555"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.popup_pick_view, null);
        setContentView(rootView);
        listener = (OnItemSelectedListener) context;
        initView(rootView);
    }

    private void initView(View view) {
        pick1 = (WheelView) view.findViewById(R.id.pick1);
        pick1.setCurrentItem(0);
        pick2 = (WheelView) view.findViewById(R.id.pick2);
        pick2.setCurrentItem(0);
        pick3 = (WheelView) view.findViewById(R.id.pick3);
        pick3.setCurrentItem(0);

        layoutMain = view.findViewById(R.id.layout_main);
        layoutView = view.findViewById(R.id.layout_view);

        btnOK = (Button) view.findViewById(R.id.btn_ok);

        initListener();

    }

    private void initListener() {
        pick1.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                provinceIndex = index;
                if (getCityName(index) != null) {
                    pick2.setVisibility(View.VISIBLE);
                    pick2.setAdapter(new ArrayWheelAdapter(getCityName(index)));
                    pick2.setCurrentItem(0);

                    pick3.setVisibility(View.VISIBLE);
                    // Regions always come from city 0, matching the city wheel being reset to row
                    // 0 just above.
                    pick3.setAdapter(new ArrayWheelAdapter(getRegionName(provinces.get(index).getCitys(), 0)));
                    pick3.setCurrentItem(0);
                } else {
                    pick2.setAdapter(null);
                    pick2.setVisibility(View.GONE);
                    pick3.setAdapter(null);
                    pick3.setVisibility(View.GONE);
                }
            }

        });
        pick2.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // getRegionName returns null only when the province's city list is null or empty,
                // so a city without regions gets an empty region list here rather than a hidden
                // wheel.
                if (getRegionName(provinces.get(provinceIndex).getCitys(), index) != null) {
                    pick3.setVisibility(View.VISIBLE);
                    pick3.setAdapter(new ArrayWheelAdapter(getRegionName(provinces.get(provinceIndex).getCitys()
                            , index)));
                    pick3.setCurrentItem(0);
                } else {
                    pick3.setAdapter(null);
                    pick3.setVisibility(View.GONE);
                }
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Names and ids come from the model at the wheels' current indexes, not from the
                // adapters. For example, with pick2 at row 1 of a province whose second city has
                // no regions, pick3Name and regionId stay empty strings.
                String pick1Name = provinces.get(provinceIndex).getProvince_name();
                String provinceId = provinces.get(provinceIndex).getProvince_id();
                String pick2Name = "";
                String pick3Name = "";
                String cityId = "";
                String regionId = "";
                int pick2Index = pick2.getCurrentItem();
                int pick3Index = pick3.getCurrentItem();

                if (provinces.get(provinceIndex).getCitys() != null && provinces.get(provinceIndex).getCitys().size()
                        > 0) {
                    pick2Name = provinces.get(provinceIndex).getCitys().get(pick2Index).getCity_name();
                    cityId = provinces.get(provinceIndex).getCitys().get(pick2Index).getCity_id();
                    if (provinces.get(provinceIndex).getCitys().get(pick2Index).getRegions() != null && provinces
                            .get(provinceIndex).getCitys().get(pick2Index).getRegions().size() > 0) {
                        pick3Name = provinces.get(provinceIndex).getCitys().get(pick2Index).getRegions().get
                                (pick3Index).getRegion_name();
                        regionId = provinces.get(provinceIndex).getCitys().get(pick2Index).getRegions().get(pick3Index)
                                .getRegion_id();
                    }
                }
                listener.onItemSelected(pick1Name, pick2Name, pick3Name, provinceId, cityId, regionId);
                dismiss();
            }
        });
        layoutMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lifted above the top of the content area dismisses; returning true
                // consumes every touch on the outer layout, including those on the content area
                // below that line.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < layoutView.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Province names in list order, used as the province wheel's rows.
     */
    private ArrayList<String> getProvinceName() {
        ArrayList<String> pick1Name = new ArrayList<String>();
        for (ProvinceModel item : provinces) {
            pick1Name.add(item.getProvince_name());
        }
        return pick1Name;
    }

    /**
     * Returns null when the province has no cities, null or empty, and callers use that null to
     * hide the city and region wheels.
     */
    private ArrayList<String> getCityName(int position) {
        ArrayList<String> pick2Name = new ArrayList<String>();
        if (provinces.get(position).getCitys() == null) {
            pick2Name = null;
        } else if (provinces.get(position).getCitys().size() <= 0) {
            pick2Name = null;
        } else {
            for (CityModel item : provinces.get(position).getCitys()) {
                pick2Name.add(item.getCity_name());
            }
        }
        return pick2Name;
    }

    /**
     * Returns null for a null or empty city list, and an empty list when the chosen city's regions
     * are null.
     */
    private ArrayList<String> getRegionName(List<CityModel> citysList, int position) {
        ArrayList<String> pick3Name = null;
        if (citysList != null && citysList.size() > 0) {
            pick3Name = new ArrayList<String>();
            if (citysList.get(position).getRegions() != null) {
                for (RegionModel item : citysList.get(position).getRegions()) {
                    pick3Name.add(item.getRegion_name());
                }
            }
        }
        return pick3Name;
    }

    /**
     * A null or empty list changes nothing. Otherwise the provinces are appended and the wheels
     * show province 0 and its first city. The listeners are set again because they read the newly
     * filled provinces.
     */
    public void initData(List<ProvinceModel> pickList) {
        if (pickList != null && pickList.size() > 0) {
            provinces.addAll(pickList);
            pick1.setAdapter(new ArrayWheelAdapter(getProvinceName()));
            if (getCityName(0) != null) {
                pick2.setVisibility(View.VISIBLE);
                pick2.setAdapter(new ArrayWheelAdapter(getCityName(0)));
                pick3.setVisibility(View.VISIBLE);
                pick3.setAdapter(new ArrayWheelAdapter(getRegionName(provinces.get(0).getCitys(), 0)));
            } else {
                pick2.setAdapter(null);
                pick2.setVisibility(View.GONE);
                pick3.setAdapter(null);
                pick3.setVisibility(View.GONE);
            }
            initListener();
        }
    }

    /**
     * Matches on ids, not names, and each level is searched only inside the level matched above
     * it. For example, an unknown province id keeps cityList empty, so the city and region steps
     * are skipped and the wheels stay where they were.
     */
    public void setCurrentValue(String pick1Value, String pick2Value, String pick3Value) {

        if (provinces == null || provinces.size() == 0) {
            return;
        }
        int pick1Index = 0;
        int pick2Index = 0;
        int pick3Index = 0;
        List<CityModel> cityList = new ArrayList<CityModel>();
        List<RegionModel> regionList = new ArrayList<RegionModel>();
        if (StringUtils.isNotBlank(pick1Value)) {
            for (int i = 0; i < provinces.size(); i++) {
                if (pick1Value.equals(provinces.get(i).getProvince_id())) {
                    pick1Index = i;
                    pick1.setCurrentItem(pick1Index);
                    cityList = provinces.get(i).getCitys();
                    provinceIndex = pick1Index;
                    if (cityList != null && cityList.size() > 0) {
                        pick2.setVisibility(View.VISIBLE);
                        pick3.setVisibility(View.VISIBLE);
                        pick2.setAdapter(new ArrayWheelAdapter(getCityName(pick1Index)));
                        pick2.setCurrentItem(0);
                        pick3.setAdapter(new ArrayWheelAdapter(getRegionName(cityList, 0)));
                        pick3.setCurrentItem(0);
                    } else {
                        pick2.setVisibility(View.GONE);
                        pick3.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        // This runs only when a province was matched and it has cities. An unmatched id leaves the
        // city wheel at that province's first city.
        if (StringUtils.isNotBlank(pick2Value) && cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                // Calls equals on the model's city id, so pick2Value is compared against each city
                // in order and the first match wins.
                if (cityList.get(i).getCity_id().equals(pick2Value)) {
                    pick2Index = i;
                    pick2.setCurrentItem(pick2Index);
                    regionList = cityList.get(i).getRegions();
                    if (regionList != null && regionList.size() > 0) {
                        pick3.setAdapter(new ArrayWheelAdapter(getRegionName(cityList, pick2Index)));
                        pick3.setCurrentItem(0);
                    } else {
                        pick3.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        // Once a province was matched, an unmatched region id leaves the region wheel at its first row.
        if (StringUtils.isNotBlank(pick3Value) && regionList != null && regionList.size() > 0) {
            for (int i = 0; i < regionList.size(); i++) {
                if (regionList.get(i).getRegion_id().equals(pick3Value)) {
                    pick3Index = i;
                    pick3.setCurrentItem(pick3Index);
                    break;
                }
            }
        }

    }

    /**
     * The first three arguments are the names and the last three the matching ids; city and region
     * values are empty strings when the chosen province or city has none.
     */
    public static interface OnItemSelectedListener {
        public void onItemSelected(String pick1, String pick2, String pick3, String pick1Value, String pick2Value, String pick3Value);
    }
}
