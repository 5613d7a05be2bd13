/*
 * Receives GooglePay.pay outcomes: a success tip or an error message.
 */
package app.commerce;

public interface PaymentListener {
    void onSuccess(String tip);
    void onError(String errMsg);
}
