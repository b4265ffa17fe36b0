// Stand-in for the support library's activity base class (obfuscated as a.a.k.l): every member that
// MainActivity calls is android.app.Activity's, so it is a plain subclass.
package a.a.k;

import android.app.Activity;

public class l extends Activity {
}
