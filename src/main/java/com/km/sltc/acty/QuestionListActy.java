/*
 * Runs one questionnaire of an assessment, showing its items one page at a time and submitting the
 * answers. Start-up parses previously saved answers from the launching Intent, fetches the form's
 * items and result ranges, and merges the two so each item carries its current answer. The
 * previous and next buttons save the visible answer into its item before changing page, so the
 * item list is the only store of answers. Submitting serialises the answered items, scores
 * complete forms with a rule chosen by the form code, and posts the form together with an
 * assessment-level progress record.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.adapter.AnswerListAdapter;
import com.km.sltc.adapter.QuestionListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.javabean.Answer;
import com.km.sltc.javabean.PostForm;
import com.km.sltc.javabean.QuestionList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeEditText;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the title bar and the page buttons. It also receives item clicks
 * from the horizontal question strip but does nothing with them.
 */
public class QuestionListActy extends BaseActy implements QuestionListAdapter.OnItemClickListener {
    private TypeTextView tv_title;
    private TypeTextView tv_page;
    private TypeTextView tv_up;
    private TypeTextView tv_down;
    /**
     * Holds the last parsed server response; only its items and result ranges are copied out and
     * used.
     */
    private QuestionList list;
    /**
     * Questions in display order; each bean's CheckId and OtherStr hold the answer currently
     * recorded for it.
     */
    private List<QuestionList.ItemsBean> questionList;
    /**
     * Score ranges used to label a complete form when no form-specific rule applies.
     */
    private List<QuestionList.FormResultsBean> formResultsBeen;
    private QuestionListAdapter questionListAdapter;
    private AnswerListAdapter answerListAdapter;
    /**
     * Backing list for the choice list, refilled from the current question's values on every page
     * change.
     */
    private List<QuestionList.ItemsBean.ValuesBean> answerList;
    private LinearLayoutManager layoutManager;
    /**
     * Set when the target question was off-screen to the right, so the scroll listener must finish
     * aligning it once the view has scrolled.
     */
    private boolean move = false;
    /**
     * Question position that the pending alignment in the scroll listener should bring to the left
     * edge.
     */
    private int mIndex = 0;
    private RecyclerView mRecyclerView;
    private PullToRefreshSwipeMenuListView listView;
    private Intent intent;
    private LinearLayout ll_other;
    private TypeEditText tv_value;
    private TypeTextView tv_unit;

    /**
     * Index into questionList of the question on screen; the button guards in refreshPage keep it
     * within the list.
     */
    private int page = 0;
    private int AFResultId;
    private int ARId;
    private int residentID;
    private String AFNo;
    private String AFResult;
    private int unFinishNum;//未完成问卷的数量
    private String TitileName;
    private int num;//这个评估量表中一共有几个问卷
    /**
     * Previously saved answers parsed from AFResult, used once to seed each question's CheckId and
     * OtherStr.
     */
    private List<Answer> AFList;
    /**
     * Answer to item S0003K captured during submission; the SPMSQ rule picks its thresholds from
     * it.
     */
    private String ValId;

