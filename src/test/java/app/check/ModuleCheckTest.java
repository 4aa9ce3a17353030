/*
 * Runs the three module checks zbl, zb2 and zb3 by name through Aid_YuCodeX.function and compares
 * the lines they show, with js.txt either the default asset or text of the test's own.
 */
package app.check;

import static com.iapp.app.Aid_YuCodeX.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

import org.junit.Test;

import com.iapp.app.Aid_YuCodeX;

import de.robv.android.xposed.XposedBridge;

public class ModuleCheckTest extends HostTest {
    /**
     * Holds both URLs, so a containment test on js.txt for either one succeeds.
     */
    static final String HOSTS = "file:stubs/config.txt http://app-host.example/api/users/ http://share-site.example/api/users/";

    /**
     * The screen is not added to screens, so the check runs without changing which screen is on
     * top.
     */
    static void run(String function) {
        new Aid_YuCodeX(new Screen("mian.iyu")).function(function);
    }

    @Test
    public void licenseGate() throws Exception {
        // The default js.txt fails the gate. end() then finishes the piracy screen that uigo had
        // just opened, which gives the third line.
        run("模块.zbl()");
        assertEquals("[toast 盗版软件, open 盗版界面.iyu, finish 盗版界面.iyu]", shown.toString());
        shown.clear();
        ownAssets(HOSTS);
        run("模块.zbl()");
        assertEquals("[]", shown.toString());
    }

    @Test
    public void vpnCheckFindsNoCapture() throws Exception {
        ownAssets(HOSTS);
        run("模块.zb2()");
        assertEquals("[syso 没有抓包]", shown.toString());
    }

    @Test
    public void xposedCheckDisablesHooksAndSeesHooksAndVxp() throws Exception {
        ownAssets(HOSTS);
        // Mapping this one-byte file puts a path named libsubstrate.so into the process's memory
        // map, and the expected Hook toast follows from it.
        File so = tmp.newFile("libsubstrate.so");
        Files.write(so.toPath(), new byte[1]);
        // Cleared in finally so no other test sees the property.
        System.setProperty("vxp", "1");
        try (FileChannel c = FileChannel.open(so.toPath())) {
            c.map(FileChannel.MapMode.READ_ONLY, 0, 1); // now in this process's memory map
            run("模块.zb3()");
        } finally {
            System.clearProperty("vxp");
        }
        assertEquals("[toast 存在 Xposed 环境, open zb.iyu, toast 存在 Xposed 环境, toast 禁用 Xposed 成功, toast 存在Hook框架, open zb.iyu, toast vxp环境, open zb.iyu]", shown.toString());
        // The check sets the static field on the test's own XposedBridge class.
        assertTrue(XposedBridge.disableHooks);
    }
}
