/*
 * Hosts a calendar drawn by a local HTML page in a WebView and gives that page a JavaScript bridge
 * named "locater". Through the bridge the page reads events, per-month image data and the first
 * weekday, and it asks the native side to open the note, height and image-crop dialogs. Notes are
 * stored through EventDbHelper on a writable SQLite database opened in onCreate, while month
 * images and heights go to the imagecal table and to SharedPreferences. After each change the
 * activity calls back into the page with javascript: URLs such as getEvent, changePhoto,
 * changeHeight, setStartDay and gotoDate. Fields such as selectedMonth, date, noteID, mColor,
 * selectedIcon and the note dialog's views carry state from the bridge call that opens a dialog to
 * the later save. Interstitial, banner and native ads load at startup and are shown on save, on
 * month lookups and on back press.
 */
package com.zennozo.serbia.calendar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import colorpicker.ColorPickerDialog;
import picker.MonthAdapter;
import serializer.JsonConverter;
import util.AppUtils;
import util.EventDbHelper;
import util.IconItem;
import util.ShareHelper;
import util.SpinnerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge methods use db and helper, so onCreate opens both before the WebView is configured.
 * The page itself is loaded only in onResume, so no bridge call can arrive before that setup has
 * run.
 */
public class MainActivity extends AppCompatActivity {
    //Untuk memanggil javascript widget
    WebView info;
    //Untuk menampilkan Foto
    public String imagePath = "default";
    private String colorHex = "";
    /**
     * Opened by helper.getWritableDatabase() in onCreate and closed in onDestroy. Every note and
     * imagecal read or write in this class goes through this one handle.
     */
    private SQLiteDatabase db =null;
    /**
     * Reused by getLocation for each imagecal lookup and closed right after the lookup; onDestroy
     * closes it once more.
     */
    private Cursor c = null;
    /**
     * A value of -1 means the page has not reported a month yet, and onResume reloads the page
     * while it stays -1. Otherwise it holds the month index that the bridge last sent, and it is
     * used as the SMONTH key for every imagecal update and insert.
     */
    public int selectedMonth = -1;
    private EventDbHelper helper=null;
    /**
     * Holds "0" when weeks start on Sunday and "1" when they start on Monday. It is refreshed from
     * the START_DAY preference, which defaults to "1", and is sent to the page by getLocation.
     */
    public String firstDay="1";
    /**
     * Set to "1" once the rate button has been used; rateApp shows its dialog only while the value
     * is "0".
     */
    public String isRate="0";
    /**
     * Stays "0" until the first back press stores "1". Saving a note shows an interstitial first
     * only when this value is "1".
     */
    public String isFirstUse="0";

    /**
     * Holds the event list from the last getEvent call, which is serialized to JSON for the page.
     */
    ArrayList<EventCal> items = new ArrayList<EventCal>();
    /**
     * Static so that the static getIconKeyByType can search it. A position in this list is the
     * index kept in selectedIcon and handed to the pickers.
     */
    public static ArrayList<IconItem> iconItems = new ArrayList<IconItem>();
    SpinnerAdapter adapter;
    ImageButton icon;
    ImageButton colorButton;
    EditText note;
    CheckBox repeat;
    CheckBox notif;
    EventCal ap;
    /**
     * The due-date string that the page passes as the uri argument of setNote; saveNote stores it
     * with setDuedate.
     */
    public String date="";
    String colorValue = "";
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    final Context context = this;
    /**
     * "0" marks a new note. Any other value is the id of an existing note, which saveNote updates
     * and the delete button removes.
     */
    String noteID = "0";
    /**
     * The MediaStore row created just before the camera starts; onActivityResult reads its DATA
     * column for request code 5.
     */
    Uri cameraImageUri;

    int row = 4;
    int col = 2;
    int i = 0;
    /**
     * An index into iconItems, not a type id. The default of 2 points at the third entry, whose
     * typeId is "3".
     */
    private int selectedIcon = 2;
    int defaultZoom = 1;
    private GridLayoutManager lLayout;
    private GridLayoutManager lLayout2;

    private InterstitialAd interstitialAd;
    NativeAd nativeAd;

    AdView vadd;
    AdRequest adRequest;
    /**
     * Becomes true after an interstitial is closed. From then on showInterstitialAd does nothing,
     * getLocation stops scheduling ads and rateApp finishes at once.
     */
    boolean adDismissed = false;
    boolean firstApp = true;
    boolean exit = false;
    /**
     * Set when a save is delayed until an interstitial is shown; the dismissal callback then runs
     * saveNote.
     */
    boolean saveAds = false;
    boolean adLoaded = false;

    /**
     * A "#RRGGBB" color string for the note being edited; saveNote stores it in the url_image
     * field.
     */
    String mColor="";
    /**
     * The month image height as a string. It comes from a preference, from an imagecal row or from
     * getDefaultHeight, which also writes this field.
     */
    String height = "";
    String imgLoc = "";
    public String DEFAULT_TAG = "DEFAULT";

    /**
     * Twelve strings, "0" to "11", built by prepareMonthItems and shown by showMonthPicker.
     */
    List<String> namabulans = new ArrayList<String>();
    public List<String> TEST_DEVICE_ID = new ArrayList();

    private String TAG = "MainActivity";

