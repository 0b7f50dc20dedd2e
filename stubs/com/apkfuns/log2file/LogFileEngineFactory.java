package com.apkfuns.log2file;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Replacement for the log2file library's engine, which no registry here serves: appends lines to a file.
 */
public class LogFileEngineFactory {

    public LogFileEngineFactory(Context context) {
    }

    public void writeToFile(File logFile, String line) {
        logFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.w("LogFileEngine", e);
        }
    }
}
