/*
 * Runs SharePage's three handlers on 分享.iyu, with the share count in fxcs.txt and the share record
 * in fxjl.txt under the test's data folder, and checks the files, the view texts and the shown
 * lines.
 */
package app.check;

import static com.iapp.app.Aid_YuCodeX.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SharePageTest extends HostTest {
    final Screen share = new Screen("分享.iyu");

    /**
     * Sets the limit fxcs to 3 and the share text before refreshShareCount reads them.
     */
    void load() {
        app.put("fxcs", "3");
        app.put("fxnr", "好用的音乐解析\n快来试试");
        fire(share, "refreshShareCount");
    }

    /**
     * null means the file is absent, which is how the tests see a record not yet written or
     * already deleted.
     */
    String file(String name) throws Exception {
        File f = new File(data, name);
        return f.exists() ? Files.readString(f.toPath()) : null;
    }

    @Test
    public void refreshSeedsOrShowsTheCount() throws Exception {
        load();
        // With no count file, "0" is written. The seeded text has no space before 个群, unlike the
        // other branch.
        assertEquals("0", file("fxcs.txt"));
        assertEquals("visible", share.views.get("188.visibility"));
        assertEquals("(html)你已经分享：<font color=\"#FA0000\">0</font>个群", share.views.get("192.text"));
        Files.writeString(new File(data, "fxcs.txt").toPath(), "3");
        shown.clear();
        load();
        // With a count of 3, views 94 and 192 get the same text, with " 个群".
        assertEquals("(html)你已经分享：<font color=\"#FA0000\">3</font> 个群", share.views.get("94.text"));
        assertEquals(share.views.get("94.text"), share.views.get("192.text"));
        assertEquals("gone", share.views.get("188.visibility"));
        // 3 >= fxcs 3 hides the button. The default js.txt lacks the share URL, so the piracy
        // toast, screen and finish follow.
        assertTrue(shown.toString().endsWith("toast 分享完成, toast 盗版软件, open 盗版界面.iyu, finish 盗版界面.iyu]"));
    }

    @Test
    public void shareSendsToQqAndMarksAfterFourSeconds() throws Exception {
        load();
        shown.clear();
        fire(share, "shareToQq");
        // The map prints in insertion order, and classname joins package and activity with "/".
        assertEquals("[intent chooser 分享 {action=android.intent.action.SEND, type=text/plain, classname=com.tencent.mobileqq/com.tencent.mobileqq.activity.JumpActivity, android.intent.extra.TEXT=好用的音乐解析\n快来试试}]", shown.toString());
        assertEquals("1", app.get("dj"));
        // The thread sleeps 4000 ms before writing the record, so it is still absent at 3 s and is
        // "1" by 4.5 s.
        Thread.sleep(3000);
        assertNull(file("fxjl.txt"));
        Thread.sleep(1500);
        assertEquals("1", file("fxjl.txt"));
    }

    @Test
    public void doneCountsOnlyAFinishedShare() throws Exception {
        load();
        // Count 2, record "1" and dj 1 stand for a share that completed. The count becomes 3 and
        // the record is deleted.
        Files.writeString(new File(data, "fxcs.txt").toPath(), "2");
        Files.writeString(new File(data, "fxjl.txt").toPath(), "1");
        app.put("dj", "1");
        fire(share, "countShareDone");
        assertEquals("3", file("fxcs.txt"));
        assertNull(file("fxjl.txt"));
        assertEquals("(html)你已经分享：<font color=\"#FA0000\">3</font> 个群", share.views.get("94.text"));
        assertEquals("gone", share.views.get("188.visibility"));
        assertTrue(shown.contains("toast 分享完成"));
        shown.clear();
        app.put("dj", "1");
        // This call finds dj 1 but no record, so it toasts the cancel message and clears dj. The
        // next call sees no dj and does nothing. The count stays 3.
        fire(share, "countShareDone");
        fire(share, "countShareDone");
        assertEquals("[toast 取消分享或者分享同一个群是没用的哦！]", shown.toString());
        assertEquals("3", file("fxcs.txt"));
    }
}
