/*
 * Runs share-to-unlock logic whose state lives in two text files and in sss variables.
 * refreshShareCount sets the file names, shows view 188 and renders the stored count. shareToQq
 * sends sss.fxnr to QQ and sets dj=1. countShareDone, run afterwards, counts a share only while dj
 * is 1 and lj1 holds "1".
 */
package app.check;

import com.iapp.app.Aid_YuCodeX;

public class SharePage {
   public void refreshShareCount(Aid_YuCodeX ctx) {
      ctx.dims("    lj1=\"fxjl.txt\"", 2); // 分享记录
      ctx.dims("    lj2=\"fxcs.txt\"", 2); // 分享次数
      ctx.us("(188,\"visibility\",\"visible\")"); // 显示分享
      ctx.fr("(sss.lj2,a)"); // 读取数据
      // The else branch shows the count in red in views 192 and 94 and hides view 188 once a
      // reaches sss.fxcs. When the aa test fails, it opens 盗版界面.iyu and ends.
      if (ctx.is(ctx.f("(a==null)\n{\nfw(sss.lj2,\"0\")\nus(192,\"text\",\"(html)你已经分享：<font color=\"#FA0000\">0</font>个群\")\n}\nelse\n{\ns c=\"你已经分享：\"\ns d=\" 个群\"\nss(\"(html)\"+c+\"<font color=\"#FA0000\">\"+a+\"</font>\"+d,cc)\nus(192,\"text\",cc)\nus(94,\"text\",cc)\nf(a>=sss.fxcs)\n{\nus(188,\"visibility\",\"gone\")\ntw(\"分享完成\")\n}\nelse\n{\n}\nfr(\"@js.txt\",aa)\nf(aa?\"http://share-site.example/api/users/\")\n{\n}\nelse\n{\ntw(\"盗版软件\")\nuigo(\"盗版界面.iyu\")\nend()\n}\n}"))) {
      }
   }

   public void shareToQq(Aid_YuCodeX ctx) {
      ctx.sit("(a, \"action\", \"android.intent.action.SEND\")"); // 设置为发送动作
      ctx.sit("(a, \"type\", \"text/plain\")"); // 设置分享内容类型
      ctx.sit("(a,\"classname\",\"com.tencent.mobileqq\", \"com.tencent.mobileqq.activity.JumpActivity\")"); // 指定QQ强制跳转
      ctx.sit("(a, \"extra\", \"android.intent.extra.TEXT\",sss.fxnr)"); // 设置分享内容
      ctx.uit("(a, \"chooser\", \"分享\")"); // 尝试弹出应用选择窗口
      // countShareDone acts only on this flag, so returning without it counts nothing.
      ctx.dims("    dj=1", 2); // 标记当前分享任务
      ctx.fr("(sss.lj1,c)"); // 读记录
      // Both branches call stop(4000) before writing "1" to lj1. The else branch first runs fd on
      // lj1.
      ctx.t("()\n{\nf(c==\"0\")\n{\nstop(4000)\nfw(sss.lj1,\"1\")\n}\nelse\n{\nfd(sss.lj1,bn)\nstop(4000)\nfw(sss.lj1,\"1\")\n}\n}"); // 延时并改写记录
   }

   public void countShareDone(Aid_YuCodeX ctx) {
      // dj is cleared first so one share cannot count twice. The hide test compares the old a with
      // fxcs-1: with sss.fxcs=3 and a=2, b becomes 3 and the panel hides.
      ctx.f("(sss.dj==1)\n{\nsss dj=null\nfr(sss.lj2,a)\nfr(sss.lj1,f)\nf(f==\"1\")\n{\ns(a+1,b)\nfw(sss.lj2,b)\nfd(sss.lj1,f)\ns c=\"你已经分享：\"\ns d=\" 个群\"\nss(\"(html)\"+c+\"<font color=\"#FA0000\">\"+b+\"</font>\"+d,cc)\nus(192,\"text\",cc)\nus(94,\"text\",cc)\ns(sss.fxcs-1,fxcs)\nf(a>=fxcs)\n{\nus(188,\"visibility\",\"gone\")\ntw(\"分享完成\")\n}\n}\nelse\n{\ntw(\"取消分享或者分享同一个群是没用的哦！\")\n}\n}\nelse\n{\n}");
   }
}
