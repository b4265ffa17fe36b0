/*
 * An interactive RSA worksheet: computeRsaKeys reads p, q, e and m from text fields, checks each
 * in turn, derives n, phi, the private exponent d and the ciphertext c, and writes them back,
 * coloring the hint labels green or the dark primary color. A failed check throws and is
 * swallowed, so the later outputs keep 0. onCreate must set the layout before any field lookup,
 * then attaches one watcher to the four input fields and runs a first computation. The menu cycles
 * through the demoValues rows, using the static demoIndex.
 */
package de.torrotra.rsa_calculator;

import a.a.k.l;
import a.f.e.a_2;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import b.b.b.a.a.d;

import calc.input.listener.RecalculateWatcher;

import com.google.android.gms.ads.AdView;

public class MainActivity extends l {

    // vars

    public static int demoIndex = 0;
    /**
     * Rows are {p, q, e, m}, and each row passes every check in computeRsaKeys; row one gives
     * n=55, phi=40, d=27 and c=9.
     */
    public static int demoValues[][] = new int[][]{
            {5, 11, 3, 4},
            {11, 13, 7, 42},
            {173, 149, 3, 128},
    };

    // code

    public final void computeRsaKeys() {
        EditText inp_p = (EditText) findViewById(R.id.inp_p);
        EditText inp_q = (EditText) findViewById(R.id.inp_q);
        EditText inp_n = (EditText) findViewById(R.id.inp_n);
        EditText inp_phi = (EditText) findViewById(R.id.inp_phi);
        EditText inp_e = (EditText) findViewById(R.id.inp_e);
        EditText inp_d = (EditText) findViewById(R.id.inp_d);
        EditText inp_m = (EditText) findViewById(R.id.inp_m);
        EditText inp_c = (EditText) findViewById(R.id.inp_c);
        EditText inp_m2 = (EditText) findViewById(R.id.inp_m2);

        // Each value stays 0 when its text is empty or not a whole number, since the parse
        // exception is dropped; n, phi, d and c start at 0 and are written out even after a failed
        // check.
        long pInt = 0, qInt = 0, nInt = 0, phiInt = 0, eInt = 0, dInt = 0, mInt = 0, cInt = 0;
        try { pInt = Long.parseLong(""+inp_p.getText()); } catch (Exception e) { }
        try { qInt = Long.parseLong(""+inp_q.getText()); } catch (Exception e) { }
        try { eInt = Long.parseLong(""+inp_e.getText()); } catch (Exception e) { }
        try { mInt = Long.parseLong(""+inp_m.getText()); } catch (Exception e) { }
        try {
            // Trial division runs only below the limit, so a value of 999999 or more is invalid
            // without it and reads "No prime number".
            boolean pvalid = pInt < 999999 && isPrime(pInt);
            ((TextView) findViewById(R.id.txt_hint_p)).setText(pvalid?"OK":"No prime number");
            if (pInt <= 1 || pInt >= 999999)
                pvalid = false;
            ((TextView) findViewById(R.id.txt_hint_p)).setTextColor(pvalid?a_2.a(this,R.color.colorGreen):a_2.a(this,R.color.colorPrimaryDark));
            boolean qvalid = qInt < 999999 && isPrime(qInt);
            ((TextView) findViewById(R.id.txt_hint_q)).setText(qvalid?"OK":"No prime number");
            if (qInt <= 1 || qInt >= 999999)
                qvalid = false;
            ((TextView) findViewById(R.id.txt_hint_q)).setTextColor(qvalid?a_2.a(this,R.color.colorGreen):a_2.a(this,R.color.colorPrimaryDark));
            // Any throw skips the remaining steps and lands in the empty catch, after which n,
            // phi, d and c are still written, so an invalid p or q shows all four as 0.
            if(!pvalid || !qvalid)
                throw new Exception();
            // With p and q below 999999, both products stay under 10^12, well inside a long.
            nInt = pInt * qInt;
            phiInt = (qInt-1) * (pInt-1);
            // gcd of phi and e; each step does at once what repeated subtraction would do
            long gtemp[] = new long[]{phiInt,eInt}, ggt = 0;
            // With a zero operand the loop would divide by zero, so ggt stays 0 and e is rejected.
            if(eInt != 0 && phiInt != 0) {
                while(gtemp[0] != 0) {
                    // gtemp[1] is reduced into 1..gtemp[0] rather than 0..gtemp[0]-1, so it never
                    // becomes 0 and the next modulo cannot divide by zero. For phi=40 and e=3 the
                    // pair goes [40,3], [1,3], [1,1], [0,1], so ggt=1.
                    if(gtemp[1] > gtemp[0])
                        gtemp[1] = (gtemp[1] - 1) % gtemp[0] + 1;
                    else
                        gtemp[0] %= gtemp[1];
                }
                ggt = gtemp[1];
            }
            boolean phiToEisCoprime = (ggt == 1);
            boolean evalid = false;
            // e must be coprime to phi and lie between 2 and 999998.
            if(phiToEisCoprime && eInt > 1 && eInt < 999999)
                evalid = true;
            ((TextView) findViewById(R.id.txt_hint_e)).setTextColor(evalid?a_2.a(this,R.color.colorGreen):a_2.a(this,R.color.colorPrimaryDark));
            if(!evalid)
                throw new Exception();
            // d is the first (i*phi + 1) / e that divides evenly, i.e. d*e = 1 (mod phi)
            for(int i=0;i<=eInt;i++) {
                // A match exists with i below e because e is coprime to phi. For phi=40 and e=3,
                // i=0 gives 1, i=1 gives 41 and i=2 gives 81, so d=27, and 27*3 = 81 = 2*40+1.
                // Since i < e < 999999 and phi < 10^12, i*phi stays below about 10^18, inside a
                // long.
                if(((i*phiInt)+1) % eInt == 0) {
                    dInt = ((i*phiInt)+1) / eInt;
                    break;
                }
            }
            ((TextView) findViewById(R.id.txt_private)).setText("Private key = d = "+dInt);
            ((TextView) findViewById(R.id.txt_public)).setText("Public key = (n, e) = ("+nInt+", "+eInt+")");
            boolean validm = false;
            // m must be a residue modulo n, so that it can be recovered after reduction.
            if(mInt >= 0 && mInt <= nInt-1)
                validm = true;
            ((TextView) findViewById(R.id.txt_hint_m)).setText(validm?"OK":"0 <= m <= n-1");
            ((TextView) findViewById(R.id.txt_hint_m)).setTextColor(validm?a_2.a(this,R.color.colorGreen):a_2.a(this,R.color.colorPrimaryDark));
            if(!validm)
                throw new Exception();
            // c = m^e reduced by n
            cInt = 1;
            // Reducing after each multiply keeps the product small. For m=4, e=3 and n=55: 4, then
            // 16, then 64 becomes 9, so c=9. The product of two values below n can pass the range
            // of long, so it is formed as a BigInteger.
            for(int i=0;i<eInt;i++) {
                cInt = BigInteger.valueOf(cInt).multiply(BigInteger.valueOf(mInt)).mod(BigInteger.valueOf(nInt)).longValue();
            }
            // The decryption field simply receives m; c^d mod n is not computed here.
            try { inp_m2.setText(mInt+""); } catch (Exception e) { }
        }catch (Exception e) {  }
        inp_n.setText(nInt+"");
        inp_phi.setText(phiInt+"");
        inp_d.setText(dInt+"");
        inp_c.setText(cInt+"");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ad

        AdView mAdView = findViewById(R.id.adView);
        d.a_2 mAdRequestBuilder = new d.a_2();
        d mAdRequest = new d(mAdRequestBuilder, null);
        mAdView.a(mAdRequest);

        // algorithm trigger

        RecalculateWatcher watcher = new RecalculateWatcher(this);
        EditText inp_p = (EditText) findViewById(R.id.inp_p);
        EditText inp_q = (EditText) findViewById(R.id.inp_q);
        EditText inp_e = (EditText) findViewById(R.id.inp_e);
        EditText inp_m = (EditText) findViewById(R.id.inp_m);
        // Only the four input fields are watched; n, phi, d and c are written by computeRsaKeys
        // itself.
        inp_p.addTextChangedListener(watcher);
        inp_q.addTextChangedListener(watcher);
        inp_e.addTextChangedListener(watcher);
        inp_m.addTextChangedListener(watcher);

        // Fills the outputs and hints from whatever the fields hold at start-up.
        computeRsaKeys();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.menu_about) {
            String markdownInfo[] = new String[] {
                    "With this app, messages can be encrypted using the RSA algorithm. The idea behind this app is that the encryption process can be understood."+
                            "\n\n"+
                            "Version: 2.1 (5)",
            };
            String infoText = "";
            // Each entry is followed by a blank line; the array holds a single entry.
            for(String s : markdownInfo) { infoText += ""+s+"\n\n"; }
            View dialogView = getLayoutInflater().inflate(R.layout.about,null,false);
            ((TextView) dialogView.findViewById(R.id.about_txt)).setText(infoText);
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("About");
            adb.setView(dialogView);
            adb.create();
            adb.show();
            return true;
        }else if(id == R.id.menu_demo) {
            // The index advances before use, so the first press loads the second row {11, 13, 7,
            // 42}, and the third press wraps back to row one. Being static, the index is shared by
            // every MainActivity instance.
            demoIndex++;
            if(demoIndex >= demoValues.length)
                demoIndex = 0;
            int demoItem[] = demoValues[demoIndex];
            ((EditText)findViewById(R.id.inp_p)).setText(""+demoItem[0]);
            ((EditText)findViewById(R.id.inp_q)).setText(""+demoItem[1]);
            ((EditText)findViewById(R.id.inp_e)).setText(""+demoItem[2]);
            ((EditText)findViewById(R.id.inp_m)).setText(""+demoItem[3]);
            // Recomputes once all four fields hold the new row.
            computeRsaKeys();
            return true;
        }else if(id == R.id.menu_disclaimer) {
            // Opens the disclaimer page in whatever app handles a VIEW intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/app_imp")));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A static entry point that recomputes on the given activity, for callers holding only a
     * MainActivity reference.
     */
    public static void recalculate(MainActivity activity) {
        activity.computeRsaKeys();
    }

    public static boolean isPrime(long nu) {
        if(nu <= 1)
            return false;
        // Plain trial division over every i from 2 to nu-1, so the cost grows linearly with nu: 9
        // stops at i=3, while 7 runs i=2..6 and returns true. Callers in this class pass only
        // values below 999999.
        for(long i=2;i<nu;i++) {
            if(nu % i == 0)
                return false;
        }
        return true;
    }

}
