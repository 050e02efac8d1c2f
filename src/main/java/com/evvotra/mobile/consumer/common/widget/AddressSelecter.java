/*
 * Runs a bottom popup with three linked wheels for province, city and county. All three are filled
 * from one ChoosePCDInfo whose flat city and county lists are matched to their parent by area-id
 * prefix. Callers chain init, setLayout, create and addSelectListener, then call injectData, and
 * only then show; show refuses with a toast until the first county list has been loaded. Changing
 * a wheel rebuilds the lists below it and posts arg1 codes to mHandler, which redraws the wheels
 * on a later turn of the looper. OK hands the chosen full ids and names to the callback.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.share.util.ToastUtil;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.model.ChoosePCDInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目描述:省市区三级联动选择的popouwindow
 */
public class AddressSelecter {

    private Context mContext;
    private EasyPopup popup;
    private TextView ok, cancel;
    private WheelView proWheel, cityWheel, disWheel;
    /**
     * The whole response is kept so that every city and county rebuild can scan its flat lists
     * again.
     */
    private ChoosePCDInfo allData;

    /**
     * These id prefixes come from transformId and are used only to match children to the selected
     * parent.
     */
    private String proId, cityId, disId;
    /**
     * Full area ids and names of the current choice, in the form the callback receives; they are
     * set by resetChooseItemForCallback.
     */
    private String finalProId, finalCityId, finalDisId;
    private String finalProStr, finalCityStr, finalDisStr;

    /**
     * Each bean list is parallel to its name list below, so index i of a wheel refers to entry i
     * of both.
     */
    private List<ChoosePCDInfo.DataBean.ProvinceListBean> proList = new ArrayList<>();
    private List<ChoosePCDInfo.DataBean.CityListBean> cityList = new ArrayList<>();
    private List<ChoosePCDInfo.DataBean.CountyListBean> disList = new ArrayList<>();
    private List<String> proWheelData = new ArrayList<>();
    private List<String> cityWheelData = new ArrayList<>();
    private List<String> disWheelData = new ArrayList<>();
    private AddressSelectCallBack selectCallBack;

    //首次数据是否仍在加载
    private boolean isFristLoad = true;

    /**
     * The no-argument Handler posts to the looper of the thread that creates this object, so the
     * wheels change only after the current call returns. Codes 1 and 2 redraw the city wheel, 3
     * and 4 redraw the county wheel and end the first load, and 5 and 6 rebuild counties for the
     * first city matched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1 || msg.arg1 == 2)
                injectWheel(1);
            if (msg.arg1 == 3 || msg.arg1 == 4) {
                injectWheel(2);
                //完成一次加载后,将初始化时的值改为false
                isFristLoad = false;
            }
            // Code 5 comes from a normal province match and becomes county code 3; code 6 comes
            // from the prefix-"9" group and becomes county code 7.
            if (msg.arg1 == 5)
                resetDisData(getMessage(3));
            if (msg.arg1 == 6)
                resetDisData(getMessage(7));
        }
    };


    /**
     * Only arg1 is set, and the handler reads nothing else.
     */
    private Message getMessage(int what) {
        Message message = new Message();
        message.arg1 = what;
        return message;
    }


    /**
     * 一系列流式调用
     * 1.初始化,由于是popouwindow,加个null判断即可
     */
    public AddressSelecter init(Context context) {
        // A second init call keeps the existing popup and context.
        if (this.popup == null) {
            this.mContext = context;
            this.popup = new EasyPopup(context);
        }
        return this;
    }

    /**
     * 2.填充视图
     */
    public AddressSelecter setLayout(int layoutId) {
        if (this.popup != null)
            this.popup.setContentView(layoutId);
        return this;
    }


