/*
 * Holds process-wide static state set up in onCreate: the user identity read from AppHelper, the
 * Dagger component, the TIC manager, the screen width and the voice and compressed-image
 * directories. onCreate also sets up console and file logging and JPush. Static getters return
 * null or defaults until onCreate has run. activityList keeps activities in the order addActivity
 * was called, and keyBackExit uses it to finish all of them on a second back press within 1200 ms.
 */
package com.example.tellwin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.log2file.LogFileEngineFactory;
import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.BaseApiModule;
import com.example.tellwin.base.BaseAppComponent;
import com.example.tellwin.base.BaseAppModule;
import com.example.tellwin.base.DaggerBaseAppComponent;
import com.example.tellwin.tic.TICManager;
import com.example.tellwin.tic.impl.utils.SdkUtil;
import com.example.tellwin.utils.ToastUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {

    private final String TAG = MainApplication.class.getSimpleName();
    private static final String DEFAULT_TAG = MainApplication.class.getSimpleName();
    // IM SDK 的应用 ID
    private static final int IM_SDK_APP_ID = 0;
    /**
     * Defaults to "normal" and is overwritten in onCreate. MainActivity compares it with "normal"
     * to pick its tabs.
     */
    public static String Identity = "normal";
    private static MainApplication mainApplication;
    private static Context context;

    /**
     * The last element counts as the current activity; keyBackExit finishes entries from last to
     * first.
     */
    private static List<Activity> activityList = new ArrayList<>();

    /**
     * Starts at 0, so the first back press is always far more than 1200 ms after it and shows the
     * exit toast.
     */
    private static long lastPressBackKeyTime = 0L;
    private static BaseAppComponent appComponent;

    private static TICManager mTIC;
    private static String voiceFilePath = null;
    private static String compressedFilePath = null;

    public static TICManager getTICManager() {
        return mTIC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        context = getApplicationContext();
        MultiDex.install(this);
        sScreenWidth = getResources().getDisplayMetrics().widthPixels; //宽（像素值）
        initComponent(context);
        AppHelper.getInstance().init(this);
        if(AppHelper.getInstance().isAnswer()){
            Identity = "answer";
        }else{
            Identity= "normal";
        }

        // Only the main process gets a TICManager; elsewhere mTIC stays null and getTICManager
        // returns null.
        if (SdkUtil.isMainProcess(this)) {
            mTIC = TICManager.getInstance();
            mTIC.init(this, IM_SDK_APP_ID);
        }

        LogUtils.getLogConfig()
                .configAllowLog(true);
        LogUtils.getLogConfig()
                .configShowBorders(false);
        LogUtils.getLogConfig()
                .configLevel(1);

        // Logs go to a logs folder named after the app, one file per day named from the date
        // pattern.
        LogUtils.getLog2FileConfig().configLog2FileEnable(true)
                .configLog2FilePath("/sdcard/"+getResources().getString(R.string.app_name)+"/logs/")
                .configLog2FileNameFormat("%d{yyyyMMdd}.txt")
                .configLog2FileLevel(1)
                .configLogFileEngine(new LogFileEngineFactory(this));
        //jpush  用于打印log日志
        JPushInterface.setDebugMode(true);   //正式版的时候设置false
        JPushInterface.init(this);
        // Both paths end in "/", so a file name can be added directly.
        voiceFilePath = "/sdcard/"+getResources().getString(R.string.app_name)+"/voice/";
        compressedFilePath = "/sdcard/"+getResources().getString(R.string.app_name)+"/compressedImg/";
    }

    /**
     * Counts down from the smaller argument until a value divides both. For example, gcd1(12, 18)
     * tries 12, 11, 10, 9, 8 and 7 and returns 6.
     */
    public static int gcd1(int a, int b) {
        int max = a < b ? a : b;
        while (a % max != 0 || b % max != 0) {
            max--;
        }
        return max;
    }

    public static MainApplication getInstance() {
        return mainApplication;
    }
    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity){
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity){
        activityList.remove(activity);
    }

    /**
     * Returns null when no activity is registered, otherwise the most recently added one.
     */
    public static Activity getCurActivity() {
        if(activityList.size() == 0) return null;
        return activityList.get(activityList.size()-1);
    }

    public static List<Activity> getActivityList() {
        // Returns the live list itself, so changes made through it affect getCurActivity and
        // keyBackExit.
        return activityList;
    }

    public static BaseAppComponent getAppComponent(){
        return appComponent;
    }

    /**
     * Builds the graph once per process from the API and app modules; getAppComponent returns null
     * before this runs.
     */
    private static void initComponent(Context context){
        appComponent = DaggerBaseAppComponent.builder()
                            .baseApiModule(new BaseApiModule())
                            .baseAppModule(new BaseAppModule(context))
                            .build();
    }

    /**
     * Each call adds another AndroidLogAdapter to Logger, tagged with the class name, showing two
     * method lines and no thread info.
     */
    public static void initLogger(){
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(2)
                .tag(DEFAULT_TAG)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static String getVoiceFilePath() {
        return voiceFilePath;
    }

    public static String getCompressedFilePath() {
        return compressedFilePath;
    }
    /**
     * Example: a press at 5000 ms shows the toast and records the time, a press at 5900 ms (900 <
     * 1200) finishes every listed activity, and a press at 6500 ms instead (1500 ms later) shows
     * the toast again.
     */
    public static void keyBackExit(Context ctx, int keyCode, boolean no_anim) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastPressBackKeyTime < 1200) {
                List<Activity> activities = MainApplication.getActivityList();
                for (int i = activities.size()-1; i >= 0; i--) {
                    Activity activity = activities.get(i);
                    activity.finish();
                    if (!no_anim) activity.overridePendingTransition(0, 0);
                }
            } else {
                ToastUtil.show(ctx, R.string.toast_exit_message);
                lastPressBackKeyTime = System.currentTimeMillis();
            }
        }
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Screen width in pixels, read in onCreate from the display metrics.
     */
    public static float sScreenWidth;

    public static int getMsgSetAlias() {
        return MSG_SET_ALIAS;
    }
}
