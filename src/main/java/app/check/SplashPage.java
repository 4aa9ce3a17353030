/*
 * Runs splash-screen logic. It cuts marked fields out of @js.txt into sss variables, then goes to
 * 分享.iyu when sss.pd is "开" and to 主页.iyu otherwise. onLoading adjusts the window through
 * string-named Android calls, parses the config, sets great=true and starts the countdown that
 * routes at zero. onClick parses too, runs the three 模块 functions and routes at once.
 * onLoadingComplete parses again and checks aa against the share-site URL. onRestart ends the
 * page, and onActivityResult reruns the 模块 functions.
 */
package app.check;

import com.iapp.app.Aid_YuCodeX;

public class SplashPage {
   public void onClick(Aid_YuCodeX ctx) {
      // Each sj call gives a start marker such as 作者(, its closing marker )作者 and a target. 介绍,
      // 弹窗内容 and 分享内容 go to locals first, then pass through sr with "#" and "\n" before reaching
      // sss. The same script appears in onLoading and onLoadingComplete, so a new key must be
      // added in all three places.
      ctx.t("()\n{\nfr(\"@js.txt\",js)\nhs(js,js)\nsj(js,\"作者(\",\")作者\",sss.作者)\nsj(js,\"群(\",\")群\",sss.群号)\nsj(js,\"通知(\",\")通知\",sss.通知)\nsj(js,\"团队(\",\")团队\",sss.团队)\nsj(js,\"介绍(\",\")介绍\",介绍)\nsr(介绍,\"#\",\"\\n\",sss.介绍)\nsj(js,\"网站(\",\")网站\",sss.官方网站)\nsj(js,\"蓝奏云(\",\")蓝奏云\",sss.蓝奏云)\nsj(js,\"优惠卷(\",\")优惠卷\",sss.优惠卷)\nsj(js,\"开关(\",\")开关\",sss.弹窗开关)\nsj(js,\"弹窗内容(\",\")弹窗内容\",弹窗内容)\nsr(弹窗内容,\"#\",\"\\n\",sss.弹窗内容)\nsj(js,\"弹窗事件(\",\")弹窗事件\",sss.弹窗事件)\nsj(js,\"广告图1(\",\")广告图1\",sss.广告图1)\nsj(js,\"广告图二(\",\")广告图二\",sss.广告图2)\nsj(js,\"广告图三(\",\")广告图三\",sss.广告图3)\nsj(js,\"图链接(\",\")图链接\",sss.图1链接)\nsj(js,\"图二链接(\",\")图二链接\",sss.图2链接)\nsj(js,\"图三链接(\",\")图三链接\",sss.图3链接)\nsj(js,\"任务开关(\",\")任务开关\",sss.任务开关)\nsj(js,\"任务名称(\",\")任务名称\",sss.任务名称)\nsj(js,\"任务地址(\",\")任务地址\",sss.任务地址)\nsj(js,\"任务答案(\",\")任务答案\",sss.任务答案)\nsj(js,\"任务提示1(\",\")任务提示1\",sss.任务提示1)\nsj(js,\"任务提示2(\",\")任务提示2\",sss.任务提示2)\nsj(js,\"任务提示3(\",\")任务提示3\",sss.任务提示3)\nsj(js,\"任务图片1(\",\")任务图片1\",sss.任务图片1)\nsj(js,\"任务图片2(\",\")任务图片2\",sss.任务图片2)\nsj(js,\"任务图片3(\",\")任务图片3\",sss.任务图片3)\nsj(js,\"分享开关(\",\")分享开关\",sss.pd)\nsj(js,\"分享内容(\",\")分享内容\",fxnr)\nsr(fxnr,\"#\",\"\\n\",sss.fxnr)\nsj(js,\"分享次数(\",\")分享次数\",sss.fxcs)\n}"); // 读取配置
      ctx.function("   模块.zb2()");
      ctx.function("   模块.zb3()");
      ctx.function("   模块.zbl()");
      // The countdown loop in onLoading runs only while great is true. Setting it false lets that
      // loop exit at its next check, so the route below does not also fire at zero.
      ctx.dims("   great=false", 1);
      // When a is above 1 nothing happens. Otherwise the route runs inside ufnsui, using the same
      // pd test as the countdown.
      ctx.f("(a>1)\n{\n}\nelse\n{\nufnsui()\n{\nf(sss.pd==\"开\")\n{\nuigo(\"分享.iyu\")\n}\nelse\n{\nuigo(\"主页.iyu\")\n}\n}\n}");
   }

