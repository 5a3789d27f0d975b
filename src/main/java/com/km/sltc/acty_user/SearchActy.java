/*
 * Searches the organization's catalogue by a keyword that is either typed or dictated, then opens
 * the detail screen that matches a tapped result's object type. A keyword passed in the "str"
 * extra fills the box and starts a search at once, and the right title button runs the search
 * again. The speech button opens a dictation dialog whose partial results are merged by sequence
 * number into the box, and each partial result starts a new search. getSearchList URL-encodes the
 * box text and sends it with the org id on a pooled GET. On success it replaces the shared result
 * list and refreshes the adapter on the UI thread.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.SearchAdapter;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.SearchList;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeEditText;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 搜索页面
 */

public class SearchActy extends BaseActy implements AdapterView.OnItemClickListener {
    private TypeTextView tv_left, tv_right, speech_input, tv_nodata;
    private TypeEditText et_search;
    private Intent intent;
    private SpeechRecognizer mIat;
    /**
     * Cloud engine; setParam passes this to the recognizer before each dictation session.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private RecognizerDialog mIatDialog;
    /**
     * Holds dictation fragments keyed by their sn field. The linked map keeps arrival order, so
     * joining the values rebuilds the sentence, and a repeated sn replaces its text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SearchAdapter adapter;
    private List<SearchList.ListBean> list;
    private SearchList searchList;
    private PullToRefreshSwipeMenuListView listView;
    /**
     * Replaced in initView by the "str" extra.
     */
    private String keyword="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);  //添加到退出类中
        setContentView(R.layout.acty_search);
        // Must run before initView creates the recognizer and dialog; the speech button's failure
        // toast names this call as a requirement.
        SpeechUtility.createUtility(SearchActy.this, "appid=YOUR_APP_ID");
        initView();
    }

    private void initView() {
        intent=getIntent();
        keyword=intent.getStringExtra("str");
        et_search = (TypeEditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        Utility.showSoftInputFromWindow(SearchActy.this, et_search);
        tv_left = (TypeTextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_right = (TypeTextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        speech_input = (TypeTextView) findViewById(R.id.speech_input);
        speech_input.setOnClickListener(this);
        tv_nodata = (TypeTextView) findViewById(R.id.tv_nodata);
        // Both the recognizer and the dialog share one init listener that ignores its result code,
        // so a failed init only shows up as a null mIat.
        mIat = SpeechRecognizer.createRecognizer(SearchActy.this, mInitListener);
        mIatDialog = new RecognizerDialog(SearchActy.this, mInitListener);
        searchList = new SearchList();
        list = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new SearchAdapter(SearchActy.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh and load-more are both off, so the list changes only when getSearchList
        // succeeds.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // Searches straight away when the caller supplied a keyword, with the cursor placed after
        // it.
        if (!keyword.equals("")){
            et_search.setText(keyword);
            et_search.setSelection(et_search.length());
            getSearchList();
        }
    }

    /**
     * Sends the current box text, not the keyword field, so later edits and dictation are picked
     * up. Results come back on a worker thread and are copied into the list on the UI thread.
     */
    private void getSearchList() {
        String s = "";
        try {
            // UTF-8 is a charset every Java platform must support, so in practice s always holds
            // the encoded text.
            s = URLEncoder.encode(et_search.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The dialog shown here is dismissed only in the success runnable below.
        dlg.show();
        new NetGetMethod(SearchActy.this, NetUrl.GET_SEARCH_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId(), s) {
            @Override
            public void runSuccsess(Result r) {
                // The data is a bare JSON array. Wrapping it as {'list': ...} lets fastjson bind
                // it to the list field of SearchList.
                searchList = JSON.parseObject("{'list':" + r.getData().toString() + "}", SearchList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the same list instance the adapter was
                        // built with, so notifyDataSetChanged sees the new rows.
                        list.clear();
                        list.addAll(searchList.getList());
                        // An empty result shows the no-data label; any result hides it again.
                        if (list.size()==0){
                            tv_nodata.setVisibility(View.VISIBLE);
                        }else{
                            tv_nodata.setVisibility(View.GONE);
                        }
                        Log.e("----->list.size()",""+list.size());
                        adapter.notifyDataSetChanged();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                getSearchList();
                break;
            case R.id.speech_input:
                // mIat is null when the SDK could not create the recognizer.
                if (null == mIat) {
                    // 创建单例失败
                    Toast.makeText( SearchActy.this, "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化", Toast.LENGTH_SHORT ).show();
                    return;
                }
                FlowerCollector.onEvent( SearchActy.this, "iat_recognize");
                // Clears both the box and the stored fragments, so a new session does not append
                // to the previous sentence.
                et_search.setText(null);// 清空显示内容
                mIatResults.clear();
                setParam();
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
                break;
        }
    }

    /**
     * 初始化监听器
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Each callback, final or not, rewrites the box from all fragments so far and searches
        // again.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }
        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            Toast.makeText( SearchActy.this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }

    };
    /**
     * For each entry of the "ws" array, takes the first candidate in its "cw" array and appends
     * that candidate's "w". For example, {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives
     * "abc". On any parse error it returns whatever was appended before the failure.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
    /**
     * Stores the fragment under its sn, joins every stored fragment in arrival order into the box,
     * and searches.
     */
    private void printResult(RecognizerResult results) {
        String text = parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing failed, sn is still null; the map accepts null as a key. Example: sn 1 maps
        // to "ab" and sn 2 maps to "c", so the box shows "abc".
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        et_search.setText(resultBuffer.toString());
        et_search.setSelection(et_search.length());
        getSearchList();
    }

    /**
     * Resets all recognizer parameters, then sets the engine, JSON output, language, accent, start
     * and end silence limits and punctuation for the next session.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        /* 设置语言区域 */
        String lag = "mandarin";
        // lag is fixed to "mandarin", so only the else branch runs: language zh_cn with a mandarin
        // accent.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
            mIat.setParameter(SpeechConstant.ACCENT, null);
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }
        // 设置语音前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list view position to get the list index. Each object type opens
        // its own screen with the object ID under the extra key that screen reads, and any other
        // type does nothing.
        switch (list.get(position-1).getObjectType()){
            case "ServiceItemForHome":
                intent=new Intent(SearchActy.this,ReservationServiceActy.class);
                intent.putExtra("serviceItemID",list.get(position-1).getObjectID());
                startActivity(intent);
                break;
            case "ServiceItemForStation":
                intent=new Intent(SearchActy.this,ReservationActy.class);
                intent.putExtra("serviceItemID",list.get(position-1).getObjectID());
                startActivity(intent);
                break;
            case "CommodityForSale":
                intent=new Intent(SearchActy.this,GoodInfoActy.class);
                intent.putExtra("CommodityItemID",list.get(position-1).getObjectID());
                startActivity(intent);
                break;
        }
    }
}
