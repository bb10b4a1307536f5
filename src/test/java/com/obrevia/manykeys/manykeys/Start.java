/*
 * fromLauncher is shared with EZMainTest, which fakes device values before calling setup itself,
 * while start calls setup at once with Robolectric's default device.
 */
package com.obrevia.manykeys.manykeys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric standing in for the Android device: it launches the activity
 * that the manifest's launch intent names, as Android's launcher would, then types each value of
 * -Dkeys into the field and clicks Next, printing what the screen shows after each click.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The launcher's part: the activity of the manifest's launch intent, not yet created. */
    static ActivityController<? extends Activity> fromLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager answers from the manifest; its component holds the launch activity's
        // class name.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // asSubclass fails with ClassCastException if the named class is not an Activity.
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent);
    }

    @Test
    public void start() throws Exception {
        // The cast holds only while the manifest's launch activity is EZMain.
        EZMain app = (EZMain) fromLauncher().setup().get();
        EditText field = app.findViewById(R.id.enter_key_one);
        System.out.println("[" + app.getSupportActionBar().getTitle() + "] hint: " + field.getHint());
        // Trimming first stops a leading space from producing an empty first token; an unset
        // property gives a single empty string, which the next line skips.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) continue;
            field.setText(key);
            app.findViewById(R.id.next_button).performClick();
            // Toasts are not reset between clicks, so the reported toast can be left over from an
            // earlier click.
            System.out.println("typed " + key + " -> hint: " + field.getHint() + ", toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
