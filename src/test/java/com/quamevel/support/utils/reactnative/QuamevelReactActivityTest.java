/*
 * Each test builds QuamevelReactActivity for a component and reads its React context through
 * reactContext. The first JS call recorded there is runApplication with the props, and events
 * filters the later emit calls by event name. module makes the app package's native modules for
 * that context and picks one by name, so the test can call @ReactMethods directly. It then answers
 * the activity the module started with receiveResult and waits for the upload event. setUp signs
 * admin in, so the session id and user name props come from that login.
 */
package com.quamevel.support.utils.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.quamevel.R;
import com.quamevel.support.lib.recorder.VoiceActivity;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.common.AlbumActivity;
import com.quamevel.ui.common.CameraActivity;
import com.quamevel.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static com.quamevel.AppTestSupport.application;
import static com.quamevel.AppTestSupport.signIn;
import static com.quamevel.AppTestSupport.startBackend;
import static com.quamevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The React Native host: each component the drawer, the to-do list or a push opens runs in
 * "QuamevelProject" with the props the host builds; the pictures and recordings JS asks for
 * (Photograph, Audio) are uploaded and told back to JS as events; QuamevelReactModule's refresh
 * reloads the main screen's to-do list. The test plays JS: it calls the modules' @ReactMethods.
 */
@RunWith(RobolectricTestRunner.class)
public class QuamevelReactActivityTest {

