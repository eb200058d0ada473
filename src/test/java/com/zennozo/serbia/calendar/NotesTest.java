/*
 * Robolectric tests of the note form opened through Screen.bridge(activity).setNote. They cover
 * saving, validation, editing, deleting, the type and colour pickers, and the interstitial that
 * can delay a save; results are read back as the JSON array from Screen.events.
 */
package com.zennozo.serbia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

// Notes on days, as the page's setNote calls start them
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Two arguments (title, date) open an empty form for a new note; three add the id of an
     * existing note to edit.
     */
    private static Dialog open(MainActivity activity, String... titleDateId) {
        if (titleDateId.length == 2) {
            Screen.bridge(activity).setNote(titleDateId[0], titleDateId[1]);
        } else {
            Screen.bridge(activity).setNote(titleDateId[0], titleDateId[1], titleDateId[2]);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so work queued by the save has run before the caller checks it.
     */
    private static void save(Dialog form, String text) {
        ((EditText) form.findViewById(R.id.editText)).setText(text);
        form.findViewById(R.id.button_save).performClick();
        Screen.idle();
    }

    @Test
    public void addNoteSavesItAndRedrawsThePage() throws Exception {
        MainActivity activity = Screen.start();
        Dialog form = open(activity, "10 December 2026", "2026-12-10");
        assertEquals("10 December 2026", ((TextView) form.findViewById(R.id.list_title)).getText().toString());
        // An empty note is rejected with a toast and nothing is stored.
        save(form, "");
        assertEquals("Please Fill Note !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screen.events(activity).length());

        save(form, "Dentist");
        JSONArray events = Screen.events(activity);
        assertEquals(1, events.length());
        JSONObject ev = events.getJSONObject(0);
        assertEquals("Dentist", ev.getString("title"));
        assertEquals("2026-12-10", ev.getString("duedate"));
        // Defaults of an untouched form are type "3", the default colour, no repeat and notif "1".
        assertEquals("3", ev.getString("evtype"));
        assertEquals(AppUtils.defaultColor, ev.getString("url_image"));
        assertEquals("0", ev.getString("repeat_type"));
        assertEquals("1", ev.getString("notif"));
        assertEquals("javascript:getEvent(1)", Screen.lastUrl(activity));
        // A new activity reads the same database, which shows the note outlived the first
        // activity.
        assertEquals("Dentist", Screen.events(Screen.start()).getJSONObject(0).getString("title"));
    }

    @Test
    public void editAndDeleteWorkOnTheNoteOfTheId() throws Exception {
        MainActivity activity = Screen.start();
        Dialog form = open(activity, "10 December 2026", "2026-12-10");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        // The box checked just above makes the note repeat, saved as repeat_type "1".
        save(form, "Dentist");
        String id = Screen.events(activity).getJSONObject(0).getString("id");

        // Reopening with the id prefills the text and the checkbox from the stored note.
        form = open(activity, "10 December 2026", "2026-12-10", id);
        assertEquals("Dentist", ((EditText) form.findViewById(R.id.editText)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox)).isChecked());
        save(form, "Dentist at 9");
        JSONArray events = Screen.events(activity);
        assertEquals(1, events.length());
        // Saving an edit keeps one row under the same id rather than adding a second note.
        assertEquals(id, events.getJSONObject(0).getString("id"));
        assertEquals("Dentist at 9", events.getJSONObject(0).getString("title"));
        assertEquals("1", events.getJSONObject(0).getString("repeat_type"));

        // Delete in the form opened for that id leaves no notes.
        open(activity, "10 December 2026", "2026-12-10", id).findViewById(R.id.button_delete).performClick();
        Screen.idle();
        assertEquals(0, Screen.events(activity).length());
    }

    @Test
    public void typeAndColourPickersSetTheSavedNote() throws Exception {
        MainActivity activity = Screen.start();
        Dialog form = open(activity, "10 December 2026", "2026-12-10");
        form.findViewById(R.id.imageButton2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_recycler1);
        // The type picker lists 35 types in 5 columns, and tapping one closes it.
        assertEquals(35, grid.getAdapter().getCount());
        Screen.tap(grid, 10);
        assertEquals(5, grid.getNumColumns());
        assertFalse(picker.isShowing());
        // The activity's spinner adapter must give the same name for position 10 in its drop-down
        // row.
        TextView row = activity.adapter.getDropDownView(10, null, grid).findViewById(R.id.text);
        assertEquals(activity.adapter.getItem(10).getName(), row.getText().toString());

        form.findViewById(R.id.imageButton3).performClick();
        // The colour dialog's content holds the grid, whose first child is the first palette
        // swatch, #F44336.
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) colours.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertFalse(colours.isShowing());
        GradientDrawable shown = (GradientDrawable) form.findViewById(R.id.imageButton3).getBackground();
        // The form's colour button shows the choice as an opaque ARGB int.
        assertEquals(0xFFF44336, shown.getColor().getDefaultColor());

        save(form, "Prize");
        JSONObject ev = Screen.events(activity).getJSONObject(0);
        // Picker position 10 is saved as evtype "11".
        assertEquals("11", ev.getString("evtype"));
        assertEquals("#F44336", ev.getString("url_image"));
    }

    @Test
    public void afterFirstUseTheNoteIsSavedWhenTheInterstitialCloses() throws Exception {
        MainActivity activity = Screen.start();
        // Once the back key has marked first use done, saving first shows an ad dialog.
        activity.onBackPressed();
        Dialog form = open(activity, "10 December 2026", "2026-12-10");
        save(form, "Dentist");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Nothing is stored while the ad is showing; dismissing it triggers the save.
        assertEquals(0, Screen.events(activity).length());
        ad.dismiss();
        Screen.idle();
        assertEquals("Dentist", Screen.events(activity).getJSONObject(0).getString("title"));
    }
}
