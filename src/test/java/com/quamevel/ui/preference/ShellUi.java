package com.quamevel.ui.preference;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quamevel.ui.common.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.waitFor;
import static com.quamevel.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the shell's screens, as the shell's tests play it: toasts, dialogs, the camera. */
public final class ShellUi {

    private ShellUi() {
    }

    /** The dialog, other than a progress dialog, shown after the one given (null: any), once it shows. */
    public static Dialog waitForDialog(final Dialog after) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != after
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until no progress dialog shows (the screen's request has answered). */
    public static void waitForProgress() {
        waitFor("the answer", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** Picks the row of a list dialog (AlertDialog.setItems) that shows next. */
    public static void pickItem(Dialog after, String text) {
        Dialog dialog = waitForDialog(after);
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks the view showing the text in the dialog. */
    public static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
    }

    /** The view showing the text on the screen, null when none does. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the screen of a settings entry as a person does: settings, then the entry. */
    public static <T extends Activity> T openFromSettings(int entry, Class<T> screen) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent()).setup().get();
        setting.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
    }

    /** Answers the CameraActivity the screen started for a result with a photo, as the camera would. */
    public static void takePhoto(Activity activity) throws IOException {
        takePhoto(activity, 8, 8);
    }

    /** The same, with a photo of the size a camera takes. */
    public static void takePhoto(Activity activity, int width, int height) throws IOException {
        ShadowActivity screen = shadowOf(activity);
        waitFor("camera", () -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        File photo = new File(application().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        screen.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
    }
}
