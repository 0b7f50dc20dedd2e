/*
 * Robolectric tests that drive MainActivity through setup and check its tabs, the timing of list
 * refreshes, routing of shared items, permission and overlay prompts, the call service, photo
 * results, the back-to-exit gesture and logging. start writes the role to preferences for a
 * teacher and reruns the application's onCreate before building the activity. tab reads labels
 * from the tab bar. idle advances the main looper's clock, so delayed work runs only when a test
 * asks for it. After each test the activity is destroyed, unless the test already did so.
 */
package com.example.tellwin;

import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.event.*;
import com.example.tellwin.home.act.*;
import com.example.tellwin.mine.MineFragment;
import com.example.tellwin.view.ConfirmDialog2;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start(boolean teacher) {
        if (teacher) {
            // commit writes synchronously, so the flag is set before onCreate reruns; a student
            // start relies on the default false.
            app.getSharedPreferences("tellwin", 0).edit().putBoolean("is_answer", true).commit();
            app.onCreate();
        }
        // Keeps the log file off this machine's /sdcard.
        LogUtils.getLog2FileConfig().configLog2FilePath(app.getCacheDir().getPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private TextView tab(int index) {
        // Child 1 is the tab bar and child 0 the page container, in the order FragmentTabMenuView
        // adds them.
        return (TextView) ((ViewGroup) activity.tabMenu.getChildAt(1)).getChildAt(index);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void destroy() {
        // Avoids a second destroy in tests that already destroyed the activity.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    @Test
    public void studentStartsOnHomeOfThreeTabs() {
        start(false);
        assertEquals("Home Ask question Mine", tab(0).getText() + " " + tab(1).getText() + " " + tab(2).getText());
        assertNotNull(MainApplication.getTICManager());
        assertSame(app, MainApplication.getAppComponent().getContext());
        assertSame(activity, MainApplication.getCurActivity());
        // Covers a shared factor, where 12 and 18 give 6, and coprimes, where 7 and 5 give 1.
        assertEquals(6, MainApplication.gcd1(12, 18));
        assertEquals(1, MainApplication.gcd1(7, 5));
    }

    @Test
    public void teacherAnswerTabRefreshesNowLaterOrNot() {
        start(true);
        assertEquals("Answer", tab(1).getText().toString());
        tab(1).performClick();
        TextView page = (TextView) activity.tabMenu.getFragment(1).getView();
        String shown = page.getText().toString();
        // refreshData alone delays the refresh: the text is unchanged at 119 s and has changed by
        // 120 s.
        EventBus.getDefault().post(new AnswerQuestionListEvent(false, true));
        idle(119_000);
        assertEquals(shown, page.getText().toString());
        idle(1000);
        // The assignment inside the call saves the new text for the next check; Java evaluates the
        // first argument before it runs.
        assertNotEquals(shown, shown = page.getText().toString());
        EventBus.getDefault().post(new AnswerQuestionListEvent(false, true));
        // With both flags false, the second event leaves no refresh pending, so 180 s pass with no
        // change.
        EventBus.getDefault().post(new AnswerQuestionListEvent(false, false));
        idle(180_000);
        assertEquals(shown, page.getText().toString());
        EventBus.getDefault().post(new AnswerQuestionListEvent(true, false));
        // refreshNow updates at once; idle(0) only runs work already queued.
        idle(0);
        assertNotEquals(shown, page.getText().toString());
        // A photo result skips the teacher's tab 1.
        activity.onActivityResult(10001, Activity.RESULT_OK, null);
    }

    @Test
    public void tabTapSwitchesPageIconsAndStatusBar() {
        start(false);
        tab(2).performClick();
        assertTrue(activity.tabMenu.getFragment(2) instanceof MineFragment);
        assertTrue(activity.tabMenu.getFragment(0).isHidden());
        // getCreatedFromResId names the resource each drawable came from: the selected tab shows
        // its active icon and the others their inactive one.
        assertEquals(R.mipmap.icon_mine_active, shadowOf(tab(2).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.mipmap.icon_product_inactive, shadowOf(tab(0).getCompoundDrawables()[1]).getCreatedFromResId());
        // Mine turns the translucent status flag on, and returning to Home clears it.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & FLAG_TRANSLUCENT_STATUS);
        tab(0).performClick();
        assertFalse(activity.tabMenu.getFragment(0).isHidden());
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_TRANSLUCENT_STATUS);
        // A student has no list to refresh.
        EventBus.getDefault().post(new AnswerQuestionListEvent(true, false));
        idle(0);
    }

    @Test
    public void sharedItemsOpenTheirDetailOnce() {
        // Set before start, so creation itself opens type 1 as ActDetailActivity, with id 7 in
        // activity_id.
        AppHelper.getInstance().setShareType("1");
        AppHelper.getInstance().setShareId("7");
        start(false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("activity_id"));
        AppHelper.getInstance().setShareType("2");
        AppHelper.getInstance().setShareId("8");
        // Type 2 opens QuestionDetailActivity; building it from the captured intent shows that id
        // 8 travels in the question extra.
        EventBus.getDefault().post(new ShareIntentEvent());
        intent = shadowOf(activity).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        assertEquals("8", ((TextView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getText());
        AppHelper.getInstance().setShareType("3");
        shadowOf(activity).clearNextStartedActivities();
        // Type 3 opens nothing, and afterwards both share fields are empty.
        activity.onNewIntent(new Intent());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", AppHelper.getInstance().getShareType() + AppHelper.getInstance().getShareId());
    }

    @Test
    public void overlayPromptOpensItsSettingsAndMissingPermissionsAreAsked() {
        // With only CAMERA granted, the request holds just the two storage permissions, in the
        // order CommonUtils lists them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start(false);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Without setCanDrawOverlays(true), as the next test uses, the activity shows a
        // ConfirmDialog2 prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof ConfirmDialog2 && dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Confirm opens settings for this package's Uri with request code 4098.
        assertEquals("package:com.example.tellwin", request.intent.getDataString());
        assertEquals(4098, request.requestCode);
    }

    @Test
    public void callServiceRunsWhileTheMainScreenLivesAndNoPromptWhereOverlaysAreAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        start(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The call service starts with the activity and stops when it is destroyed.
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        controller.destroy();
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void photosFromCameraAndAlbumAreListed() {
        start(false);
        tab(1).performClick();
        View page = activity.tabMenu.getFragment(1).getView();
        page.findViewById(R.id.camera).performClick();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Returning the camera intent as a result makes the page list the camera output's path
        // under filesDir.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        page.findViewById(R.id.album).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "5.jpg");
        Uri image = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The cancelled album result adds nothing; only the RESULT_OK one lists the image.
        shadowOf(activity).receiveResult(album, Activity.RESULT_CANCELED, new Intent().setData(image));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
        String listed = ((TextView) page.findViewById(R.id.photos)).getText().toString();
        // Expects exactly two lines: the camera file's path, then an album path whose file name
        // starts with 5- and ends in .jpg.
        assertTrue(listed, listed.matches(app.getFilesDir() + "/" + output.getLastPathSegment() + "\n/.+/5-.+\\.jpg\n"));
    }

    @Test
    public void backTwiceWithin1200msFinishesEveryScreen() {
        start(false);
        Activity detail = Robolectric.buildActivity(ActDetailActivity.class).setup().get();
        idle(2000);
        // The first press only shows the exit toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(app.getString(R.string.toast_exit_message), ShadowToast.getTextOfLatestToast());
        // 1300 ms is past the 1200 ms window, so the next press shows the toast again instead of
        // finishing.
        idle(1300);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The second press inside the window finishes every tracked screen, including the detail
        // activity built on its own.
        assertTrue(activity.isFinishing() && detail.isFinishing());
    }

    @Test
    public void logsReachLogcat() {
        MainApplication.initLogger();
        Logger.d("hello");
        // initLogger sends Logger output to logcat under the MainApplication tag.
        assertFalse(ShadowLog.getLogsForTag("MainApplication").isEmpty());
        start(false);
        // A request code that nothing handles is logged through LogUtils as
        // requestCode-resultCode, here 5-0 because RESULT_CANCELED is 0.
        activity.onActivityResult(5, Activity.RESULT_CANCELED, null);
        assertEquals("5-0", ShadowLog.getLogsForTag("LogUtils").get(0).msg);
    }
}
