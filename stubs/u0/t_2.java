// Stand-in for Facebook's exception.
package u0;

public class t_2 extends RuntimeException {
    public t_2(String message) {
        super(message);
    }
}
