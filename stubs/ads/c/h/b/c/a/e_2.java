// Stand-in (stubs/): AdMob is an ad service, not rebuilt here; under the name the app calls. No ad ever fills.
package c.h.b.c.a;

// The ad request; its builder a_2 holds the request it builds in a.
public class e_2 {

    public String n;

    public static class a_2 {

        public final e_2 a = new e_2();

        public e_2 a() {
            return a;
        }
    }
}
