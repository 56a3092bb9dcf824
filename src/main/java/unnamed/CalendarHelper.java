/*
 * Writes timed reminder events into the device calendar through the ContentResolver, and deletes
 * them again by title. Adding an event first looks up a calendar row, creating one from the
 * account fields if none is found, then inserts the event and a reminder tied to its id. Titles
 * gathered in the shared static set can later be passed to requestPermissionThenDelete, which
 * removes matching events only after the permission is granted. initAppInfo should run before a
 * calendar is inserted, since packageName and appName are written into that row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

public class CalendarHelper {
    private static final String calendarsUri = StringDecoder.decode("");
    private static final String eventsUri = StringDecoder.decode("");
    private static final String remindersUri = StringDecoder.decode("");
    /**
     * Shared by every caller; addTitle fills it, and getTitles hands out this same set rather than
     * a copy.
     */
    public static HashSet<String> titles = new HashSet<>();

    /**
     * Account fields written into any calendar row this class inserts; initAppInfo replaces
     * packageName and appName at runtime.
     */
    private static String accountName = StringDecoder.decode("");
    private static String accountType = StringDecoder.decode("");
    private static String packageName = StringDecoder.decode("");
    private static String appName = StringDecoder.decode("");


    /**
     * Takes the id column of the first row the calendars query returns, or -1 when the cursor is
     * null or empty. No selection is passed, so with several calendars whichever the provider
     * lists first wins.
     */
    private static int queryCalendarId(Context context) {
        int id = -1;
        ContentResolver resolver = context.getContentResolver();
        Cursor query = resolver.query(Uri.parse(calendarsUri), null, null, null, null);
        if (query == null) {
            return id;
        }
        try {
            if (query.getCount() > 0) {
                query.moveToFirst();
                id = query.getInt(query.getColumnIndex(StringDecoder.decode("")));
            }
        } finally {
            // Closing in finally frees the cursor even when reading the column throws.
            query.close();
        }
        return id;


    }


    /**
     * Returns the new row id parsed from the URI the insert returns, or -1 when the insert throws
     * or yields null.
     */
    private static long insertCalendar(Context context) {
        long id = -1;
        final TimeZone timeZone = TimeZone.getDefault();
        final ContentValues value = new ContentValues();
        value.put(StringDecoder.decode(""), accountName);
        value.put(StringDecoder.decode(""), accountType);
        value.put(StringDecoder.decode(""), packageName);
        value.put(StringDecoder.decode(""), appName);
        value.put(StringDecoder.decode(""), 1);
        value.put(StringDecoder.decode(""), Color.BLUE);
        value.put(StringDecoder.decode(""), CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(StringDecoder.decode(""), 1);
        value.put(StringDecoder.decode(""), timeZone.getID());
        value.put(StringDecoder.decode(""), accountType);
        value.put(StringDecoder.decode(""), 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The insert goes to a URI carrying three extra query parameters, two of them the account
        // type and the package name.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                .appendQueryParameter(StringDecoder.decode(""), accountType)
                .appendQueryParameter(StringDecoder.decode(""), packageName)
                .build();
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(calendarUri, value);

        } catch (Exception e) {
            // Provider exceptions are swallowed, so a failed insert only shows up as the -1
            // result.
            e.printStackTrace();
        }
        if (uri != null) {
            id = ContentUris.parseId(uri);
        }
        return id;
    }


    /**
     * The grant result always reaches permissionCallback first. Only on a grant are events deleted
     * for each title in the given set, and then callback gets true whatever the deletes returned;
     * on denial callback is never called.
     */
    public static void requestPermissionThenDelete(HashSet<String> titles,Context context,
                                                   BooleanCallback permissionCallback,
                                                   BooleanCallback callback) {
        requestPermission(isSuccess -> {
            permissionCallback.onResult(isSuccess);
            if (isSuccess){
                for (String title: titles
                ) {
                    deleteEventsByTitle(context,title);
                }
                callback.onResult(true);
            }
        });
    }

    public static void addEvent(Context context, String title, long timeStamp) {
        // The description is an empty string, and the boolean result is dropped.
        addEventWithReminder(context, title, "", timeStamp);

    }

    public static void initAppInfo(Context context) {

        packageName = context.getPackageName();
        appName = context.getString(R.string.app_name);
    }

    /**
     * Queries again after a successful insert, so the returned id is read back from the provider.
     * Returns -1 when there is still no calendar and the insert fails.
     */
    private static int ensureCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        if (insertCalendar(context) >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }

    /**
     * Returns true only when both the event row and its reminder row were inserted. A null context
     * or no usable calendar returns false before anything is written.
     */
    public static boolean addEventWithReminder(Context context, String title, String content, long timeStamp) {
        if (context == null){
            return false;
        }
        int calendarId = ensureCalendarId(context);
        if (calendarId < 0) {
            return false;
        }


        Calendar cal = Calendar.getInstance();
        //使用 long  指定
        cal.setTimeInMillis(timeStamp);
        long start = cal.getTime().getTime();

        // The event lasts ten minutes: 10 * 60 * 1000 = 600000 ms, so a timeStamp of 1000000 gives
        // an end of 1600000.
        cal.setTimeInMillis(timeStamp + 10 * 60 * 1000);
        long end = cal.getTime().getTime();

        ContentValues eventValues = new ContentValues();
        eventValues.put(StringDecoder.decode(""), title);
        eventValues.put(StringDecoder.decode(""), content);
        eventValues.put(StringDecoder.decode(""), calendarId);
        eventValues.put(StringDecoder.decode(""), start);   //开始时间
        eventValues.put(StringDecoder.decode(""), end);         //结束时间
        eventValues.put(StringDecoder.decode(""), 1);
        eventValues.put(StringDecoder.decode(""), StringDecoder.decode(""));


        // A null URI means the provider rejected the event; no reminder is written and the method
        // returns false.
        Uri eventUri = context.getContentResolver().insert(Uri.parse(eventsUri), eventValues);

        if (eventUri != null) {
            ContentValues reminderValues = new ContentValues();
            // The reminder is linked to the event by the id parsed from the returned event URI,
            // with the value 0 and the alert method.
            reminderValues.put(StringDecoder.decode(""), ContentUris.parseId(eventUri));
            reminderValues.put(StringDecoder.decode(""), 0);
            reminderValues.put(StringDecoder.decode(""), CalendarContract.Reminders.METHOD_ALERT);

            if (context.getContentResolver().insert(Uri.parse(remindersUri), reminderValues) != null) {
                return true;
            }
        }

        return false;

    }

    public static void addTitle(String title) {
        // Adding a title that is already in the set leaves it unchanged.
        titles.add(title);
    }


    public static HashSet<String> getTitles() {
        return titles;
    }

    public static void requestPermission(BooleanCallback callback) {
        // Exactly one of the two callbacks maps the outcome to a boolean: granted gives true,
        // denied gives false.
        PermissionUtils.permission(StringDecoder.decode("")).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                callback.onResult(true);
            }

            @Override
            public void onDenied() {
                callback.onResult(false);
            }
        }).request();
    }

    /**
     * Scans every event row and deletes, by id, each row whose title equals the given title.
     * Returns true only when at least one row matched and every delete removed a row. A null
     * context, a null cursor or an empty table also return true, while an empty title matches
     * nothing and returns false.
     */
    public static boolean deleteEventsByTitle(Context context, String title) {
        if (null == context) {
            return true;
        }
        boolean isDeleted = false;
        ContentResolver cr = context.getContentResolver();
        Cursor query = cr.query(Uri.parse(eventsUri), null, null, null, null);
        if (query == null) {
            return true;
        }
        try {
            if (query.getCount() > 0) {
                query.moveToFirst();
                int count = 0;
                int deleteSuccessCount = 0;
                while (!query.isAfterLast()) {
                    String eventTitle = query.getString(query.getColumnIndex(StringDecoder.decode("")));
                    // Calling equals on the argument means a null event title simply fails to
                    // match instead of throwing.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        count++;
                        int eventId = query.getInt(query.getColumnIndex(StringDecoder.decode("")));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows > 0) {
                            deleteSuccessCount++;
                        }

                    }
                    query.moveToNext();
                }
                // Example: three matching rows where two deletes removed a row give count 3 and
                // deleteSuccessCount 2, so the result is false.
                isDeleted = count != 0 && count == deleteSuccessCount;

            }else {
                return true;
            }
        } finally {
            query.close();
        }
        return isDeleted;
    }
}
