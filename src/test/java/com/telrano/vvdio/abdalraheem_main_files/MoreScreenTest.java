/*
 * Checks the more screen: its cards' entry animations, the links they open, the web fallback for
 * the developer page and the ringtone card's permission flow. A fresh activity is built for each
 * test. click presses a card and then takes the next started intent, which is null when the press
 * started nothing.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.app.media.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.app.media";
    /**
     * These are the views checked for their entry animation, including the img1 view.
     */
    static final int[] CARDS = {R.id.card_for_call, R.id.card_for_sms, R.id.card_for_share, R.id.card_for_reminder,
            R.id.img1, R.id.card_for_custom_ring_contact, R.id.card_for_rate};

    Application app;
    abdalraheem_more_rate_share_setting_ringtone more;

    @Before
    public void startMore() {
        app = RuntimeEnvironment.getApplication();
        more = Robolectric.buildActivity(abdalraheem_more_rate_share_setting_ringtone.class).setup().get();
    }

    Intent click(int card) {
        more.findViewById(card).performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void cardsAnimateInAndEndInPlaceAndVisible() {
        // After three seconds of virtual time each animation has ended, so every card must be back
        // at zero offset, full opacity and visible.
        MainScreenTest.idle();
        for (int id : CARDS) {
            View card = more.findViewById(id);
            assertEquals(0f, card.getTranslationX(), 0.01f);
            assertEquals(0f, card.getTranslationY(), 0.01f);
            assertEquals(1f, card.getAlpha(), 0.01f);
            assertEquals(View.VISIBLE, card.getVisibility());
        }
    }

    @Test
    public void cardsOpenTheirLinks() {
        assertEquals(Uri.parse("market://developer?id=" + app.getString(R.string.devlper_name)), click(R.id.card_for_call).getData());
        assertEquals(Uri.parse(app.getString(R.string.policy_url)), click(R.id.card_for_sms).getData());
        assertEquals(Uri.parse(STORE), click(R.id.card_for_rate).getData());
        Intent share = click(R.id.card_for_share).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is three newlines, the store link, then two newlines.
        assertEquals("\n\n\n" + STORE + "\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(click(R.id.card_for_reminder));
        // The reminder card starts no activity; its press only sets an animation on the card.
        assertNotNull(more.findViewById(R.id.card_for_reminder).getAnimation());
    }

    @Test
    public void developerPageOpensOnTheWebWhereNoMarketAppIs() {
        // With activity checks on, an intent no app can handle fails to start. The only handler
        // added is a browser for https, so the market link fails and the screen must fall back to
        // the web address.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("a.browser", "a.browser.Web");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.devlper_name)),
                click(R.id.card_for_call).getData());
    }

    @Test
    public void ringtoneCardAsksForPermissionsThenPicksAContact() {
        click(R.id.card_for_custom_ring_contact);
        // Without the four permissions, the first press only requests them, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                shadowOf(more).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Once all four are granted, the same press opens the contact picker.
        Intent pick = click(R.id.card_for_custom_ring_contact);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
    }
}
