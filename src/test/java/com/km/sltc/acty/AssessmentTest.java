/*
 * Walks one resident's assessment screens end to end with Robolectric against the local test
 * server, then checks what the server's store holds after each save. Each test opens the
 * investigation report, waits for one of its fragments to create a view, and taps its add button.
 * It then follows every screen started for a result through child, which queues a Runnable that
 * hands the opener RESULT_OK. The tests run those Runnables from the newest down to walk back up,
 * and each opener reloads its list from the "assessments" and "formResults" records the screens
 * wrote.
 */
package com.km.sltc.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.fragment.FragFamilyLife;
import com.km.sltc.fragment.FragHealthAssessmentList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentTest extends MemberTestSupport {

    /**
     * Every test here works on resident 1; the intent carries an age of 79 as well.
     */
    private InvestigationReportActy report() {
        return open(InvestigationReportActy.class, new Intent().putExtra("residentID", 1).putExtra("age", 79));
    }

    /**
     * Fragments get their views after the activity's setup, possibly on a later pass of the
     * looper, so this polls until some fragment of the type has a view before it reads one.
     */
    private static View fragment(InvestigationReportActy acty, Class<? extends Fragment> type) throws Exception {
        waitFor(() -> {
            for (Fragment f : acty.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // Returns the first fragment of the type; null comes back only if no such fragment is
        // attached any more.
        for (Fragment f : acty.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Opens the screen that acty started for a result; the Runnable added to back hands acty that screen's RESULT_OK. */
    private static <T extends Activity> T child(Activity acty, Class<T> type, List<Runnable> back) {
        // Each call consumes the next start-for-result that acty made, so successive calls step
        // through the screens in the order they were opened.
        final ShadowActivity.IntentForResult started = shadowOf(acty).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The Runnable keeps the very intent that was started, so receiveResult matches it to the
        // request acty made and delivers onActivityResult only when the test chooses to run it.
        back.add(() -> shadowOf(acty).receiveResult(started.intent, Activity.RESULT_OK, new Intent()));
        return open(type, started.intent);
    }

    /**
     * row builds a fresh view from the adapter, so the click runs the listener the adapter set on
     * that view, not the ListView's item click.
     */
    private static void tap(ListView list, int i) {
        row(list, i).performClick();
    }

    /** A finger's tap, which a button that is not clickable ignores. */
    private static void touch(View v) {
        // Down and up share one down time and are 50 ms apart, short enough to count as a tap
        // rather than a long press.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click on ACTION_UP, so the main looper is idled to run it before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The formResults record whose AFNo is the form's code, for example "ADL".
     */
    private static JSONObject result(String afNo) {
        return server.store().find("formResults", "AFNo", afNo);
    }

    @Test
    public void addsAHealthAssessmentAnswersItListsItAndDeletesIt() throws Exception {
        loginAsEmployee();
        InvestigationReportActy acty = report();
        View frag = fragment(acty, FragHealthAssessmentList.class);
        final ListView records = (ListView) frag.findViewById(R.id.list);
        // Holds one Runnable per screen opened for a result; with remove, index 0 is the form list
        // and higher indexes are the screens opened from it.
        List<Runnable> back = new java.util.ArrayList<>();

        frag.findViewById(R.id.add).performClick();
        HealthAssessmentActy forms = child(acty, HealthAssessmentActy.class, back);
        final ListView formList = (ListView) forms.findViewById(R.id.list);
        waitFor(() -> rows(formList) == 2);
        assertEquals("日常生活能力评估", text(row(formList, 0), R.id.tv_name));
        // Opening the form list already creates the Evaluate assessment, before any question is
        // answered.
        assertEquals(1, server.store().count("assessments", "ResidentID", 1, "Kind", "Evaluate"));

        // ListView positions count the header that rows and row skip, so position 1 is the form
        // drawn as row 0, the ADL form.
        formList.performItemClick(null, 1, 0);
        final QuestionListActy questions = child(forms, QuestionListActy.class, back);
        waitFor(() -> "1.进食".equals(text(questions, R.id.tv_title)));
        ListView answers = (ListView) questions.findViewById(R.id.list);
        assertEquals(3, rows(answers));
        tap(answers, 0);
        // The same answers list is refilled for the second question, which is why it is tapped
        // again below without being looked up again.
        questions.findViewById(R.id.tv_down).performClick();
        assertEquals("2.洗澡", text(questions, R.id.tv_title));
        assertEquals("2/2", text(questions, R.id.tv_page));
        tap(answers, 0);
        questions.findViewById(R.id.tv_right).performClick();
        waitFor(questions::isFinishing);
        JSONObject adl = result("ADL");
        // Each answer is stored as code=score@F; with the two first options scoring 10 and 5, the
        // Score is 10 + 5 = 15, which maps to "生活自理".
        assertEquals("ADL01=10@F;ADL02=5@F;", Store.get(adl, "AFResult"));
        assertEquals(15, ((Number) Store.get(adl, "Score")).intValue());
        assertEquals("生活自理", Store.get(adl, "AsmtResult"));
        assertEquals(true, Store.get(adl, "IsFinshFlag"));
        // One of the two forms is finished, hence "1/2" on the assessment record.
        assertEquals("1/2", Store.get(server.store().list("assessments").get(0), "AssessProcess"));

        // remove takes the newest Runnable first: index 1 returns the questionnaire's result, and
        // the form list then reloads and marks ADL finished.
        back.remove(1).run();
        waitFor(() -> ((com.km.sltc.javabean.HealthAssessmentList.ListBean.AsmtFormResultBean) formList.getItemAtPosition(1)).isIsFinshFlag());
        forms.findViewById(R.id.tb_left).performClick();
        back.remove(0).run();
        // The second form is still unanswered, so the record lists progress 1/2 and the status
        // "未完成".
        waitFor(() -> rows(records) == 1 && "进度:1/2".equals(text(row(records, 0), R.id.tv_process)));
        assertEquals("未完成", text(row(records, 0), R.id.tv_status));

        // The row's second child is its swipe menu, and that menu's first child is delete;
        // clicking it directly needs no swipe.
        View swiped = row(records, 0);
        ((ViewGroup) ((ViewGroup) swiped).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> rows(records) == 0);
        // Deleting the assessment also removes its form results.
        assertEquals(0, server.store().list("assessments").size());
        assertEquals(0, server.store().list("formResults").size());
    }

    @Test
    public void addsAFamilyFollowUpAnswersItAndItsCuringPartListsItAndDeletesIt() throws Exception {
        loginAsEmployee();
        InvestigationReportActy acty = report();
        View frag = fragment(acty, FragFamilyLife.class);
        final ListView records = (ListView) frag.findViewById(R.id.list);
        List<Runnable> back = new java.util.ArrayList<>();

        frag.findViewById(R.id.add).performClick();
        FamilyAssessmentActy forms = child(acty, FamilyAssessmentActy.class, back);
        final ListView formList = (ListView) forms.findViewById(R.id.list);
        waitFor(() -> rows(formList) == 2);

        // Position 1 is the first form, the curing part, counting the header as above.
        formList.performItemClick(null, 1, 0);
        final CuringActy curing = child(forms, CuringActy.class, back);
        waitFor(() -> "您希望的照护方式".equals(text(curing, R.id.tv_title)));
        // Next without a chosen answer type is refused with a toast and opens nothing.
        curing.findViewById(R.id.tv_down).performClick();
        assertEquals("您还没有选择答题类型，不能继续！！！", ShadowToast.getTextOfLatestToast());
        ListView types = (ListView) curing.findViewById(R.id.list);
        // The stored answer holds a single code, so the later tap replaces the earlier choice.
        tap(types, 1);
        tap(types, 0);
        curing.findViewById(R.id.tv_down).performClick();
        final FamilyQuestionActy homeCare = child(curing, FamilyQuestionActy.class, back);
        assertEquals("1.居家需要的服务", text(homeCare, R.id.tv_title));
        assertEquals("1/1", text(homeCare, R.id.tv_page));
        ListView services = (ListView) homeCare.findViewById(R.id.list);
        // Both taps are kept, giving the two codes seen below: the service question is multiple
        // choice.
        tap(services, 0);
        tap(services, 2);
        homeCare.findViewById(R.id.tv_right).performClick();
        waitFor(homeCare::isFinishing);
        List<JSONObject> answers = JSON.parseArray((String) Store.get(result("curing"), "AFResult"), JSONObject.class);
        assertEquals("CR00", Store.get(answers.get(0), "Code"));
        assertEquals("[3001]", String.valueOf(Store.get(answers.get(0), "Answer")));
        assertEquals("CR01", Store.get(answers.get(1), "Code"));
        assertEquals("[3004,3006]", String.valueOf(Store.get(answers.get(1), "Answer")));
        assertEquals("1/1", Store.get(result("curing"), "QuestionProcess"));
        // Returning the home-care result makes the curing screen finish at once, without a wait,
        // before its own result goes back to the form list.
        back.remove(2).run();
        assertTrue(curing.isFinishing());
        back.remove(1).run();
        waitFor(() -> ((com.km.sltc.javabean.HealthAssessmentList.ListBean.AsmtFormResultBean) formList.getItemAtPosition(1)).isIsFinshFlag());

        // Position 2 is the second form, the family questions.
        formList.performItemClick(null, 2, 0);
        final FamilyQuestionActy family = child(forms, FamilyQuestionActy.class, back);
        waitFor(() -> "1.同住的家庭成员".equals(text(family, R.id.tv_title)));
        ListView members = (ListView) family.findViewById(R.id.list);
        tap(members, 0);
        tap(members, 1);
        ((EditText) row(members, 3)).setText("与老伴和儿子同住");
        family.findViewById(R.id.tv_down).performClick();
        assertEquals("2.家庭经济状况", text(family, R.id.tv_title));
        tap(members, 1);
        family.findViewById(R.id.tv_right).performClick();
        waitFor(family::isFinishing);
        answers = JSON.parseArray((String) Store.get(result("family"), "AFResult"), JSONObject.class);
        assertEquals("[4001,4002]", String.valueOf(Store.get(answers.get(0), "Answer")));
        assertEquals("与老伴和儿子同住", Store.get(answers.get(0), "Value"));
        assertEquals("[4005]", String.valueOf(Store.get(answers.get(1), "Answer")));
        JSONObject record = server.store().list("assessments").get(0);
        // Both forms are done now, so progress reads "2/2" and the assessment is flagged finished.
        assertEquals("2/2", Store.get(record, "AssessProcess"));
        assertEquals(true, Store.get(record, "IsFinshFlag"));

        // After the two earlier removes the list holds the form list's Runnable at 0 and the
        // family questionnaire's at 1.
        back.remove(1).run();
        forms.findViewById(R.id.tb_left).performClick();
        back.remove(0).run();
        waitFor(() -> rows(records) == 1 && "已完成".equals(text(row(records, 0), R.id.tv_status)));
        ((ViewGroup) ((ViewGroup) row(records, 0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> rows(records) == 0);
        assertEquals(0, server.store().list("formResults").size());
    }

    @Test
    public void refusesAnEmptyQuestionnaireAndAnAssessmentOfAnUnknownMember() throws Exception {
        loginAsEmployee();
        InvestigationReportActy acty = report();
        View frag = fragment(acty, FragHealthAssessmentList.class);
        frag.findViewById(R.id.add).performClick();
        // The back Runnables are never run here, so each child gets a throwaway list.
        HealthAssessmentActy forms = child(acty, HealthAssessmentActy.class, new java.util.ArrayList<>());
        final ListView formList = (ListView) forms.findViewById(R.id.list);
        waitFor(() -> rows(formList) == 2);
        // Position 2 opens the vital-signs form, whose single question takes a typed value with a
        // unit.
        formList.performItemClick(null, 2, 0);
        final QuestionListActy questions = child(forms, QuestionListActy.class, new java.util.ArrayList<>());
        waitFor(() -> "1.血压(收缩压)".equals(text(questions, R.id.tv_title)));
        assertEquals("mmhg", text(questions, R.id.tv_unit));
        ((EditText) questions.findViewById(R.id.tv_value)).setText("  ");
        questions.findViewById(R.id.tv_right).performClick();
        assertEquals("您还没有答题，不能保存！！！", ShadowToast.getTextOfLatestToast());
        ((EditText) questions.findViewById(R.id.tv_value)).setText("128");
        // the only question: a tap on next leaves it shown
        touch(questions.findViewById(R.id.tv_down));
        assertEquals("1/1", text(questions, R.id.tv_page));
        questions.findViewById(R.id.tv_right).performClick();
        waitFor(questions::isFinishing);
        // This form has no scoring, so it stores "暂无评估结果", and its answer uses the same
        // code=value@F; format as ADL.
        assertEquals("暂无评估结果", Store.get(result("VITAL"), "AsmtResult"));
        assertEquals("VT01=128@F;", Store.get(result("VITAL"), "AFResult"));

        // Resident 12 is not in the store: the screen toasts and finishes, and the assessment
        // count stays at the single one created above.
        final HealthAssessmentActy unknown = open(HealthAssessmentActy.class, new Intent().putExtra("residentID", 12));
        waitFor(unknown::isFinishing);
        assertEquals("会员不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().list("assessments").size());
    }
}
