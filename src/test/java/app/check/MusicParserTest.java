/*
 * Fires the parser screen's handlers with view properties and locals set by hand, then checks the
 * view values and shown lines: link parsing, page and download events, styling and the back key.
 */
package app.check;

import static com.iapp.app.Aid_YuCodeX.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MusicParserTest extends HostTest {
    /**
     * This screen is not in screens until a test adds it, so its view writes are recorded in shown
     * without being printed.
     */
    final Screen parser = new Screen("解析.iyu");

    @Test
    public void parseBuildsTheMp3Link() {
        // View properties are keyed "id.property", here the url of view 30.
        parser.views.put("30.url", "https://example.com/#/song?id=42");
        fire(parser, "onParseClick");
        // The id 42 after "song?id=" is carried into the mp3 link written to view 13.
        assertEquals("http://music.163.com/song/media/outer/url?id=42.mp3", parser.views.get("13.text"));
        parser.views.clear();
        parser.views.put("30.url", "https://example.com/#/album?id=42");
        fire(parser, "onParseClick");
        assertTrue(shown.contains("toast 请解析正确的音乐链接"));
        // An album link gives the toast, and the cleared views leave 13.text unset.
        assertNull(parser.views.get("13.text"));
    }

    @Test
    public void pageFinishedTellsWhetherTheUrlIsHttp() {
        // fire turns each "name=value" argument into a local of the handler, here st_url.
        fire(parser, "onPageFinished", "st_url=https://example.com/");
        fire(parser, "onPageFinished", "st_url=orpheus://song/42");
        assertEquals("[syso true, syso false]", shown.toString());
    }

    @Test
    public void downloadStartPrintsTheUrl() {
        fire(parser, "onDownloadStart", "st_url=https://example.com/a.mp3");
        assertTrue(shown.contains("syso https://example.com/a.mp3"));
    }

    @Test
    public void stylesHideTheTitleAndRoundThreeViews() {
        fire(parser, "applyStyles");
        assertTrue(shown.contains("titlebar hidden"));
        for (String id : new String[] {"19", "24", "28"})
            assertEquals("rounded stroke=3 radius=15 fill=#ffffffff strokeColour=#ffbbbbbb", parser.views.get(id + ".background"));
    }

    @Test
    public void backKeyGoesBackOrExitsOnASecondPress() throws Exception {
        // Added so that end() finds it as top() and can finish it.
        screens.add(parser);
        parser.views.put("30.cangoback", "true");
        // Key code 4 is KeyEvent.KEYCODE_BACK. While the page can go back, the handler steps it
        // back by one, and the single shown line is that view write.
        fire(parser, "onKeyDown", "st_kC=4");
        assertEquals("-1", parser.views.get("30.gobackorforward"));
        assertEquals(1, shown.size());
        parser.views.put("30.cangoback", "false");
        // Any other key code adds nothing.
        fire(parser, "onKeyDown", "st_kC=3");
        assertEquals(1, shown.size());
        fire(parser, "onKeyDown", "st_kC=4");
        // The 2.7 s pause makes the next press a fresh first press, so it toasts again. The press
        // that follows at once finishes the screen.
        Thread.sleep(2700);
        fire(parser, "onKeyDown", "st_kC=4");
        assertEquals(2, count("toast 在按一次退出"));
        fire(parser, "onKeyDown", "st_kC=4");
        assertEquals("finish 解析.iyu", shown.get(shown.size() - 1));
    }
}
