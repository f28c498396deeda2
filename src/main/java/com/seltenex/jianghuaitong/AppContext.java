package com.seltenex.jianghuaitong;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.EaseUI;
import com.seltenex.jianghuaitong.module.me.entity.CountryData;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import org.litepal.LitePal;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Stack;

public class AppContext extends BaseApplication {

    /**
     * Countries, provinces and cities for the city picker.
     */
    public static List<CountryData> mCountryData;
    /**
     * The activities of a message-forwarding chain, closed together once the message is sent.
     */
    public static Stack<Activity> mStacks = new Stack<>();

    private static AppContext sInstance;

    public static AppContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        x.Ext.init(this);
        LitePal.initialize(this);
        EaseUI.getInstance().init(this);
        HttpManager.getInstance();
        SPUtil.init(this);
        initCityData();
    }

    /**
     * Reads the city data afresh from assets/city.json (the picker changes the lists it is given).
     */
    public void initCityData() {
        try (Reader reader = new InputStreamReader(getAssets().open("city.json"), "UTF-8")) {
            mCountryData = new Gson().fromJson(reader, new TypeToken<List<CountryData>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("assets/city.json", e);
        }
    }
}
