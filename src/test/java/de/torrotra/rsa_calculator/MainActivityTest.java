/*
 * Starts MainActivity fresh under Robolectric before each test, sets the p, q, e and m fields, and
 * checks n, phi, d and c, the hints and their colours, and the three menu entries. No compute
 * method is called: the checks rely on the results following each setText, and only the state
 * after the last field is set is asserted.
 */
package de.torrotra.rsa_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so views and menus are usable at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private void type(String p, String q, String e, String m) {
        ((TextView) activity.findViewById(R.id.inp_p)).setText(p);
        ((TextView) activity.findViewById(R.id.inp_q)).setText(q);
        ((TextView) activity.findViewById(R.id.inp_e)).setText(e);
        ((TextView) activity.findViewById(R.id.inp_m)).setText(m);
    }

    private void tapMenu(int id) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Each tap inflates a new RoboMenu and requires the activity to report the item as
        // handled.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
    }

    private void assertResults(String n, String phi, String d, String c) {
        assertEquals(n, text(R.id.inp_n));
        assertEquals(phi, text(R.id.inp_phi));
        assertEquals(d, text(R.id.inp_d));
        assertEquals(c, text(R.id.inp_c));
    }

    @Test
    public void startShowsFirstComputation() {
        assertResults("0", "0", "0", "0");
        assertEquals("No prime number", text(R.id.txt_hint_p));
    }

    @Test
    public void typingComputesRsa() {
        long start = System.nanoTime();
        type("999983", "999979", "101", "10000019");
        assertResults("999962000357", "999960000396", "514830891293", "859297993206");
        // Wall-clock bound covering all four setText calls with primes near one million.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);

        type("5", "11", "3", "4");
        // n = 5*11 = 55, phi = 4*10 = 40, d = 27 since 3*27 = 81 = 2*40+1, and c = 4^3 mod 55 =
        // 64-55 = 9; m2 decrypts c back to 4.
        assertResults("55", "40", "27", "9");
        assertEquals("4", text(R.id.inp_m2));
        assertEquals("Public key = (n, e) = (55, 3)", text(R.id.txt_public));
        assertEquals("Private key = d = 27", text(R.id.txt_private));
        int green = activity.getColor(R.color.colorGreen);
        for (int hint : new int[]{R.id.txt_hint_p, R.id.txt_hint_q, R.id.txt_hint_m}) {
            assertEquals("OK", text(hint));
            assertEquals(green, color(hint));
        }
    }

    @Test
    public void invalidInputStopsTheSteps() {
        int invalid = activity.getColor(R.color.colorPrimaryDark);
        type("4", "11", "3", "4");
        // 4 is not prime, so the p hint takes the invalid colour and n stays 0.
        assertEquals("No prime number", text(R.id.txt_hint_p));
        assertEquals(invalid, color(R.id.txt_hint_p));
        assertEquals("0", text(R.id.inp_n));

        ((TextView) activity.findViewById(R.id.inp_p)).setText("2147483647");
        // Integer.MAX_VALUE for p is expected to be turned away in the same way.
        assertEquals("No prime number", text(R.id.txt_hint_p));
        assertEquals("0", text(R.id.inp_n));

        type("5", "11", "5", "4");
        // gcd(5, 40) = 5, so e has no inverse mod phi and d stays 0.
        assertEquals(invalid, color(R.id.txt_hint_e));
        assertEquals("0", text(R.id.inp_d));

        type("5", "11", "3", "60");
        // m = 60 exceeds n-1 = 54.
        assertEquals("0 <= m <= n-1", text(R.id.txt_hint_m));
        assertEquals("0", text(R.id.inp_c));
    }

    @Test
    public void cipherIsReducedBelowN() {
        type("5", "5", "3", "5");
        // m^e = 5^3 = 125 and n = 25 divides it, so c must read 0, not 125.
        assertEquals("0", text(R.id.inp_c));
    }

    @Test
    public void demoFillsNextRowAndWraps() {
        // demoIndex is static, so it is reset to make the first tap show the same row whatever ran
        // earlier.
        MainActivity.demoIndex = 0;
        tapMenu(R.id.menu_demo);
        assertEquals("42", text(R.id.inp_m));
        // n 143 = 11*13 and phi 120 = 10*12; d 103 pairs with e 7 since 7*103 = 721 = 6*120+1.
        assertResults("143", "120", "103", "81");
        tapMenu(R.id.menu_demo);
        tapMenu(R.id.menu_demo);
        // The third tap lands on the p 5, q 11 row checked in typingComputesRsa.
        assertEquals("5", text(R.id.inp_p));
        assertResults("55", "40", "27", "9");
    }

    @Test
    public void aboutShowsVersion() {
        tapMenu(R.id.menu_about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(dialog).getTitle().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.about_txt)).getText().toString().contains("Version: 2.1 (5)"));
    }

    @Test
    public void disclaimerOpensThePage() {
        tapMenu(R.id.menu_disclaimer);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://developer.example/app_imp", intent.getDataString());
    }
}