   public void onLoading(Aid_YuCodeX ctx) {
      // The calls chain together: cs takes the window from activity and cs2 takes its decor view.
      // setSystemUiVisibility on cs2 and addFlags on cs each get an int argument.
      ctx.java("(cs, activity, \"android.app.Activity.getWindow\")"); // 沉浸状态栏
      ctx.java("(cs2, cs, \"android.view.Window.getDecorView\")");
      ctx.java("(null, cs2, \"android.view.View.setSystemUiVisibility\", \"int\", \"8192\")");
      ctx.java("(null, cs, \"android.view.Window.addFlags\", \"int\", \"67108864\")");
      ctx.t("()\n{\nfr(\"@js.txt\",js)\nhs(js,js)\nsj(js,\"作者(\",\")作者\",sss.作者)\nsj(js,\"群(\",\")群\",sss.群号)\nsj(js,\"通知(\",\")通知\",sss.通知)\nsj(js,\"团队(\",\")团队\",sss.团队)\nsj(js,\"介绍(\",\")介绍\",介绍)\nsr(介绍,\"#\",\"\\n\",sss.介绍)\nsj(js,\"网站(\",\")网站\",sss.官方网站)\nsj(js,\"蓝奏云(\",\")蓝奏云\",sss.蓝奏云)\nsj(js,\"优惠卷(\",\")优惠卷\",sss.优惠卷)\nsj(js,\"开关(\",\")开关\",sss.弹窗开关)\nsj(js,\"弹窗内容(\",\")弹窗内容\",弹窗内容)\nsr(弹窗内容,\"#\",\"\\n\",sss.弹窗内容)\nsj(js,\"弹窗事件(\",\")弹窗事件\",sss.弹窗事件)\nsj(js,\"广告图1(\",\")广告图1\",sss.广告图1)\nsj(js,\"广告图二(\",\")广告图二\",sss.广告图2)\nsj(js,\"广告图三(\",\")广告图三\",sss.广告图3)\nsj(js,\"图链接(\",\")图链接\",sss.图1链接)\nsj(js,\"图二链接(\",\")图二链接\",sss.图2链接)\nsj(js,\"图三链接(\",\")图三链接\",sss.图3链接)\nsj(js,\"任务开关(\",\")任务开关\",sss.任务开关)\nsj(js,\"任务名称(\",\")任务名称\",sss.任务名称)\nsj(js,\"任务地址(\",\")任务地址\",sss.任务地址)\nsj(js,\"任务答案(\",\")任务答案\",sss.任务答案)\nsj(js,\"任务提示1(\",\")任务提示1\",sss.任务提示1)\nsj(js,\"任务提示2(\",\")任务提示2\",sss.任务提示2)\nsj(js,\"任务提示3(\",\")任务提示3\",sss.任务提示3)\nsj(js,\"任务图片1(\",\")任务图片1\",sss.任务图片1)\nsj(js,\"任务图片2(\",\")任务图片2\",sss.任务图片2)\nsj(js,\"任务图片3(\",\")任务图片3\",sss.任务图片3)\nsj(js,\"分享开关(\",\")分享开关\",sss.pd)\nsj(js,\"分享内容(\",\")分享内容\",fxnr)\nsr(fxnr,\"#\",\"\\n\",sss.fxnr)\nsj(js,\"分享次数(\",\")分享次数\",sss.fxcs)\n}"); // 读取配置
      // This must be set before the countdown script starts, because the loop condition tests
      // great.
      ctx.dims("   great=true", 1);
      // Counts 5, 4, … in view 13 about once a second. At 0 it picks the screen the same way as
      // onClick and stops.
      ctx.t("()\n{\nss a=5\nw(ss.great==true)\n{\nss(ss.a+\"\",tg)\nufnsui()\n{\nus(13,\"text\",tg)\n}\ns-(1,ss.a)\nstop(999)\nf(ss.a==0)\n{\nf(sss.pd==\"开\")\n{\nuigo(\"分享.iyu\")\n}\nelse\n{\nuigo(\"主页.iyu\")\n}\nbreak\n}\n}\n}"); // 倒数跳出本界面
   }

