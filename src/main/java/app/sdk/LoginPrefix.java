/*
 * Two public mutable static strings, empty until assigned.
 */
package app.sdk;

/**
 * Prefixes sent with every login callback; guest login sets both.
 */
public class LoginPrefix {
    public static String accountPrefix = "", nickPrefix = "";
}
