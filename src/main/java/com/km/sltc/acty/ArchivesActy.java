/*
 * Shows one person's health archive. initView parses a code dictionary from the asset
 * dictionary.txt, binds the text views and takes the id number from the "idno" intent extra.
 * onCreate then shows the loading dialog and calls getExamInfo, which fetches the archive for that
 * id over the network and parses it into archivesInfo. The refreshSuccess callback runs on the UI
 * thread; it calls initData, which turns stored codes into readable names through the dictionary
 * lists, and then dismisses the dialog. Both dictionary and archivesInfo must be set before
 * initData runs.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.ArchivesInfo;
import com.km.sltc.javabean.HealthDictionary;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description 健康档案
 */
public class ArchivesActy extends BaseActy {
    private TextView blood;//血型
    private TextView geneticHistory;//遗传病史
    private TextView houseType;//户籍类型
    private TextView ismarry;//婚姻状况
    private TextView profession;//职业
    private TextView education;//文化程度
    private TextView rhnegative;//RH阴性血
    private TextView guardian;//紧急联系人
    private TextView drugAllergy;//药物过敏史
    private TextView anamnesis;//既往史
    private TextView operation;//手术史
    private TextView wound;//外伤史
    private TextView transfusion;//输血史
    /**
     * Replaced in initView by the "idno" intent extra; the archive request sends whatever this
     * holds when getExamInfo runs.
     */
    private String idno = "000000000000000000";
    /**
     * Code-to-name tables parsed from the asset file; stays null when readTxtFile returns "fail".
     */
    private HealthDictionary dictionary;
    /**
     * Starts as an empty object and is replaced by the parsed server record before the success
     * callback calls initData.
     */
    private ArchivesInfo archivesInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_archives);
        // initView must run before getExamInfo because it sets idno, which the request sends.
        initView();
        archivesInfo = new ArchivesInfo();
        // The dialog stays up until the success callback has filled the views.
        dlg.show();
        getExamInfo(new refreshSuccess() {
            @Override
            public void success() {
                initData();
                dlg.dismiss();
            }
        });
    }

    public void initView() {
        // readTxtFile returns the sentinel "fail" only on a read error, and it is called again
        // here to get the text that is parsed.
        if (!readTxtFile().equals("fail")) {
            dictionary = JSON.parseObject(readTxtFile().toString(), HealthDictionary.class);
        }
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.archives, 0, R.color.red1);
        blood = (TextView) findViewById(R.id.blood);
        geneticHistory = (TextView) findViewById(R.id.genetic_history);
        houseType = (TextView) findViewById(R.id.house_type);
        ismarry = (TextView) findViewById(R.id.ismarry);
        profession = (TextView) findViewById(R.id.profession);
        education = (TextView) findViewById(R.id.education);
        rhnegative = (TextView) findViewById(R.id.rhnegative);
        guardian = (TextView) findViewById(R.id.guardian);
        drugAllergy = (TextView) findViewById(R.id.drug_allergy);
        anamnesis = (TextView) findViewById(R.id.anamnesis);
        operation = (TextView) findViewById(R.id.operation);
        wound = (TextView) findViewById(R.id.wound);
        transfusion = (TextView) findViewById(R.id.transfusion);
        // Overwrites the initial value; if the extra is absent, getStringExtra gives null.
        idno = getIntent().getStringExtra("idno");
    }

    /**
     * Each coded field is first set to its raw code, then overwritten with the Name of the first
     * dictionary entry whose ID equals that code, so an unknown code stays visible as it is. For
     * example, if ABOType is "2" and an entry with ID "2" exists, that entry's name is shown; an
     * unmatched "9" is shown as "9".
     */
    public void initData() {
        blood.setText(archivesInfo.getABOType());
        for (int i = 0; i < dictionary.getABOBloodType().size(); i++) {
            if (dictionary.getABOBloodType().get(i).getID().equals(archivesInfo.getABOType())) {
                blood.setText(dictionary.getABOBloodType().get(i).getName());
                break;
            }
        }
        geneticHistory.setText(archivesInfo.getGenetic());
        houseType.setText(archivesInfo.getCensusRegisterFlag());
        for (int i = 0; i < dictionary.getHuJiType().size(); i++) {
            if (dictionary.getHuJiType().get(i).getID().equals(archivesInfo.getCensusRegisterFlag())) {
                houseType.setText(dictionary.getHuJiType().get(i).getName());
                break;
            }
        }
        ismarry.setText(archivesInfo.getMarriageStatus());
        for (int i = 0; i < dictionary.getHunYin().size(); i++) {
            if (dictionary.getHunYin().get(i).getID().equals(archivesInfo.getMarriageStatus())) {
                ismarry.setText(dictionary.getHunYin().get(i).getName());
                break;
            }
        }
        profession.setText(archivesInfo.getOccupationClass());
        for (int i = 0; i < dictionary.getZhiYe().size(); i++) {
            if (dictionary.getZhiYe().get(i).getID().equals(archivesInfo.getOccupationClass())) {
                profession.setText(dictionary.getZhiYe().get(i).getName());
                break;
            }
        }
        education.setText(archivesInfo.getEducationLevel());
        for (int i = 0; i < dictionary.getXueLi().size(); i++) {
            if (dictionary.getXueLi().get(i).getID().equals(archivesInfo.getEducationLevel())) {
                education.setText(dictionary.getXueLi().get(i).getName());
                break;
            }
        }
        rhnegative.setText(archivesInfo.getRHType());
        for (int i = 0; i < dictionary.getRHXueXing().size(); i++) {
            if (dictionary.getRHXueXing().get(i).getID().equals(archivesInfo.getRHType())) {
                rhnegative.setText(dictionary.getRHXueXing().get(i).getName());
                break;
            }
        }
        guardian.setText(archivesInfo.getContactName());
        // "-" is shown as it is; otherwise the field is a ';'-separated list of allergen IDs. For
        // "3;5" the names of entries 3 and 5 are joined by a newline, with none added after the
        // last item; an ID with no matching entry adds nothing.
        if (archivesInfo.getAllergyHistory().equals("-")) {
            drugAllergy.setText(archivesInfo.getAllergyHistory());
        } else {
            String[] strs = archivesInfo.getAllergyHistory().split(";");
            String result = "";
            for (int j = 0; j < strs.length; j++) {
                for (int i = 0; i < dictionary.getGuoMinYuan().size(); i++) {
                    if (dictionary.getGuoMinYuan().get(i).getID().equals(strs[j])) {
                        if (j == strs.length - 1) {
                            result += dictionary.getGuoMinYuan().get(i).getName();
                        } else {
                            result += dictionary.getGuoMinYuan().get(i).getName() + "\n";
                        }
                        break;
                    }
                }
            }
            drugAllergy.setText(result);
        }

        if (archivesInfo.getAnamnesis().equals("-")) {
            anamnesis.setText(archivesInfo.getAnamnesis());
        } else {
            // Each entry is an ID followed by ",," and more text; only the part before the first
            // ",," is matched. So "12,,x;7,,y" looks up IDs 12 and 7 and shows their names on
            // separate lines.
            String[] strs = archivesInfo.getAnamnesis().split(";");
            String result = "";
            for (int j = 0; j < strs.length; j++) {
                Log.e("---->", strs[j].indexOf(",,") + "");
                for (int i = 0; i < dictionary.getRECORDS().size(); i++) {
                    if (dictionary.getRECORDS().get(i).getID().equals(strs[j].substring(0, strs[j].indexOf(",,")))) {
                        if (j == strs.length - 1) {
                            result += dictionary.getRECORDS().get(i).getName();
                        } else {
                            result += dictionary.getRECORDS().get(i).getName() + "\n";
                        }
                        break;
                    }
                }
            }
            anamnesis.setText(result);
        }

        // These three fields use no dictionary lookup; they are shown as stored, with each
        // ';'-separated item on its own line.
        operation.setText(archivesInfo.getOperation().replace(";", "\n"));
        wound.setText(archivesInfo.getTraumas().replace(";", "\n"));
        transfusion.setText(archivesInfo.getTransfutions().replace(";", "\n"));
    }

    /**
     * Requests the archive for idno on App.cachedThreadPool. The success handler parses the
     * response data into archivesInfo, then posts the callback with runOnUiThread so that views
     * are only touched on the UI thread.
     */
    private void getExamInfo(final refreshSuccess success) {
        new NetGetMethod(this, NetUrl.GET_ARCHIVES_INFO, App.cachedThreadPool, idno) {
            @Override
            public void runSuccsess(Result r) {
                Log.e("---->", r.getData().toString());
                archivesInfo = JSON.parseObject(r.getData().toString(), ArchivesInfo.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                // A server error shows a warning, and the success callback is not called.
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    /**
     * A click on the view with id tb_left finishes the activity; super.onClick runs first.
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
     * Callback that getExamInfo runs on the UI thread once archivesInfo holds the parsed record.
     */
    public interface refreshSuccess {
        public abstract void success();
    }

    /**
     * 读文件
     */
    public String readTxtFile() {
        // Reads assets/dictionary.txt as UTF-8 and joins its lines with no separator, so line
        // breaks are dropped. The result is "fail" when an IOException occurs, and an empty file
        // gives "".
        String linetext = "fail";
        try {
            String encoding = "UTF-8";
            InputStreamReader read = new InputStreamReader(getAssets().open("dictionary.txt"), encoding);//考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            // Cleared once the asset has opened, so the content builds up from an empty string.
            linetext = "";
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                linetext += lineTxt;
                System.out.println("linetext1" + linetext);
            }
            read.close();
            System.out.println("linetext" + linetext);
        } catch (IOException e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
            // Set again because linetext may already be cleared or partly filled when the error
            // occurs.
            linetext = "fail";
        }
        return linetext;
    }

}