    /**
     * The component names opened from the drawer; each is started in turn and its props are
     * checked.
     */
    private static final String[] DRAWER_COMPONENTS = {"CustomServerHandling", "TaskCustomServer", "Online_Housekeeper",
            "WageInquiry", "CheckInManage", "DraftMainView", "ApprovalMain", "Performance", "PURCostApprovalMain",
            "PURGoodsApprovalMain", "PURGoodsSelectMain", "PURHistoryMain", "EnvironmentCheckMain", "EnvironmentExcuteMain",
            "PropertyFeeBI", "ContractExpire", "ContractApprove", "SealApply", "SealApprove", "SealManage", "AssetMine",
            "AssetApprove", "AssetManage", "LicenseManage", "LicenseApprove", "LicenseApply", "CarApprove", "CarManage",
            "QC_Plan", "QC_Assignment", "QC_Rectify", "QC_Review"};
    /**
     * Bytes that picture writes into each file given back as a camera, album or recorder result.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4kGAARwzEcQArUhUBNVBargAAAABJRU5ErkJggg==");

    @Before
    public void setUp() throws Exception {
        startBackend();
        signIn("admin", "123456");
    }

    /**
     * The host's content view holds a ReactRootView as its first child; its instance manager gives
     * the current React context that module and events query.
     */
    static ReactApplicationContext reactContext(Activity host) {
        ReactRootView root = (ReactRootView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        return (ReactApplicationContext) root.getReactInstanceManager().getCurrentReactContext();
    }

    /** The module JS reaches by this name, made by the app's package in the host's React context. */
    @SuppressWarnings("unchecked")
    static <T> T module(Activity host, String name) {
        // Scans the modules the app's package creates for this context and returns the first whose
        // getName matches. The unchecked cast relies on the caller's target type, so a wrong type
        // fails at the caller's assignment, and an unknown name ends in an AssertionError.
        for (NativeModule module : new AndroidReactPackage().createNativeModules(reactContext(host))) {
            if (module.getName().equals(name)) {
                return (T) module;
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** The data of each event of this name sent to JS so far. */
    static List<ReadableMap> events(Activity host, String name) {
        List<ReadableMap> found = new ArrayList<>();
        // An event reaches JS as an emit call with the event name as its first argument and the
        // data as its second; other JS calls, such as runApplication, are skipped.
        for (CatalystInstance.JSCall call : reactContext(host).getCatalystInstance().getJSCalls()) {
            if (call.method.equals("emit") && call.args.get(0).equals(name)) {
                found.add((ReadableMap) call.args.get(1));
            }
        }
        return found;
    }

    /**
     * Writes the bytes to a cache file with this name and returns its path, which is the form the
     * result intents carry.
     */
    private static String picture(String name) throws Exception {
        File file = new File(application().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getPath();
    }

    @Test
    public void eachComponentRunsWithTheHostsProps() {
        for (String component : DRAWER_COMPONENTS) {
            QuamevelReactActivity host = Robolectric.buildActivity(QuamevelReactActivity.class, QuamevelReactActivity.newIntent(component)).setup().get();
            // runApplication is the first JS call, so the call at index 0 holds the app name as
            // argument 0 and the props bundle as argument 1.
            CatalystInstance.JSCall run = reactContext(host).getCatalystInstance().getJSCalls().get(0);
            assertEquals("AppRegistry.runApplication", run.module + "." + run.method);
            assertEquals("QuamevelProject", run.args.get(0));
            Bundle props = (Bundle) run.args.get(1);
            assertEquals(component, props.getString("Component"));
            assertEquals(SettingUtility.getSessionId(), props.getString("session_id"));
            // The user name comes from admin's record on the backend.
            assertEquals("管理员", props.getBundle("userConfig").getString("userName"));
        }
        // the to-do row HR1 opens an approval's detail
        QuamevelReactActivity detail = Robolectric.buildActivity(QuamevelReactActivity.class, QuamevelReactActivity.newIntent("77", "ApprovalMain")).setup().get();
        Bundle props = (Bundle) reactContext(detail).getCatalystInstance().getJSCalls().get(0).args.get(1);
        assertEquals("77", props.getString("flowid"));
        assertEquals("isDetail", props.getString("isDetail"));
    }

    @Test
    public void photographsAreUploadedAndToldToJs() throws Exception {
        QuamevelReactActivity host = Robolectric.buildActivity(QuamevelReactActivity.class, QuamevelReactActivity.newIntent("CustomServerHandling")).setup().get();
        PhotographModule photograph = module(host, "Photograph");
        // openCamera starts CameraActivity for a result, which the test answers with a path extra
        // pointing at a real file.
        photograph.openCamera("cs");
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture("door.png")));
        waitFor("the photo event", () -> events(host, "PhotoFile").size() == 1);
        ReadableMap photo = events(host, "PhotoFile").get(0);
        assertEquals("image", photo.getString("fileType"));
        // fileInfo must have four parts joined by ||: the first is 1, the third starts with 1_,
        // and the last is all digits; for example "1||x||1_y||42" matches.
        assertTrue(photo.getString("fileInfo").matches("1\\|\\|.+\\|\\|1_.+\\|\\|\\d+"));

        // The album's limit of 2 reaches AlbumActivity as its maxCount extra.
        photograph.openAlbum("cs", 2);
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(2, album.intent.getIntExtra("maxCount", 0));
        Intent picked = new Intent().putExtra("dataList", new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png"))));
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, picked);
        // Two picked files add two events to the camera's one, plus one more, for four in all; the
        // third starts with 3|| and the fourth carries resultCode 1.
        waitFor("the album events", () -> events(host, "PhotoFile").size() == 4);
        assertTrue(events(host, "PhotoFile").get(2).getString("fileInfo").startsWith("3||"));
        assertEquals(1, events(host, "PhotoFile").get(3).getInt("resultCode"));
    }

    @Test
    public void recordingIsUploadedAndToldToJsUnderItsNumber() throws Exception {
        QuamevelReactActivity host = Robolectric.buildActivity(QuamevelReactActivity.class, QuamevelReactActivity.newIntent("EnvironmentExcuteMain")).setup().get();
        AudioModule audio = module(host, "Audio");
        audio.stepToAudio(3);
        ShadowActivity.IntentForResult voice = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(VoiceActivity.class.getName(), voice.intent.getComponent().getClassName());
        // The request code is AudioModule.AUDIO_PATH, and the result sends back the random extra
        // that the module put in its request.
        assertEquals(AudioModule.AUDIO_PATH, voice.requestCode);
        shadowOf(host).receiveResult(voice.intent, Activity.RESULT_OK,
                new Intent().putExtra("recorderPath", picture("note.amr")).putExtra("random", voice.intent.getStringExtra("random")));
        // The event name carries the number given to stepToAudio: 3 gives AudioFile3.
        waitFor("the audio event", () -> events(host, "AudioFile3").size() == 1);
        assertEquals("audio", events(host, "AudioFile3").get(0).getString("fileType"));
    }

    @Test
    public void refreshReloadsTheMainToDoList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent()).setup().get();
        ListView todos = (ListView) main.findViewById(R.id.unCheckMessageListView);
        waitFor("the to-do list", () -> todos.getAdapter() != null && todos.getAdapter().getCount() > 0);
        // Keeping the adapter object and the row count lets the wait tell a reload, with a new
        // adapter and the same rows, from a list left as it was.
        Object shown = todos.getAdapter();
        int rows = todos.getAdapter().getCount();
        // The main activity built above stays alive while refreshMainTaak is called through the
        // React module, so the reload shows up in its list.
        QuamevelReactActivity host = Robolectric.buildActivity(QuamevelReactActivity.class, QuamevelReactActivity.newIntent("TaskCustomServer")).setup().get();
        ((QuamevelReactModule) module(host, "QuamevelReactModule")).refreshMainTaak();
        waitFor("the list reloaded", () -> todos.getAdapter() != shown && todos.getAdapter().getCount() == rows);
    }
}
