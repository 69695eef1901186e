/*
 * Runs the personal-office screens as admin against the test backend. It covers the mail home
 * list, selecting, marking, deleting and recovering in a folder, reading a mail and its
 * attachment, composing, replying and saving drafts. It also covers picking a local file, the
 * contacts list and card, and walking the document centre. folder() opens a mail folder's list,
 * mail() reads a row's EmailBean, and picked() builds a contact picker result. Most steps click a
 * control and then wait on a toast, a row count or a started intent, because the answers arrive
 * after the click returns.
 */
package com.quamevel.ui.personaloffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.DiskBean;
import com.quamevel.bean.EmailBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BeamListFragment;
import com.quamevel.ui.personaloffice.contacts.ContactsActivity;
import com.quamevel.ui.personaloffice.contacts.ContactsActivityFragment;
import com.quamevel.ui.personaloffice.contacts.ContactsDetailActivity;
import com.quamevel.ui.personaloffice.document.DocumentCenterActivity;
import com.quamevel.ui.personaloffice.document.DocumentCenterFragment;
import com.quamevel.ui.personaloffice.email.EmailDetailActivity;
import com.quamevel.ui.personaloffice.email.EmailListActivity;
import com.quamevel.ui.personaloffice.email.EmailListFragment;
import com.quamevel.ui.personaloffice.email.EmailWriteActivity;
import com.quamevel.ui.personaloffice.email.FileChooseActivity;
import com.quamevel.ui.personaloffice.email.InternalEmailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.OfficeTestSupport.list;
import static com.quamevel.OfficeTestSupport.open;
import static com.quamevel.OfficeTestSupport.row;
import static com.quamevel.OfficeTestSupport.started;
import static com.quamevel.OfficeTestSupport.tapRow;
import static com.quamevel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal office as admin: inbox mails 3 (read) and 2 (unread, from 张三, an attachment),
 * draft 4, deleted 5; contacts of the four signed-up users; the document centre's folder 公司制度.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeJobsTest {

    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards; only the
     * file-picker test writes into it.
     */
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * Opens the list activity for a folder type with NONE_STATUS and passes rows on to list.
     * Callers set rows to the number of mails they expect in that folder.
     */
    private static EmailListFragment folder(String type, int rows) {
        return list(open(EmailListActivity.class, EmailListActivity.newIntent(type, EmailListActivity.NONE_STATUS)), EmailListFragment.class, rows);
    }

    /**
     * The cast assumes every adapter item in a mail list is an EmailBean.
     */
    private static EmailBean mail(BeamListFragment list, int position) {
        return (EmailBean) list.getAdapter().getItem(position);
    }

    @Test
    public void mailHomeShowsTheFoldersOfTheAccessAndTheUnreadCount() {
        InternalEmailActivity home = open(InternalEmailActivity.class, InternalEmailActivity.newIntent());
        ListView folders = (ListView) home.findViewById(R.id.listView);
        // Admin sees five folders. Position 2 opens the outbox.
        assertEquals(5, folders.getCount());
        // Mail 2 is the only unread mail in admin's inbox.
        assertEquals(1, SettingUtility.getUnread_sms());   // mail 2
        folders.performItemClick(null, 2, 2);
        assertEquals("outbox", started(home).getStringExtra("type"));

        // 张三 has only oa_1_12_1, so his home lists two rows. Position 0 opens the inbox filtered
        // to status "unread".
        signIn("zhangsan", "123456");   // oa_1_12_1 only: unread and inbox
        InternalEmailActivity other = open(InternalEmailActivity.class, InternalEmailActivity.newIntent());
        ListView rows = (ListView) other.findViewById(R.id.listView);
        assertEquals(2, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent unread = started(other);
        assertEquals("inbox", unread.getStringExtra("type"));
        assertEquals("unread", unread.getStringExtra("status"));
    }

    @Test
    public void folderListMarksDeletesAndRecovers() {
        EmailListFragment inbox = folder("inbox", 2);
        EmailListActivity screen = (EmailListActivity) inbox.getActivity();
        assertEquals("春节值班表确认", mail(inbox, 0).getTitle());
        assertEquals(1, mail(inbox, 0).getIs_read());
        screen.findViewById(R.id.delete_text).performClick();
        // Delete with no mail selected only toasts a prompt.
        waitForToast(screen.getString(R.string.please_choose_need_to_delete_email));   // nothing picked

        // A long click enters select mode and the tap then selects row 0, mail 3.
        row(inbox.getListView().getRecyclerView(), 0).performLongClick();   // select mode
        tapRow(inbox.getListView().getRecyclerView(), 0);
        screen.findViewById(R.id.mark_text).performClick();
        AlertDialog marks = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the mark dialog is 标记为未读, mark as unread. It turns mail 3's is_read from 1 to
        // 0.
        marks.getListView().performItemClick(null, 1, 1);   // 标记为未读
        waitForToast("标记成功");
        waitFor("mail 3 unread", () -> mail(inbox, 0).getIs_read() == 0);

        // A freshly opened list is used for the delete step, again with both inbox mails.
        EmailListFragment again = folder("inbox", 2);
        row(again.getListView().getRecyclerView(), 0).performLongClick();
        tapRow(again.getListView().getRecyclerView(), 0);
        again.getActivity().findViewById(R.id.delete_text).performClick();
        // Idling the main looper lets the snackbar shown after delete appear. The deletion goes
        // through only when its action is clicked.
        shadowOf(getMainLooper()).idle();
        again.getActivity().getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitForToast("删除成功");
        // Two inbox mails minus the deleted one leaves one row.
        waitFor("one mail left", () -> again.getAdapter().getCount() == 1);

        // The deleted folder now holds mail 5 plus the mail just deleted.
        EmailListFragment deleted = folder("deleted", 2);
        row(deleted.getListView().getRecyclerView(), 0).performLongClick();
        tapRow(deleted.getListView().getRecyclerView(), 0);
        deleted.getActivity().findViewById(R.id.recover_text).performClick();
        waitForToast("恢复成功");
        waitFor("the deleted folder reloaded", () -> deleted.getAdapter().getCount() == 1);   // no answer left to reach the next test
        // The inbox is back to two rows: the one left after the delete plus the recovered mail.
        folder("inbox", 2);
    }

    @Test
    public void readingAMailShowsItsContentAndAttachmentAndMarksItRead() {
        EmailListFragment inbox = folder("inbox", 2);
        // Row 0 is mail 3, so row 1 is mail 2, and its detail intent carries rid 2.
        tapRow(inbox.getListView().getRecyclerView(), 1);
        Intent detail = started(inbox.getActivity());
        assertEquals(2, detail.getIntExtra("rid", 0));
        EmailDetailActivity read = open(EmailDetailActivity.class, detail);
        TextView title = (TextView) read.findViewById(R.id.email_title_text);
        waitFor("the mail", () -> "设备巡检报告".equals(title.getText().toString()));
        assertEquals("张三", ((TextView) read.findViewById(R.id.send_person_text)).getText().toString());
        TextView attachment = (TextView) read.findViewById(R.id.notice_attachment_item_name);
        assertEquals("巡检报告.txt", attachment.getText().toString());
        // Opening unread mail 2 takes the unread count from 1 to 0.
        waitFor("no unread mail left", () -> SettingUtility.getUnread_sms() == 0);
        read.findViewById(R.id.repeat_layout).performClick();
        Intent reply = started(read);
        // The reply control starts the writer with type REPLY.
        assertEquals(EmailWriteActivity.REPLY, reply.getStringExtra("type"));
    }

    @Test
    public void aMailWithoutAttachmentOpenedOnTheReadingScreenShowsNoneOfTheLastMailsAttachments() {
        // The controller is kept so newIntent can hand a second mail to the same activity
        // instance.
        ActivityController<EmailDetailActivity> screen = Robolectric.buildActivity(EmailDetailActivity.class, EmailDetailActivity.newIntent("inbox", 2)).setup();
        LinearLayout attachments = (LinearLayout) screen.get().findViewById(R.id.accessoryLLayout);
        // Mail 2 has exactly one attachment row.
        waitFor("mail 2's attachment", () -> attachments.getChildCount() == 1);
        screen.newIntent(EmailDetailActivity.newIntent("inbox", 3));   // mail 3's notification tapped while mail 2 is read
        TextView title = (TextView) screen.get().findViewById(R.id.email_title_text);
        waitFor("mail 3", () -> "春节值班表确认".equals(title.getText().toString()));
        // Mail 3 has no attachment, so the container must be emptied. Mail 2's row must not stay
        // behind.
        assertEquals(0, attachments.getChildCount());
    }

    /**
     * Builds the one-contact list the picker returns under "contact_list"; the numeric uid is
     * stored as a string.
     */
    private static ArrayList<ContactsBean> picked(int uid, String name) {
        ContactsBean contact = new ContactsBean();
        contact.setUserid(uid + "");
        contact.setUsername(name);
        ArrayList<ContactsBean> list = new ArrayList<>();
        list.add(contact);
        return list;
    }

    @Test
    public void writeToAPickedColleagueThenReplyAndKeepADraft() {
        EmailWriteActivity write = open(EmailWriteActivity.class, EmailWriteActivity.newIntent());
        ((EditText) write.findViewById(R.id.scrollView).findViewById(R.id.title_text)).setText("设备采购计划");
        shadowOf(write).clickMenuItem(R.id.submit_action);
        // A title alone with no recipient only toasts no_fill_out_receiver.
        waitForToast(write.getString(R.string.no_fill_out_receiver));   // no recipient: nothing sent
        write.findViewById(R.id.add_contact_btn).performClick();
        Intent picker = started(write);
        // Simulates the contact picker returning RESULT_OK with user 2, 张三, as the recipient.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("contact_list", picked(2, "张三")));
        ((EditText) write.findViewById(R.id.content_text)).setText("请于周五前提交");
        // Idling the main looper runs the work posted by the result and the text change before the
        // second submit.
        shadowOf(getMainLooper()).idle();
        shadowOf(write).clickMenuItem(R.id.submit_action);
        waitForToast("发送成功");
        // The outbox now has two mails, with the new one at position 0.
        assertEquals("设备采购计划", mail(folder("outbox", 2), 0).getTitle());

        EmailWriteActivity reply = open(EmailWriteActivity.class, EmailWriteActivity.newIntent(EmailWriteActivity.REPLY, "2"));
        EditText title = (EditText) reply.findViewById(R.id.scrollView).findViewById(R.id.title_text);
        // Replying to mail 2 fills in its title prefixed with 回复：.
        waitFor("the reply's title", () -> "回复：设备巡检报告".equals(title.getText().toString()));
        shadowOf(reply).clickMenuItem(R.id.submit_action);
        waitFor("the reply sent", reply::isFinishing);   // the first mail's toast already reads 发送成功
        waitForToast("发送成功");

        EmailWriteActivity draft = open(EmailWriteActivity.class, EmailWriteActivity.newIntent());
        ((EditText) draft.findViewById(R.id.scrollView).findViewById(R.id.title_text)).setText("周报");
        // Back with an unsaved title opens a dialog whose neutral button saves the mail as a
        // draft.
        draft.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForToast("已保存至草稿箱");
        // The drafts folder holds draft 4 plus 周报, which sits at position 0.
        assertEquals("周报", mail(folder("drafts", 2), 0).getTitle());

        signIn("zhangsan", "123456");   // both arrived in 张三's inbox
        // 张三's inbox lists four mails after the send and the reply, with the reply at position 0.
        EmailListFragment inbox = list(open(EmailListActivity.class, EmailListActivity.newIntent("inbox", EmailListActivity.NONE_STATUS)), EmailListFragment.class, 4);
        assertEquals("回复：设备巡检报告", mail(inbox, 0).getTitle());
    }

    /** Taps the picker's row of the file or folder with the name. */
    private static void tapFile(ListView files, String name) {
        // Scans the adapter by file_name and clicks the first match. A missing entry throws an
        // AssertionError naming it, so a failed step shows which name was not listed.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (name.equals(((AttachBean) files.getAdapter().getItem(i)).getFile_name())) {
                shadowOf(files).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aLocalFileIsPickedThroughItsFoldersAndAnEmptyFolderShowsOnlyTheWayUp() throws Exception {
        File folder = temporary.newFolder("mail");
        new File(folder, "empty").mkdir();
        File report = new File(folder, "report.txt");
        report.createNewFile();
        EmailWriteActivity write = open(EmailWriteActivity.class, EmailWriteActivity.newIntent());
        write.findViewById(R.id.folder_btn).performClick();
        FileChooseActivity picker = open(FileChooseActivity.class, started(write));
        ListView files = (ListView) picker.findViewById(R.id.listView);
        // The absolute path without its leading slash, split on "/", gives each directory to tap
        // in turn. For example, /tmp/junit1/mail gives tmp, junit1 and mail.
        for (String name : folder.getAbsolutePath().substring(1).split("/")) {
            tapFile(files, name);
        }
        tapFile(files, "empty");
        // The empty folder lists a single row, the way back up.
        assertEquals(1, files.getAdapter().getCount());
        // 返回上一级目录 leads back up to the folder holding report.txt.
        tapFile(files, "返回上一级目录");
        tapFile(files, "report.txt");
        // Picking a file sets its absolute path as "path" in the picker's result intent.
        assertEquals(report.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void contactsGroupedByDepartmentAndOpenedWithTheirDetails() {
        ContactsActivity contacts = open(ContactsActivity.class, ContactsActivity.newIntent());
        // Seven rows: three department headers and four people.
        ContactsActivityFragment list = list(contacts, ContactsActivityFragment.class, 7);   // 3 departments, 4 people
        // Taps row 1 when row 0 has type "0", and row 0 otherwise, so a type "0" header at the top
        // is skipped.
        int person = ((ContactsBean) list.getAdapter().getItem(0)).getType() != null && "0".equals(((ContactsBean) list.getAdapter().getItem(0)).getType()) ? 1 : 0;
        tapRow(list.getListView().getRecyclerView(), person);
        Intent detail = started(contacts);
        ContactsDetailActivity card = open(ContactsDetailActivity.class, detail);
        TextView name = (TextView) card.findViewById(R.id.contact_name_text);
        waitFor("the contact's card", () -> name.length() > 0);
        // The card's department text must contain a "/".
        assertTrue(((TextView) card.findViewById(R.id.dep_text)).getText().toString().contains("/"));
        card.findViewById(R.id.dial_phone_btn).performClick();
        // The dial button must start an ACTION_DIAL intent.
        assertEquals(Intent.ACTION_DIAL, started(card).getAction());
    }

    @Test
    public void documentCentreWalksIntoAFolderAndBackAndDownloadsAFile() {
        // External storage is reported as mounted under Robolectric before the screen opens.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        DocumentCenterActivity documents = open(DocumentCenterActivity.class, DocumentCenterActivity.newIntent());
        DocumentCenterFragment list = list(documents, DocumentCenterFragment.class, 2);
        // The root lists two entries, one of them with ext "folder". Its index is used to enter it
        // and again to check the root on return.
        int folder = "folder".equals(((DiskBean) list.getAdapter().getItem(0)).getExt()) ? 0 : 1;
        tapRow(list.getListView().getRecyclerView(), folder);
        // The folder's listing is two .txt files, neither named 值班表.txt. The name checks tell it
        // apart from a listing still holding 值班表.txt.
        waitFor("the folder's files", () -> list.getAdapter().getCount() == 2 && ((DiskBean) list.getAdapter().getItem(0)).getFile_name().endsWith(".txt")
                && !"值班表.txt".equals(((DiskBean) list.getAdapter().getItem(0)).getFile_name()) && !"值班表.txt".equals(((DiskBean) list.getAdapter().getItem(1)).getFile_name()));
        tapRow(list.getListView().getRecyclerView(), 0);
        Intent download = started(documents);
        // Tapping a file starts DownloadCenterActivity, matched by the class name's ending.
        assertTrue(download.getComponent().getClassName().endsWith("DownloadCenterActivity"));
        list.onBackPressed();
        // Back from inside the folder returns to the root: two rows again, with the folder at its
        // earlier index.
        waitFor("the root again", () -> list.getAdapter().getCount() == 2 && "folder".equals(((DiskBean) list.getAdapter().getItem(folder)).getExt()));
    }
}
