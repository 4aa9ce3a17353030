/*
 * Environment checks for the app: a host-address check on @js.txt, a VPN interface scan, and
 * layered hook-framework probes. Every method starts with the same read of @js.txt into aa and the
 * same script, which opens 盗版界面.iyu when aa lacks the expected address. Each later step sits
 * inside the if guarded by the previous script's result, so the checks run in a fixed order.
 * Several failing checks open zb.iyu.
 */
package app.check;

import com.iapp.app.Aid_YuCodeX;

public class ModuleCheck {
	
	// 检测VPN
	public void checkVpn(Aid_YuCodeX yucode) {
		yucode.fr("(\"@js.txt\",aa)"); // 读取文件
		// If aa does not match the host address, the script opens 盗版界面.iyu and ends; the same
		// guard opens all three methods.
		if (!yucode.is(yucode.f("(aa?\"http://app-host.example/api/users/\")\n{\n}\nelse\n{\ntw(\"盗版软件\")\nuigo(\"盗版界面.iyu\")\nend()\n}"))) {
			// isVPNOpen must exist before the loop script sets it. It is tested after the loop, where end()
			// runs only if it is neither true nor false.
			yucode.dims("  isVPNOpen = false ", 0); // 定义变量
			// The next script walks nis and sets isVPNOpen on the first interface that is up, has
			// addresses and is named tun0 or ppp0.
			yucode.java("(nis,null,\"java.net.NetworkInterface.getNetworkInterfaces\")"); // 静态调用java代码
			if (!yucode.is(yucode.f("(nis != null)\n{\njava(list,null,\"java.util.Collections.list\",\"java.util.Enumeration\",nis)\nfor(ni ; list)\n{\njava(up,ni,\"java.net.NetworkInterface.isUp\")\njava(ia,ni,\"java.net.NetworkInterface.getInterfaceAddresses\")\njava(size,ia,\"java.util.List.size\")\nf(up && size != 0)\n{\njava(name,ni,\"java.net.NetworkInterface.getName\")\nf(name == \"tun0\" || name == \"ppp0\")\n{\ns isVPNOpen = true\nbreak\n}\n}\n}\n}"))) {
				// A true flag opens zb.iyu on the UI side; false only logs 没有抓包.
				yucode.f("(isVPNOpen==true)\n{\nufnsui()\n{\ntw(\"哟，抓包呢大兄弟?\")\ntw(\"哟，抓包呢大兄弟?\")\ntw(\"哟，抓包呢大兄弟?\")\nuigo(\"zb.iyu\")\nuigo(\"zb.iyu\")\nuigo(\"zb.iyu\")\n}\n}\nelse f(isVPNOpen==false)\n{\nsyso(\"没有抓包\")\n}\nelse\n{\nend()\n}");
			}
		}
	}

	// 检测Xposed
	public void checkXposed(Aid_YuCodeX yucode) {
		yucode.fr("(\"@js.txt\",aa)");
		if (!yucode.is(yucode.f("(aa?\"http://app-host.example/api/users/\")\n{\n}\nelse\n{\ntw(\"盗版软件\")\nuigo(\"盗版界面.iyu\")\nend()\n}"))) {
			// The two following scripts compare klazz with null to decide whether XposedBridge is
			// present.
			yucode.cls("(\"de.robv.android.xposed.XposedBridge\",klazz)"); // 加载类
			if (!yucode.is(yucode.f("(klazz != null)\n{\ntw(\"存在 Xposed 环境\")\nuigo(\"zb.iyu\")\n}"))) {
				yucode.cls("(\"de.robv.android.xposed.XposedBridge\",klazz)");
				// This script calls disableHooks(true) on the loaded class and opens zb.iyu only
				// when that call reports failure.
				if (!yucode.is(yucode.f("(klazz != null)\n{\ntw(\"存在 Xposed 环境\")\njavass(disable,null,klazz,\"disableHooks\",true)\nf(disable)\n{\ntw(\"禁用 Xposed 成功\")\n}\nelse\n{\ntw(\"禁用 Xposed 失败\")\nuigo(\"zb.iyu\")\n}\n}"))) {
					yucode.java("(thread,null,\"java.lang.Thread.currentThread\")"); // 获取当前线程
					yucode.java("(stackTrace,thread,\"java.lang.Thread.getStackTrace\")"); // 获取堆栈跟踪
					yucode.dims("  hasHook = false ", 0);
					// Walks the current thread's stack frames and sets hasHook at the first frame
					// whose text matches any of three hook-framework package prefixes.
					if (!yucode.is(yucode.for_y("(st;stackTrace)\n{\njava(sts,st,\"java.lang.Object.toString\")\nf(sts ? \"de.robv.android.xposed.\" || sts ? \"me.weishu.epic.\" || sts ? \"me.weishu.exposed.\")\n{\ns hasHook = true\nbreak\n}\n}"))) {
						if (!yucode.is(yucode.f("(hasHook)\n{\ntw(\"存在Hook框架，请您卸载本软件\")\nuigo(\"zb.iyu\")\n}"))) {
							// The memory-map text is then matched against four hook library file
							// names.
							yucode.fr("(\"/proc/self/maps\",maps)"); // 读取内存映射
							if (!yucode.is(yucode.f("(maps ? \"XposedBridge.jar\" || maps ? \"libepic.so\" || maps ? \"libdexposed.so\" || maps ? \"libsubstrate.so\")\n{\ntw(\"存在Hook框架\")\nuigo(\"zb.iyu\")\n}"))) {
								// The property vxp defaults to "0", so only an explicit "1" leads
								// to zb.iyu.
								yucode.java("(isVxp,null,\"java.lang.System.getProperty\",\"String\",\"vxp\",\"String\",\"0\")"); // 获取系统属性
								if (!yucode.is(yucode.f("(isVxp == \"1\")\n{\ntw(\"vxp环境\")\nuigo(\"zb.iyu\")\n}"))) {
									// The files directory of the activity is checked for
									// io.va.exposed as a last probe.
									yucode.java("(filesDir,activity,\"android.content.Context.getFilesDir\")"); // 获取文件目录
									yucode.f("(filesDir ? \"io.va.exposed\")\n{\ntw(\"处于vxp环境\")\nuigo(\"zb.iyu\")\n}");
								}
							}
						}
					}
				}
			}
		}
	}

	// 检测盗版
	public void checkLicense(Aid_YuCodeX yucode) {
		yucode.fr("(\"@js.txt\",aa)");
		// Only the host-address check runs here; the if body is empty.
		if (yucode.is(yucode.f("(aa?\"http://app-host.example/api/users/\")\n{\n}\nelse\n{\ntw(\"盗版软件\")\nuigo(\"盗版界面.iyu\")\nend()\n}"))) {
		}
	}

}
