/*
 * Runs the home and parser screens' handlers through the host in stubs and checks the lines they
 * show. It covers how the parse button routes by the task switch and the rw flag, and the
 * join-group dialog with its two buttons.
 */
package app.check;

import static com.iapp.app.Aid_YuCodeX.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class HomePageTest extends HostTest {

    @Test
    public void parseButtonFollowsTheTaskSwitch() {
        // open records "open 主页.iyu" and fires onLoading and onLoadingComplete, so the expected
        // list begins with that line.
        Screen home = open("主页.iyu");
        app.put("任务开关", "关");
        fire(home, "onParseButtonClick");
        app.put("任务开关", "开");
        fire(home, "onParseButtonClick");
        app.put("rw", "完成");
        fire(home, "onParseButtonClick");
        // With 关 the button opens 解析.iyu. With 开 and no rw it opens 任务.iyu and toasts. Once rw is
        // 完成 it opens 解析.iyu again.
        assertEquals("[open 主页.iyu, open 解析.iyu, open 任务.iyu, toast 本首页需要完成任务后才能使用, open 解析.iyu]", shown.toString());
    }

    @Test
    public void joinGroupDialogOnBothScreens() {
        app.put("群号", "123456789");
        for (String name : new String[] {"主页.iyu", "解析.iyu"}) {
            shown.clear();
            fire(new Screen(name), "onJoinGroupClick");
            assertTrue(shown.get(0).startsWith("dialog 软件提示: 1.点击自己想要解析的歌曲\n"));
            assertTrue(shown.get(0).endsWith("[加入群聊] [确定]"));
            // press runs the 确定 button and clears the buttons. That button adds no line, so only
            // the dialog line stays.
            assertTrue(press("确定"));
            assertEquals(1, shown.size());
            fire(new Screen(name), "onJoinGroupClick");
            assertTrue(press("加入群聊"));
            // Index 2 is the intent: the second click's dialog is at index 1 and the press adds
            // the intent after it. The group number set above reaches the uin parameter.
            assertEquals("intent chooser 选择QQ {action=android.intent.action.VIEW, data=mqqapi://card/show_pslcard?src_type=internal&version=1&uin=123456789&card_type=group&source=qrcode}", shown.get(2));
        }
    }
}
