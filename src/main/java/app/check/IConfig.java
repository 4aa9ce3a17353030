/*
 * Returns one fixed package-name string that other code can look up.
 */
package app.check;

public final class IConfig {
    public static final String packageName() {
        return "qu.wyyjx";
    }
}
