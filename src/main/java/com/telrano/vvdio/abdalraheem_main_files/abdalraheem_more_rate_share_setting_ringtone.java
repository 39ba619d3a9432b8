/*
 * Shows a menu of cards. Different cards open the store listing of this app, the developer's store
 * page, the URL in the policy_url string, a text share of the app's store link, and a contact
 * picker. Each card's click first plays the TrackStore click animation on that card and then
 * starts its intent. The contact-picker card opens the picker only once storage and contact
 * permissions are all granted. onCreate ends by chaining the cards into a_2 values, starting from
 * d_2.b on callCard.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.media.R;
import com.app.media.data.TrackStore;

import c.b.a.a.a_2;
import c.b.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

public class abdalraheem_more_rate_share_setting_ringtone extends AppCompatActivity {
    /**
     * Request code for the permission request in RequestStorageAndContactPermissions;
     * Contact_Pick_Request_Code tags the contact picker's result.
     */
    int PermissionRequestCode=1;
    int Contact_Pick_Request_Code=2;

    /**
     * Checks read and write storage and read and write contacts, asks in one call for only those
     * not yet granted, and returns false if any was missing. It returns before the user answers,
     * so the caller acts only when all four were already granted. For example, with contacts
     * granted but storage not, two permissions are requested and false is returned.
     */
    private boolean RequestStorageAndContactPermissions(){

        int STORAGE_read = ContextCompat.checkSelfPermission(abdalraheem_more_rate_share_setting_ringtone.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        int STORAGE_write = ContextCompat.checkSelfPermission(abdalraheem_more_rate_share_setting_ringtone.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int Read_Contact = ContextCompat.checkSelfPermission(abdalraheem_more_rate_share_setting_ringtone.this, Manifest.permission.READ_CONTACTS);
        int Write_Contact = ContextCompat.checkSelfPermission(abdalraheem_more_rate_share_setting_ringtone.this, Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (STORAGE_read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (STORAGE_write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Read_Contact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (Write_Contact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(abdalraheem_more_rate_share_setting_ringtone.this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    PermissionRequestCode);
            return false;
        }
        return true;
    }

    CardView callCard, chatCard, remCard, shareCard, setRingCard,rate;
    ImageView setringimage;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

    }

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.abdalraheem_temp_card);

        TextView c_name_textview = findViewById(R.id.txt_file_name);


        callCard = findViewById(R.id.card_for_call);
        chatCard = findViewById(R.id.card_for_sms);
        remCard = findViewById(R.id.card_for_reminder);
        shareCard = findViewById(R.id.card_for_share);
        setRingCard = findViewById(R.id.card_for_custom_ring_contact);
        rate = findViewById(R.id.card_for_rate);
        setringimage = findViewById(R.id.img1);


        setRingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = TrackStore.createClickAnimation(abdalraheem_more_rate_share_setting_ringtone.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                view.startAnimation(myAnim);

                // A first tap without all permissions only raises the request; the picker opens on
                // a later tap, after they are granted.
                if(RequestStorageAndContactPermissions()) {
                    Intent contact_pick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    //start contact list picker
                    startActivityForResult(contact_pick, Contact_Pick_Request_Code);
                }


            }
        });


        //set click listner for elements
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation myAnim = TrackStore.createClickAnimation(
                        abdalraheem_more_rate_share_setting_ringtone.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                v.startAnimation(myAnim);

                try {
                    // Opens the store listing for this package over https; when no app can open
                    // it, a short toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(abdalraheem_more_rate_share_setting_ringtone.this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();

                }

            }

        });
        callCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Animation myAnim = TrackStore.createClickAnimation(
                        abdalraheem_more_rate_share_setting_ringtone.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                view.startAnimation(myAnim);

                try {
                    // Tries the market scheme first for the developer page named by devlper_name,
                    // then the https page when no app handles market links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + getString(R.string.devlper_name))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.devlper_name))));

                }

            }
        });
        chatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = TrackStore.createClickAnimation(
                        abdalraheem_more_rate_share_setting_ringtone.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                view.startAnimation(myAnim);


                try{
                    // Shows the same toast as the rate card when nothing can open the URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
                }catch (ActivityNotFoundException anfe){
                    Toast.makeText(abdalraheem_more_rate_share_setting_ringtone.this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
                }

            }
        });


        remCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This card only plays the click animation; no intent follows.
                Animation myAnim = TrackStore.createClickAnimation(
                        abdalraheem_more_rate_share_setting_ringtone.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                view.startAnimation(myAnim);



            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation myAnim = TrackStore.createClickAnimation(abdalraheem_more_rate_share_setting_ringtone.this);
                myAnim.setInterpolator(TrackStore.clickInterpolator);
                v.startAnimation(myAnim);


                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, abdalraheem_more_rate_share_setting_ringtone.this.getString(R.string.app_name));
                    // The shared text is three blank lines followed by the store link for this
                    // package; the subject is the app name.
                    String sAux = "\n\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, sAux);
                    // Any exception from building or starting the share is dropped without notice.
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });


        // Each a(new View[]{...}) call returns the next a_2 value, so the views join the chain in
        // this order: callCard, chatCard, shareCard, remCard, setringimage, setRingCard, rate. The
        // calls on each value come between adding its view and adding the next one.
        a_2 s = d_2.b(callCard);
        s.j(-700f,0f);
        s.a(new float[]{0.0f,1.0f});
        final a_2 s1= s.a(new View[]{chatCard});
        s1.j(700f,0f);
        s1.a(new float[]{0.0f,1.0f});
        final  a_2 s4= s1.a(new View[]{shareCard});
        s4.i(1000f,0f);
        s4.a(new float[]{0.0f,1.0f});
        final a_2 s2 = s4.a(new View[]{remCard});
        s2.j(700f,0f);
        s2.a(new float[]{1.0f,0.0f});
        s2.a(new float[]{0.0f,1.0f});
        a_2 s5 =s2.a(new View[]{setringimage});
        s5.a(new float[]{0.0f,1.0f});
        s5.j(-1000f,0f);
        s5.b();
        s5.a(new float[]{0.0f,1.0f});


        s5.g();
        s5.i();
        s5.a(1000L);
        final   a_2 s3=s5.a(new View[]{setRingCard});
        s3.a(new float[]{0.0f,1.0f});
        s3.j(1000f,0f);

        s3.b();
        s3.a(new float[]{0.0f,1.0f});
        final   a_2 s6=s3.a(new View[]{rate});
        s6.a(new float[]{0.0f,1.0f});
        s6.j(2000f,0f);
        s6.b();
        s6.a(new float[]{0.0f,1.0f});



        // These calls on s6 come after the last view, rate, has been added.
        s6.c();
        s6.j();
        s6.a(2000L);
        s6.h();



    }


}
