// Stand-in for Facebook's callback of one login.
package u0;

public interface p_2<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(t_2 error);
}
