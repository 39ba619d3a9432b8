/*
 * Plays one video clip from the app's assets full screen, with a banner ad, an interstitial shown
 * on back, and a menu of share targets. The clip's asset path arrives in the "vedio_url" intent
 * extra and feeds both the player and the share path. A tap on a menu button maps the button to a
 * target index in share_index. shareTo then checks the storage permission, picks folderPath and
 * creates it, and copyAssetsOrDir copies the asset there through copyAssetFile, which hands the
 * copy to shareFile. share_index and folderPath are fields shared across these calls, so each must
 * be set before the copy starts.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.app.media.R;
import com.app.media.data.TrackStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.michaldrabik.tapbarmenulib.TapBarMenu;
import com.potyvideo.library.AndExoPlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class abdalraheem_ful_screen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Folder the asset is copied into. It ends in a slash because names are appended to it
     * directly, and it stays empty until shareTo sets it on each share.
     */
    String folderPath="";
    TapBarMenu tapBarMenu;
    ImageButton fav  ,imgshare,tiktok ,whatsappButton ,facebookButton,snapchatButton ,telegramButton,downloadButton ,twitterButton,share_all,likeeButton;

    String vedio_url;
    AdView mAdView;

    /**
     * Loaded in onCreate only when its unit id passes TrackStore.isValidAdUnit; otherwise isLoaded
     * stays false and onBackPressed just finishes.
     */
    InterstitialAd mInterstitialAd;
    AdRequest adRequest=null;
    AndExoPlayerView andExoPlayerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abdalraheem_activity_ful_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAdView =findViewById(R.id.ads_ful_screen);
        loadBanner(mAdView);

        // get ids

        tapBarMenu=findViewById(R.id.tapBarMenu_full);
        tapBarMenu.setOnClickListener(v -> {
            tapBarMenu.toggle();
        });


        imgshare=findViewById(R.id.img_share_btn_full);
        fav =findViewById(R.id.fav_img_full);

        tiktok =findViewById(R.id.share_tiktok_full);

        whatsappButton =findViewById(R.id.share_whats_full);
        facebookButton =findViewById(R.id.share_face_full);
        snapchatButton =findViewById(R.id.share_snapshot_full);
        telegramButton =findViewById(R.id.share_telegram_full);
        downloadButton =findViewById(R.id.share_download);
        twitterButton =findViewById(R.id.share_teeter_full);
        share_all =findViewById(R.id.share_all_full);
        likeeButton =findViewById(R.id.share_likee_full);


        //set onclicklisener
        imgshare.setOnClickListener(this);
        fav.setOnClickListener(this);
        tiktok.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        snapchatButton.setOnClickListener(this);
        telegramButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        share_all.setOnClickListener(this);
        likeeButton.setOnClickListener(this);




        // Path of the clip inside the assets, used both as the player source below and as the
        // asset copied when sharing.
        vedio_url=getIntent().getStringExtra("vedio_url");
        andExoPlayerView =findViewById(R.id.andExoPlayerView_fulscreen);
        andExoPlayerView.setShowFullScreen(true);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ful_music));

        if(TrackStore.isValidAdUnit(mInterstitialAd.getAdUnitId())){
            adRequest=new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest );

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }


                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }


            });
        }

        try {

            andExoPlayerView.setSource("asset:///"+vedio_url);
            andExoPlayerView.setPlayWhenReady(true);
            andExoPlayerView.setFadingEdgeLength(2);

        }catch (IndexOutOfBoundsException e){

        }



    }

    @Override
    public void onClick(View v) {
        // Every share tap also flips the menu's open state.
        tapBarMenu.toggle();

        Animation myAnim = TrackStore.createClickAnimation(getBaseContext());
        myAnim.setInterpolator(TrackStore.clickInterpolator);
        v.startAnimation(myAnim);






        // Maps the tapped view to a target index by comparing ids in turn: whatsappButton 0,
        // facebookButton 1, tiktok 2, twitterButton 3, downloadButton 4, snapchatButton 5,
        // likeeButton 6, telegramButton 7. imgshare, fav and share_all match none and give 100,
        // which no branch of shareFile handles, so their chooser has no fixed package and lists
        // any app that takes video.
        shareTo(v.getId()==whatsappButton.getId()?0:v.getId()==facebookButton.getId()?1:v.getId()==tiktok.getId()?2 :v.getId()==twitterButton.getId()?3:
                v.getId()==downloadButton.getId()?4: v.getId()==snapchatButton.getId()?5:
                        v.getId()==likeeButton.getId()?6: v.getId()==telegramButton.getId()?7 :100);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Hides the share menu in landscape and shows it again in portrait; any other orientation
        // value leaves it as it is.
        switch (getResources().getConfiguration().orientation) {

            case Configuration.ORIENTATION_PORTRAIT:
                tapBarMenu.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                tapBarMenu.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it finished loading; finish runs either way.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        finish();

    }
    /**
     * Target from the last tap, read later by shareFile to pick the receiving app: 4 means save to
     * Download only, and values outside 0 to 7 mean no fixed app.
     */
    int share_index=0;
    /*0 for whats*/


    void showSweetAlert(String title, String message) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.show();


    }

    boolean fileExists(String file){
        File f = new File(file);
        return  f.exists();
    }
    void loadBanner(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        if(TrackStore.isValidAdUnit(mAdView.getAdUnitId())){
            mAdView.loadAd(adRequest);
        }
    }
    /**
     * Shares an earlier copy as is when one already sits in folderPath; otherwise it copies the
     * asset there first, then shares the copy.
     */
    private void copyAssetFile(String filename) {
        // The copy is named without the asset folder, as below.
        String copyName = filename.substring(filename.indexOf("/") + 1);
        // For "clips/a.mp4" the copy name is "a.mp4"; a name with no slash keeps its full text,
        // because indexOf gives -1 and substring then starts at 0.
        if(fileExists(folderPath+copyName)){
            shareFile(folderPath+copyName);
        }else {
            AssetManager assetManager = getAssets();
            InputStream in = null;
            OutputStream out = null;
            String newFileName = null;

            try {
                Log.e("file_copyFile()=", " " + filename);
                in = assetManager.open(filename);
                // Same trimming as copyName, so both the .mp4 branch and the other branch give
                // folderPath plus the trimmed name.
                filename = filename.substring(filename.indexOf("/") + 1);
                if(filename.endsWith(".mp4")){
                    newFileName = folderPath + filename;
                    Log.e("new_file=", "copyFile()name " + newFileName);
                }else{
                    newFileName = folderPath + filename;
                }
                out = new FileOutputStream(newFileName);

                byte[] buffer = new byte[1024];
                int read;
                // Copies 1024 bytes at a time until read returns -1; writing only read bytes keeps
                // a short last block from adding stray bytes.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
                shareFile(newFileName);
            } catch (Exception e) {
                Log.e("tag", "Exception in copyFile() of " + newFileName);
                Log.e("tag", "Exception in copyFile() " + e.toString());
                // Any failure while opening, copying or writing ends with this alert and no share.
                showSweetAlert("",getString(R.string.copy_failed));
            } finally {
                // Closes what a failure left open; closing a closed stream again does nothing.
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
    }
    /**
     * Copies an asset path recursively. AssetManager.list gives no entries for a file, so an empty
     * listing sends the path to copyAssetFile; for a folder, a matching folder is made under
     * folderPath and each entry is copied in turn. Paths starting with images, sounds or webkit
     * get no folder, and their entries are not visited.
     */
    private void copyAssetsOrDir(String path) {
        AssetManager assetManager = getAssets();
        String assets[] = null;
        try {
            Log.i("tag", "copyFileOrDir() " + path);
            assets = assetManager.list(path);

            if (assets.length == 0) {
                copyAssetFile(path);
            } else {

                String fullPath = folderPath + path;

                Log.i("tag", "path=" + fullPath);
                File dir = new File(fullPath);

                if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                    if (!dir.mkdirs())
                        Log.i("tag", "could not create dir " + fullPath);
                for (int i = 0; i < assets.length; ++i) {
                    String p;
                    // The root path "" lists top-level assets, which need no separator; any other
                    // path gets "/", so "clips" and "a.mp4" join as "clips/a.mp4".
                    if (path.equals(""))
                        p = "";
                    else
                        p = path + "/";

                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                        copyAssetsOrDir(p + assets[i]);
                }
            }
        } catch (IOException ex) {
            // A listing failure is only logged; nothing is shared and no alert is shown.
            Log.e("tag", "I/O Exception", ex);
        }

    }

    /**
     * Builds a video send intent for the copy and aims it at one app chosen by share_index.
     * getUriForFile throws IllegalArgumentException when the file lies outside the paths the
     * provider for this authority declares.
     */
    private void shareFile(String file) {
        Log.e("file_share=",file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // A content URI with a read grant, as other apps can't open a bare path in this storage.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(file)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("video/*");
        // Indexes 0 to 3 and 5 to 7 pin the intent to one app package. Index 4 shows a download
        // notice instead, and the copy in Download is the whole result. Any other index leaves the
        // package unset.
        if(share_index == 0)
        {
            shareIntent.setPackage("com.whatsapp");
        }else if (share_index == 1){
            shareIntent.setPackage("com.facebook.katana");
        }else if (share_index == 2){
            shareIntent.setPackage("com.zhiliaoapp.musically");
        }else if (share_index == 3){
            shareIntent.setPackage("com.twitter.android");
        }else if (share_index == 4){
            showSweetAlert("",getString(R.string.ok_download_file));
        }else if (share_index == 5){
            shareIntent.setPackage("com.snapchat.android");
        }else if (share_index == 6){
            shareIntent.setPackage("video.like");
        }else if (share_index == 7){
            shareIntent.setPackage("org.w_telegram.messenger");
        }
        if (share_index != 4) {
            // resolveActivity returns null when no installed app accepts the intent, as when the
            // pinned app is absent, and then the install prompt string is shown instead of the
            // chooser.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, "مشاركه الملف"));
            } else {
                showSweetAlert("", getString(R.string.please_install_whatsapp));
            }
        }
    }
    /**
     * Without storage permission this only starts the permission dialog and returns, so the copy
     * happens on a later tap. Index 4 copies into the public Download folder; every other index
     * copies into a media folder named after this package in external storage.
     */
    public void shareTo(int index) {

        share_index=index;
        if(checkStoragePermission()){
            folderPath= Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/media/myvfiles/";
            if(share_index == 4){
                folderPath= Environment.getExternalStorageDirectory() + "/Download/";
            }
            // ensureFolder has already tried to create folderPath, so ensureDirectory here
            // normally finds it in place; its result is not checked.
            if(ensureFolder()) {
                ensureDirectory(folderPath);
                copyAssetsOrDir(vedio_url);
            }
        }
    }

    boolean  ensureDirectory(String directoryPath) {
        File dir = new File(directoryPath);
        boolean exists = false;

        if (dir.exists()) {
            exists = true;
        } else if (!dir.mkdirs()) {
            Log.e("TravellerLog :: ", "Problem creating Image folder");
            exists = false;
        } else {
            exists = true;
        }
        return exists;
    }

    /**
     * When folderPath is absent, mkdir makes only its last level and ensureDirectory then builds
     * any missing parents; the result tells whether the folder exists now.
     */
    boolean ensureFolder()
    {
        boolean isFolder=true;
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdir();
            isFolder=ensureDirectory(folderPath);
        }else {
            isFolder=true;
        }
        return  isFolder;
    }

    /**
     * On API 23 and up this returns true only when write access is already granted. Otherwise it
     * shows an explanation dialog and returns false at once, before the user answers, and the
     * system request starts only when they tap ok.
     */
    public boolean checkStoragePermission() {
        // Android 6 (API level 23) 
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
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(abdalraheem_ful_screen.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                Log.e("", "Permission is revoked");

                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.e("", "Permission is granted");
            return true;
        }

    }


}
