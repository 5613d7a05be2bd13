// Stand-in for Google Play services' ApiException: the sign-in did not give an account.
package l2;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
