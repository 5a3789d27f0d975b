/*
 * Shows one health examination's results. The launching intent supplies an exam id and a time
 * label. The id is sent to the exam-info endpoint, and each returned item is routed by its item
 * code into one TextView or, for one code, into an image. onCreate binds the views first, because
 * getExamInfo reads examid and writes into those views. Tapping tv_right opens
 * ExaminationReportListActy; its result carries a new id and time, and onActivityResult then
 * empties the result views and repeats the same request. A progress dialog is shown before each
 * request and dismissed from the success callback.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ExaminationInfoList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;
import com.nostra13.universalimageloader.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExaminationInfoActy extends BaseActy {
    /**
     * Replaced by each parsed response; its items are copied into list, which is what the UI loop
     * iterates.
     */
    private ExaminationInfoList examinationInfoList;
    /**
     * Reused across requests: it is cleared and refilled on the UI thread before the items are
     * written into the views.
     */
    private List<ExaminationInfoList.ListBean> list;
    private TextView heightTv;
    private TextView weightTv;
    private TextView bmiTv;
    private TextView bodyTv;
    private TextView bpHighTv;
    private TextView bpLowTv;
    private TextView boPluseTv;
    private TextView boDate;
    private TextView hrSpeedTv;
    private TextView hrUpTv;
    private TextView bsTv;
    /**
     * Hidden in initView and again in onActivityResult, so it becomes visible only after a
     * response containing code 8888 has loaded an image.
     */
    private ImageView HRIV;
    private TextView hrDataTv;
    private TextView hrResultTv;
    private TextView niaobaixibaoTv;
    private TextView niaotongtiTv;
    private TextView niaodanbaiTv;
    private TextView niaodanyuanTv;
    private TextView niaodanhongsuTv;
    private TextView niaobizhongTv;
    private TextView niaosuanjianduTv;
    private TextView jisuanganTv;
    private TextView niaoyaxiaosuanyanTv;
    private TextView niaosuanTv;
    private TextView niaotangTv;
    private TextView niaotangTv2;
    private TextView yinxueTv;
    private TextView vcTv;
    private TextView calciumTv;
    private TextView danguchunTv;

    /**
     * Label text passed in alongside the exam id; it is shown in tv_time as is, without parsing.
     */
    private String time;
    /**
     * Holds the launching intent after initView and is reassigned to the report-list intent in
     * onClick.
     */
    private Intent intent;
    private TypeTextView tv_time;
    /**
     * The initializer never reaches a request: initView overwrites it from the "examId" extra
     * before the first request, and onActivityResult overwrites it before each reload.
     */
    private int examid = 80961;
    private LinearLayout ll_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_examination_info);
        // Must run before getExamInfo, because it sets examid from the intent and finds every view
        // the response loop writes to.
        initView();
        // Created here, before the request whose callback reads them.
        list = new ArrayList<>();
        examinationInfoList = new ExaminationInfoList();
        dlg.show();
        // The dialog is dismissed only through this callback, which getExamInfo invokes from
        // runSuccsess after the views are filled; initData is empty, so the dismissal is the
        // callback's only visible effect.
        getExamInfo(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                dlg.dismiss();
            }
        });
    }

    /**
     * Callback for getExamInfo; success runs on the UI thread once the items of one response have
     * been written into the views.
     */
    public interface refreshSuccess {
        void success();
    }

    public void initView() {
        intent = getIntent();
        // Falls back to 0 when the launching intent has no "examId" extra, and that 0 is then sent
        // as the exam id.
        examid = intent.getIntExtra("examId", 0);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TypeTextView) findViewById(R.id.tv_time);
        // Forced visible so the time label taken from the extra is shown.
        ll_time.setVisibility(View.VISIBLE);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.examination_info, R.string.history_report,
                R.color.white);
        time = intent.getStringExtra("time");
        tv_time.setText(time);
        heightTv = (TextView) findViewById(R.id.height_tv);
        weightTv = (TextView) findViewById(R.id.weight_tv);
        bmiTv = (TextView) findViewById(R.id.bmi_tv);
        bodyTv = (TextView) findViewById(R.id.body_tv);
        bpHighTv = (TextView) findViewById(R.id.bp_high_tv);
        bpLowTv = (TextView) findViewById(R.id.bp_low_tv);
        boPluseTv = (TextView) findViewById(R.id.bo_pluse_tv);
        boDate = (TextView) findViewById(R.id.bo_date);
        bsTv = (TextView) findViewById(R.id.bs_tv);
        hrSpeedTv = (TextView) findViewById(R.id.hr_speed_tv);
        hrUpTv = (TextView) findViewById(R.id.hr_up_tv);
        hrDataTv = (TextView) findViewById(R.id.hr_data_tv);
        hrResultTv = (TextView) findViewById(R.id.hr_result);
        niaobaixibaoTv = (TextView) findViewById(R.id.niaobaixibao_tv);
        niaotongtiTv = (TextView) findViewById(R.id.niaotongti_tv);
        niaodanhongsuTv = (TextView) findViewById(R.id.niaodanhongsu_tv);
        niaodanbaiTv = (TextView) findViewById(R.id.niaodanbai_tv);
        niaobizhongTv = (TextView) findViewById(R.id.niaobizhong_tv);
        jisuanganTv = (TextView) findViewById(R.id.jisuangan_tv);
        niaosuanjianduTv = (TextView) findViewById(R.id.niaosuanjiandu_tv);
        niaoyaxiaosuanyanTv = (TextView) findViewById(R.id.niaoyaxiaosuanyan_tv);
        niaodanyuanTv = (TextView) findViewById(R.id.niaodanyuan_tv);
        niaotangTv = (TextView) findViewById(R.id.niaotang_tv);
        yinxueTv = (TextView) findViewById(R.id.yinxue_tv);
        vcTv = (TextView) findViewById(R.id.vc_tv);
        calciumTv = (TextView) findViewById(R.id.calcium_tv);
        danguchunTv = (TextView) findViewById(R.id.danguchun_tv);
        niaotangTv2 = (TextView) findViewById(R.id.niaotang_tv2);
        niaosuanTv = (TextView) findViewById(R.id.niaosuan_tv);
        HRIV = (ImageView) findViewById(R.id.hr_iv);
        // The ECG image starts hidden; only a response item with code 8888 shows it.
        HRIV.setVisibility(View.GONE);
    }

    /**
     * Empty; it is called after every successful load, so code added here runs on the UI thread
     * after the views are filled.
     */
    public void initData() {
    }

    /**
     * Fetches the items for the current examid and writes each result into the view mapped to its
     * item code. A TextView whose code is not in the response keeps its layout text on the first
     * load and is left empty after another examination is chosen.
     */
    private void getExamInfo(final refreshSuccess success) {
        // examid is read when the request is built, so onActivityResult must update it before
        // calling this method.
        new NetGetMethod(ExaminationInfoActy.this, NetUrl.GET_EXAM_INFO, App.cachedThreadPool, examid) {


            @Override
            public void runSuccsess(Result result) {
                // The response data is placed as the value of a list key so that it matches
                // ExaminationInfoList; for example, data [{...},{...}] becomes
                // {'list':[{...},{...}]}, and fastjson accepts the single quotes.
                examinationInfoList = JSON.parseObject("{'list':" + result.getData().toString() + "}", ExaminationInfoList.class);
                // View work is posted to the UI thread; the parse above is done before posting.
                ExaminationInfoActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(examinationInfoList.getList());
                        // This inner runOnUiThread is already called on the UI thread, where
                        // Android runs the action immediately, so the whole loop finishes before
                        // success.success() below.
                        ExaminationInfoActy.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Items are applied in response order; if two items share a code,
                                // the later result overwrites the earlier one in the same view.
                                for (int i = 0; i < list.size(); i++) {
                                    // An item without a code is treated as an unlisted code.
                                    switch (list.get(i).getItemCode() == null ? ""
                                            : list.get(i).getItemCode()) {
                                        case "DE04.10.167.00":
                                            heightTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.10.188.00":
                                            weightTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.10.186.00":
                                            bodyTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.10.174.00":
                                            bpHighTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.10.176.00":
                                            bpLowTv.setText(list.get(i).getResult());
                                            break;
                                        case "1468":
                                            boPluseTv.setText(list.get(i).getResult());
                                            break;
                                        case "1000":
                                            boDate.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.102.00":
                                            bsTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.10.206.00":
                                            hrDataTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.30.043.00":
                                            hrResultTv.setText(list.get(i).getResult());
                                            break;
                                        // The result for this code is not shown as text; it is
                                        // formatted into GET_HEALTH_EXAMINE_HRPIC, and the
                                        // resulting URL is loaded into HRIV, which is made visible
                                        // first.
                                        case "8888":
                                            L.e("-----心电图---");
                                            HRIV.setVisibility(View.VISIBLE);
                                            Utility.displayRoundImage(String.format(NetUrl.GET_HEALTH_EXAMINE_HRPIC, list.get(i).getResult())
                                                    , HRIV, R.drawable.hirv);
                                            L.e("------>" + String.format(NetUrl.GET_HEALTH_EXAMINE_HRPIC, list.get(i).getResult()));
                                            break;
                                        case "DE04.50.045.00":
                                            niaobaixibaoTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.063.00":
                                            niaotongtiTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.034.00":
                                            niaodanyuanTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.126.00":
                                            niaodanhongsuTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.050.00":
                                            niaodanbaiTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.046.00":
                                            niaobizhongTv.setText(list.get(i).getResult());
                                            break;
                                        case "1402":
                                            jisuanganTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.066.00":
                                            niaosuanjianduTv.setText(list.get(i).getResult());
                                            break;
                                        case "1400":
                                            niaoyaxiaosuanyanTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.061.00":
                                            niaotangTv2.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.062.00":
                                            niaotangTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.057.00":
                                            yinxueTv.setText(list.get(i).getResult());
                                            break;
                                        case "1401":
                                            vcTv.setText(list.get(i).getResult());
                                            break;
                                        case "1403":
                                            calciumTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.066.00.1":
                                            niaosuanTv.setText(list.get(i).getResult());
                                            break;
                                        case "DE04.50.125.00":
                                            danguchunTv.setText(list.get(i).getResult());
                                            break;
                                        default:
                                            break;
                                    }
                                    // Checked by item id rather than code, and after the switch,
                                    // so an item with id 950 can fill bmiTv as well as whatever
                                    // view its code selects.
                                    if (list.get(i).getItemId() == 950) {
                                        bmiTv.setText(list.get(i).getResult());
                                    }
                                }
                            }
                        });
                        // Runs only after the loop, because the inner runOnUiThread executed
                        // immediately, so the dialog is dismissed only once the views show the new
                        // data.
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context context) {
                super.runfail(context);
            }

            @Override
            public void serverfail() {
                // Server failures show the base class warning, and success is not invoked on this
                // path.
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
            case R.id.tb_left:
                finish();
                break;
            // Request code 101 is the one onActivityResult checks before reloading with the picked
            // report.
            case R.id.tv_right:
                intent = new Intent(this, ExaminationReportListActy.class);
                startActivityForResult(intent, 101);
                break;
        }
    }

    /*bmi计算公式*/
    public String getBMI(double height, double weight) {
        // Height is converted from centimetres to metres; for example, 170 and 65 give 1.7, then
        // 65 / 2.89 = 22.49..., which is rounded half up to one decimal as "22.5".
        double height_bmi = height / 100;
        double BMI = weight / (height_bmi * height_bmi);
        // A height of 0 makes BMI infinite, or NaN when the weight is also 0, and new
        // BigDecimal(double) throws NumberFormatException for those values.
        return new BigDecimal(BMI).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the report list reloads; a cancelled pick keeps the current
        // exam on screen.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // Defaults to 0 if the extra is absent; time may be null, which leaves the label
                // empty.
                examid = bundle.getInt("examId", 0);
                time = bundle.getString("time");
                tv_time.setText(time);
                HRIV.setVisibility(View.GONE);
                // Every view the response loop can write is emptied here, because the new response
                // may omit codes the previous one had, and those views would otherwise show the
                // old exam's values.
                for (TextView tv : new TextView[]{heightTv, weightTv, bmiTv, bodyTv, bpHighTv, bpLowTv,
                        boPluseTv, boDate, bsTv, hrDataTv, hrResultTv, niaobaixibaoTv, niaotongtiTv,
                        niaodanbaiTv, niaodanyuanTv, niaodanhongsuTv, niaobizhongTv, niaosuanjianduTv,
                        jisuanganTv, niaoyaxiaosuanyanTv, niaosuanTv, niaotangTv, niaotangTv2, yinxueTv,
                        vcTv, calciumTv, danguchunTv}) {
                    tv.setText("");
                }
                // Same request and dialog handling as onCreate, now run with the picked examid.
                dlg.show();
                getExamInfo(new refreshSuccess() {
                    @Override
                    public void success() {
                        initData();
                        dlg.dismiss();
                    }
                });

            }
        }
    }
}
