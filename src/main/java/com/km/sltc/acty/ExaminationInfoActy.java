/*
 * Loads one examination's results from the server and writes each result into a fixed text view
 * chosen by the item's code. onCreate binds the views in initView, which also reads the exam id
 * from the launching intent, then shows dlg and calls getExamInfo. The success callback parses the
 * response into ExaminationInfoList, then fills list and the views on the UI thread before calling
 * initData and dismissing dlg. The fields list and examinationInfoList are replaced or refilled on
 * every successful response.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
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

    private LinearLayout ll_time;
    private Intent intent;
    private List<ExaminationInfoList.ListBean> list;
    private TypeTextView tv_time;
    /**
     * initView overwrites this with the "examId" extra, or 0 when the extra is absent, so the
     * request never uses this initial value.
     */
    private int examid = 80961;
    /**
     * onCreate sets this to an empty instance. getExamInfo replaces it with the parsed response
     * before anything reads its list.
     */
    private ExaminationInfoList examinationInfoList;

    private TextView heightTv;
    private TextView weightTv;
    private TextView bmiTv;
    private TextView bodyTv;
    private TextView bpHighTv;
    private TextView bpLowTv;
    private TextView boPluseTv;

    private TextView bsTv;

    private TextView hrSpeedTv;
    private TextView hrUpTv;

    private TextView hrResultTv;
    private TextView hrDataTv;
    /**
     * initView hides this view. Only an item with code 8888 makes it visible again.
     */
    private ImageView HRIV;


    private TextView niaobaixibaoTv;
    private TextView niaotongtiTv;
    private TextView niaodanyuanTv;
    private TextView niaodanhongsuTv;
    private TextView niaodanbaiTv;
    private TextView niaobizhongTv;

    private TextView niaosuanjianduTv;
    private TextView niaoyaxiaosuanyanTv;
    private TextView niaotangTv;
    private TextView niaotangTv2;

    private TextView yinxueTv;
    private TextView vcTv;
    private TextView calciumTv;
    private TextView danguchunTv;
    private TextView niaosuanTv;
    private TextView jisuanganTv;


    private TextView boDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_examination_info);
        initView();
        // The list is created after initView and before the request starts, so the success
        // callback always has a list to clear and fill.
        list = new ArrayList<ExaminationInfoList.ListBean>();
        examinationInfoList = new ExaminationInfoList();
        // The success callback passed below dismisses this after initData runs.
        dlg.show();
        getExamInfo(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                dlg.dismiss();
            }
        });
    }

    /**
     * This must run before getExamInfo, because it sets examid and binds every view that the
     * success callback writes to.
     */
    public void initView() {
        intent = getIntent();
        // The request below sends this value, or 0 when the launching intent carries no "examId"
        // extra.
        examid = intent.getIntExtra("examId", 0);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TypeTextView) findViewById(R.id.tv_time);
        ll_time.setVisibility(View.VISIBLE);
        initTitleBar(R.id.title,R.drawable.back, 0, R.string.examination_info,
                0,R.color.white);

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

        HRIV= (ImageView) findViewById(R.id.hr_iv);
       // The image view stays hidden unless the response holds an item with code 8888.
       HRIV.setVisibility(View.GONE);


    }




    /**
     * The body is empty, so the success callback's only remaining effect after this call is
     * dismissing dlg.
     */
    public void initData() {
    }

    /**
     * This sends a GET for examid through an anonymous NetGetMethod subclass that overrides its
     * callbacks. The constructor call is the only call made, and the object is not kept. On
     * success, the given callback runs on the UI thread after the views are filled.
     */
    private void getExamInfo(final refreshSuccess success) {
        new NetGetMethod(this, NetUrl.GET_EXAM_INFO, App.cachedThreadPool,
                examid) {


            @Override
            public void runSuccsess(Result r) {

                // The data is wrapped under the key list so that fastjson binds it to
                // ExaminationInfoList's list field. Fastjson accepts the single-quoted key.
                // Parsing happens before the switch to the UI thread.
                examinationInfoList = JSON.parseObject(
                        "{'list':" + r.getData().toString() + "}",
                        ExaminationInfoList.class);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The list is cleared first so that a repeated response replaces the
                        // previous items instead of appending to them.
                        list.clear();
                        list.addAll(examinationInfoList.getList());
                        // This code is already on the UI thread, and Activity.runOnUiThread runs
                        // the action at once in that case. So the loop below finishes before
                        // success.success() is reached.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Each item sets at most one view through its code. If two items
                                // share a code, the later item's result is the one shown. An item
                                // whose code has no case leaves every view with the text it
                                // already had.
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
                                        // This item's result is not shown as text. It is formatted
                                        // into NetUrl.GET_HEALTH_EXAMINE_HRPIC to build an image
                                        // address, which Utility.displayRoundImage loads into HRIV
                                        // along with R.drawable.hirv.
                                        case "8888":
                                            L.e("-----心电图---");
                                            HRIV.setVisibility(View.VISIBLE);
                                            Utility.displayRoundImage(
                                                    String.format(
                                                            NetUrl.GET_HEALTH_EXAMINE_HRPIC,
                                                            list.get(i).getResult()), HRIV,
                                                    R.drawable.hirv);
                                            L.e("------>"+String.format(
                                                    NetUrl.GET_HEALTH_EXAMINE_HRPIC,
                                                    list.get(i).getResult()));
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
                                    }

                                    // This check uses the item id rather than the code and runs
                                    // for every item, so it can apply in the same pass as a code
                                    // case.
                                    if(list.get(i).getItemId()==950) {
                                        bmiTv.setText(list.get(i).getResult());
                                    }
                                }
                            }
                        });
                        // This runs only after the loop above, because the nested runOnUiThread
                        // executed synchronously.
                        success.success();
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                // The view keeps its current contents, and only the base class's server warning is
                // shown.
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }







    /**
     * After the base handling, only the title bar's left button is handled here. It closes the
     * screen without setting a result.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;


        }


    }

    /**
     * Height is divided by 100 before squaring. For example, height 170 and weight 65 give 65 /
     * 2.89 = 22.491..., which is returned as "22.5". A height of 0 makes the quotient infinite or
     * NaN, and the BigDecimal constructor then throws NumberFormatException.
     */
    public String getBMI(double height,double weight){
        double height_bmi=height/100;
        double BMI=weight / (height_bmi * height_bmi);
        //四舍五入
        BigDecimal b = new BigDecimal(BMI);
        // new BigDecimal(double) keeps the exact binary value of BMI, so ROUND_HALF_UP to one
        // decimal place rounds by those stored digits.
        return b.setScale(1,BigDecimal.ROUND_HALF_UP).toString();
    }
    /**
     * getExamInfo uses this callback to hand control back on the UI thread once the views are
     * filled.
     */
    public interface refreshSuccess{
        void success();
    }

}
