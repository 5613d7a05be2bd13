// Stand-in for Facebook's authorization exception.
package u0;

public class o_2 extends t_2 {
    public o_2(String message) {
        super(message);
    }
}
