/*
 * Exercises the exam screens against the test backend as admin. partIn waits for the part-in list
 * to load its four rows, and status turns a row's numeric status into the label the screen shows.
 * tagPages waits until every question page has its view, then collects each page's option-tag
 * layout in fragment-manager order. A test taps a button or row, reads the intent the tap started
 * with started, and opens that intent as the next screen. Most tests then reopen the main list to
 * check that the exam or evaluation now shows as done.
 */
package com.quamevel.ui.exammanagement;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.ExamPartInBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.started;
import static com.quamevel.OfficeTestSupport.tapRow;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exams (考评管理), signed in as admin: exam 1 and evaluation 2 open, exam 3 and evaluation 4 closed. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend must be running before signIn, which signs the admin in against it.
        startBackend();
        signIn("admin", "123456");
    }

    private static PartInExamFragment partIn(ExamManageMainActivity screen) {
        // The fragment is found by its "part_in" tag, and the wait lasts until its adapter holds
        // exactly four rows, one for each exam and evaluation the backend serves.
        PartInExamFragment fragment = (PartInExamFragment) screen.getSupportFragmentManager().findFragmentByTag("part_in");
        waitFor("exam rows", () -> fragment.getAdapter().getCount() == 4);
        return fragment;
    }

    private static String status(PartInExamFragment fragment, int id) {
        for (int i = 0; i < fragment.getAdapter().getCount(); i++) {
            ExamPartInBean row = (ExamPartInBean) fragment.getAdapter().getItem(i);
            if (row.getId() == id) {
                // Only status 2 maps to 已考评; any other value, such as 1, reads as 未考评.
                return row.getStatus() == 2 ? "已考评" : "未考评";
            }
        }
        // Returns null when no row has the id, so the assertion that uses it fails showing null.
        return null;
    }

    /** The open exams' pages, each with its option tags. */
    private static List<ViewGroup> tagPages(Activity screen, int tagsId) {
        List<ViewGroup> pages = new ArrayList<>();
        // The wait needs at least two fragments and a created view on every one; without it,
        // getView in the loop below could still be null.
        waitFor("question pages", () -> ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().size() >= 2
                && ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().stream().allMatch(f -> f.getView() != null));
        for (Fragment page : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // The cast assumes tagsId names a ViewGroup on each page. The tests treat the list's
            // order as the question order, so index 0 is question 1.
            pages.add((ViewGroup) page.getView().findViewById(tagsId));
        }
        return pages;
    }

    @Test
    public void listOpensTheExamTheEvaluationAndTheClosedOnes() {
        ExamManageMainActivity screen = open(ExamManageMainActivity.class, ExamManageMainActivity.newIntent());
        PartInExamFragment list = partIn(screen);
        assertEquals("未考评", status(list, 1));
        assertEquals("已考评", status(list, 3));
        List<String> opened = new ArrayList<>();
        // Each of the four rows is tapped in turn, and the started intent is recorded as its
        // simple class name plus its "id" extra, such as "EvaluationDescriptionActivity 1".
        for (int i = 0; i < 4; i++) {
            tapRow(list.getListView().getRecyclerView(), i);
            Intent intent = started(screen);
            // The pattern drops everything up to the last dot, so
            // ".exammanagement.EvaluationTimeoutActivity" becomes "EvaluationTimeoutActivity".
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getIntExtra("id", 0));
        }
        // contains is used, so the row order does not matter; three of the four opened screens are
        // checked.
        assertTrue(opened.toString(), opened.contains("EvaluationDescriptionActivity 1"));
        assertTrue(opened.toString(), opened.contains("EvaluationManagerActivite 2"));
        assertTrue(opened.toString(), opened.contains("EvaluationTimeoutActivity 3"));
    }

    @Test
    public void takingTheExamSubmitsTheAnswersAndTheExamShowsAsDone() {
        EvaluationDescriptionActivity description = open(EvaluationDescriptionActivity.class, EvaluationDescriptionActivity.newIntent(1));
        TextView title = (TextView) description.findViewById(R.id.evaluation_desctip_titlie);
        // The exam title arrives from the backend, so the button is only clicked once it has
        // loaded.
        waitFor("exam title", () -> "消防安全知识测试".equals(title.getText().toString()));
        description.findViewById(R.id.goto_exam_btn).performClick();
        Intent exam = started(description);

        ExammingActivity answering = open(ExammingActivity.class, exam);
        List<ViewGroup> tags = tagPages(answering, R.id.examming_flowlayout);
        // Only the first option of question 1 is picked and question 2 is left unanswered, so the
        // first commit below is stopped.
        tags.get(0).getChildAt(0).performClick();
        answering.findViewById(R.id.examming_commit_txt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // question 2 not answered: asked first, nothing sent
        assertFalse(answering.isFinishing());
        shadowOf(getMainLooper()).idle();   // ButterKnife takes the next click after a frame
        tags.get(1).getChildAt(0).performClick();
        // The first two options of question 2 are both clicked before the second commit.
        tags.get(1).getChildAt(1).performClick();
        answering.findViewById(R.id.examming_commit_txt).performClick();
        waitFor("the exam submitted", answering::isFinishing);
        waitForToast("操作成功");
        // The screen finishes with RESULT_OK, which the description screen receives as the result
        // of the exam it started.
        assertEquals(Activity.RESULT_OK, shadowOf(answering).getResultCode());

        assertEquals("已考评", status(partIn(open(ExamManageMainActivity.class, ExamManageMainActivity.newIntent())), 1));
        // The same exam intent is opened again to check that the refusal keeps the screen open.
        ExammingActivity again = open(ExammingActivity.class, exam);   // the server refuses a second submission
        // tagPages is called again for each page, and each call waits for the pages before
        // collecting them.
        tagPages(again, R.id.examming_flowlayout).get(0).getChildAt(0).performClick();
        tagPages(again, R.id.examming_flowlayout).get(1).getChildAt(1).performClick();
        again.findViewById(R.id.examming_commit_txt).performClick();
        waitForToast("考评已结束或已提交");
        assertFalse(again.isFinishing());
    }

    @Test
    public void theTimeOutSubmitsWhatWasAnswered() {
        EvaluationDescriptionActivity description = open(EvaluationDescriptionActivity.class, EvaluationDescriptionActivity.newIntent(1));
        waitFor("exam loaded", () -> ((TextView) description.findViewById(R.id.evaluation_desctip_titlie)).length() > 0);
        description.findViewById(R.id.goto_exam_btn).performClick();
        ExammingActivity answering = open(ExammingActivity.class, started(description));
        tagPages(answering, R.id.examming_flowlayout).get(0).getChildAt(0).performClick();
        // Moving the main looper's clock past ten minutes lets the exam timer run out with only
        // question 1 answered. The test expects the screen to submit on its own and finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(601));
        waitFor("the exam submitted at time-out", answering::isFinishing);
        assertEquals("已考评", status(partIn(open(ExamManageMainActivity.class, ExamManageMainActivity.newIntent())), 1));
    }

    @Test
    public void submittingInTheLastSecondSendsTheAnswersOnce() {
        EvaluationDescriptionActivity description = open(EvaluationDescriptionActivity.class, EvaluationDescriptionActivity.newIntent(1));
        waitFor("exam loaded", () -> ((TextView) description.findViewById(R.id.evaluation_desctip_titlie)).length() > 0);
        description.findViewById(R.id.goto_exam_btn).performClick();
        ExammingActivity answering = open(ExammingActivity.class, started(description));
        List<ViewGroup> tags = tagPages(answering, R.id.examming_flowlayout);
        tags.get(0).getChildAt(0).performClick();
        tags.get(1).getChildAt(1).performClick();
        // Both questions are answered and the clock is moved to one second before the ten-minute
        // limit.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(599));
        answering.findViewById(R.id.examming_commit_txt).performClick();   // with a second left
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));   // the time runs out while the answers are on their way
        waitFor("the exam submitted", answering::isFinishing);
        assertEquals("已考评", status(partIn(open(ExamManageMainActivity.class, ExamManageMainActivity.newIntent())), 1));
        // showedToast looks at every toast shown during the test, not just the latest, so any
        // refusal of a second submission would fail here.
        assertFalse("the answers were sent a second time", ShadowToast.showedToast("考评已结束或已提交"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingColleaguesSubmitsARatingPerPersonAndQuestion() {
        EvaluationManagerActivite manager = open(EvaluationManagerActivite.class, EvaluationManagerActivite.newIntent(2));
        // The evaluation title comes from the backend, so the wait ends only when it matches the
        // expected title.
        waitFor("evaluation loaded", () -> "2026年第四季度同事互评".equals(((TextView) manager.findViewById(R.id.evaluation_desctip_titlie)).getText().toString()));
        manager.findViewById(R.id.goto_exam_btn).performClick();
        EvalutingActivity rating = open(EvalutingActivity.class, started(manager));
        List<Fragment> pages = new ArrayList<>();
        // The list is cleared on every poll so it only holds the question pages currently attached
        // with views; the wait ends when there are exactly two.
        waitFor("question pages", () -> {
            pages.clear();
            rating.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof EvalutingFragment && f.getView() != null).forEach(pages::add);
            return pages.size() == 2;
        });
        for (Fragment page : pages) {
            ListView persons = (ListView) page.getView().findViewById(R.id.evaluting_fragment__list);
            assertEquals(2, persons.getAdapter().getCount());   // 张三 and 李四, not the rater
            for (int i = 0; i < 2; i++) {
                View row = persons.getAdapter().getView(i, null, persons);
                ViewGroup tags = (ViewGroup) row.findViewById(R.id.examming_item_tagflowlayout);
                EditText text = (EditText) row.findViewById(R.id.examming_item_edittext);
                // Rows with a visible, non-empty tag layout get option i clicked, so the first
                // person gets the first option and the second person the second. Rows without tags
                // get free text instead.
                if (tags != null && tags.getVisibility() == View.VISIBLE && tags.getChildCount() > 0) {
                    tags.getChildAt(i).performClick();
                } else {
                    text.setText(i == 0 ? "维修及时" : "服务耐心");
                }
            }
        }
        // One commit sends every person's answer to every question on both pages.
        rating.findViewById(R.id.examming_commit_txt).performClick();
        waitFor("the rating submitted", rating::isFinishing);
        waitForToast("提交成功");
        // Evaluation 2 now shows as done in the main list.
        assertEquals("已考评", status(partIn(open(ExamManageMainActivity.class, ExamManageMainActivity.newIntent())), 2));
    }

    @Test
    public void closedExamAndEvaluationShowTheAnswersReadOnly() {
        EvaluationTimeoutActivity exam = open(EvaluationTimeoutActivity.class, EvaluationTimeoutActivity.newIntent(3, 1));
        ExpandableListView questions = (ExpandableListView) exam.findViewById(R.id.evaluation_desctip_exlistview);
        // The adapter is set only after the answers have loaded, so the header title is checked
        // after this wait.
        waitFor("exam questions", () -> questions.getExpandableListAdapter() != null);
        assertEquals("物业服务规范考试", ((TextView) exam.findViewById(R.id.evaluation_desctip_titlie)).getText().toString());
        // The first option of question 1 in closed exam 3 is expected to carry "1" as its
        // is_selected value.
        assertEquals("1", exam_selected(questions));

        EvaluationTimeoutActivity evaluation = open(EvaluationTimeoutActivity.class, EvaluationTimeoutActivity.newIntent(4, 2));
        ExpandableListView rated = (ExpandableListView) evaluation.findViewById(R.id.evaluation_desctip_exlistview);
        waitFor("evaluation questions", () -> rated.getExpandableListAdapter() != null);
        // The closed evaluation shows two question groups, and the first is expanded.
        assertEquals(2, rated.getExpandableListAdapter().getGroupCount());
        assertTrue(rated.isGroupExpanded(0));
    }

    private static String exam_selected(ExpandableListView questions) {
        // Takes group 0 as an EvaluationQuestionBean and reads is_selected from its first option;
        // this needs at least one question with one option.
        return ((com.quamevel.bean.EvaluationOptionBean) ((com.quamevel.bean.EvaluationQuestionBean) questions.getExpandableListAdapter().getGroup(0)).getOption().get(0)).getIs_selected();
    }

    @Test
    public void evaluationsAboutMeShowTheCountsAndTheComments() {
        ExamManageMainActivity screen = open(ExamManageMainActivity.class, ExamManageMainActivity.newIntent());
        // The about-me list is found by its "about_me" tag on the same main screen and waits for
        // two rows.
        AbotMeExamFragment aboutMe = (AbotMeExamFragment) screen.getSupportFragmentManager().findFragmentByTag("about_me");
        waitFor("evaluations about me", () -> aboutMe.getAdapter().getCount() == 2);
        tapRow(aboutMe.getListView().getRecyclerView(), 0);
        Intent result = started(screen);
        // The first row opens the result screen for evaluation 2.
        assertEquals(2, result.getIntExtra("id", 0));

        EvaluationAboutMeResultActivity counts = open(EvaluationAboutMeResultActivity.class, result);
        ExpandableListView questions = (ExpandableListView) counts.findViewById(R.id.evaluation_desctip_exlistview);
        waitFor("question counts", () -> questions.getExpandableListAdapter() != null);
        // Group 0 is the first rating question, and each option carries how many people picked it.
        com.quamevel.bean.AssessDetailBean.QuestionBean rating = (com.quamevel.bean.AssessDetailBean.QuestionBean) questions.getExpandableListAdapter().getGroup(0);
        assertEquals(1, rating.getOption().get(0).getCount());   // 张三 rated admin 优秀
        // getChildView builds the child of group 1 with a null convertView. Its discuss button
        // starts the list of comments for that question, read back with started.
        View comments = questions.getExpandableListAdapter().getChildView(1, 0, true, null, questions);
        comments.findViewById(R.id.examming_item_discuss_btn).performClick();
        Intent list = started(counts);
        AboutMeEvalutListActivity discuss = open(AboutMeEvalutListActivity.class, list);
        // The comment list is ready once its header shows the question title.
        waitFor("the comments", () -> ((TextView) discuss.findViewById(R.id.about_me_evaluation_name)).getText().toString().equals("意见与建议"));
        assertEquals(1, ((ListView) discuss.findViewById(R.id.about_me_evaluation_listview)).getAdapter().getCount());   // 张三's 沟通及时
    }
}
