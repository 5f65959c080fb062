// Stand-in for ffmpeg4android's com.netcompss.loader.LoadJNI (the library is served by no registry
// here). Runs the argument array unchanged as Debian's ffmpeg program (args[0] is "ffmpeg", found
// on PATH, e.g. /usr/bin/ffmpeg) instead of the library's bundled native ffmpeg.
package com.netcompss.loader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Runs one ffmpeg command line.
 */
public class LoadJNI {

    private static final String TAG = "LoadJNI";

    public LoadJNI() {
    }

    /**
     * Runs args as a process in workFolder, with stdin closed and stdout and stderr appended to
     * workFolder/vk.log, and blocks until it ends. Throws IOException if it cannot start or exits
     * with a non-zero code; if the waiting thread is interrupted, the process is killed and
     * InterruptedException is thrown.
     */
    public void run(String[] args, String workFolder, Context ctx) throws IOException, InterruptedException {
        File logFile = new File(workFolder, "vk.log");
        ProcessBuilder builder = new ProcessBuilder(args);
        builder.directory(new File(workFolder));
        builder.redirectErrorStream(true);
        builder.redirectOutput(ProcessBuilder.Redirect.appendTo(logFile));
        Process process = builder.start();
        process.getOutputStream().close();
        int exitCode;
        try {
            exitCode = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            throw e;
        }
        Log.i(TAG, args[0] + " exited with code " + exitCode);
        if (exitCode != 0) {
            throw new IOException(args[0] + " exited with code " + exitCode + ", see " + logFile.getAbsolutePath());
        }
    }
}
