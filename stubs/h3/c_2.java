// Stand-in for Google Play services' task completion listener.
package h3;

public interface c_2<T> {
    void a(g_2<T> task);
}