    /**
     * 3.创建视图
     */
    public AddressSelecter create() {
        if (this.popup != null) {
            // This must follow setLayout, because initView looks up the wheels in that content
            // view and addListener attaches to them.
            this.popup.setFocusAndOutsideEnable(true)
                    .setWidth(MyApp.sWidthPix)
                    .setBackgroundDimEnable(true)
                    .setAnimationStyle(R.style.popWindow_anim_style)
                    .createPopup();
            initView();
            addListener();
        }
        return this;
    }

    /**
     * 4.添加视图编辑
     */
    public AddressSelecter addSelectListener(AddressSelectCallBack selectListener) {
        this.selectCallBack = selectListener;
        return this;
    }

    //截取地区id的前缀
    private String transformId(int type, int areaId) {
        // Keeps the first 2, 4 or 5 digits, so areaId 123456 gives "12", "1234" or "12345". A city
        // belongs to a province, and a county to a city, when these prefixes are equal; an id with
        // fewer digits than the prefix makes substring throw.
        String editId = Integer.toString(areaId);
        String finalId = "";
        switch (type) {
            case 0://省份的id截取前两位
                finalId = editId.substring(0, 2);
                break;
            case 1://城市的id截取前四位
                finalId = editId.substring(0, 4);
                break;
            case 2://区县的id截取前五位
                finalId = editId.substring(0, 5);
                break;
            default:
                finalId = editId.substring(0, 2);
                break;
        }

        return finalId;
    }

    /**
     * 初始化
     */
    private void initView() {
        // If the content view is null, every view field stays null and addListener will throw on
        // them.
        View view = popup.getContentView();
        if (view != null) {
            ok = view.findViewById(R.id.btnOk);
            cancel = view.findViewById(R.id.btnCancel);

            proWheel = view.findViewById(R.id.province);
            // With cyclic off, the wheels stop at the first and last item instead of wrapping
            // around.
            proWheel.setCyclic(false);
            cityWheel = view.findViewById(R.id.city);
            cityWheel.setCyclic(false);
            disWheel = view.findViewById(R.id.distance);
            disWheel.setCyclic(false);
        }
    }

    /**
     * 事件监听
     */
    private void addListener() {
        // Sends whatever the final fields hold at tap time; selectCallBack must already be set by
        // addSelectListener.
        ok.setOnClickListener(view -> {
            selectCallBack.selected(finalProId, finalCityId, finalDisId, finalProStr, finalCityStr, finalDisStr);
            popup.dismiss();
        });
        cancel.setOnClickListener(view -> {
            popup.dismiss();
        });
        // proId is set before resetCityData runs because that method filters on it. A prefix
        // starting with "9" chooses code 2, which gathers every city whose province prefix starts
        // with "9".
        proWheel.setOnItemSelectedListener(index -> {
            resetChooseItemForCallback(2, index);
            proId = transformId(0, proList.get(index).getAreaId());
            resetCityData(getMessage(proId.startsWith("9") ? 2 : 1));
        });

        // Code 7 gathers every county whose city prefix starts with "9"; otherwise code 3 matches
        // counties on cityId.
        cityWheel.setOnItemSelectedListener(index -> {
            resetChooseItemForCallback(0, index);
            cityId = transformId(1, cityList.get(index).getAreaId());
            resetDisData(getMessage(cityId.startsWith("9") ? 7 : 3));
        });

        // Only the county choice changes, since no wheel sits below this one.
        disWheel.setOnItemSelectedListener(index -> {
            resetChooseItemForCallback(1, index);
            disId = transformId(2, disList.get(index).getAreaId());
        });
    }

