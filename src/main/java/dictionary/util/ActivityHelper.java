/*
 * Static helpers that return to MainActivity and apply the color theme saved in shared
 * preferences.
 */
package dictionary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valnotia.kamussakujerman.MainActivity;
import com.valnotia.kamussakujerman.R;

public class ActivityHelper {
    public static void openMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Must run before the activity inflates its views for the theme to take effect.
     */
    public static void applyTheme(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("kamus_saku", Context.MODE_PRIVATE);
        int defaultThemeId = R.id.rb_blue;
        // The saved value is a radio button id. A missing key, or any id not listed below, falls
        // back to Theme_Blue.
        int id = preferences.getInt("theme_id", defaultThemeId);

        int theme;
        switch (id) {
            case R.id.rb_green:
                theme = R.style.Theme_Green;
                break;
            case R.id.rb_orange:
                theme = R.style.Theme_Orange;
                break;
            case R.id.rb_pink:
                theme = R.style.Theme_Pink;
                break;
            case R.id.rb_purple:
                theme = R.style.Theme_Purple;
                break;
            case R.id.rb_red:
                theme = R.style.Theme_Red;
                break;
            default:
                activity.setTheme(R.style.Theme_Blue);
                return;
        }

        activity.setTheme(theme);
    }
}
