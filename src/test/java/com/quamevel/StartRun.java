package com.quamevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "Start", run by `mvn -B -Pstart test`): the backend replacement on this
 * machine, then the app in Robolectric as Android starts it, from the manifest's Application and
 * launcher activity along the app's own navigation: Welcome → Guide (first start) → Transition →
 * Login, where the seed account admin/123456 is typed in and the login button pressed → Main,
 * whose drawer is opened with the toolbar's menu button. Each screen reached is written to
 * target/start/ as a PNG and as a .txt of the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    private final File out = new File("target/start");
    private int screens;
    private int toasts;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        System.out.println("backend replacement at " + AppTestSupport.startBackend());

        // The launcher, as the manifest declares it.
        Intent launch = application().getPackageManager().getLaunchIntentForPackage(application().getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        String launcher = launch.getComponent().getClassName();
        System.out.println("screen: " + launcher.substring(launcher.lastIndexOf('.') + 1) + " (the launcher; it has no layout and routes on at once)");

        // Welcome → Guide (first start): its three pages, then the last page's button.
        Activity guide = follow();
        ViewPager pager = findPager(guide.getWindow().getDecorView());
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            settle();
            shoot(guide, "guide-" + (page + 1));
        }
        guide.findViewById(R.id.tvInNew).performClick();

        // Transition → Login after its delay.
        Activity transition = follow();
        shoot(transition, "transition");
        Activity login = follow();
        shoot(login, "login");
        ((EditText) login.findViewById(R.id.accountEdit)).setText("admin");
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("123456");
        shoot(login, "login-typed");
        login.findViewById(R.id.login_button).performClick();

        // Main, then its drawer opened with the toolbar's menu button.
        Activity main = follow();
        shoot(main, "main");
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                break;
            }
        }
        final SlidingPaneLayout pane = (SlidingPaneLayout) main.findViewById(R.id.paneLayout);
        for (int i = 0; i < 40; i++) {
            draw(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shoot(main, "main-drawer");
        if (!pane.isOpen()) {
            throw new AssertionError("the drawer did not open");
        }
    }

    /** Waits for the activity the current screen starts, and starts it as Android would. */
    private Activity follow() {
        Intent next = waitForNext();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            System.out.println("screen: " + type.getSimpleName());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent waitForNext() {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(application()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A second of the app's time for posted work and answers of the backend. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private static Bitmap draw(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the screen as NN-name.png and NN-name.txt (the texts on screen, then a toast shown since the last screen). */
    private void shoot(Activity activity, String name) throws Exception {
        String base = String.format("%02d-%s", ++screens, name);
        Bitmap bitmap = draw(activity);
        File png = new File(out, base + ".png");
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collectTexts(activity.getWindow().getDecorView(), texts);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            texts.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        File txt = new File(out, base + ".txt");
        Files.write(txt.toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("  " + png.getPath() + "\n  " + txt.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                // A password shows as dots, as on the screen.
                texts.append(text.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? text.getText().toString().replaceAll(".", "•") : text.getText()).append('\n');
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                texts.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
