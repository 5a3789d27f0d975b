/*
 * Shows a questionnaire one question at a time, with a horizontal strip of question tabs and a
 * list of answer options for the current page. In type 1 the questions come from the
 * "QusetionList" extra; otherwise they are fetched by AFNo. Prior answers parsed from AFResult are
 * merged onto each question by item code. The up and down buttons call save() to store the current
 * page's selection in questionList, change page, and then refreshPage() redraws the screen from
 * that list. The save button turns all answered questions into AFList and posts them with progress
 * counts, returning RESULT_OK when the post succeeds.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.FamilyAnswerListAdapter;
import com.km.sltc.adapter.FamilyQuestionListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.FamilyAnswer;
import com.km.sltc.javabean.FamilyQuestionList;
import com.km.sltc.javabean.PostForm;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class FamilyQuestionActy extends BaseActy implements FamilyQuestionListAdapter.OnItemClickListener {
    private LinearLayoutManager layoutManager;
    private FamilyQuestionListAdapter questionListAdapter;
    private FamilyAnswerListAdapter answerListAdapter;
    private RecyclerView mRecyclerView;
    private PullToRefreshSwipeMenuListView listView;//答案列表
    private Intent intent;
    private String QusetionListStr, TitileName, AFNo, AFResult;
    private TypeTextView tv_title, tv_up, tv_down, tv_page;

    /**
     * Ids and counts read from the intent; type 1 means the caller supplies both the question list
     * and prior answers instead of having them fetched.
     */
    private int AFResultId, ARId, residentID, unFinishNum, num, type;

    private FamilyQuestionList list;

    private List<FamilyQuestionList.ItemsBean> questionList;
    private List<FamilyQuestionList.ItemsBean.ValuesBean> answerList;

    private List<FamilyAnswer.ListBean> AFList;
    /**
     * In type 1 this holds the first parsed prior answer, and postData puts it back at the head of
     * AFList before the answered questions.
     */
    private FamilyAnswer.ListBean listBean;
    /**
     * Set when the target tab lay beyond the visible range; the scroll listener then finishes
     * aligning it to the left edge and clears the flag.
     */
    private boolean move = false;
    private int mIndex = 0;
    /**
     * Zero-based index into questionList of the question on screen; refreshPage treats values
     * outside 0..size-1 by only disabling a button.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_question_list);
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
        type = intent.getIntExtra("Type", 0);
        QusetionListStr = intent.getStringExtra("QusetionList");
        TitileName = intent.getStringExtra("TitileName");

        AFList = new ArrayList<>();
        Log.e("----------->", AFResult + "<------------");
        listBean = new FamilyAnswer.ListBean();
        // The caller must pass AFResult; an empty string means there are no prior answers to
        // merge.
        if (!AFResult.equals("")) {
            // Wraps the bare array in an object with a "list" key so it parses as FamilyAnswer,
            // e.g. "[{...}]" becomes "{'list':[{...}]}".
            AFList.addAll(JSON.parseObject("{'list':" + AFResult + "}", FamilyAnswer.class).getList());
        }

        // Type 1 needs at least one prior answer entry, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        if (type == 1) {
            listBean = AFList.get(0);
        }

        initTitleBar(R.id.title, R.drawable.nav_returned, 0, TitileName, R.string.save, R.color.red1, R.color.white);

        tv_title = (TypeTextView) findViewById(R.id.tv_title);
        tv_page = (TypeTextView) findViewById(R.id.tv_page);

        tv_up = (TypeTextView) findViewById(R.id.tv_up);
        tv_up.setOnClickListener(this);

        tv_down = (TypeTextView) findViewById(R.id.tv_down);
        tv_down.setOnClickListener(this);

        list = new FamilyQuestionList();

        questionList = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(this);
        // The tabs scroll sideways, which is why moveToPosition aligns on each child's left
        // offset.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        questionListAdapter = new FamilyQuestionListAdapter(this, questionList);
        mRecyclerView.setAdapter(questionListAdapter);
        questionListAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerViewListener());

        answerList = new ArrayList<>();

        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        listView.setVisibility(View.VISIBLE);
        answerListAdapter = new FamilyAnswerListAdapter(this, answerList);
        listView.setAdapter(answerListAdapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // page is still 0 here, so the up button starts disabled; refreshPage sets both buttons
        // again once questions are loaded.
        if (page == 0) {
            tv_up.setClickable(false);
        } else {
            tv_up.setClickable(true);
        }

        if (type == 1) {
            questionList.clear();
            // Same merge as in getQuestionList: for each question, every prior answer with a
            // matching code is copied in, so the last match wins. A question with no match gets an
            // empty id list and empty text, which keeps getCheckId() non-null for postData.
            questionList.addAll(JSON.parseArray(QusetionListStr, FamilyQuestionList.ItemsBean.class));
            for (FamilyQuestionList.ItemsBean l : questionList) {
                int i = 1;
                for (FamilyAnswer.ListBean a : AFList) {
                    if (a.getCode().equals(l.getItemCode())) {
                        l.setCheckId(a.getAnswer());
                        l.setValuesText(a.getValue());
                        i = 2;
                    }
                }
                if (i == 1) {
                    l.setCheckId(new ArrayList<Integer>());
                    l.setValuesText("");
                }
            }
            questionListAdapter.notifyDataSetChanged();
            refreshPage();
        } else {
            getQuestionList();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_down:
                // save() runs before page changes so the selection is stored on the question the
                // answer list is still showing.
                save();
                page++;
                refreshPage();
                break;
            case R.id.tv_up:
                save();
                page--;
                refreshPage();
                break;
            case R.id.tv_right:
                // postData calls save() again itself, so the current page is stored twice with the
                // same values.
                save();
                postData();
                break;
            default:
                break;
        }
    }

    /**
     * Enables both buttons and then disables them by position. With 5 questions, page 0 disables
     * up and page 4 disables down; with a single question both are disabled. For an out-of-range
     * page only the button is changed and the question and answers on screen stay as they were.
     */
    private void refreshPage() {

        tv_up.setClickable(true);
        tv_up.setBackgroundColor(getResources().getColor(R.color.red1));

        tv_down.setClickable(true);
        tv_down.setBackgroundColor(getResources().getColor(R.color.red1));

        if (page < 0) {
            tv_up.setClickable(false);
            tv_up.setBackgroundColor(getResources().getColor(R.color.background));
        } else if (page > questionList.size() - 1) {
            tv_down.setClickable(false);
            tv_down.setBackgroundColor(getResources().getColor(R.color.background));
        } else {

            if (page == 0) {
                tv_up.setClickable(false);
                tv_up.setBackgroundColor(getResources().getColor(R.color.background));
            }
            if (page == questionList.size() - 1) {
                tv_down.setClickable(false);
                tv_down.setBackgroundColor(getResources().getColor(R.color.background));
            }

            move(page);

            // Highlights the tab by item id, not by position.
            questionListAdapter.setSelectItem(questionList.get(page).getItemId());
            questionListAdapter.notifyDataSetChanged();

            answerListAdapter.setIsMultiSelect(questionList.get(page).isIsMultiSelect());
            answerListAdapter.setHasDescription(questionList.get(page).isHasDescription());
            // The answer adapter tracks selections as strings, so the stored Integer ids are
            // converted, e.g. [3, 7] becomes "3", "7".
            List<String> stringList = new ArrayList<>();
            if (questionList.get(page).getCheckId() != null && questionList.get(page).getCheckId().size() > 0) {
                for (Integer i : questionList.get(page).getCheckId()) {
                    stringList.add(i + "");
                    Log.e("---->read", i + "");
                }
            }

            // The list is cleared before the new selection is set, so no selection from the
            // previous page carries over.
            answerListAdapter.setSelectItemList(new ArrayList<String>());
            answerListAdapter.setSelectItemList(stringList);
            answerListAdapter.setSelectItemText(questionList.get(page).getValuesText());

            // answerList is the adapter's backing list, so it is refilled in place rather than
            // replaced.
            answerList.clear();
            answerList.addAll(questionList.get(page).getValues());

            // The number shown starts at 1, e.g. page 2 of 10 questions shows "3/10".
            tv_title.setText((page + 1) + "." + questionList.get(page).getItemNameCn());
            tv_page.setText((page + 1) + "/" + questionList.size());
            answerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reverse of the conversion in refreshPage: any selection string that does not parse as an
     * integer is skipped. The results are written onto questionList at the current page, so page
     * must be in range when this is called.
     */
    private void save() {
        List<Integer> intList = new ArrayList<>();
        for (String str : answerListAdapter.getSelectItemList()) {
            try {
                intList.add(Integer.parseInt(str));
                Log.e("---->save", str + "");
            } catch (Exception e) {
                continue;
            }

        }
        questionList.get(page).setValuesText(answerListAdapter.getSelectItemText());
        questionList.get(page).setCheckId(intList);
    }

    /**
     * Shows the progress dialog and requests the question list for AFNo. The response is parsed on
     * the callback, and questionList is replaced on the UI thread because both adapters read from
     * it. Only this success path dismisses the dialog here; the other callbacks defer to the base
     * class or show the server warning.
     */
    private void getQuestionList() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_QUESTION_INVESTIGATE_LIST, App.cachedThreadPool, AFNo) {
            @Override
            public void runSuccsess(Result r) {
                list = JSON.parseObject(r.getData().toString(), FamilyQuestionList.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        questionList.clear();
                        questionList.addAll(list.getItems());
                        for (FamilyQuestionList.ItemsBean l : questionList) {
                            int i = 1;
                            for (FamilyAnswer.ListBean a : AFList) {
                                if (a.getCode().equals(l.getItemCode())) {
                                    l.setCheckId(a.getAnswer());
                                    l.setValuesText(a.getValue());
                                    i = 2;
                                }
                            }
                            if (i == 1) {
                                l.setCheckId(new ArrayList<Integer>());
                                l.setValuesText("");
                            }
                        }
                        questionListAdapter.notifyDataSetChanged();
                        refreshPage();
                        dlg.dismiss();
                    }
                });

            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            ;

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            ;

            @Override
            public void netfinal() {
                super.netfinal();
            }

            ;

        };
    }

    /**
     * AFList is rebuilt from scratch. In type 1 the kept first entry goes first, then one entry
     * for each question with at least one checked id; k counts only those questions, so a question
     * with text but no checked id is not sent.
     */
    private void postData() {
        save();
        int k = 0;
        AFList.clear();
        if (type == 1) {
            AFList.add(listBean);
        }
        for (FamilyQuestionList.ItemsBean l : questionList) {

            if (l.getCheckId().size() != 0) {
                FamilyAnswer.ListBean listBean = new FamilyAnswer.ListBean();
                listBean.setID(l.getItemId());
                listBean.setCode(l.getItemCode());
                listBean.setAnswer(l.getCheckId());
                listBean.setValue(l.getValuesText());
                AFList.add(listBean);
                k++;
            }
        }
        String result = JSON.toJSONString(AFList);
        Log.e("--------->", AFResult);

        // Nothing is posted when no question has a checked id; a toast is shown instead.
        if (k == 0) {
            ToastUtil.show("您还没有答题，不能保存！！！");
        } else {

            PostForm postForm = new PostForm();
            postForm.setAFResultId(AFResultId);
            postForm.setARId(ARId);
            // Form progress is answered over total, e.g. 3 of 5 gives "3/5"; the form is flagged
            // finished, with a finish time, only when every question is answered.
            postForm.setQuestionProcess(k + "/" + questionList.size());
            if (k == questionList.size()) {
                postForm.setIsFinshFlag(true);
                postForm.setFinshTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
            } else {
                postForm.setIsFinshFlag(false);
            }
            postForm.setAFResult(result);
            postForm.setEmpName(App.sharedUtility.getName());
            postForm.setEmpId(App.sharedUtility.getEmpId());
            postForm.setAssessTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));

            PostForm.AsmtRecBean asmtRecBean = new PostForm.AsmtRecBean();
            asmtRecBean.setARId(ARId);
            asmtRecBean.setOrganizationId(App.sharedUtility.getOrgId());
            asmtRecBean.setResidentID(residentID);
            // The record is flagged finished only when unFinishNum is 0 and this form is fully
            // answered. Its progress counts this form only when it is complete: with num 4 and
            // unFinishNum 1 it is "3/4" when complete and "2/4" otherwise.
            if (unFinishNum == 0 && k == questionList.size()) {
                asmtRecBean.setIsFinshFlag(true);
                asmtRecBean.setFinshTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
            } else {
                asmtRecBean.setIsFinshFlag(false);
            }
            if (k == questionList.size()) {
                asmtRecBean.setAssessProcess((num - unFinishNum) + "/" + num);
            } else {
                asmtRecBean.setAssessProcess((num - unFinishNum - 1) + "/" + num);
            }
            asmtRecBean.setEmpName(App.sharedUtility.getName());
            asmtRecBean.setEmpId(App.sharedUtility.getEmpId());
            asmtRecBean.setAssessTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
            dlg.show();
            postForm.setAsmtRec(asmtRecBean);

            // The bean is converted to a fastjson JSONObject because NetPostMethod takes the body
            // in that form.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(postForm);

            new NetPostMethod(this, NetUrl.POST_EDIT_INVESTIGATE, App.cachedThreadPool, jsonObject) {

                @Override
                public void runSuccsess(Result r) {
                    // On success the caller receives RESULT_OK with an empty intent and this
                    // screen closes.
                    dlg.dismiss();
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void runfail(Context ctx) {
                    super.runfail(ctx);
                }

                ;

                @Override
                public void serverfail() {
                    showServerWarinning();
                }

                ;

                @Override
                public void netfinal() {
                    super.netfinal();
                }

                ;
            };
        }
    }


    /**
     * Tapping a tab does nothing; questions are changed only with the up and down buttons.
     */
    @Override
    public void onItemClick(int position, FamilyQuestionList.ItemsBean model) {
    }

    /**
     * Positions outside the adapter are ignored. stopScroll() halts any fling still running so it
     * cannot pull the strip away after the jump.
     */
    private void move(int n) {
        if (n < 0 || n >= questionListAdapter.getItemCount()) {
            return;
        }
        mIndex = n;
        mRecyclerView.stopScroll();
        moveToPosition(n);
    }

    /**
     * If the target is at or before the first visible tab, scrollToPosition puts it at the left
     * edge. If it is visible, the strip scrolls by its left offset, e.g. first 2, last 5 and n 4
     * use child 2. If it is past the last visible tab, scrollToPosition only brings it in at the
     * right edge, so move is set for the listener to finish the alignment.
     */
    private void moveToPosition(int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0);
        } else {
            mRecyclerView.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * After a jump past the visible range, the next scroll callback finds the target's child index
     * from the new first visible position and scrolls by its left offset. Clearing move first
     * ensures this extra scroll is done only once.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < mRecyclerView.getChildCount()) {
                    int left = mRecyclerView.getChildAt(n).getLeft();
                    mRecyclerView.scrollBy(left, 0);
                }
            }
        }
    }
}