    /**
     * From Android 11 (API 30) up the crop starts at once. Below that, WRITE_EXTERNAL_STORAGE is
     * requested with request code 2, and case 2 of onRequestPermissionsResult starts the crop only
     * if the permission is granted.
     */
    public void checkStoragePermission() {
        int  permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //Android 11 and above does not use the permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            startImageCrop();
        }else{
            if(permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2
                );
            }else{
               startImageCrop();
            }
        }
    }

    /**
     * Launches the cropper with its output fixed at image.jpg in the external cache directory, so
     * each crop replaces the last one. The result comes back in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startImageCrop(){
        CropImage.fileProviderAuthority = getPackageName()+".genericfileprovider";
        Uri outputFileUri = Uri.fromFile(
                new File(
                        getExternalCacheDir(),
                        "image.jpg")
        );

        CropImage.ActivityBuilder builder = CropImage.activity();
        builder.setOutputUri(outputFileUri);
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.setActivityTitle("Cal - Image");
        builder.d(false);
        builder.start(MainActivity.this);
    }

    /**
     * Asks for the month image height as digits only, with at most three characters, so the
     * largest value is 999. A confirmed value is saved to preferences, written to the imagecal row
     * of selectedMonth and sent to the page.
     */
    public void showHeightDialog(){
        EditText heightInput = new EditText(context);
        heightInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        heightInput.setText(height);
        heightInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});

        new AlertDialog.Builder(this)
                .setTitle(R.string.set_title)
                .setMessage(R.string.set_msg)
                .setView(heightInput)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newHeight = heightInput.getText().toString();
                        // An empty entry is ignored, which leaves the height, the preference and
                        // the page unchanged.
                        if(!newHeight.equals("") && !newHeight.equals(null)){
                            // Values under 20 are raised to 20, so "7" is stored as "20" while
                            // "150" is kept. The three-character limit keeps parseInt within int
                            // range.
                            if(Integer.parseInt(newHeight)<20){
                                newHeight = "20";
                            }
                            height = newHeight;
                            savePreference("IMGHEIGHT",height);

                            ContentValues ic = new ContentValues();
                            ic.put("height",height);
                            // This only updates an existing row. If selectedMonth has no imagecal
                            // row yet, only the preference and the page change; setMonthImage is
                            // the code path that inserts rows.
                            db.update("imagecal", ic, "SMONTH="+selectedMonth , null);
                            // The height is placed inside a single-quoted JavaScript string
                            // argument.
                            info.loadUrl("javascript:changeHeight('"+height+"')");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    /**
     * Within this class it is called only from onCreate. The callback records the ad in
     * interstitialAd and sets adLoaded. Once the ad has been shown and dismissed, or has failed to
     * show, interstitialAd is set to null and nothing here loads another one.
     */
    private void loadinterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.int_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd iAdd) {
                        adLoaded = true;
                        interstitialAd = iAdd;
                        iAdd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // This flag turns off all later interstitial, rating and
                                // month-lookup ad paths for the life of the activity.
                                adDismissed = true;
                                // Completes a save that the note dialog delayed so the ad could be
                                // shown first.
                                if(saveAds){
                                    saveNote();
                                }
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        interstitialAd = null;
                    }
                });

    }

    /**
     * A linear scan that returns the list position of the first entry whose typeId matches.
     * Unknown or empty types give 0, the first entry.
     */
    private int getIndexID(String noteType) {
        int i = 0;
        for (IconItem iconItem:iconItems) {
            if (iconItem.getTypeId().equals(noteType)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    // Falls back to the task icon when the type is unknown
    public static String getIconKeyByType(String noteType) {
        // The first entry with a matching typeId wins; when no entry matches, the fallback below
        // is used.
        for (IconItem iconItem:iconItems) {
            if (iconItem.getTypeId().equals(noteType)) {
                return iconItem.getIconKey();
            }
        }
        return "task";
    }

    /**
     * Resets AppUtils, rebuilds the static icon list, creates the spinner adapter from that list
     * and refills the month items. onCreate calls it after the WebView is set up.
     */
    private void renewData(){
        AppUtils.init();
        initEventTypes();
        Resources res = getResources();
        adapter = new SpinnerAdapter(this, R.layout.spinner_layout,
                iconItems,res);
        prepareMonthItems();
    }

    /**
     * The month list is cleared before it is refilled, so repeated calls still leave exactly
     * twelve items. Each item is the month index as text, and showMonthPicker passes that text to
     * setMonthImage as the image path.
     */
    private void prepareMonthItems(){
        namabulans.clear();
        for(int i = 0;i<12;i++){
            namabulans.add(""+i);
        }
    }

    /**
     * Requires the icon view from the current note dialog, so showNoteDialog must run first. The
     * position must be a valid iconItems index.
     */
    public void selectIconItems(int position){
        selectedIcon = position;
        icon.setImageResource(iconItems.get(position).getIconResId());
    }

    /**
     * The page calls these methods on a WebView worker thread, not the UI thread. For that reason,
     * any method that opens a dialog posts the work with runOnUiThread.
     */
    public class WebBridge
    {
        Context mContext;

        WebBridge(Context c)
        {
            mContext = c;
        }

        @JavascriptInterface
        public void setSelMonth(int i){
            // Only records the month; nothing is reloaded.
            selectedMonth = i;
        }

        @JavascriptInterface
        public void setHeight(){
            MainActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    showHeightDialog();
                }
            });
        }

        @JavascriptInterface
        public void setFile(int i){
            selectedMonth = i;
            // ask for storage permission upon saving image
            checkStoragePermission();
        }

        //Untuk menampilkan daftar acara yang ditambahkan dan ditampilkan untuk kalender
        @JavascriptInterface
        public String getEvent(){
            // Queries with the filter string ">0" and caches the result in items before returning
            // it as JSON. The query runs on the bridge thread.
            items = helper.getFeedsEvent(db,">0");
            return new JsonConverter().toJson(items);
        }

        //Untuk menambahkan acara pada penampilan kalender
        @JavascriptInterface
        public void setNote(String s,String uri){
            // Opens a blank dialog for a new note. The title s is shown in the dialog, uri becomes
            // the due date, and noteID "0" makes saveNote create a row.
            date = uri;
            noteID = "0";
            MainActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Must run before selectIconItems and applyColor, because it assigns the icon
                    // and colorButton views they use. A previous mColor is kept; only an empty
                    // value is reset to the default color.
                    showNoteDialog(s);
                    if(mColor.equalsIgnoreCase("")){
                        mColor = AppUtils.defaultColor;
                    }

                    selectIconItems(2);
                    applyColor();
                }
            });
        }


        @JavascriptInterface
        public void setNote(String s,String uri,String id){
            date = uri;
            noteID = id;
            if(!noteID.equals("0") && !noteID.equals("undefined")){
                ap = helper.findByIdAP(db,id);
                MainActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {

                        showNoteDialog(s);

                        // Removes every backslash from the stored title, so a title saved as It\'s
                        // is shown as It's.
                        note.setText(ap.getTitle().replaceAll("\\\\",""));
                        String ev = ap.getEvtype();
                        // The stored type id is mapped back to a list position; an unknown type
                        // selects position 0.
                        selectedIcon = getIndexID(ev);
                        selectIconItems(selectedIcon);
                        // The note's color is kept in the url_image field, and an empty value
                        // falls back to the default color.
                        mColor = ap.getUrl_image();
                        if(mColor.equalsIgnoreCase("")){
                            mColor = AppUtils.defaultColor;
                        }
                        applyColor();
                        // Both the repeat and notify flags are stored as "1" or "0", and any value
                        // other than "1" leaves the box unchecked.
                        if(ap.getRepeat_type().equals("1"))
                            repeat.setChecked(true);
                        else
                            repeat.setChecked(false);
                        if(ap.getNotif().equals("1"))
                            notif.setChecked(true);
                        else
                            notif.setChecked(false);

                    }
                });
            }else{
                // The "undefined" case is also reset to "0" here, so saveNote creates a new row.
                // The new-note branch does not reset the icon or color fields, so the previous
                // choices stay in place.
                noteID = "0";
                MainActivity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        showNoteDialog(s);
                    }
                });

            }
        }

        //Memilih lokasi Image yang sudah tersimpan
        @JavascriptInterface
        public String getLocation(int month) throws JSONException {
            // Reports the image path, the height and the first weekday for a month. It also counts
            // calls and may show an interstitial. With no imagecal row the result is, for example,
            // {"imgpath":"default","height":"150","firstday":"1"} on an HD screen before any
            // height has been saved.
            JSONObject data = new JSONObject();

            // Because the test is btnCount>3, the ad can start from the fourth lookup onward. It
            // needs a loaded ad and no earlier dismissal.
            btnCount++;
            if(!adDismissed && adLoaded && btnCount>3){
                // A loading dialog stays up for 1.5 seconds; the timer's single onFinish then
                // closes it and shows the interstitial.
                final ProgressDialog pdLoading = ProgressDialog.show(mContext, "Loading Ads", "Please wait...", true);
                CountDownTimer timer = new CountDownTimer(1500, 1500) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        pdLoading.dismiss();
                        showInterstitialAd();
                    }
                };
                timer.start();
            }
            selectedMonth = month;
            // loadPreferences refreshes firstDay and the fallback height. imgLoc is then reset to
            // "default", so the IMGPATH preference is not used for this answer.
            loadPreferences();
            imgLoc = "default";

            // SMONTH is built from an int, so only a number is put into the SQL text.
            c = db.rawQuery("SELECT _ID, IMAGEPATH, HEIGHT FROM imagecal where SMONTH="+selectedMonth, null);
            if(c.moveToFirst() && !c.isAfterLast()) {
                imgLoc = c.getString(1);
                // A stored row replaces both the path and the preference height, and the shared
                // height field keeps that value for later dialogs.
                height = c.getString(2);
            }
            c.close();
            imagePath = imgLoc;
            data.put("imgpath", imagePath);
            data.put("height", height);
            data.put("firstday", firstDay);
            return data.toString();
        }
    }


    /**
     * Works only on Android 7.0 (API 24). Through reflection it replaces the DatePicker's
     * calendar-style delegate with the spinner delegate; other versions keep the stock picker.
     */
    private static final class DatePickerFixDialog extends DatePickerDialog {

        private DatePickerFixDialog(Context context, DatePickerDialog.OnDateSetListener callback, int year, int month, int day) {
            super(context, callback, year, month, day);
            // Any exception in the reflection steps is swallowed, which leaves the picker as the
            // superclass built it.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    DatePicker datePicker = (DatePicker) findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(this);
                    // The nested delegate type can only be named by its class-name string, because
                    // it is not public API.
                    Field delegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
                    Object delegate = delegateField.get(datePicker);
                    Class<?> spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");
                    // already is DatePickerSpinnerDelegate
                    if (delegate.getClass() == spinnerDelegateClass) return;

                    // The old delegate and its views are removed before the spinner delegate is
                    // installed, so they do not stay in the layout.
                    delegateField.set(datePicker, null);
                    datePicker.removeAllViews();

                    Constructor<?> spinnerDelegateConstructor = spinnerDelegateClass.
                            getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                    spinnerDelegateConstructor.setAccessible(true);
                    // sets spinner as delegate
                    delegateField.set(datePicker, spinnerDelegateConstructor.
                            newInstance(datePicker, context, null, android.R.attr.datePickerStyle, 0));

                    // sets up all other settings
                    datePicker.init(year, month, day, this);
                    datePicker.setCalendarViewShown(false);
                    datePicker.setSpinnersShown(true);
                } catch (Exception ignored) {
                }

            }

        }

        /**
         * Looks up the field by the exact name first. If that fails, it takes the first declared
         * field whose type is exactly expectedClass, and it returns null when neither search
         * succeeds. A null result makes the caller's get throw, which the constructor's catch
         * absorbs.
         */
        private Field findField(Class<?> originalClass, Class<?> expectedClass, String name) {
            try {
                Field field = originalClass.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // ignore
            }
            // search for it if it wasn't found under the expected ivar name
            for (Field searchField : originalClass.getDeclaredFields()) {
                if (searchField.getType() == expectedClass) {
                    searchField.setAccessible(true);
                    return searchField;
                }
            }

            return null;
        }
    }

    /**
     * Counts getLocation calls for the ad threshold; it is never reset.
     */
    int btnCount = 0;
    /**
     * DatePicker months are 0-based and are passed on unchanged. Picking day 15 of the third month
     * sends gotoDate(year,2,15).
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener(){

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    info.loadUrl("javascript:gotoDate("+
                            year + "," +
                            month + "," +
                            dayOfMonth+")");
                }
            };

    /**
     * Fills the static list with 35 entries whose typeIds run from "1" to "35" in order, so a
     * position is always typeId minus one. Clearing first stops the list from doubling, since a
     * static list can outlive one activity instance.
     */
    public void initEventTypes(){
        iconItems.clear();
        iconItems.add(new IconItem("1", "Love", R.drawable.love, "love"));
        iconItems.add(new IconItem("2", "Idea", R.drawable.idea, "idea"));
        iconItems.add(new IconItem("3", "Birthday", R.drawable.birthday, "birthday"));
        iconItems.add(new IconItem("4", "Smile", R.drawable.smile, "smile"));
        iconItems.add(new IconItem("5", "Sad", R.drawable.sad, "sad"));
        iconItems.add(new IconItem("6", "Shopping", R.drawable.shopping, "shopping"));
        iconItems.add(new IconItem("7", "Plane", R.drawable.plane, "plane"));
        iconItems.add(new IconItem("8", "Graduation", R.drawable.college, "college"));
        iconItems.add(new IconItem("9", "Task", R.drawable.task, "task"));
        iconItems.add(new IconItem("10", "Money", R.drawable.money, "money"));
        iconItems.add(new IconItem("11", "Reward", R.drawable.reward, "reward"));
        iconItems.add(new IconItem("12", "Celebration", R.drawable.celebration, "celebration"));
        iconItems.add(new IconItem("13", "car", R.drawable.car, "car"));
        iconItems.add(new IconItem("14", "bus", R.drawable.bus, "bus"));
        iconItems.add(new IconItem("15", "train", R.drawable.train, "train"));
        iconItems.add(new IconItem("16", "boat", R.drawable.boat, "boat"));
        iconItems.add(new IconItem("17", "pill", R.drawable.pill, "pill"));
        iconItems.add(new IconItem("18", "doctor", R.drawable.doctor, "doctor"));
        iconItems.add(new IconItem("19", "soccer", R.drawable.soccer, "soccer"));
        iconItems.add(new IconItem("20", "basketball", R.drawable.basket, "basket"));
        iconItems.add(new IconItem("21", "ring", R.drawable.ring, "ring"));
        iconItems.add(new IconItem("22", "race", R.drawable.race, "race"));
        iconItems.add(new IconItem("23", "email", R.drawable.email, "email"));
        iconItems.add(new IconItem("24", "movie", R.drawable.movie, "movie"));
        iconItems.add(new IconItem("25", "deal", R.drawable.deal, "deal"));

        iconItems.add(new IconItem("26", "dinner", R.drawable.dinner, "dinner"));
        iconItems.add(new IconItem("27", "hospital", R.drawable.hospital, "hospital"));
        iconItems.add(new IconItem("28", "golf", R.drawable.golf, "golf"));
        iconItems.add(new IconItem("29", "mic", R.drawable.mic, "mic"));
        iconItems.add(new IconItem("30", "running", R.drawable.running, "running"));
        iconItems.add(new IconItem("31", "yoga", R.drawable.yoga, "yoga"));
       iconItems.add(new IconItem("32", "tennis", R.drawable.tennis, "tennis"));
        iconItems.add(new IconItem("33", "stethoscope", R.drawable.stethoscope, "stethoscope"));
        iconItems.add(new IconItem("34", "syringe", R.drawable.syringe, "syringe"));
        iconItems.add(new IconItem("35", "dentist", R.drawable.dentist, "dentist"));
    }

    /**
     * Each call builds a new dialog and points the icon, note, repeat, notif and colorButton
     * fields at its views. saveNote and the pickers therefore always act on the most recent
     * dialog.
     */
    public void showNoteDialog(String title){
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.form_dialog);

        TextView text1 = dialog.findViewById(R.id.list_title);
        text1.setText(title);

        // Refreshes isFirstUse so the save button's ad decision uses the stored value.
        loadPreferences();

        icon = dialog.findViewById(R.id.imageButton2);
        note = dialog.findViewById(R.id.editText);
        repeat = dialog.findViewById(R.id.checkBox);
        notif = dialog.findViewById(R.id.checkBox2);
        colorButton = dialog.findViewById(R.id.imageButton3);
        ImageButton save = dialog.findViewById(R.id.button_save);
        ImageButton delete = dialog.findViewById(R.id.button_delete);

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String noteText = note.getText().toString();
                // An empty note only shows a toast, and the dialog stays open for editing.
                if(noteText.equals("")){
                    Toast.makeText(getBaseContext(), "Please Fill Note !", Toast.LENGTH_SHORT).show();
                }else{
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When an ad is ready and isFirstUse is "1", the save waits for the ad
                            // to be dismissed. In every other case the note is saved right away.
                            if(interstitialAd != null && isFirstUse.equals("1")){
                                saveAds = true;
                                showInterstitialAd();
                            }else{
                                saveNote();
                            }
                        }
                    });
                    // Closing the dialog does not clear its views, so a delayed saveNote still
                    // reads the text and checkboxes.
                    dialog.dismiss();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a new note ("0") the delete button only closes the dialog.
                if(!noteID.equals("0")){
                    deleteNote(noteID);
                }
                dialog.dismiss();
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePickDialog();
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPick();
            }
        });

        dialog.show();

    }

    // Untuk mengatur Font Size
    @Override
    protected void attachBaseContext(Context newBase) {
        // Caps the font scale at 1.1 on a copy of the incoming configuration. For example, a
        // system scale of 1.3 becomes 1.1, while 1.0 is kept.
        super.attachBaseContext(newBase);
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        if (overrideConfiguration.fontScale > 1.1f) {
            overrideConfiguration.fontScale = 1.1f;
        }
        try {
            applyOverrideConfiguration(overrideConfiguration);
        } catch (Exception e) {
            Log.d("TAG","Error ketika merubah font scale yang kebesaran");
        }
    }

    /**
     * Does nothing once an ad has been dismissed. The show call is posted to the UI thread because
     * the bridge timer also calls this method, and the null check covers an ad that has not loaded
     * or has already been used.
     */
    public void showInterstitialAd(){
        if (!adDismissed) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                    }
                }
            });
        }
    }

    /**
     * After the row is deleted, the page is told to fetch its events again; post runs that call on
     * the WebView's thread.
     */
    public void deleteNote(String nID){
        helper.delete(db, nID);
        info.post(new Runnable() {
            @Override
            public void run() {
                info.loadUrl("javascript:getEvent(1)");
            }
        });
    }

    /**
     * Reads the note dialog's current views, so a dialog must have been shown first. A new note
     * gets a fresh EventCal with the next tbl_event id; an existing note overwrites the ap loaded
     * by setNote. The page refreshes only when helper.save returns a positive result.
     */
    public void saveNote(){
        String evType = iconItems.get(selectedIcon).getTypeId();
        String noteText = note.getText().toString();
        String repeatT = "0";
        // The notify flag starts at "1" and becomes "0" only when its box is unchecked. The repeat
        // flag starts at "0" and becomes "1" only when its box is checked.
        String notifT = "1";
        boolean repeatWill = repeat.isChecked();

        if(repeatWill)
            repeatT = "1";

        boolean notifWill = notif.isChecked();
        if(!notifWill)
            notifT = "0";

        if(noteID.equals("0")){
            ap = new EventCal();
            int nextId= helper.getNextId(db, "tbl_event");
            ap.setId(""+nextId);
        }

        ap.setTitle(noteText);
        ap.setEvtype(evType);
        ap.setRepeat_type(repeatT);
        ap.setNotif(notifT);
        ap.setDuedate(date);
        ap.setUrl_image(mColor);

        long res = helper.save(db, ap);

        if(res>0){
            info.post(new Runnable() {
                @Override
                public void run() {
                    info.loadUrl("javascript:getEvent(1)");
                }
            });
        }
    }

    /**
     * Paints the color button with mColor. An unparsable color, or a background that is not a
     * GradientDrawable, is silently ignored and leaves the button unchanged.
     */
    private void applyColor(){
        try{
            int color = Color.parseColor(mColor);
            GradientDrawable gd = (GradientDrawable) colorButton.getBackground();
            gd.setColor(color);
        }catch (Exception e){}
    }

    // Pemilihan warna untuk setiap Event Calendar
    public void ColorPick(){
        // The dialog starts from the current mColor, so mColor must hold a parseable color by now;
        // the note dialog paths set the default when it is empty.
        new ColorPickerDialog(this)
                .setOnChooseColorListener(new ColorPickerDialog.OnChooseColorListener() {
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onChooseColor(int color, int value) {
                        // Keeps only the low 24 bits and prints them as six hex digits, dropping
                        // alpha. For example, 0xFF2196F3 becomes "#2196F3".
                        mColor = String.format("#%06X", 0xFFFFFF & value);
                        applyColor();
                    }
                })
                .setDefaultColor(Color.parseColor(mColor))
                .setRoundColorButton(true)
                .setColumns(5)
                .show();
    }

    /**
     * Shows iconItems in a five-column grid. A tap closes the dialog and passes the tapped
     * position, which equals the iconItems index, to selectIconItems.
     */
    public void showTypePickDialog(){

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.icon_picker);

        TextView text1 = dialog.findViewById(R.id.list_title_picker);
        text1.setText(getResources().getString(R.string.set_title_event));

        lLayout = new GridLayoutManager(this, 5);

        RecyclerView pickerView = dialog.findViewById(R.id.rv_recycler1);
        pickerView.setHasFixedSize(true);
        pickerView.setLayoutManager(lLayout);

        IconAdapter idAdapter = new IconAdapter(this, iconItems,selectedIcon);

        pickerView.setAdapter(idAdapter);

        pickerView.addOnItemTouchListener(new RecyclerTouchListener(this, pickerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                selectIconItems(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        dialog.show();
    }

    /**
     * Shows the twelve month items in a three-column grid. A tap sends the item's text straight to
     * setMonthImage as the image path, so tapping the fourth item stores "3" for selectedMonth.
     */
    public void showMonthPicker(){

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.icon_picker);

        TextView pName = dialog.findViewById(R.id.list_title_picker);
        pName.setText(getResources().getString(R.string.sel_mon));

        lLayout2 = new GridLayoutManager(this, 3);

        RecyclerView pickerView = dialog.findViewById(R.id.rv_recycler1);
        pickerView.setHasFixedSize(true);
        pickerView.setLayoutManager(lLayout2);

        MonthAdapter idAdapter = new MonthAdapter(this, namabulans,selectedIcon);

        pickerView.setAdapter(idAdapter);

        pickerView.addOnItemTouchListener(new RecyclerTouchListener(this, pickerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                String itemValue = namabulans.get(position);
                setMonthImage(itemValue);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        dialog.show();
    }

    /**
     * Saves the path and the current height to preferences, then upserts the imagecal row of
     * selectedMonth with a fixed width of "200". The page is told to change its photo even when
     * the database step throws.
     */
    public void setMonthImage(String imgPath){

        imagePath =imgPath;

        savePreference("IMGPATH",imagePath);
        savePreference("IMGHEIGHT",height);

        ContentValues ic = new ContentValues();
        ic.put("imagepath",imagePath);
        ic.put("smonth",selectedMonth);
        ic.put("height",height);
        ic.put("width","200");

        try{
            int affectedRows  = db.update("imagecal", ic, "SMONTH="+selectedMonth , null);

            // An insert happens only when the update matched no row, so this path keeps at most
            // one row per month.
            if(affectedRows==0)
                db.insert("imagecal", "smonth", ic);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // The path is placed inside a single-quoted JavaScript string argument.
        info.loadUrl("javascript:changePhoto('"+imagePath+"')");
    }

    /**
     * Preselects the radio button that matches firstDay. On OK, the choice is found by comparing
     * the checked button's label with the monday string: a match gives "1" and anything else gives
     * "0".
     */
    public void showStartDayDialog(){

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.set_day);
        loadPreferences();

        TextView titleText = dialog.findViewById(R.id.list_title);
        titleText.setText(getResources().getString(R.string.day_menu));

        final RadioGroup radioWill_txt = dialog.findViewById(R.id.radioGroup1);

        Button ok = dialog.findViewById(R.id.button1);
        RadioButton sunButton = dialog.findViewById(R.id.radioSun);
        RadioButton monButton = dialog.findViewById(R.id.radioMon);
        if(firstDay.equals("0")){
            radioWill_txt.check(sunButton.getId());
        }else if(firstDay.equals("1")){
            radioWill_txt.check(monButton.getId());
        }
        Button cancel = dialog.findViewById(R.id.button2);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedId = radioWill_txt.getCheckedRadioButtonId();
                RadioButton radioWill = dialog.findViewById(checkedId);
                String selStart = "0";
                if(radioWill.getText().equals(getResources().getString(R.string.monday)))
                    selStart = "1";
                // The value is saved and read back before the page call, so firstDay and the page
                // stay in step.
                savePreference("START_DAY",selStart);
                loadPreferences();
                info.loadUrl("javascript:setStartDay("+selStart+")");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Inflates about_dialog into an AlertDialog that carries the launcher icon and the app name.
     */
    protected void showAboutDialog(){
        View view = getLayoutInflater().inflate(R.layout.about_dialog, null, false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setView(view);

        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Uses this activity's private preference file. commit writes synchronously, so a
     * loadPreferences right after sees the new value.
     */
    private void savePreference(String KEY,String VALUE){
        SharedPreferences sp = getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(KEY, VALUE);
        Ed.commit();
    }

    /**
     * Refreshes all five preference-backed fields. Java evaluates arguments first, so
     * getDefaultHeight runs on every call and writes the height field even when IMGHEIGHT already
     * exists.
     */
    private void loadPreferences(){
        SharedPreferences pref = getPreferences(Activity.MODE_PRIVATE);
        firstDay = pref.getString("START_DAY", "1");
        isRate = pref.getString("ISRATE","0");
        isFirstUse = pref.getString("ISFIRSTUSE","0");
        imgLoc = pref.getString("IMGPATH","default");
        height = pref.getString("IMGHEIGHT",getDefaultHeight());
    }

    /**
     * Starts PrivacyPolicyActivity and passes the app name in the "appname" extra.
     */
    private void privacyPolicy(){
        String title = getResources().getString(R.string.app_name);
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("appname",title);
        startActivity(intent);
    }

    /**
     * The setup order matters. Preferences and the default color come first, then the database and
     * the ad SDK, then the WebView and its bridge, and finally renewData and the ads. The calendar
     * page itself is loaded later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstApp = false;
        loadPreferences();
        Bundle b = getIntent().getExtras();
        AppUtils.init();
        mColor = AppUtils.defaultColor;
        // The notification prompt is scheduled only for launches without extras, and it waits 8
        // seconds.
        if(b==null){
            // delay the display of the notification dialog by 8 seconds
            new Handler().postDelayed(() -> requestNotificationPermission(), 8000);
        }

        helper = new EventDbHelper(this);
        // Must be ready before any bridge call, since getEvent, setNote and getLocation read db
        // and helper directly.
        db = helper.getWritableDatabase();

            setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        MobileAds.setAppMuted(true);
        // Add your device id here for testing
        TEST_DEVICE_ID.add("7BCC96A67E13D4361F090DC9D622C5E3");
        TEST_DEVICE_ID.add("4CC2E5DC58094B9608FBFABF95B25F97");
        TEST_DEVICE_ID.add("406007A231EA6BBDEBEC04BA34CFA4BE");
        TEST_DEVICE_ID.add("031D3F2A99867B5A392FA09D3D466F97");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(TEST_DEVICE_ID).build();
        MobileAds.setRequestConfiguration(configuration);
        // Only one interstitial load is started for each activity instance.
        loadinterstitial();

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.tmwhite));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.tsgred)));
        // The title is built from HTML so it shows in white on the red action bar.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+getResources().getString(R.string.app_name)+" </font>"));

        info = this.findViewById(R.id.info_webview);
        info.setWebViewClient(new WebViewClient());
        WebSettings settings = info.getSettings();
        // "locater" is the object name the page's JavaScript uses to reach WebBridge.
        info.addJavascriptInterface(new WebBridge(context), "locater");
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);

        // Replaces the WebView's alert with a native dialog that cannot be cancelled.
        // result.confirm releases the waiting script, and returning true tells the WebView that
        // the alert was handled.
        info.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(context)
                        .setTitle("SG Calendar").setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setCancelable(false).create().show();
                return true;
            }
        });
        // Builds the icon list before any note dialog can need it.
        this.renewData();
        vadd = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();

        vadd.loadAd(adRequest);
        final TextView pesan = findViewById(R.id.tv_info);
        // The tv_info view is hidden 10 seconds after start-up.
        new Handler().postDelayed(new Runnable() {
            // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                pesan.setVisibility(View.GONE);
            }
        }, 10*1000);

        loadNativeAd();

    }

    /**
     * Keeps the most recently loaded native ad for the exit dialog. On failure nativeAd stays
     * null, and showExitAd then finishes directly.
     */
    private void loadNativeAd(){

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_id));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });

        builder.forNativeAd(nativeAd -> {
            setNativeAd(nativeAd);
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each new ad replaces the stored one; only the last one is destroyed in onDestroy.
     */
    private void setNativeAd(NativeAd nadd){
        nativeAd = nadd;
    }

    /**
     * Returns "100" on screens below HD and "150" otherwise, and also writes the result into the
     * height field.
     */
    private String getDefaultHeight(){
        height = getScreenQuality().equals("Lower than HD") ? "100" : "150";
        return height;
    }

    /**
     * Both dimensions must reach a threshold. For example, 1080x2340 gives "Full HD or higher",
     * 1080x1800 gives "HD", and a 1920x1080 landscape report gives "Lower than HD" because 1080 is
     * under 1280. Callers compare the exact label text.
     */
    private String getScreenQuality(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        if(screenWidth>=1080 && screenHeight>=1920){
            return "Full HD or higher";
        }
        if(screenWidth>=720 && screenHeight>=1280){
            return "HD";
        }
        return "Lower than HD";
    }


    /**
     * Inflates menu_main; the chosen items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu msg) {
        getMenuInflater().inflate(R.menu.menu_main, msg);
        return true;
    }

    private void requestNotificationPermission() {
        checkNotificationPermission();
    }

    /**
     * On Android 13 (API 33) and later without the permission, it requests POST_NOTIFICATIONS with
     * code 3. Scheduling then waits for case 3 of onRequestPermissionsResult. In every other case
     * it schedules at once.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 3);
        }else{
            AppUtils.scheduleNotification(context);
        }
    }

    /**
     * Shows the stored native ad in a bottom sheet, or hides the template when there is no ad. The
     * close button, which finishes the activity, appears only after 1.5 seconds.
     */
    private void showNativeAdDialog(){
        final BottomSheetDialog adDialog  = new BottomSheetDialog(this,R.style.AppBottomSheetDialogTheme2);
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.bottom_native);
        TemplateView template = adDialog.findViewById(R.id.my_template);
        if(nativeAd==null){
            template.setVisibility(View.GONE);
        }else{
            template.setVisibility(View.VISIBLE);
            template.setNativeAd(nativeAd);
        }

        Button closeButton = adDialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
                finish();
            }
        });
        closeButton.setVisibility(View.GONE);
        adDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 1500);

    }

    /**
     * The first back press that has a native ad shows the ad sheet and sets exit. Any later press,
     * or a press with no ad, finishes the activity.
     */
    private void showExitAd() {
        if(nativeAd!=null && !exit){
            exit = true;
            showNativeAdDialog();
        }else{
            finish();
        }
    }

    /**
     * Replaces every dot in the package name with an underscore, so com.zennozo.serbia.calendar is
     * passed as com_zennozo_serbia_calendar.
     */
    private void otherApp(){
        String app_name = getPackageName().replaceAll("\\.", "_");
        Intent intent = new Intent(this, OtherAppActivity.class);
        intent.putExtra("appname",app_name);
        startActivity(intent);
    }

    /**
     * Sends each image source to setMonthImage for the current selectedMonth. Code 5 is a camera
     * capture, code 1 is a path returned in an extra, code 0 is a gallery pick, and the cropper
     * code carries a cropped bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && requestCode==5)
        {

            try {
                String[] projection = { MediaStore.Images.Media.DATA };
                // Reads the file path of the MediaStore row inserted before the camera started,
                // and any failure is only logged. The cursor opened here is not closed in this
                // block.
                Cursor cursor = getContentResolver().query(cameraImageUri, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String picturePath = cursor.getString(columnIndex);
                setMonthImage(picturePath);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(resultCode==RESULT_OK && requestCode == 1){
            // A result without the return_value1 extra is ignored.
            if (data.hasExtra("return_value1")) {
                Bundle extras = data.getExtras();
                String imgPath = extras.getString("return_value1");
                setMonthImage(imgPath);
            }
        }

        if(resultCode==RESULT_OK && requestCode == 0){
            Uri selectedImage = data.getData();
            String picturePath = resolveImagePath(selectedImage);
            setMonthImage(picturePath);
        }

        // On success the cropped image is decoded and copied to the gallery, and that copy then
        // becomes the month image. An error result shows a toast; a cancel does nothing.
        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    saveBitmapToGallery(bitmapImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Tries the DATA column first. If that is null, it takes the first column of the URI's row,
     * keeps the text after the last colon as a MediaStore _ID (for example "image:42" becomes
     * "42") and looks up DATA by that id. Any exception returns the URI's own path.
     */
    private String resolveImagePath(Uri selectedImage){
        try{
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if(picturePath==null){
                Cursor idCursor = getContentResolver().query(selectedImage, null, null, null, null);
                idCursor.moveToFirst();
                String wholeID = idCursor.getString(0);
                // keep the part after the last colon
                String id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
                idCursor.close();

                // where id is equal to
                cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);

                cursor.moveToFirst();
                picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
            }
            return picturePath;
        }catch (Exception e){
            return selectedImage.getPath();
        }

    }

    /**
     * Names the file ahcal_ followed by the current milliseconds, saves it as a JPEG at quality 50
     * in Pictures/ahcalendar and makes its path the month image. Any failure is swallowed, and the
     * month image is then left as it was.
     */
    private void saveBitmapToGallery(Bitmap finalBitmap)  {

        try {

            String image_name = "ahcal_"+System.currentTimeMillis();
            String fname = image_name +".jpg";
            String ROOT = null;
            String imagePathLoc = null;
            FileOutputStream out = null;

            // The test is strictly above Q, so Android 10 (API 29) still uses the direct file path
            // below. Android 11 (API 30) and later go through MediaStore with a relative path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fname);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ahcalendar");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                out = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                Objects.requireNonNull(out);
                // The MediaStore route yields a content URI, so it is turned into a file path the
                // same way as gallery picks.
                imagePathLoc = queryImagePath(imageUri);
            }else{
                ROOT = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
                String DIR = "ahcalendar";

                String fden = ROOT+"/"+DIR;

                File myDir = new File(fden);
                // mkdirs creates both Pictures and the ahcalendar folder when they are missing.
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                File file = new File (fden, fname);
                out = new FileOutputStream(file);
                imagePathLoc = file.getAbsolutePath();
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            }


            out.flush();
            out.close();
            setMonthImage(imagePathLoc);
        } catch (Exception ex){

        }
    }

    /**
     * Uses the same two-step lookup as resolveImagePath: the DATA column first, then an _ID lookup
     * from the text after the last colon. Any exception returns the URI's own path.
     */
    private String queryImagePath(Uri imageUri){
        try {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor1 = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            int columnIndex = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor1.moveToFirst();
            String picturePath = cursor1.getString(columnIndex);
            cursor1.close();
            if(picturePath!=null){
                return picturePath;
            }
            Cursor idCursor = getContentResolver().query(imageUri, null, null, null, null);
            idCursor.moveToFirst();
            String wholeID = idCursor.getString(0);
            String id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
            idCursor.close();

            cursor1 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);

            cursor1.moveToFirst();
            String fullPath = cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor1.close();
            return fullPath;
        } catch (Exception e) {
            return imageUri.getPath();
        }
    }

    /**
     * The rating sheet appears only when the app has not been rated and no interstitial has been
     * dismissed; otherwise the activity finishes at once. The rate button opens the store app,
     * falls back to the store's web page when no app can handle that link, and records ISRATE "1".
     */
    private void rateApp(){
        // show rating dialog
        if(isRate.equals("0") && !adDismissed){
            final Dialog dialog = new Dialog(this,R.style.DialogStyleBottomSlide);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate);

            Button exit = dialog.findViewById(R.id.bt_exit);
            Button cancel = dialog.findViewById(R.id.bt_cancel);
            Button rate = dialog.findViewById(R.id.bt_rate);

            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String packageNa = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageNa)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageNa)));
                    }
                    savePreference("ISRATE","1");
                }
            });

            dialog.show();
        }else{
            finish();
        }
    }

    /**
     * Records the first back press, which lets later saves show an interstitial. nextInt(10) gives
     * 0 to 9, so the rating path runs about one time in ten and the exit-ad path otherwise. super
     * is never called, so the activity closes only through the finish paths.
     */
    @Override
    public void onBackPressed(){
        loadPreferences();

        if(isFirstUse.equals("0")){
            savePreference("ISFIRSTUSE","1");
        }

        Random rand = new Random();

        int value = rand.nextInt(10);
        //rating layar
        if(value==1){
            rateApp();
        }else{
            showExitAd();
        }
    }

    /**
     * Only delegates; it is also the method every exit dialog calls to close the activity.
     */
    @Override
    public void finish(){
        super.finish();
    }

    /**
     * Inserts an empty MediaStore row first so the camera writes into it, and keeps its URI for
     * the request-code-5 result.
     */
    private void captureCameraImage(){
        String imageFileName = "img_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageFileName);
        cameraImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraImageIntent, 5);
    }

    /**
     * Below Android 11 (API 30) the camera item first needs WRITE_EXTERNAL_STORAGE, using
     * permission request code 1. Every branch returns true, so no menu item falls through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_camera) {
            if(Build.VERSION.SDK_INT <Build.VERSION_CODES.R){
                int permission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1
                    );
                }else{
                    captureCameraImage();
                }
            }else{
                captureCameraImage();
            }

        } else if (id == R.id.action_start_day) {
            showStartDayDialog();

        } else if (id == R.id.action_take_photo) {
            checkStoragePermission();
        } else if (id == R.id.action_set_height) {
            showHeightDialog();
        } else if (id == R.id.action_more_apps) {
            Intent intent = new Intent(this, MyOtherAppActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_share) {
            ShareHelper.share(this);
        }else if(id==R.id.action_sel_month_picture){
            showMonthPicker();
        }else if(id==R.id.action_settings){
            showAboutDialog();
        }else if(id==R.id.action_settings2){
            Intent i = new Intent(this, IconLicenseActivity.class);
            startActivity(i);
        }else if(id==R.id.action_sel_pri){
            privacyPolicy();
        }else if(id==R.id.action_other){
            otherApp();
        }else if(id==R.id.action_goday){
            info.loadUrl("javascript:gotoDay()");
        }else if(id==R.id.action_godate) {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            // Opens on today's date. The Holo light wrapper together with DatePickerFixDialog
            // gives a spinner-style picker, and the chosen date reaches the page through
            // dateSetListener.
            DatePickerDialog picker = new DatePickerFixDialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog), dateSetListener, mYear, mMonth, mDay);
            picker.show();
        }
        return true;
    }

    /**
     * Once a month is known, pausing sets reload to false, so returning from the camera, cropper
     * or another screen does not reload the page and reset its view.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(selectedMonth>-1)
            reload = false;
    }


    /**
     * Codes 1, 2 and 3 retry the camera, the crop or notification scheduling only when the first
     * result is a grant. An empty result array, as on a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureCameraImage();
                }

            } break;
            case 2: {
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startImageCrop();
                }
            } break;
            case 3:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG","SDKV:"+requestCode);
                    AppUtils.scheduleNotification(context);
                }

            }

            default: {

            }
        }
    }

    /**
     * Releases the cursor, the database, the helper and the native ad, and ignores any exception
     * raised on the way.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        try{
            c.close();
            db.close();
            helper.close();
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            super.onDestroy();
        }catch (Exception ex){
        }
    }

    /**
     * Starts as true so that the first onResume loads the page.
     */
    boolean reload = true;
    /**
     * Loads the page only while no month is known or a reload is pending. Screens below HD get
     * inline2.htm, and all others get inlinebig.htm.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(selectedMonth==-1 || reload){
            reload = false;
            if(this.getScreenQuality().equals("Lower than HD"))
                info.loadUrl("file:///android_asset/us/inline2.htm");
            else
                info.loadUrl("file:///android_asset/us/inlinebig.htm");
        }

    }

}
