/*
 * Hosts the app's main tabbed screen and the work that has to run while it is alive. The three
 * tabs come from MainApplication.Identity, and tab index 1 holds a QuestionFragment for "normal"
 * users or a TeacherHomeFragment otherwise. Pending share data kept in AppHelper is turned into a
 * detail screen at start, on a new intent and on a ShareIntentEvent. AnswerQuestionListEvent
 * drives teacher-tab refreshes through mHandler. Camera and gallery results go to the
 * QuestionFragment. The activity registers with EventBus and starts CallService while it is
 * created, and undoes both in onDestroy.
 */
package com.example.tellwin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.event.AnswerQuestionListEvent;
import com.example.tellwin.event.ShareIntentEvent;
import com.example.tellwin.home.StudentHomeFragment;
import com.example.tellwin.home.TeacherHomeFragment;
import com.example.tellwin.home.act.ActDetailActivity;
import com.example.tellwin.home.act.QuestionDetailActivity;
import com.example.tellwin.mine.MineFragment;
import com.example.tellwin.question.QuestionFragment;
import com.example.tellwin.utils.CommonUtils;
import com.example.tellwin.utils.ImageUtils;
import com.example.tellwin.utils.LogUtil;
import com.example.tellwin.utils.StatusBarUtil;
import com.example.tellwin.view.ConfirmDialog2;
import com.example.tellwin.view.FragmentTabMenuView;
import com.example.tellwin.view.OnTabMenuClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends CpBaseActivty implements OnTabMenuClickListener {

    /**
     * Bound by ButterKnife in onCreate. The handler, onTabMenuClick and onActivityResult all reach
     * the middle tab through index 1.
     */
    @BindView(R.id.tabmenu)
    FragmentTabMenuView tabMenu;
    /**
     * Request code sent with the overlay settings intent, so onActivityResult can tell it apart
     * from the camera (10001) and gallery (10002) codes.
     */
    private static final int REQUEST_OVERLAY = 4098;

    private final String TAG = MainActivity.class.getSimpleName();
    private final int HANDLER_TEACHER_DATA_TIMED_REFRESH = 0x1001;

    /**
     * Created on the thread that builds the activity. Its one message refreshes the teacher tab,
     * and onDestroy removes any pending copies so a delayed refresh cannot fire after teardown.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TEACHER_DATA_TIMED_REFRESH:
                    //老师刷新数据
                    Fragment tabFragment = tabMenu.getFragment(1);
                    // For the "normal" identity tab 1 is a QuestionFragment, so this check makes
                    // the message do nothing.
                    if (tabFragment != null && tabFragment instanceof TeacherHomeFragment) {
                        ((TeacherHomeFragment) tabFragment).refresh();
                    }
                    break;
            }
        }

    };

    /**
     * 在activity中复写onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initViews, which adds menus to tabMenu through the bound field.
        ButterKnife.bind(this);
        // Needed before any ShareIntentEvent or AnswerQuestionListEvent can reach the onEvent
        // methods. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        initEvents();
        initDatas();
        //查询电池优化状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoringBatteryOptimizations();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, the share target is read again from AppHelper; the new
        // Intent itself is not inspected.
        super.onNewIntent(intent);
        //设置启动参数
        shareIntent();
    }

    @Override
    protected void initViews() {
        // Identity is set in MainApplication.onCreate from AppHelper.isAnswer(), as "answer" or
        // "normal".
        LogUtil.e(TAG, MainApplication.Identity);
        //添加菜单
        if (MainApplication.Identity.equals("normal")) {
            tabMenu.addMenu(getResources().getString(R.string.home), R.mipmap.icon_product_inactive, R.mipmap.icon_product_active, StudentHomeFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.ask_question), R.mipmap.icon_social_inactive, R.mipmap.icon_question_active, QuestionFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.mine), R.mipmap.icon_mine_inactive, R.mipmap.icon_mine_active, MineFragment.class);
        } else {
            tabMenu.addMenu(getResources().getString(R.string.home), R.mipmap.icon_product_inactive, R.mipmap.icon_product_active, StudentHomeFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.answer_), R.mipmap.icon_social_inactive, R.mipmap.icon_question_active, TeacherHomeFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.mine), R.mipmap.icon_mine_inactive, R.mipmap.icon_mine_active, MineFragment.class);
        }
        // Tab 0, home, is shown first.
        tabMenu.refreshMenuViewAt(getSupportFragmentManager(), 0);
    }

    @Override
    protected void initEvents() {
        tabMenu.setOnTabMenuClickListener(this);

        CommonUtils.requestPermissions(this);
    }

    @Override
    protected void initDatas() {
        // Started on every creation and stopped in onDestroy.
        CallService.start(this);
        shareIntent();
        // The overlay check only exists from API 23. If the permission is missing, confirming the
        // dialog opens this package's overlay settings with REQUEST_OVERLAY.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            new ConfirmDialog2(this, getString(R.string.floating_window_permission_not_authorized),
                    getString(R.string.the_application_needs_floating_window_permissions_to_show_calls),
                    getString(R.string.i_think_again), getString(R.string.to_set_up),
                    () -> startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY)
            ).show();
        }
    }

    /**
     * Opens the screen for a pending share: type "1" opens ActDetailActivity with the id as
     * "activity_id", and type "2" opens QuestionDetailActivity with it as "question". Any other
     * type, null included, opens nothing.
     */
    private void shareIntent() {
        //显示分享过来的数据
        String type = AppHelper.getInstance().getShareType();
        String id = AppHelper.getInstance().getShareId();
        LogUtil.d(type);
        LogUtil.d(id);
        if ("1".equals(type)) {
            Intent intent = new Intent(this, ActDetailActivity.class);
            intent.putExtra("activity_id", id);
            startActivity(intent);
        } else if ("2".equals(type)) {
            Intent intent = new Intent(this, QuestionDetailActivity.class);
            intent.putExtra("question", id);
            startActivity(intent);
        }
        // Clearing both values makes the share one-shot, so a later onNewIntent or
        // ShareIntentEvent does not open the same screen again.
        AppHelper.getInstance().setShareType("");
        AppHelper.getInstance().setShareId("");
    }

    @Override
    public void onTabMenuClick(View itemView, int lastTabIndex, int nextTabIndex) {
        // The status bar is opaque for tabs 0 and 1 and translucent for tab 2. For teacher users,
        // each selection of tab 1 also reloads its data.
        switch (nextTabIndex) {
            case 0:
                StatusBarUtil.setTranslucentStatus(this, false);
                break;
            case 1:
                StatusBarUtil.setTranslucentStatus(this, false);
                if (!MainApplication.Identity.equals("normal")) {
                    Fragment tabFragment = tabMenu.getFragment(nextTabIndex);
                    if (tabFragment != null && tabFragment instanceof TeacherHomeFragment) {
                        ((TeacherHomeFragment) tabFragment).refresh();
                    }
                }
                break;
            case 2:
                StatusBarUtil.setTranslucentStatus(this, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode +"-"+resultCode);
        if (resultCode == RESULT_OK && requestCode != REQUEST_OVERLAY
                && tabMenu.getFragment(1) instanceof QuestionFragment){
            // Tab 1 holds a QuestionFragment only for the "normal" identity. The overlay settings
            // screen also returns here and is skipped by its request code.
            QuestionFragment fragment = (QuestionFragment) tabMenu.getFragment(1);
            // 10001: 拍照返回, 10002: 相册选图返回
            if (requestCode == 10001){
                // The camera result carries no data to read here; the fragment handles the
                // captured photo itself.
                fragment.onPhotoResult();
            }else if (requestCode == 10002){
                // The gallery result is turned from a content Uri into a file path before it
                // reaches the fragment. A result with no data is ignored.
                if (data != null) {
                    Uri uri = data.getData();
                    String path = ImageUtils.uriToRealPath(this, uri);
                    fragment.addPhotoPath(path);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ShareIntentEvent shareIntentEvent) {
        //接收分享
        shareIntent();
    }

    @Subscribe
    public void onEvent(AnswerQuestionListEvent event) {
        // A "now" event cancels pending refreshes and posts one at once. A refresh-data event
        // queues one after 2 * 60 * 1000 = 120000 ms and leaves earlier pending ones in place. Any
        // other event cancels all pending refreshes.
        if (event.isRefreshNow()) {
            //now
            mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
            mHandler.sendEmptyMessage(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        } else {
            if (event.isRefreshData()) {
                //2分钟后刷新
                mHandler.sendEmptyMessageDelayed(HANDLER_TEACHER_DATA_TIMED_REFRESH, 2 * 60 * 1000);
            } else {
                mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
            }
        }

    }

    /**
     * activity销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        EventBus.getDefault().unregister(this);
        // Stops the service started in initDatas.
        CallService.stop(this);
    }

    /**
     * 后台运行权限
     *
     * @return 是否已忽略电池优化
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when the PowerManager service is unavailable.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @Override
    protected void onResume() {
        // A public static flag that is true between onResume and onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按两次返回键退出
        MainApplication.keyBackExit(this, keyCode, false);
        return false;
    }

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
}
