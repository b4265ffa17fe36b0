// Stand-in for the support library's context helper (obfuscated as a.f.e.a_2): a(Context, int)
// returns the colour of a colour resource.
package a.f.e;

import android.content.Context;

public class a_2 {
    public static int a(Context context, int id) {
        return context.getColor(id);
    }
}
