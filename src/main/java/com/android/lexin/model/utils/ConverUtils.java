/*
 * Loads the bundled city.json asset and parses it with Gson into one CityBean, reading it as UTF-8
 * text.
 */
package com.android.lexin.model.utils;

import android.content.Context;

import com.android.baseInfo.CityBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 读取 assets 中的省市区数据。
 */
public class ConverUtils {

    /**
     * 解析 assets/city.json；文件为空时返回 null。
     */
    public static CityBean getCityInfo(Context context) throws IOException {
        InputStream in = context.getAssets().open("city.json");
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            return new Gson().fromJson(reader, CityBean.class);
        } finally {
            // Closing the reader also closes the asset stream under it, and the finally runs
            // whether parsing succeeds or Gson throws.
            reader.close();
        }
    }
}
