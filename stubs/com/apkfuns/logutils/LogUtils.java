package com.apkfuns.logutils;

import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement for the LogUtils library, which no registry here serves: the app's calls only. Levels are Log's.
 */
public class LogUtils {

    private static final Config config = new Config();

    public static Config getLogConfig() {
        return config;
    }

    /**
     * Returns the same Config as getLogConfig; in the LogUtils library, file logging has its own
     * config object.
     */
    public static Config getLog2FileConfig() {
        return config;
    }

    public static void e(String msg) {
        if (config.allowLog && Log.ERROR >= config.level) {
            Log.e("LogUtils", msg);
        }
        if (config.fileEnable && Log.ERROR >= config.fileLevel) {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            config.engine.writeToFile(new File(config.filePath, config.fileNameFormat.replace("%d{yyyyMMdd}", day)), msg);
        }
    }

    public static class Config {
        private boolean allowLog = true;
        private int level;
        private boolean fileEnable;
        private String filePath;
        private String fileNameFormat;
        private int fileLevel;
        private LogFileEngineFactory engine;

        public Config configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        /**
         * Ignores its argument; the LogUtils library draws border lines around messages when
         * borders are enabled.
         */
        public Config configShowBorders(boolean showBorders) {
            return this;
        }

        public Config configLevel(int level) {
            this.level = level;
            return this;
        }

        public Config configLog2FileEnable(boolean fileEnable) {
            this.fileEnable = fileEnable;
            return this;
        }

        public Config configLog2FilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Config configLog2FileNameFormat(String fileNameFormat) {
            this.fileNameFormat = fileNameFormat;
            return this;
        }

        public Config configLog2FileLevel(int fileLevel) {
            this.fileLevel = fileLevel;
            return this;
        }

        public Config configLogFileEngine(LogFileEngineFactory engine) {
            this.engine = engine;
            return this;
        }
    }
}
