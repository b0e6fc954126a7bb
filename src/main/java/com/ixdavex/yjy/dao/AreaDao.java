/*
 * Loads bundled asset files and turns their JSON text into lists of countries or provinces through
 * GsonUtil. Countries are read and parsed on the calling thread. Provinces go through an
 * AsyncTaskWrapper built around the given callback: its onGetData step returns the raw text from
 * readTxtFile, and its onParseJson step turns that text into the ApiResult entity.
 */
package com.ixdavex.yjy.dao;

import android.content.Context;

import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.net.callback.ApiCallBack;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.net.utils.AsyncTaskWrapper;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.yjy.bean.Country;
import com.ixdavex.yjy.bean.ProvinceModel;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AreaDao {

    /**
     * 获取国家列表
     */
    public static List<Country> getAllCountriesList(Context context) {
        // Starts as an empty list, so an exception while opening, reading or parsing leaves the
        // caller with an empty list instead of null.
        List<Country> countriesList = new ArrayList<Country>();
        InputStream inputStream = null;

        try {

            inputStream = context.getResources().getAssets().open("country_dail_code.json");

            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String Result = "";
            String line = "";

            StringBuilder stringBuilder = new StringBuilder(Result);
            // Lines are joined with no separator. JSON treats line breaks between tokens as
            // whitespace, so dropping them does not change the parse.
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            countriesList = GsonUtil.fromJson(stringBuilder.toString(), new TypeToken<List<Country>>() {});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing succeeded or threw. The null check covers the case where open()
            // itself failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return countriesList;
    }

    /**
     * Adds a "\n" after every line, so non-empty output always ends with a newline. An IOException
     * is swallowed, and the text read up to that point is returned, which is "" if the file could
     * not be opened.
     */
    public static String readTxtFile(Context context, String strFilePath) {
        String content = ""; //文件内容字符串
        //打开文件
        try {
            InputStream instream = context.getAssets().open(strFilePath);
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }

                instream.close();
            }
        } catch (IOException e) {
        }
        return content;
    }

    public static void getProvinces(final Context context, final ApiCallBack<List<ProvinceModel>> callBack) {
        // The callback goes to the wrapper, which uses onGetData's string as the input to
        // onParseJson.
        new AsyncTaskWrapper<List<ProvinceModel>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                return readTxtFile(context, "provincesjson.txt");
            }

            @Override
            public ApiResult<List<ProvinceModel>> onParseJson(String jsonStr) throws Exception {
                List<ProvinceModel> list = GsonUtil.fromJson(jsonStr, new TypeToken<List<ProvinceModel>>() {});
                return new ApiResult<List<ProvinceModel>>().setEntity(list);
            }
        }.execute();
    }
}
