/*
 * Page handlers that pass embedded script text to the given Aid_YuCodeX. Only onParseButtonClick
 * and onJoinGroupClick carry script; the other four handlers have empty bodies.
 */
package app.check;

import com.iapp.app.Aid_YuCodeX;

public class HomePage {
    
    // 根据任务开关跳转到解析或任务界面
    public void onParseButtonClick(Aid_YuCodeX yucode) {
		// The script opens 解析.iyu when 任务开关 is not 开, or when it is 开 and sss.rw equals 完成;
		// otherwise it opens 任务.iyu and shows a task notice.
		yucode.f("(sss.任务开关?\"开\")\n{\nf(sss.rw==\"完成\")\n{\nufnsui()\n{\nuigo(\"解析.iyu\")\n}\n}\nelse\n{\nufnsui()\n{\nuigo(\"任务.iyu\")\ntw(\"本首页需要完成任务后才能使用\")\n}\n}\n}\nelse\n{\nufnsui()\n{\nuigo(\"解析.iyu\")\n}\n}");
    }
    
    public void onJoinGroupClick(Aid_YuCodeX yucode) {
		// The group number in sss.群号 is spliced into a deep link that is sent out through a
		// chooser; the dialog text matches MusicParser.onJoinGroupClick.
		yucode.utw("(null,\"软件提示\",\"1.点击自己想要解析的歌曲\\n2.到达播放界面后，点击下方解析即可\\n\\n本软件仅限于学习交流，禁止用于其它用途。\",\"加入群聊\",\"确定\",\"true\",v)\n{\nss(\"mqqapi://card/show_pslcard?src_type=internal&version=1&uin=\"+sss.群号+\"&card_type=group&source=qrcode\",joinqq)\nsit(a,\"action\", \"android.intent.action.VIEW\")\nsit(a,\"data\",joinqq)\nuit(a, \"chooser\", \"选择QQ\")\n}\nelse\n{\n}");
    }

    public void onClickOne(Aid_YuCodeX yucode) {
    }

    public void onClickTwo(Aid_YuCodeX yucode) {
    }

    public void onStop(Aid_YuCodeX yucode) {
    }

    public void onLoading(Aid_YuCodeX yucode) {
    }
}
