package cn.pelvolix.search.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the module's scene screens: sets the layout the subclass names, then lets it set itself up.
 */
public abstract class SongBaseActivity extends FragmentActivity {

    /** An intent for a scene screen; it may be started from the application context. */
    public static Intent getXmossIntent(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    public void finishActivity() {
        finish();
    }

    /** Sends the screen's task to the back: the user is back where they were (home). */
    public void moveAllTaskToBack() {
        moveTaskToBack(true);
    }
}