    /**
     * 注入数据
     */
    public void injectData(ChoosePCDInfo pcdInfo) {
        // This needs create() first, because proWheel is set there, and a non-empty province list,
        // because proList.get(0) runs without a check. It selects the first province and starts
        // the chain with code 1, without the "9" check that the province wheel makes.
        allData = pcdInfo;
        proList.addAll(pcdInfo.getData().getProvinceList());
        for (int i = 0; i < proList.size(); i++) {
            proWheelData.add(proList.get(i).getName());
        }
        proWheel.setAdapter(new ArrayWheelAdapter(proWheelData));
        if (!proWheelData.isEmpty())
            proWheel.setCurrentItem(0);//初始化时显示的数据

        proId = transformId(0, proList.get(0).getAreaId());
        resetChooseItemForCallback(2, 0);

        //初次加载市
        resetCityData(getMessage(1));
    }

    private void resetCityData(Message message) {
        cityList.clear();
        cityWheelData.clear();
        // The flag is set at the first match, so the first city becomes the default choice and its
        // counties are requested only once per rebuild.
        boolean resetFirstCityAndDis = false;//重置区县数据
        for (int i = 0; i < allData.getData().getCityList().size(); i++) {
            // Code 2 takes every city whose 2-digit prefix starts with "9" whatever proId is; any
            // other code keeps cities whose prefix equals proId.
            if (message.arg1 == 2) {
                if (transformId(0, allData.getData().getCityList().get(i).getAreaId()).startsWith("9")) {
                    cityList.add(allData.getData().getCityList().get(i));
                    cityWheelData.add(allData.getData().getCityList().get(i).getName());
                    if (!resetFirstCityAndDis) {
                        resetFirstCityAndDis = true;
                        cityId = transformId(1, cityList.get(0).getAreaId());
                        resetChooseItemForCallback(0, 0);
                        //要把第一次选择的市添加区县数据
                        mHandler.sendMessage(getMessage(6));
                    }
                }
            } else {
                if (TextUtils.equals(proId, transformId(0, allData.getData().getCityList().get(i).getAreaId()))) {
                    cityList.add(allData.getData().getCityList().get(i));
                    cityWheelData.add(allData.getData().getCityList().get(i).getName());
                    if (!resetFirstCityAndDis) {
                        resetFirstCityAndDis = true;
                        cityId = transformId(1, cityList.get(0).getAreaId());
                        resetChooseItemForCallback(0, 0);
                        //要把第一次选择的市添加区县数据
                        mHandler.sendMessage(getMessage(5));
                    }
                }
            }

            // On the last pass, if no city matched, a copy of the last city in the full list keeps
            // the wheel from being empty. In that case no code 5 or 6 is posted, so the county
            // list and the recorded city keep their earlier values.
            if (i == allData.getData().getCityList().size() - 1) {
                //补充
                if (cityList.isEmpty()) {
                    //没有匹配的市时用最后一项补位
                    ChoosePCDInfo.DataBean.CityListBean cityItem = new ChoosePCDInfo.DataBean.CityListBean();
                    cityItem.setAreaId(allData.getData().getCityList().get(i).getAreaId());
                    cityItem.setName(allData.getData().getCityList().get(i).getName());
                    cityList.add(cityItem);
                    cityWheelData.add(allData.getData().getCityList().get(i).getName());
                }
                // This is posted after any 5 or 6, so counties are rebuilt before the city wheel
                // redraws. For example, injectData queues 5 then 1, and handling 5 queues 3, so
                // the handler runs 5, 1, 3.
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 区县数据
     */
    private void resetDisData(Message message) {
        // Does the same scan as resetCityData one level down, on 4-digit prefixes: code 7 takes
        // counties whose city prefix starts with "9", and any other code takes counties matching
        // cityId.
        disList.clear();
        disWheelData.clear();

        boolean resetFirstDis = false;//重置区县数据
        for (int i = 0; i < allData.getData().getCountyList().size(); i++) {
            if (message.arg1 == 7) {
                if (transformId(1, allData.getData().getCountyList().get(i).getAreaId()).startsWith("9")) {
                    disList.add(allData.getData().getCountyList().get(i));
                    disWheelData.add(allData.getData().getCountyList().get(i).getName());
                    if (!resetFirstDis) {
                        resetFirstDis = true;
                        disId = transformId(2, disList.get(0).getAreaId());
                        resetChooseItemForCallback(1, 0);
                    }
                }
            } else {
                if (TextUtils.equals(cityId, transformId(1, allData.getData().getCountyList().get(i).getAreaId()))) {
                    disList.add(allData.getData().getCountyList().get(i));
                    disWheelData.add(allData.getData().getCountyList().get(i).getName());
                    if (!resetFirstDis) {
                        resetFirstDis = true;
                        disId = transformId(2, disList.get(0).getAreaId());
                        resetChooseItemForCallback(1, 0);
                    }
                }
            }

            if (i == allData.getData().getCountyList().size() - 1) {
                //补充
                if (disList.isEmpty()) {
                    ChoosePCDInfo.DataBean.CountyListBean disItem = new ChoosePCDInfo.DataBean.CountyListBean();
                    // With no county match, the selected city stands in as the only county.
                    // It is found in cityList by matching cityId.
                    int cityChooseIndex = 0;
                    if (message.arg1 == 7 || message.arg1 == 3) {
                        for (int j = 0; j < cityList.size(); j++) {
                            if (TextUtils.equals(cityId, transformId(1, cityList.get(j).getAreaId()))) {
                                cityChooseIndex = j;
                            }
                        }
                    }

                    disItem.setAreaId(cityList.get(cityChooseIndex).getAreaId());
                    disItem.setName(cityList.get(cityChooseIndex).getName());
                    disList.add(disItem);
                    disWheelData.add(cityList.get(cityChooseIndex).getName());
                    // The filler is now disList's only item, so the callback's county gets the
                    // city's name and full id.
                    resetChooseItemForCallback(1, 0);
                }
                // Code 3 is passed back as it is and every other code becomes 4; both redraw the
                // county wheel and clear isFristLoad.
                mHandler.sendMessage(message.arg1 == 3 ? getMessage(3) : getMessage(4));
            }
        }
    }


    /**
     * 刷新城市或区县滚轮的数据
     */
    private void injectWheel(int code) {
        //加载城市数据
        if (code == 1) {
            // A fresh adapter is set on each refresh, and the wheel goes back to item 0, which
            // matches the first-item choice the reset methods recorded.
            cityWheel.setAdapter(new ArrayWheelAdapter(cityWheelData));
            if (!cityWheelData.isEmpty())
                cityWheel.setCurrentItem(0);
        }

        if (code == 2) {//加载区县数据
            disWheel.setAdapter(new ArrayWheelAdapter(disWheelData));
            if (!disWheelData.isEmpty())
                disWheel.setCurrentItem(0);
        }
    }

    /**
     * Level 0 is city, level 1 is county and any other level is province. The full areaId is
     * stored as a string, not its prefix, and index must lie inside that level's list.
     */
    private void resetChooseItemForCallback(int level, int index) {
        if (level == 0) {
            finalCityStr = cityList.get(index).getName();
            finalCityId = Integer.toString(cityList.get(index).getAreaId());
        } else if (level == 1) {
            finalDisStr = disList.get(index).getName();
            finalDisId = Integer.toString(disList.get(index).getAreaId());
        } else {
            finalProStr = proList.get(index).getName();
            finalProId = Integer.toString(proList.get(index).getAreaId());
        }
    }


    /**
     * 5.显示弹窗
     */
    public void show(View anchor) {
        // isFristLoad becomes false only after the handler has processed code 3 or 4, so until
        // injectData's chain finishes a toast is shown and the popup stays closed.
        if (isFristLoad) {
            ToastUtil.showToast(mContext, "正在加载数据,请稍后", true);
            return;
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 回调
     */
    public interface AddressSelectCallBack {
        /**
         * The ids are full area ids as strings, and the names are the wheel labels.
         */
        void selected(String proId, String cityId, String disId, String proStr, String cityStr, String disStr);
    }


}