   public void onRestart(Aid_YuCodeX ctx) {
      // Coming back to this page runs end instead of replaying the countdown.
      ctx.end();
   }

   public void onLoadingComplete(Aid_YuCodeX ctx) {
      ctx.t("()\n{\nfr(\"@js.txt\",js)\nhs(js,js)\nsj(js,\"作者(\",\")作者\",sss.作者)\nsj(js,\"群(\",\")群\",sss.群号)\nsj(js,\"通知(\",\")通知\",sss.通知)\nsj(js,\"团队(\",\")团队\",sss.团队)\nsj(js,\"介绍(\",\")介绍\",介绍)\nsr(介绍,\"#\",\"\\n\",sss.介绍)\nsj(js,\"网站(\",\")网站\",sss.官方网站)\nsj(js,\"蓝奏云(\",\")蓝奏云\",sss.蓝奏云)\nsj(js,\"优惠卷(\",\")优惠卷\",sss.优惠卷)\nsj(js,\"开关(\",\")开关\",sss.弹窗开关)\nsj(js,\"弹窗内容(\",\")弹窗内容\",弹窗内容)\nsr(弹窗内容,\"#\",\"\\n\",sss.弹窗内容)\nsj(js,\"弹窗事件(\",\")弹窗事件\",sss.弹窗事件)\nsj(js,\"广告图1(\",\")广告图1\",sss.广告图1)\nsj(js,\"广告图二(\",\")广告图二\",sss.广告图2)\nsj(js,\"广告图三(\",\")广告图三\",sss.广告图3)\nsj(js,\"图链接(\",\")图链接\",sss.图1链接)\nsj(js,\"图二链接(\",\")图二链接\",sss.图2链接)\nsj(js,\"图三链接(\",\")图三链接\",sss.图3链接)\nsj(js,\"任务开关(\",\")任务开关\",sss.任务开关)\nsj(js,\"任务名称(\",\")任务名称\",sss.任务名称)\nsj(js,\"任务地址(\",\")任务地址\",sss.任务地址)\nsj(js,\"任务答案(\",\")任务答案\",sss.任务答案)\nsj(js,\"任务提示1(\",\")任务提示1\",sss.任务提示1)\nsj(js,\"任务提示2(\",\")任务提示2\",sss.任务提示2)\nsj(js,\"任务提示3(\",\")任务提示3\",sss.任务提示3)\nsj(js,\"任务图片1(\",\")任务图片1\",sss.任务图片1)\nsj(js,\"任务图片2(\",\")任务图片2\",sss.任务图片2)\nsj(js,\"任务图片3(\",\")任务图片3\",sss.任务图片3)\nsj(js,\"分享开关(\",\")分享开关\",sss.pd)\nsj(js,\"分享内容(\",\")分享内容\",fxnr)\nsr(fxnr,\"#\",\"\\n\",sss.fxnr)\nsj(js,\"分享次数(\",\")分享次数\",sss.fxcs)\n}"); // 读取配置
      // aa is read separately from the parsed js, so the check below uses the raw file text.
      ctx.fr("(\"@js.txt\",aa)"); // 对比公开软件连接
      // The if body is empty, so only the script's else branch matters. When the aa test fails, it
      // opens 盗版界面.iyu and runs end().
      if (ctx.is(ctx.f("(aa?\"http://share-site.example/api/users/\")\n{\n}\nelse\n{\ntw(\"盗版软件\")\nuigo(\"盗版界面.iyu\")\nend()\n}"))) {
      }
   }

   public void onActivityResult(Aid_YuCodeX ctx) {
      // These are the same three 模块 calls as in onClick, run again when another page returns a
      // result.
      ctx.function("   模块.zb2()");
      ctx.function("   模块.zb3()");
      ctx.function("   模块.zbl()");
   }
}
