/*
 * Drives the splash screen: the timed countdown and jump after open, onClick stopping the
 * countdown and jumping once, and the piracy reports from onActivityResult, onRestart and
 * onLoadingComplete.
 */
package app.check;

import static com.iapp.app.Aid_YuCodeX.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SplashPageTest extends HostTest {

    @Test
    public void loadingFillsTheConfigCountsDownAndJumpsHome() throws Exception {
        long start = System.currentTimeMillis();
        // open fires onLoading, whose thread counts down. The loop below waits up to 8 s for the
        // jump.
        open("mian.iyu");
        while (!shown.contains("open 主页.iyu") && System.currentTimeMillis() - start < 8000) Thread.sleep(50);
        long took = System.currentTimeMillis() - start;
        // The thread shows 5, 4, 3, 2, 1 with a 999 ms sleep after each and jumps when a reaches
        // 0, about 4995 ms in.
        assertTrue("jump after " + took + " ms", took >= 4000 && took < 7000);
        assertEquals("123456789", app.get("群号"));
        // '#' in the config's intro becomes a newline.
        assertEquals("音乐链接解析\n点击歌曲后解析即可", app.get("介绍"));
        assertEquals("3", app.get("fxcs"));
        int at = shown.indexOf("open 主页.iyu");
        for (int n = 5; n >= 1; n--) {
            // Each tick writes view 13 of mian.iyu, the open screen, before the jump.
            int i = shown.indexOf("view mian.iyu 13.text=" + n);
            assertTrue(n + " counted before the jump", i >= 0 && i < at);
        }
        // The default config's share switch is not 开, so the jump goes home.
        assertFalse(shown.contains("open 分享.iyu"));
    }

    @Test
    public void clickRunsTheChecksStopsTheCountdownAndJumpsAtOnce() throws Exception {
        File config = tmp.newFile("config.txt");
        // A copy of the config with the share switch set to 开. js.txt then holds just its file
        // URI, which hs reads.
        Files.writeString(config.toPath(), Files.readString(new File("stubs/config.txt").toPath()).replace("分享开关(关)", "分享开关(开)"));
        ownAssets(config.toURI().toString());
        Screen splash = new Screen("mian.iyu");
        fire(splash, "onLoading");
        // Waits so that the countdown is under way when the click comes.
        Thread.sleep(1200);
        fire(splash, "onClick");
        // This js.txt holds only the URI, so the checks that onClick runs report piracy three
        // times.
        assertEquals(3, count("toast 盗版软件"));
        assertEquals(3, count("open 盗版界面.iyu"));
        assertEquals(1, count("open 分享.iyu"));
        Thread.sleep(5000);
        // great=false ended the countdown, so five more seconds bring no second jump and no jump
        // home.
        assertEquals(1, count("open 分享.iyu"));
        assertFalse(shown.contains("open 主页.iyu"));
    }

    @Test
    public void activityResultRunsTheThreeChecks() {
        screens.add(new Screen("mian.iyu"));
        fire(top(), "onActivityResult");
        // The same three checks run after an activity result.
        assertEquals(3, count("toast 盗版软件"));
        assertEquals(3, count("open 盗版界面.iyu"));
    }

    @Test
    public void restartFinishes() {
        screens.add(new Screen("mian.iyu"));
        fire(top(), "onRestart");
        assertEquals("[finish mian.iyu]", shown.toString());
    }

    @Test
    public void loadingCompleteReportsPiracy() {
        screens.add(new Screen("mian.iyu"));
        fire(top(), "onLoadingComplete");
        assertEquals("[toast 盗版软件, open 盗版界面.iyu, finish 盗版界面.iyu]", shown.toString());
        // end() finished the piracy screen that was opened last, so mian.iyu is on top again.
        assertEquals("mian.iyu", top().name);
    }
}
