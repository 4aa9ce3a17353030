/*
 * Web-page and button handlers for a link-parsing screen. View 30 holds the page, and onParseClick
 * turns its URL into an mp3 link shown in view 13. applyStyles gives views 19, 24 and 28 the same
 * background. onKeyDown maps the back key to page navigation or a two-press exit.
 */
package app.check;

import com.iapp.app.Aid_YuCodeX;

public class MusicParser {

	// 页面加载完毕
	public void onPageFinished(Aid_YuCodeX yucode) {
		// b is true when the page URL starts with http, and the script then runs endcode.
		yucode.java("(b,st_url,\"java.lang.String.startsWith\",\"String\",\"http\")");
		yucode.syso("(b)");
		yucode.f("(b)\n{\nendcode\n}");
	}

	// 下载开始
	public void onDownloadStart(Aid_YuCodeX yucode) {
		yucode.syso("(st_url)");
	}

	// 软件提示，可加入QQ群
	public void onJoinGroupClick(Aid_YuCodeX yucode) {
		yucode.utw("(null,\"软件提示\",\"1.点击自己想要解析的歌曲\\n2.到达播放界面后，点击下方解析即可\\n\\n本软件仅限于学习交流，禁止用于其它用途。\",\"加入群聊\",\"确定\",\"true\",v)\n{\nss(\"mqqapi://card/show_pslcard?src_type=internal&version=1&uin=\"+sss.群号+\"&card_type=group&source=qrcode\",joinqq)\nsit(a,\"action\", \"android.intent.action.VIEW\")\nsit(a,\"data\",joinqq)\nuit(a, \"chooser\", \"选择QQ\")\n}\nelse\n{\n}");
	}

	// 解析按钮点击
	public void onParseClick(Aid_YuCodeX yucode) {
		// Reads the url of view 30. For example, x/song?id=123 gets & appended to give
		// x/song?id=123&. The text between song?id= and & is 123, and view 13 then shows the outer
		// URL ending id=123.mp3. The added & guarantees an end marker.
		yucode.ug("(30,\"url\",url)");
		yucode.syso("(url)");
		// The song id after "song?id=", up to any "&", is put into a direct mp3 URL in view 13.
		// Links without that marker only get a toast.
		yucode.f("(url?\"song?id=\")\n{\nss(url+\"&\",id)\nsj(id,\"song?id=\",\"&\",id)\nss(\"http://music.163.com/song/media/outer/url?id=\"+id+\".mp3\",lj)\nus(13,\"text\",lj)\n}\nelse\n{\ntw(\"请解析正确的音乐链接\")\n}");
	}

	// 应用样式
	public void applyStyles(Aid_YuCodeX yucode) {
		yucode.uycl("(true)");
		// The same parameters are used three times, and u is rebuilt before each view receives it.
		yucode.ngde("(3,15,\"#ffffffff\",\"#ffbbbbbb\",u)");
		yucode.us("(19,\"background\",u)");
		yucode.ngde("(3,15,\"#ffffffff\",\"#ffbbbbbb\",u)");
		yucode.us("(24,\"background\",u)");
		yucode.ngde("(3,15,\"#ffffffff\",\"#ffbbbbbb\",u)");
		yucode.us("(28,\"background\",u)");
	}

	// 按键监听
	public void onKeyDown(Aid_YuCodeX yucode) {
		// For key code 4, view 30 goes back when it can. Otherwise the first press sets sss.exit,
		// and a thread clears it after 2500 ms, so a second press within that window ends the
		// screen.
		yucode.f("(st_kC==4)\n{\nug(30,\"cangoback\",a)\nf(a==\"true\")\n{\nus(30, \"gobackorforward\", -1)\nendcode\n}\nf(st_kC==4)\n{\nf(sss.exit==null)\n{\nsss exit=0\ntw(\"在按一次退出\")\nt()\n{\nstop(2500)\nsss exit=null\n}\n}\nelse\n{\nend()\n}\n}\n}");
	}

}
