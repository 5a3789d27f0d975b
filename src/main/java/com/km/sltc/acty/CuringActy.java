/*
 * Shows the first question of a questionnaire fetched by AFNo, with earlier answers restored from
 * the AFResult JSON passed in. getQuestionList loads the items, merges saved answers into them by
 * item code, then initData binds item 0 to the adapter. On confirm, save rebuilds the answer list
 * from every answered item and maps the chosen option of item 0 to "HomeCare", "Community" or
 * "Organization". It then opens FamilyQuestionActy with only the items whose data type equals that
 * string. When that activity returns OK for request 101, this one also finishes with OK.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.km.sltc.R;
import com.km.sltc.adapter.FamilyAnswerListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FamilyAnswer;
import com.km.sltc.javabean.FamilyQuestionList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class CuringActy extends BaseActy {
    private TypeTextView tv_title, tv_down;
    private PullToRefreshSwipeMenuListView listView;
    private FamilyAnswerListAdapter answerListAdapter;
    private FamilyQuestionList list;
    private List<FamilyQuestionList.ItemsBean> questionList, itemsBeanList;
    private List<FamilyQuestionList.ItemsBean.ValuesBean> answerList;
    private List<FamilyAnswer.ListBean> AFList;
    /**
     * Read from intent extras with default 0 and passed on unchanged to FamilyQuestionActy.
     */
    private int num, unFinishNum, ARId, residentID, AFResultId;
    private String AFNo, AFResult, answer, TitileName;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_curing);
        initView();
    }


    private void initView() {
        intent = getIntent();
        AFResultId = intent.getIntExtra("AFResultId", 0);
        ARId = intent.getIntExtra("ARId", 0);
        residentID = intent.getIntExtra("residentID", 0);
        AFNo = intent.getStringExtra("AFNo");
        AFResult = intent.getStringExtra("AFResult");
        unFinishNum = intent.getIntExtra("unFinishNum", 0);
        num = intent.getIntExtra("num", 0);
        TitileName = intent.getStringExtra("TitileName");
        AFList = new ArrayList<>();
        // An empty AFResult means no earlier answers; otherwise it is a JSON array, wrapped as
        // {'list': ...} so fastjson can map it onto FamilyAnswer's list.
        if (!AFResult.equals("")) {
            AFList.addAll(JSON.parseObject("{'list':" + AFResult + "}", FamilyAnswer.class).getList());
        }
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, TitileName, 0, R.color.red1, R.color.white);
        tv_title = (TypeTextView) findViewById(R.id.tv_title);
        tv_down = (TypeTextView) findViewById(R.id.tv_down);
        tv_down.setOnClickListener(this);
        list = new FamilyQuestionList();
        questionList = new ArrayList<>();
        itemsBeanList = new ArrayList<>();
        answerList = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        answerListAdapter = new FamilyAnswerListAdapter(this, answerList);
        listView.setAdapter(answerListAdapter);
        // Pull refresh and load-more are off because the list holds the options of a single
        // question.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        getQuestionList();
    }

    private void initData() {
        // Requires questionList to be non-empty; only item 0 is ever shown.
        answerListAdapter.setIsMultiSelect(questionList.get(0).isIsMultiSelect());
        answerListAdapter.setHasDescription(questionList.get(0).isHasDescription());
        List<String> CheckId = new ArrayList<>();
        // Checked ids are stored as strings because the adapter's selection list holds strings;
        // save parses them back to integers.
        for (int id : questionList.get(0).getCheckId()) {
            CheckId.add(id + "");
        }
        answerListAdapter.setSelectItemList(new ArrayList<String>());
        answerListAdapter.setSelectItemList(CheckId);
        answerListAdapter.setSelectItemText(questionList.get(0).getValuesText());
        answerList.clear();
        answerList.addAll(questionList.get(0).getValues());
        tv_title.setText(questionList.get(0).getItemNameCn());
        answerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                intent = new Intent();
                // Back returns OK with an empty intent.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_down:
                save();
                break;
        }
    }

    private void save() {
        List<Integer> CheckId = new ArrayList<>();
        for (String str : answerListAdapter.getSelectItemList()) {
            // Entries that do not parse as integers are dropped by the empty catch.
            try {
                CheckId.add(Integer.parseInt(str));
                Log.e("---->save", "" + str);
            } catch (Exception e) {

            }
        }
        // Item 0 keeps only checked ids, with its text cleared.
        questionList.get(0).setValuesText("");
        questionList.get(0).setCheckId(CheckId);
        // Rebuilt from every item in questionList, so answers to later items are kept too; items
        // with no checked id are left out.
        AFList.clear();
        if (questionList.get(0).getCheckId().size() != 0) {
            for (FamilyQuestionList.ItemsBean itemsBean : questionList) {
                // Items run in order and item 0 has ids, so AFList.get(0) below is item 0's
                // answer.
                if (itemsBean.getCheckId().size() != 0) {
                    FamilyAnswer.ListBean bean = new FamilyAnswer.ListBean();
                    bean.setID(itemsBean.getItemId());
                    bean.setCode(itemsBean.getItemCode());
                    bean.setAnswer(itemsBean.getCheckId());
                    bean.setValue(itemsBean.getValuesText());
                    AFList.add(bean);
                }
            }
            for (FamilyQuestionList.ItemsBean.ValuesBean valuesBean : answerList) {
                // Matches the option whose id equals the first checked id of item 0; if none
                // matches, answer keeps its earlier value.
                if (valuesBean.getItemValId() == AFList.get(0).getAnswer().get(0)) {
                    // Example: a checked option named 居家… gives "HomeCare", one containing 社区
                    // gives "Community", any other gives "Organization".
                    if (valuesBean.getValNameCn().contains("居家")) {
                        answer = "HomeCare";
                    } else if (valuesBean.getValNameCn().contains("社区")) {
                        answer = "Community";
                    } else {
                        answer = "Organization";
                    }
                    break;
                }
            }
            Log.e("---------->", answer);
            itemsBeanList.clear();
            for (FamilyQuestionList.ItemsBean itemsBean : questionList) {
                // Keeps only items whose data type equals the chosen type string.
                if (answer.equals(itemsBean.getDataType())) {
                    itemsBeanList.add(itemsBean);
                }
            }
            intent = new Intent(this, FamilyQuestionActy.class);
            intent.putExtra("AFResultId", AFResultId);
            intent.putExtra("ARId", ARId);
            intent.putExtra("residentID", residentID);
            intent.putExtra("AFNo", AFNo);
            // Sent back as a JSON array, the same form initView parses from AFResult.
            intent.putExtra("AFResult", JSON.toJSONString(AFList));
            intent.putExtra("unFinishNum", unFinishNum);
            intent.putExtra("num", num);
            intent.putExtra("QusetionList", JSON.toJSONString(itemsBeanList));
            Log.e("------->", JSON.toJSONString(itemsBeanList) + "");
            intent.putExtra("Type", 1);
            intent.putExtra("TitileName", TitileName);
            // The result for request code 101 is handled in onActivityResult.
            startActivityForResult(intent, 101);
        } else {
            ToastUtil.show("您还没有选择答题类型，不能继续！！！");
        }
    }


    private void getQuestionList() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_QUESTION_INVESTIGATE_LIST, App.cachedThreadPool, AFNo) {
            @Override
            public void runSuccsess(Result r) {
                // Parsed in the callback; questionList and the adapter are changed only inside
                // runOnUiThread below.
                list = JSON.parseObject(r.getData().toString(), FamilyQuestionList.class);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        questionList.clear();
                        questionList.addAll(list.getItems());
                        // For each item, a saved answer with the same code supplies its ids and
                        // text, the last match winning; items without one get an empty id list and
                        // empty text.
                        for (FamilyQuestionList.ItemsBean itemsBean : questionList) {
                            boolean isExists = true;
                            for (FamilyAnswer.ListBean listBean : AFList) {
                                if (listBean.getCode().equals(itemsBean.getItemCode())) {
                                    itemsBean.setCheckId(listBean.getAnswer());
                                    itemsBean.setValuesText(listBean.getValue());
                                    isExists = false;
                                }
                            }
                            if (isExists) {
                                itemsBean.setCheckId(new ArrayList<Integer>());
                                itemsBean.setValuesText("");
                            }
                        }
                        // Runs after the merge so item 0 shows its restored selection.
                        initData();
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void runfail(Context context) {
                super.runfail(context);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Only an OK result closes this screen and passes OK on; any other result leaves
                // the user on the question.
                if (resultCode == RESULT_OK) {
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
