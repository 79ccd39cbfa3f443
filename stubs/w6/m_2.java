// Stands in for Firebase Auth's Google credential (ID token, access token).
package w6;

public class m_2 {
    public final String idToken;

    public m_2(String idToken, String accessToken) {
        this.idToken = idToken;
    }
}
