/*
 * Schedules three persisted JobScheduler jobs that all run LoaderJobService in staggered time
 * windows, and records in a static flag that scheduling was attempted. A separate reflective call
 * stops the runtime's finalizer watchdog daemon; it does not depend on startJobs, and isStarted
 * only reports whether startJobs has been called.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.android.volley.LoaderJobService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 保活处理
 */
public class KeepAliveManager {

    public static final String TAG = "keepalive.KeepAliveManager";

    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000); job 1 waits at least this long and
     * must run within twice it, 600000 ms.
     */
    public static final long intervalMillis = 5 * 60 * 1000;

    /**
     * Set at the start of startJobs, before any job is scheduled, so it reads true even if every
     * schedule call fails.
     */
    public static boolean started;

    @SuppressLint("WrongConstant")
    public static void startJobs(Context context) {
        started = true;

        // Each job has its own try block so a failure on one still lets the next be attempted;
        // below Lollipop nothing is scheduled. Scheduling an ID that is already pending replaces
        // that job rather than adding another, and setPersisted(true) needs the
        // RECEIVE_BOOT_COMPLETED permission, without which the exception is swallowed here.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobInfo job = new JobInfo.Builder(1, new ComponentName(context.getPackageName(),
                        LoaderJobService.class.getName()))
                        .setMinimumLatency(intervalMillis)
                        .setOverrideDeadline(2 * intervalMillis)
                        .setPersisted(true)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .build();

                ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
            }
        } catch (Exception e) {

        }

        // Job 2 runs between two and three minutes (120000 to 180000 ms) after scheduling.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobInfo job = new JobInfo.Builder(2, new ComponentName(context.getPackageName(),
                        LoaderJobService.class.getName()))
                        .setMinimumLatency(120000L)
                        .setOverrideDeadline(180000L)
                        .setPersisted(true)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .build();

                ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
            }
        } catch (Exception e) {

        }

        // Job 3 runs between one and two minutes (60000 to 120000 ms) after scheduling, the
        // earliest of the three windows.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobInfo job = new JobInfo.Builder(3, new ComponentName(context.getPackageName(),
                        LoaderJobService.class.getName()))
                        .setMinimumLatency(60000L)
                        .setOverrideDeadline(120000L)
                        .setPersisted(true)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .build();

                ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
            }
        } catch (Exception e) {

        }
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Looks up the internal FinalizerWatchdogDaemon class, takes the stop method declared on its
     * superclass and the static INSTANCE field, and invokes stop on that instance; any missing
     * class or member or any access failure is swallowed, so the call then does nothing.
     */
    @SuppressLint("PrivateApi")
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    public static void stopFinalizerWatchdog() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);

            method.invoke(watchdog);
        } catch (Throwable ignore) {
        }
    }

}
