/*
 * Tests the about screen, which is built from the intent that the drawing screen's info button
 * starts. They check its texts and its up button, and its buttons that open a mail chooser, the
 * shared rate prompt and the privacy policy page. The theme store and rate singletons are reset
 * before each test.
 */
package com.app.manager.painter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private InfoActivity info;

    @Before
    public void openInfoFromDrawingScreen() {
        Screens.forgetEarlierTests();
        MainActivity main = Screens.startMain();
        Screens.click(main, R.id.btn_info);
        info = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.idle();
    }

    @Test
    public void showsTitleDateAndVersionAndUpGoesBack() {
        assertEquals("About Painter", text(R.id.title_toolbar));
        assertEquals("18/01/2021", text(R.id.tv_last_update_app));
        assertEquals("1.5.6", text(R.id.tv_version_app));
        // Up must be shown in the action bar, and choosing home must finish the screen.
        assertTrue((info.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }

    @Test
    public void sendMailsReportToSupport() {
        Screens.click(info, R.id.btn_send);
        // The mail intent comes wrapped in a chooser; chosen checks the chooser action and then
        // unwraps it.
        Intent mail = Screens.chosen(info);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // A mailto uri carrying a subject, an empty body and the recipient, opened with VIEW
        // rather than SEND.
        assertEquals("mailto:?subject=إرسال بلاغ&body=&to=support@mail.example", mail.getDataString());
    }

    @Test
    public void rateShowsRatePrompt() {
        Screens.click(info, R.id.btn_rate);
        // Reuses the check from MainActivityTest, so both screens must show the same dialog.
        MainActivityTest.assertRatePromptShown();
    }

    @Test
    public void privacyPolicyOpensItsPage() {
        Screens.click(info, R.id.btn_privacy_policy);
        // Unlike the mail, the policy page is started directly, without a chooser.
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.privacypolicytemplate.net/live.php?token=YOUR_POLICY_TOKEN"), view.getData());
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
