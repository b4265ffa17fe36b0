// Stand-in for the ad service's request (obfuscated as b.b.b.a.a.d) and its builder a_2. The ad
// service is not rebuilt: the request carries nothing.
package b.b.b.a.a;

public class d {
    public static class a_2 {
    }

    public d(a_2 builder, Object unused) {
    }
}