    /**
     * Resident age from the Intent, defaulting to 0, used only by the MMSE age bands.
     */
    private int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_question_list);
        initView();
    }

    /**
     * Reads the Intent extras, wires every view and adapter, and starts the question fetch last,
     * so the lists and adapters exist before the response fills them.
     */
    private void initView() {
        intent = getIntent();
        ValId = "";
        AFResultId = intent.getIntExtra("AFResultId", 0);
        ARId = intent.getIntExtra("ARId", 0);
        residentID = intent.getIntExtra("residentID", 0);
        AFNo = intent.getStringExtra("AFNo");
        AFResult = intent.getStringExtra("AFResult");
        unFinishNum = intent.getIntExtra("unFinishNum", 0);
        TitileName = intent.getStringExtra("TitileName");
        num = intent.getIntExtra("num", 0);
        age = intent.getIntExtra("age",0);

        // AFResult is a ';'-separated list of "code=valId@str" entries, the same shape postData
        // writes, so earlier answers round-trip.
        AFList = new ArrayList<>();
        if (!AFResult.equals("")) {
            String[] AFString = AFResult.split(";");
            for (int i = 0; i < AFString.length; i++) {
                String result = AFString[i];
                // Each entry is cut at the first '=' and the first '@'. For example "A1=2@F"
                // yields the parts "A1", "2" and "F", passed in that order.
                AFList.add(new Answer(result.substring(0, result.indexOf("=")), result.substring(result.indexOf("=") + 1, result.indexOf("@")), result.substring(result.indexOf("@") + 1, result.length())));
            }
        }
        // The title bar's right-hand button shows the save label; tv_right clicks go to postData.
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, TitileName, R.string.save, R.color.red1, R.color.white);
        tv_title = (TypeTextView) findViewById(R.id.tv_title);
        tv_page = (TypeTextView) findViewById(R.id.tv_page);
        tv_up = (TypeTextView) findViewById(R.id.tv_up);
        tv_up.setOnClickListener(this);
        tv_down = (TypeTextView) findViewById(R.id.tv_down);
        tv_down.setOnClickListener(this);
        list = new QuestionList();
        questionList = new ArrayList<>();
        formResultsBeen = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        // Questions are laid out side by side in a horizontal strip, which the alignment code
        // below depends on because it measures getLeft offsets.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        questionListAdapter = new QuestionListAdapter(this, questionList);
        mRecyclerView.setAdapter(questionListAdapter);
        questionListAdapter.setOnItemClickListener(this);
        // The scroll listener completes alignments that moveToPosition cannot do in a single call.
        mRecyclerView.setOnScrollListener(new RecyclerViewListener());

        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        tv_value = (TypeEditText) findViewById(R.id.tv_value);
        tv_unit = (TypeTextView) findViewById(R.id.tv_unit);

        answerList = new ArrayList<>();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        answerListAdapter = new AnswerListAdapter(this, answerList);
        listView.setAdapter(answerListAdapter);
        // Pull-to-refresh and load-more are both switched off, so the list works as a plain
        // single-choice answer list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // page is still 0 here, so the previous button always starts disabled.
        if (page == 0) {
            tv_up.setClickable(false);
        } else {
            tv_up.setClickable(true);
        }

        getQuestionList();
    }

    /**
     * Title-bar clicks are handled by the base class first, then matched here by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Leaves without saving; any answers not yet submitted are dropped.
            case R.id.tb_left:
                finish();
                break;
            case R.id.tv_up:
                // The visible answer is written into its question before the index changes;
                // otherwise it would be lost when refreshPage reloads the views from the next
                // question.
                save();
                page--;
                refreshPage();
                break;
            case R.id.tv_down:
                save();
                page++;
                refreshPage();
                break;
            case R.id.tv_right:
                // Submission saves the current page itself, so the user need not change page
                // first.
                postData();
                break;
        }

    }

    /**
     * Re-enables both page buttons, disables whichever one sits at an edge, then redraws the
     * question at page. With four questions, page 0 disables previous and page 3 disables next.
     */
    private void refreshPage() {
        tv_up.setClickable(true);
        tv_up.setBackgroundColor(getResources().getColor(R.color.red1));
        tv_down.setClickable(true);
        tv_down.setBackgroundColor(getResources().getColor(R.color.red1));
        // An index outside the list only disables the matching button and leaves the previous
        // question on screen.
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

            // Scrolls the strip to the current question and highlights it by item id.
            move(page);
            questionListAdapter.setSelectItem(questionList.get(page).getItemId());
            questionListAdapter.notifyDataSetChanged();
            tv_title.setText(questionList.get(page).getShowNumber() + "." + questionList.get(page).getItemNameCn());
            tv_page.setText(questionList.get(page).getShowNumber() + "/" + questionList.size());
            // "Code" questions are answered by picking from a list; every other data type is
            // answered by typing a value.
            if (questionList.get(page).getDataType().equals("Code")) {
                listView.setVisibility(View.VISIBLE);
                ll_other.setVisibility(View.GONE);
                answerList.clear();
                answerList.addAll(questionList.get(page).getValues());
                // Restores the earlier choice by matching the question's CheckId against each
                // value's ValId. With no match the adapter keeps its existing selection and free
                // text.
                for (QuestionList.ItemsBean.ValuesBean bean : answerList) {
                    if (questionList.get(page).getCheckId().equals(bean.getValId())) {
                        answerListAdapter.setSelectItem(bean.getItemValId());
                        Log.e("----------->read",questionList.get(page).getOtherStr());
                        answerListAdapter.setOtherStr(questionList.get(page).getOtherStr());
                        break;
                    }
                }
                answerListAdapter.notifyDataSetChanged();

            } else {
                listView.setVisibility(View.GONE);
                ll_other.setVisibility(View.VISIBLE);
                tv_value.setText(questionList.get(page).getCheckId());
                // The unit label is chosen by the first substring found in the item name, in this
                // order, with a generic label when none matches.
                if (questionList.get(page).getItemNameCn().indexOf("血压") != -1) {
                    tv_unit.setText("mmhg");
                } else if (questionList.get(page).getItemNameCn().indexOf("脉搏") != -1) {
                    tv_unit.setText("次/分");
                } else if (questionList.get(page).getItemNameCn().indexOf("呼吸") != -1) {
                    tv_unit.setText("次/分");
                } else if (questionList.get(page).getItemNameCn().indexOf("体温") != -1) {
                    tv_unit.setText("°C");
                } else if (questionList.get(page).getItemNameCn().indexOf("血糖") != -1) {
                    tv_unit.setText("mmol/L");
                } else if (questionList.get(page).getItemNameCn().indexOf("体质") != -1) {
                    tv_unit.setText("Kg/m2");
                } else if (questionList.get(page).getItemNameCn().indexOf("身高") != -1) {
                    tv_unit.setText("cm");
                } else if (questionList.get(page).getItemNameCn().indexOf("体重") != -1) {
                    tv_unit.setText("kg");
                } else if (questionList.get(page).getItemNameCn().indexOf("疼痛") != -1) {
                    tv_unit.setText("分");
                } else {
                    tv_unit.setText("单位");
                }
            }
        }

    }

    /**
     * Loads the form's items by form code. The progress dialog opens here and closes only on the
     * success path, once the UI has been filled.
     */
    private void getQuestionList() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_QUESTION_LIST,
                App.cachedThreadPool, AFNo) {
            @Override
            public void runSuccsess(Result response) {
                // Parsing runs on the network callback thread; only the list and adapter updates
                // are moved to the UI thread.
                list = JSON.parseObject(response.getData().toString(), QuestionList.class);
                // Both lists back adapters, so they are cleared and refilled in place rather than
                // replaced.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        questionList.clear();
                        questionList.addAll(list.getItems());
                        formResultsBeen.clear();
                        formResultsBeen.addAll(list.getFormResults());
                        // Each question takes the answer whose item code matches its own; if
                        // several match, the last one wins. Questions with no saved answer get
                        // empty strings, which later code compares against with equals.
                        for (QuestionList.ItemsBean bean : questionList) {
                            boolean flag = true;
                            for (Answer answer : AFList) {
                                if (answer.getItemCode().equals(bean.getItemCode())) {
                                    bean.setCheckId(answer.getValId());
                                    bean.setOtherStr(answer.getStr());
                                    flag = false;
                                }
                            }
                            if (flag) {
                                bean.setCheckId("");
                                bean.setOtherStr("");
                            }
                        }
                        questionListAdapter.notifyDataSetChanged();
                        // Shows page 0 once the answers have been merged.
                        QuestionListActy.this.refreshPage();
                        dlg.dismiss();
                    }
                });

            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            // Server errors show the shared warning; the dialog shown before the request is not
            // dismissed here.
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
    public void onItemClick(int position, QuestionList.ItemsBean model) {

    }

    /**
     * Ignores positions outside the adapter and records the target for a possible follow-up
     * alignment before scrolling.
     */
    private void move(int position) {
        if (position >= 0 && position < questionListAdapter.getItemCount()) {
            mIndex = position;
            mRecyclerView.stopScroll();
            moveToPosition(position);
        }
    }

    /**
     * Aims to bring the question at position to the left edge of the strip.
     */
    private void moveToPosition(int position) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int left = mRecyclerView.getChildAt(position - firstItem).getLeft();
            // For a visible item, scrolling by its left offset moves it flush to the left edge.
            // With the first visible item at 3 and a target of 5, the child at index 2 is
            // measured.
            mRecyclerView.scrollBy(left, 0);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(position);
            // scrollToPosition only scrolls until an item after the view is on screen, so the
            // alignment is finished in onScrolled.
            move = true;
        }
    }

    /**
     * Finishes a pending alignment after a scrollToPosition by measuring the target once it has
     * been laid out.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                // The flag is cleared before scrollBy, because that scroll triggers onScrolled
                // again and must not start another alignment.
                move = false;
                // Turns the adapter position into a child index among the views on screen, and
                // skips the scroll if the target is still not visible.
                int n = mIndex - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    int left = mRecyclerView.getChildAt(n).getLeft();
                    mRecyclerView.scrollBy(left, 0);
                }
            }
        }
    }

    /**
     * Copies the on-screen answer into the current question bean; postData and later pages read
     * answers only from the beans.
     */
    private void save() {
        if (questionList.get(page).getDataType().equals("Code")) {
            for (QuestionList.ItemsBean.ValuesBean bean : answerList) {
                // Only the value currently selected in the adapter is stored. If nothing matches,
                // the question keeps its earlier answer.
                if (bean.getItemValId() == answerListAdapter.getSelectItem()) {
                    // A value whose name contains "@VALUE" after its first character takes free
                    // text. Empty text is stored as "F", the same marker used for values without
                    // text.
                    if (bean.getValNameCn().indexOf("@VALUE") > 0) {
                        questionList.get(page).setCheckId(bean.getValId());
                        if(answerListAdapter.getOtherStr().equals("")){
                            questionList.get(page).setOtherStr("F");
                        }else{
                            questionList.get(page).setOtherStr(answerListAdapter.getOtherStr());
                        }

                        Log.e("-------->save",answerListAdapter.getOtherStr());

                    } else {
                        questionList.get(page).setCheckId(bean.getValId());
                        questionList.get(page).setOtherStr("F");
                    }
                    break;
                }
            }
        } else {
            // Whitespace-only input clears the answer, while other input is stored unchanged,
            // spaces included.
            if (tv_value.getText().toString().replace(" ", "").equals("")) {
                questionList.get(page).setCheckId("");
            } else {
                questionList.get(page).setCheckId(tv_value.getText().toString());
            }
            questionList.get(page).setOtherStr("F");
        }

    }

    /**
     * Builds and posts the submission. An item counts as answered when its CheckId is non-empty,
     * and i counts those items.
     */
    private void postData() {
        save();
        int i = 0;
        int score = 0;
        String result = "";
        String data = "";
        // score sums the numeric answers of answered "Code" items other than S0003K. result
        // gathers "code=id@str;" for every answered item.
        for (QuestionList.ItemsBean bean : questionList) {
            // For SHCY every CheckId is concatenated in order, empty ones included, so four
            // answers "1","0","1","1" give "1011" for the pattern checks below.
            if(AFNo.equals("SHCY")){
                data = data+bean.getCheckId();
            }
            if (!bean.getCheckId().equals("")) {
                // Item S0003K is captured as the SPMSQ selector and kept out of the score.
                if (bean.getItemCode().equals("S0003K")) {
                    ValId = bean.getCheckId();
                } else if (bean.getDataType().equals("Code")) {
                    try {
                        // Answers that are not integers add nothing to the score.
                        score = score + Integer.parseInt(bean.getCheckId());
                    } catch (Exception e) {

                    }

                }
                result = result + bean.getItemCode() + "=" + bean.getCheckId() + "@" + bean.getOtherStr() + ";";
                i++;
            }
        }
        // With no answers at all nothing is posted and only a toast is shown.
        if(i==0){
            ToastUtil.show("您还没有答题，不能保存！！！");
        }else{
            PostForm postForm = new PostForm();
            postForm.setAFResultId(AFResultId);
            postForm.setARId(ARId);
            postForm.setQuestionProcess(i + "/" + questionList.size());
            // Scores and result labels are set only when every question is answered; a partial
            // form is posted as unfinished with its progress count.
            if (i == questionList.size()) {
                postForm.setIsFinshFlag(true);
                postForm.setFinshTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
                postForm.setScore(score);
                // MMSE result depends on age band: 60 to 64 uses a cut-off of 20, 65 and older
                // uses 15. At age 66, a score of 15 gets the first label and 16 the second. Under
                // 60 the label carries the raw score.
                if (AFNo.equals("MMSE")) {
                    if (age >= 60 && age < 65) {
                        if (score <= 20) {
                            postForm.setAsmtResult("轻度认知功能障碍");
                        } else {
                            postForm.setAsmtResult("正常");
                        }
                    }
                    if (age >= 65 && age < 70) {
                        if (score <= 15) {
                            postForm.setAsmtResult("轻度认知功能障碍");
                        } else {
                            postForm.setAsmtResult("正常");
                        }
                    }
                    if (age >= 70) {
                        if (score <= 15) {
                            postForm.setAsmtResult("轻度认知功能障碍");
                        } else {
                            postForm.setAsmtResult("正常");
                        }
                    }
                    if (age < 60) {
                        postForm.setAsmtResult("年龄层不符合计算标准,但总分为:" + score);
                    }
                    //SPMsQ
                } else if (AFNo.equals("SPMSQ")) {
                    // SPMSQ thresholds shift with the S0003K answer. A ValId of "" or any unlisted
                    // code falls to default, which reports the raw score.
                    switch (ValId) {
                        case "0":
                            if (score <= 3) {
                                postForm.setAsmtResult("严重智力缺损");
                            }
                            if (score >= 4 && score <= 5) {
                                postForm.setAsmtResult("中度智力缺损");
                            }
                            if (score >= 6 && score <= 8) {
                                postForm.setAsmtResult("轻度智力缺损");
                            }
                            if (score >= 9) {
                                postForm.setAsmtResult("心智功能完好");
                            }
                            break;
                        // With ValId "1", a score of 6 falls in the 5 to 7 band and gets the third
                        // label.
                        case "1":
                            if (score <= 2) {
                                postForm.setAsmtResult("严重智力缺损");
                            }
                            if (score >= 3 && score <= 4) {
                                postForm.setAsmtResult("中度智力缺损");
                            }
                            if (score >= 5 && score <= 7) {
                                postForm.setAsmtResult("轻度智力缺损");
                            }
                            if (score >= 8) {
                                postForm.setAsmtResult("心智功能完好");
                            }
                            break;
                        // Codes "2" through "8" share the lowest thresholds.
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                        case "7":
                        case "8":
                            if (score <= 1) {
                                postForm.setAsmtResult("严重智力缺损");
                            }
                            if (score >= 2 && score <= 3) {
                                postForm.setAsmtResult("中度智力缺损");
                            }
                            if (score >= 4 && score <= 6) {
                                postForm.setAsmtResult("轻度智力缺损");
                            }
                            if (score >= 7) {
                                postForm.setAsmtResult("心智功能完好");
                            }
                            break;
                        default:
                            postForm.setAsmtResult(" 教育程度不符合计算标准,但总分为:" + score);
                            break;
                    }
                } else if (AFNo.equals("SHCY")) {
                    // The SHCY answer string must match a whole pattern, not a substring. The
                    // groups are tried in order normal, slight, medium, serious, and a later group
                    // overwrites an earlier label, so for example "0011" matches the slight
                    // pattern.
                    String[] normal = new String[]{"0000", "1000", "0100"};
                    String[] slight = new String[]{"[0-1]{2}11"};
                    String[] medium = new String[]{"2[0-2][1-2]{2}", "[0-2]2[1-2]{2}"};
                    String[] serious = new String[]{"3[1-3][2-3]{2}", "[1-3]3[2-3]{2}"};
                    Log.e("---->data",data);
                    for (int j = 0; j < normal.length; j++) {
                        Pattern p = Pattern.compile(normal[j]);
                        Matcher m = p.matcher(data);
                        if(m.matches()){
                            postForm.setAsmtResult("正常");
                            break;
                        }
                    }
                    for (int j = 0; j < slight.length; j++) {
                        Pattern p = Pattern.compile(slight[j]);
                        Matcher m = p.matcher(data);
                        if(m.matches()){
                            postForm.setAsmtResult("轻微");
                            break;
                        }
                    }
                    for (int j = 0; j < medium.length; j++) {
                        Pattern p = Pattern.compile(medium[j]);
                        Matcher m = p.matcher(data);
                        if(m.matches()){
                            postForm.setAsmtResult("中等");
                            break;
                        }
                    }
                    for (int j = 0; j < serious.length; j++) {
                        Pattern p = Pattern.compile(serious[j]);
                        Matcher m = p.matcher(data);
                        if(m.matches()){
                            postForm.setAsmtResult("严重");
                            break;
                        }
                    }
                    // If no pattern matched, the label is still null and gets the fallback text.
                    if(postForm.getAsmtResult()==null){
                        postForm.setAsmtResult("无法评估,无匹配结果");
                    }
                } else {
                    // Other forms use the server's result ranges. Both bounds are inclusive and
                    // the first range containing the score wins; if none contains it, the label
                    // stays unset.
                    if (formResultsBeen == null || formResultsBeen.size() == 0) {
                        postForm.setAsmtResult("暂无评估结果");
                    } else {
                        for (QuestionList.FormResultsBean bean : formResultsBeen) {
                            if (score > bean.getLowBound() || score == bean.getLowBound()) {
                                if (score < bean.getUpBound() || score == bean.getUpBound()) {
                                    postForm.setAsmtResult(bean.getResultName());
                                    break;
                                }
                            }
                        }
                    }
                }

            } else {

                // Unfinished forms carry no score, finish time or result label.
                postForm.setIsFinshFlag(false);
            }
            postForm.setAFResult(result);
            postForm.setEmpName(App.sharedUtility.getName());
            postForm.setEmpId(App.sharedUtility.getEmpId());
            postForm.setAssessTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
            PostForm.AsmtRecBean bean = new PostForm.AsmtRecBean();
            bean.setARId(ARId);
            bean.setOrganizationId(App.sharedUtility.getOrgId());
            bean.setResidentID(residentID);
            // The assessment as a whole is complete only when no other form is left unfinished and
            // this form is fully answered.
            if (unFinishNum == 0 && i == questionList.size()) {
                bean.setIsFinshFlag(true);
                bean.setFinshTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
            } else {
                bean.setIsFinshFlag(false);
            }
            // Progress counts completed forms. With num 5 and unFinishNum 2, a complete form
            // reports "3/5" and a partial one "2/5".
            if (i == questionList.size()) {
                bean.setAssessProcess((num - unFinishNum) + "/" + num);
            } else {
                bean.setAssessProcess((num - unFinishNum - 1) + "/" + num);
            }
            bean.setEmpName(App.sharedUtility.getName());
            bean.setEmpId(App.sharedUtility.getEmpId());
            bean.setAssessTime(Utility.getNowTime("yyyy-MM-dd HH:mm"));
            dlg.show();
            postForm.setAsmtRec(bean);
            // fastjson turns the bean into a JSONObject for the POST body.
            JSONObject post = (JSONObject) JSON.toJSON(postForm);
            new NetPostMethod(this, NetUrl.POST_EDIT_HEALTN_ASSESSMENT_FORM,
                    App.cachedThreadPool, post) {
                // On success the caller gets RESULT_OK and the screen closes; failures keep the
                // screen open with its answers in memory.
                @Override
                public void runSuccsess(Result response) {
                    dlg.dismiss();
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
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
            };    }

    }
}
