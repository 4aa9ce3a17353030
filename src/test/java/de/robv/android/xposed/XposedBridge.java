package de.robv.android.xposed;

// A test's own class under the hook framework's name, whose presence checkXposed looks for.
public class XposedBridge {
    public static boolean disableHooks;
}
