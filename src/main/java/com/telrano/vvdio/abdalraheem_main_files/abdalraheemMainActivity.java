/*
 * Main screen that lists the video files bundled in the gallary_file asset folder, marks the
 * favourites stored in a database, and shares a chosen video with an app picked by target index.
 * loadGalleryTracks fills the shared TrackStore.tracks list, which the adapter displays.
 * queryFavorites reads the favourite rows and marks or filters that same list, so the list has to
 * be loaded first. shareTrack sets shareTargetIndex and mediaPath, which copyAssetsRecursively,
 * copyAssetFile and shareFile then read, so both fields must be set before any copy starts. Sensor
 * listening is tied to onResume and onPause.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.media.R;
import com.app.media.data.DatabaseHelper;
import com.app.media.data.Track;
import com.app.media.data.TrackStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ads.manager.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sensor.effects.SensorEffects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class abdalraheemMainActivity extends AppCompatActivity implements IndexedCallback {


    private BottomNavigationView bottomNavigation;
    RecyclerView tracksView;
    TrackAdapter trackAdapter;
    DatabaseHelper dbHelper;
    SensorManager sensorManager;
    SensorEventListener sensorListener;
    /**
     * Positions toggled by clicks on the list view; a missing key reads as false, meaning not
     * selected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    ImageButton fabRate;
    ImageButton fabShare;

    InterstitialAd interstitialAd;
    /**
     * Stays null unless onCreate finds the ad unit id valid and builds a request.
     */
    AdRequest adRequest = null;


    /**
     * Intentionally empty; runfab_theam only routes this call onto the main thread.
     */
    private void doNothingWithInterstitialAd(){  }
    /**
     * Shows the interstitial only after it has finished loading; before then the call has no
     * effect.
     */
    private void showInterstitialAd(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /**
     * Returning true marks the tapped item as selected; returning false leaves the previous
     * selection shown.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            //handle click events here
            final int itemId = item.getItemId();
            if (itemId == R.id.navigation_more) {

                Intent intent = new Intent(abdalraheemMainActivity.this,abdalraheem_more_rate_share_setting_ringtone.class);
                startActivity(intent);
                return true;

            } else if (itemId == R.id.navigationMenu) {
                // The favourites-only view replaces the list contents, so the full gallery is
                // reloaded first and favourites are then only flagged, not filtered.
                loadGalleryTracks();
                queryFavorites(false);
                return true;
            } else if (itemId == R.id.navigationSearch) {
                return true;
            } else if (itemId == R.id.navigationMyCourses) {
                // Filters the shared list down to favourites in place; see loadFavorites.
                queryFavorites(true);
                return true;

            }

            // other items (home included) are not marked as selected
            return false;
        }
    };


    /**
     * Shares the asset named by coppyFileName, copying it out of the APK first unless a copy
     * already exists, in the folder that shareTrack chose and created for the target. Target 4
     * writes into Download and only shows a download notice.
     */
    private void copyAssetFile(String coppyFileName) {
        /**
         * share the file directly when it was already copied
         */
        // An existing file at the target path is shared as is, with no size or content check, so a
        // stale copy is never refreshed.
        // The copy is named without the asset folder, as below.
        String copyName = coppyFileName.substring(coppyFileName.indexOf("/")+1);
        if (fileExists(mediaPath + copyName)) {
            String sharePath = mediaPath + copyName;
            shareFile(sharePath);
            return;
        }

        AssetManager assetManager = this.getAssets();

        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {
            Log.e("file_copyFile()=", " " + coppyFileName);
            in = assetManager.open(coppyFileName);

            // For example, gallary_file/clip.mp4 becomes clip.mp4, and the target is mediaPath
            // plus that name.
            newFileName = coppyFileName.substring(coppyFileName.indexOf("/")+1);
            // Both branches build the same path; the .mp4 branch only adds a log line.
            if (newFileName.endsWith(".mp4")) {
                newFileName = mediaPath+newFileName;
                Log.e("new_file=", "copyFile()" + "name " + newFileName);

            } else{
                newFileName = mediaPath+newFileName;

            }
            out = new FileOutputStream(newFileName);


            // Copies in 1 KB chunks until read returns -1 at the end of the asset stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Finish transfer
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;

            // Sharing waits until the output is flushed and closed, so the receiving app gets the
            // whole file.
            shareFile(newFileName);

        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of " + newFileName);
            Log.e("tag", "Exception in copyFile() " + e.toString());
            showSweetAlert("",getString(R.string.copy_failed));

        } finally {
            // Closes what a failure left open; after a whole copy both are already null.
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }


    }

    /**
     * Folder for copies, set by shareTrack before each share; every target path is this plus a
     * file name, so it must end with a slash.
     */
    String mediaPath="";

    /**
     * An empty asset listing means fromAssetPath is a single file, which is copied and shared.
     * Otherwise it is a folder: a matching folder is made under mediaPath, and each child is
     * walked recursively. Paths starting with images, sounds or webkit are never created or
     * walked.
     */
    private void copyAssetsRecursively(String fromAssetPath) {


        AssetManager assetManager = this.getAssets();

        String[] files = null;

        try {
            Log.i("tag", "startcopyFileOrDir() " + fromAssetPath);
            files = assetManager.list(fromAssetPath);
            if (files.length == 0) {//If it's a file, it won't have any assets "inside" it.

                copyAssetFile(fromAssetPath);
            } else {

               String path = mediaPath + fromAssetPath;

                Log.i("tag", "path=" + path);
                File dir = new File(path);
                if (!dir.exists() && !fromAssetPath.startsWith("images") && !fromAssetPath.startsWith("sounds") && !fromAssetPath.startsWith("webkit")) {
                    if (!dir.mkdirs()) {
                        Log.i("tag", "could not create dir " + path);
                    }
                }
                for (int i = 0; i < files.length; i++) {
                    String p;
                    // At the asset root, child names are used without a leading slash.
                    if (fromAssetPath.equals("")) {
                        p = "";
                    } else {
                        p = fromAssetPath + "/";
                    }

                    if (!fromAssetPath.startsWith("images") && !fromAssetPath.startsWith("sounds") && !fromAssetPath.startsWith("webkit")) {
                        copyAssetsRecursively(p + files[i]);
                    }

                }



            }
        } catch (IOException e) {
            // I/O errors are only logged, so the user sees no alert and nothing is shared.
            Log.e("tag", "I/O Exception", e);

        }


    }



    /**
     * Sends the file as a content URI from the app's FileProvider. The authority, package name
     * plus .fileprovider, must match the provider declared for this app. Indices 0 to 3 and 5 to 7
     * each pin one fixed app package. Index 4 only shows a download notice and sends nothing. Any
     * other index leaves the package unset, so the chooser lists every app that accepts video.
     */
    private void shareFile(String filePath) {
        Log.e("file_share=", filePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        // A content URI with a read grant, as other apps can't open a bare path in this storage.
        share.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("video/*");
        if(shareTargetIndex == 0){
            share.setPackage("com.whatsapp");
        }else
            if(shareTargetIndex == 1){
            share.setPackage("com.facebook.katana");
        }else
            if(shareTargetIndex == 2){
            share.setPackage("com.zhiliaoapp.musically");
        }else  if(shareTargetIndex == 3){
            share.setPackage("com.twitter.android");
        }else  if(shareTargetIndex == 4){

            showSweetAlert("",getString(R.string.ok_download_file));

        }else  if(shareTargetIndex == 5){
            share.setPackage("com.snapchat.android");
        }else  if(shareTargetIndex == 6){
            share.setPackage("video.like");
        }else  if(shareTargetIndex == 7){
            share.setPackage("org.w_telegram.messenger");
        }

        if(shareTargetIndex != 4) {//target 4 only downloads the file

            // resolveActivity returns null when the pinned app is not installed, so the user gets
            // an alert instead of a crash from startActivity.
            if (share.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(share, "مشاركه الملف"));
            } else {
                showSweetAlert("",getString(R.string.please_install_whatsapp));

            }
        }



    }

    /**
     * Replaces fadeInAnimation with a fresh one-second alpha ramp from 0 to 1.
     */
    void createFadeInAnimation(){
        fadeInAnimation = new AlphaAnimation(0f,1f);
        fadeInAnimation.setDuration(1000);

    }

    /**
     * Target chosen by the last shareTrack call and read later by shareFile; starts at 0.
     */
    int shareTargetIndex=0;
    @Override
    public void shareTrack(int position, int targetIndex) {
        shareTargetIndex = targetIndex;

        if(checkStoragePermission()){
            // For example, external storage root followed by the package name and
            // /media/myvfiles/.
            mediaPath=Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/media/myvfiles/";
            if(shareTargetIndex == 4){

                // Target 4 copies into the public Download folder instead of the app folder.
                mediaPath=Environment.getExternalStorageDirectory()+ "/Download/";
            }


            Log.e("firest_coopy",TrackStore.tracks.get(position).getName());

            // Stops here if the folder could not be created. Otherwise it now exists, so the next
            // call only confirms it.
            if(!ensureMediaDirectory())return;
            ensureDirectory(mediaPath);
            copyAssetsRecursively(TrackStore.tracks.get(position).getName());
        }

    }

    /**
     * Error-styled dialog used for every failure notice in this screen.
     */
    void showSweetAlert(String header, String body){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(abdalraheemMainActivity.this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(header);
        sweetAlertDialog.setContentText(body);
        sweetAlertDialog.show();
    }
    /**
     * Marks every favourite row's track as favourite. With onlyFavorites true, the list is replaced
     * by only those favourites; otherwise it is just redrawn.
     */
    public void loadFavorites(JSONArray jArr,boolean onlyFavorites) {

        List<Track> favorites = new ArrayList<>();
        try {
            for (int i = 0; i < jArr.length(); i++) {
                // Example: a row with song_name 3 and id 3 flags position 3 and collects the track
                // at position 3.
                JSONObject jsonObj = jArr.getJSONObject(i);
                // "song_name" holds the list position saved in addFavorite and "id" the track
                // id; because loadGalleryTracks assigns ids equal to positions, both index the
                // full gallery list, so that list must be loaded first.
                TrackStore.tracks.get(jsonObj.getInt("song_name")).setFavorite(true);
                favorites.add (TrackStore.tracks.get(jsonObj.getInt("id")));
            }
        }catch (IndexOutOfBoundsException e){
            Log.e("err1=",e.getMessage());

        }catch (JSONException e){
            Log.e("err2=",e.getMessage());

            e.printStackTrace();

        }

        // With onlyFavorites set and at least one match, the shared list's contents are swapped
        // for the favourites. With no matches, the list is left unchanged.
        if (favorites.size() > 0 && onlyFavorites == true) {

            TrackStore.tracks.clear();
            TrackStore.tracks.addAll(favorites);
            trackAdapter.refresh();
        }else {

            if(onlyFavorites == false) {
           trackAdapter.refresh();
        } }
        if(TrackStore.tracks.size() == 0 && onlyFavorites==true){showSweetAlert(getString(R.string.favorit),getString(R.string.no_favorite));}
    }


    /**
     * Reads every favourites row through DatabaseHelper.query, which returns JSON array text. The
     * length check skips short replies, e.g. an empty array "[]" of length 2. So loadFavorites
     * runs only when at least one row exists; with no rows, a favourites-only request leaves the
     * list as it is and shows no alert.
     */
    @SuppressWarnings("ConstantConditions")
    void queryFavorites(boolean onlyFavorites) {
        createFadeInAnimation();
        dbHelper = new DatabaseHelper(getBaseContext());
        String sql = "select * from ";
        sql += dbHelper.tableName;
        String jsn = dbHelper.query(sql, "jsnnsn");
        JSONArray result = null;
        if (jsn.trim().length() > 3) {

            Log.e("jsn=", jsn);
            try {
                result = new JSONArray(jsn);
            } catch (JSONException e) {
                createFadeOutAnimation();
                e.printStackTrace();
            }


            if (result.length() > 0) {
                loadFavorites(result, onlyFavorites);
            }
        } else {
            createFadeOutAnimation();
        }


        createFadeOutAnimation();
    }






    @Override
    public void removeFavorite(int sel) {

        dbHelper = new DatabaseHelper(abdalraheemMainActivity.this);
        String sql = "delete from ";
        sql += dbHelper.tableName;
        sql += " where id=" + TrackStore.tracks.get(sel).getId();

        dbHelper.execute(sql);

        TrackStore.tracks.get(sel).setFavorite(false);

        showFavoriteDialog(getString(R.string.favorit),getString(R.string.ok_remove_from_fafvorite));

    }

    /**
     * Success-styled counterpart of showSweetAlert, used for favourite changes.
     */
    void showFavoriteDialog(String header, String body){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(abdalraheemMainActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(header);
        sweetAlertDialog.setContentText(body);
        sweetAlertDialog.show();
    }

    boolean fileExists(String filePath) {
        File file = new File(filePath);

        return file.exists();
    }

    @Override
    public void addFavorite(int sel) {
        Log.e("song_name=", TrackStore.tracks.get(sel).getName()+" id=:"+TrackStore.tracks.get(sel).getId());
        dbHelper = new DatabaseHelper(abdalraheemMainActivity.this);
        String sql = "delete from ";
        sql += dbHelper.tableName;
        sql += " where id=" + TrackStore.tracks.get(sel).getId();
        dbHelper.execute(sql);


        ContentValues contentValue = new ContentValues();
        // Stores the list position, which loadFavorites later uses as an index into the full
        // gallery list, so it only matches while that list keeps its order.
        contentValue.put("song_name", sel);
        contentValue.put("id", TrackStore.tracks.get(sel).getId());
        dbHelper.insert(contentValue, dbHelper.tableName);
        showFavoriteDialog(getString(R.string.favorit),getString(R.string.succss_add_to_fafvorit));
        TrackStore.tracks.get(sel).setFavorite(true);

    }

    /**
     * Returns true if the folder already exists or mkdirs created it with all missing parents.
     */
    boolean ensureDirectory(String filePath){

    boolean success=true;
    File file = new File(filePath);
    if (!file.exists()) {
        if (!file.mkdirs()) {
            Log.e("TravellerLog :: ", "Problem creating Image folder");
            success=false;
        }
    }
    return success;
}

    @Override
    public void onBackPressed() {
        // SensorEffects decides first whether it consumes the back press; only otherwise does the
        // default behaviour finish the activity.
        if (!SensorEffects.consumeBackPress()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // briefly show the new orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(getBaseContext(), "landscape", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(getBaseContext(), "portrait", Toast.LENGTH_SHORT).show();
        }
    }



    private final Runnable runfab_theam = new Runnable() {

        @Override
        public void run() {

            // Runs the call directly on the main thread, or posts it there from any other thread.
            if(Looper.myLooper() != Looper.getMainLooper()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doNothingWithInterstitialAd();
                    }
                });
            }else{
                doNothingWithInterstitialAd();
            }

        }

    };

    /**
     * The interstitial must be shown on the main thread, so calls from other threads are posted
     * there.
     */
    private final Runnable runIntersetialAd = new Runnable() {

        @Override
        public void run() {
            if(Looper.myLooper() != Looper.getMainLooper()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitialAd();
                    }
                });
            }else{
                showInterstitialAd();
            }

        }

    };
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order below matters: the adapter exists before loadGalleryTracks refreshes it, and
        // favourites are queried only after the gallery list is filled.
        setContentView(R.layout.abdalraheem_profile1_layout);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorListener = new SensorEffects.SensorHandler();


        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        //this adds animation for hiding and showing bottom nav view
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams();
        layoutParams.setBehavior(new abdalraheem_BottomNavigationBehavior());


        bottomNavigation.setSelectedItemId(R.id.navigationHome);
        initAds();

        dbHelper = new DatabaseHelper(abdalraheemMainActivity.this);

        TextView policy = findViewById(R.id.text_police);
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                }catch (ActivityNotFoundException ee){
                    showSweetAlert("",getString(R.string.no_app_for_link));

                }
            }
        });

        fabRate = findViewById(R.id.fab_rate);
        fabShare = findViewById(R.id.fab_share);
        fabRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Animation myAnim = TrackStore.createClickAnimation(abdalraheemMainActivity.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                view.startAnimation(myAnim);

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +getApplicationContext().getPackageName())));
                }catch (ActivityNotFoundException ee){
                    showSweetAlert("",getString(R.string.no_app_for_link));

                }
            }
        });
        fabShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Animation myAnim = TrackStore.createClickAnimation(abdalraheemMainActivity.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                view.startAnimation(myAnim);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody = getString(R.string.app_name)+"  https://play.google.com/store/apps/details?id=" +getApplicationContext().getPackageName();
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "مشاركه عبر"));
            }
        });
        TrackStore.init();

        interstitialAd = new InterstitialAd(abdalraheemMainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.ful_music));
        // The request is built and loaded only when TrackStore accepts the ad unit id. Both
        // listener overrides only call the superclass.
        if (TrackStore.isValidAdUnit(interstitialAd.getAdUnitId())) {

            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }



            });
        }
        // The adapter holds the shared list object itself, so later clear and addAll calls show up
        // after refresh.
        trackAdapter = new TrackAdapter(getBaseContext(), TrackStore.tracks, abdalraheemMainActivity.this);
        tracksView = findViewById(R.id.tracks);
        tracksView.setNestedScrollingEnabled(false);
        assert tracksView != null;




        loadGalleryTracks();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        tracksView.setLayoutManager(staggeredGridLayoutManager);



        tracksView.setAdapter(trackAdapter);
        tracksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection of the position last stored in
                // TrackStore.selectedPosition, mirroring it in the view's selected state.
                if (selectedItems.get(TrackStore.selectedPosition, false) == true) {
                    selectedItems.delete(TrackStore.selectedPosition);
                    v.setSelected(false);
                } else {
                    selectedItems.put(TrackStore.selectedPosition, true);
                    v.setSelected(true);
                }

            }
        });
        // Runs last, because loadFavorites indexes into the gallery list loaded above.
        queryFavorites(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onFabClick(View V) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the accelerometer is only listened to while
        // the screen is in the foreground.
        sensorManager.unregisterListener(sensorListener);
        SensorEffects.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant triggers nothing here, so the share that asked for permission is not resumed.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Re-registered on every resume at the normal rate; unregistered again in onPause.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }


    /**
     * mkdir creates only the last folder of the path and fails if a parent is missing. In that
     * case ensureDirectory retries with mkdirs, and its result decides the outcome.
     */
    boolean ensureMediaDirectory(){
        File file = new File(mediaPath);
        if (!file.exists()) {
            file.mkdir();
            return ensureDirectory(mediaPath);
        }
        return true;
    }


    void createFadeOutAnimation(){
        fadeOutAnimation = new AlphaAnimation(1f,0f);
        fadeOutAnimation.setDuration(1000);

    }
    /**
     * On API 23 and above this checks write permission at runtime. If it is missing, an
     * explanation dialog is shown and false is returned at once, before the user answers. OK
     * requests write and read access with request code 1. Below API 23 the permission is granted
     * at install time.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.e("", "Permission is granted");
                return true;
            } else {

                new AlertDialog.Builder(this)
                        .setTitle(" السماح للتطبيق")
                        .setMessage("يتطلب منح التطبيق قراءة الملف الذي تود مشاركته ")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                ActivityCompat.requestPermissions(abdalraheemMainActivity.this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, 1);

                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();

                            }
                        }).create().show();

                Log.e("", "Permission is revoked");
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.e("", "Permission is granted");
            return true;
        }
    }

    /**
     * Clears the shared list and adds one track per file in gallary_file, in listing order. The
     * running index i is passed as the first constructor argument, so it equals the list position.
     * Duration in milliseconds is truncated to whole seconds, e.g. 65432 ms becomes 65.
     */
    public ArrayList<Track> loadGalleryTracks(){


        createFadeInAnimation();

        TrackStore.tracks.clear();

        String[] files = null;

        try {
            files = getAssets().list("gallary_file");
            if (files.length > 0) {
                int i = 0;
                for (String file : files) {
                    // openFd gives the file's offset and length inside the packaged APK, so the
                    // retriever reads just that slice; it works only for assets stored
                    // uncompressed.
                    AssetFileDescriptor descriptor = getAssets().openFd("gallary_file/"+file);
                    long start = descriptor.getStartOffset();
                    long end = descriptor.getLength();

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(descriptor.getFileDescriptor(), start, end);

                    int durMilli = Integer.parseInt(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    Log.e("media_dur=",durMilli+"");

                    int seconds = durMilli / 1000;

                    retriever.release();
                    descriptor.close();

                    TrackStore.tracks.add(new Track(i,R.drawable.logo,"gallary_file/"+file,file, seconds));

                    i = i + 1;
                    Log.e("file_name",file);
                }}

        } catch (IOException e) {

        }


        // An IOException ends the loop early; tracks added before it are kept and still shown.
        trackAdapter.refresh();
        createFadeOutAnimation();

        return TrackStore.tracks;
    }

    /**
     * Gives AdsManager its config, then loads a banner and an interstitial for this activity. All
     * three event callbacks are empty.
     */
    void initAds(){
        AdsManager.AdConfig config = new AdsManager.AdConfig(2, 2);
        AdsManager.setConfig(config);


// Load ads
        AdsManager.loadBanner(this);

        AdsManager.loadInterstitial(this);


// Listen ad events
        AdsManager.setListener(new AdsManager.AdEventListener() {
            @Override public void onAdLoaded() { }
            @Override public void onAdFailed() { }
            @Override public void onAdClosed() {

            }
        });


    }

}
