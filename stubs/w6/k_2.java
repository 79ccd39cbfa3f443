// Stands in for Firebase Auth's token result: a holds the ID token.
package w6;

public class k_2 {
    public final String a;

    public k_2(String token) {
        a = token;
    }
}
