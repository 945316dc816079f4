package de.rs.movie2mp3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toolbar;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on the screens and dialogs, for the tests. */
final class Screens {
    static void idle() {
        // Runs everything posted to the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen as its launcher does. */
    static MainActivity openMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static ListView list() {
        // Always the most recently shown dialog.
        return ShadowAlertDialog.getLatestAlertDialog().getListView();
    }

    /** The entries of the dialog on screen. */
    static String[] shown() {
        ListAdapter adapter = list().getAdapter();
        String[] entries = new String[adapter.getCount()];
        for (int i = 0; i < entries.length; i++) {
            // Entries are compared by toString, which is their shown name.
            entries[i] = adapter.getItem(i).toString();
        }
        return entries;
    }

    static int position(String entry) {
        // -1 when the entry is not shown.
        return Arrays.asList(shown()).indexOf(entry);
    }

    /** Taps an entry of the dialog on screen. */
    static void tap(String entry) {
        ListView list = list();
        int position = position(entry);
        // performItemClick needs a row view, so the adapter builds one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Presses a button of the dialog on screen. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Presses the button that follows the view in its layout, such as one without an id. */
    static void pressNext(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // The view must have a following sibling, or getChildAt returns null.
        parent.getChildAt(parent.indexOfChild(view) + 1).performClick();
    }

    /** Chooses an item of the main screen's toolbar menu, as a tap on it does. */
    static Intent choose(MainActivity activity, int item) {
        // Lets the toolbar's menu be inflated before an item is chosen.
        idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // null when the item starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void settings(Object... keysAndValues) {
        SharedPreferences.Editor editor = preferences().edit();
        // Arguments come in key and value pairs; an odd count throws at the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                // Any other type must be a String, or the cast throws.
                editor.putString(key, (String) value);
            }
        }
        // commit writes at once, so a screen opened next reads the values.
        editor.commit();
    }
}
