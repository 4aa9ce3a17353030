/*
 * Stand-in for the app-builder runtime's host object, a whole host program that is not rebuilt here.
 * It runs just the yucode that the handlers in app.check pass, on plain Java with no Android, and
 * prints on stdout what a phone would show (see STANDIN.md). Its main is the start.
 */
package com.iapp.app;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Aid_YuCodeX {
    // @name assets and the data folder of other relative paths; only a test points them elsewhere
    public static File assets = new File("src/main/assets"), data = new File("target/data");
    // the app scope (sss.), what was shown, the screens not finished (the last is open), the dialog's buttons
    public static final Map<String, Object> app = new ConcurrentHashMap<>();
    public static final List<String> shown = new CopyOnWriteArrayList<>();
    public static final List<Screen> screens = new CopyOnWriteArrayList<>();
    public static final Map<String, Runnable> buttons = new ConcurrentHashMap<>();
    static final Properties table = new Properties();
    static final int GO = 0, BREAK = 1, END = 2;

    static {
        try (Reader r = new InputStreamReader(Aid_YuCodeX.class.getResourceAsStream("/screens.properties"), UTF_8)) {
            table.load(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // a screen: its handler from the app's table, its variables (ss.) and its views' properties
    public static class Screen {
        public final String name;
        public final Map<String, Object> vars = new ConcurrentHashMap<>(), views = new ConcurrentHashMap<>();
        final Object handler;

        public Screen(String name) {
            this.name = name;
            handler = table.containsKey(name) ? make(table.getProperty(name)) : null;
        }
    }

    public final Map<String, Object> local = new ConcurrentHashMap<>();
    public final Screen screen;

    public Aid_YuCodeX(Screen screen) {
        this.screen = screen;
    }

    // the start: opens mian.iyu, then reads typed lines
    public static void main(String[] args) throws IOException {
        open("mian.iyu");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            try {
                String[] w = line.split("\\s+");
                if (!line.isEmpty() && !press(line) && !fire(top(), w[0], Arrays.copyOfRange(w, 1, w.length)))
                    new Aid_YuCodeX(top()).run(line);
            } catch (RuntimeException e) {
                System.out.println("error " + e);
            }
        }
    }

    static void show(String line) {
        shown.add(line);
        System.out.println(line.replace("\n", "\\n"));
    }

    public static Screen top() {
        Object[] open = screens.toArray();
        return open.length == 0 ? null : (Screen) open[open.length - 1];
    }

    public static Screen open(String name) {
        Screen s = new Screen(name);
        screens.add(s);
        show("open " + name);
        fire(s, "onLoading");
        fire(s, "onLoadingComplete");
        return s;
    }

    // fires an event of the screen's handler with those locals (name=value); false when it has none
    public static boolean fire(Screen s, String event, String... locals) {
        if (s == null || s.handler == null) return false;
        Aid_YuCodeX y = new Aid_YuCodeX(s);
        for (String l : locals) if (l.indexOf('=') > 0) y.local.put(l.substring(0, l.indexOf('=')), l.substring(l.indexOf('=') + 1));
        return call(s.handler, event, y);
    }

    // presses a button of the open dialog; false when it has none of that label
    public static boolean press(String label) {
        Runnable r = buttons.get(label);
        if (r == null) return false;
        buttons.clear();
        r.run();
        return true;
    }

    static Object make(String cls) {
        try {
            return Class.forName(cls).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean call(Object handler, String method, Aid_YuCodeX y) {
        try {
            handler.getClass().getMethod(method, Aid_YuCodeX.class).invoke(handler, y);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // the calls of the handlers: each runs its command with the text that follows the name
    public boolean f(String s) { return run("f" + s); }
    public boolean for_y(String s) { return run("for" + s); }
    public boolean fr(String s) { return run("fr" + s); }
    public boolean java(String s) { return run("java" + s); }
    public boolean cls(String s) { return run("cls" + s); }
    public boolean syso(String s) { return run("syso" + s); }
    public boolean ug(String s) { return run("ug" + s); }
    public boolean us(String s) { return run("us" + s); }
    public boolean ngde(String s) { return run("ngde" + s); }
    public boolean uycl(String s) { return run("uycl" + s); }
    public boolean sit(String s) { return run("sit" + s); }
    public boolean uit(String s) { return run("uit" + s); }
    public boolean utw(String s) { return run("utw" + s); }
    public boolean t(String s) { return run("t" + s); }

    // true when the script that gave the result ended the code
    public boolean is(boolean ended) {
        return ended;
    }

    // sets name = value in scope 0 (local), 1 (screen) or 2 (app)
    public void dims(String decl, int scope) {
        int i = decl.indexOf('=');
        set(new String[] {"", "ss.", "sss."}[scope] + decl.substring(0, i).trim(), val(decl.substring(i + 1)));
    }

    // runs the module function that the app's table names
    public void function(String name) {
        String m = table.getProperty(name.trim().replace("()", ""));
        call(make(m.substring(0, m.lastIndexOf('.'))), m.substring(m.lastIndexOf('.') + 1), new Aid_YuCodeX(screen));
    }

    // finishes the open screen
    public void end() {
        Screen s = top();
        if (s == null) return;
        screens.remove(s);
        show("finish " + s.name);
    }

    boolean run(String script) {
        String[] l = script.split("\n");
        for (int i = 0; i < l.length; i++) l[i] = l[i].trim();
        return exec(l, 0, l.length) == END;
    }

    // runs lines i to j: GO, or BREAK or END when a line stopped it
    int exec(String[] l, int i, int j) {
        while (i < j) {
            String s = l[i], n = s.indexOf('(') < 0 ? s : s.substring(0, s.indexOf('('));
            int e = i + 1 < j && l[i + 1].equals("{") ? close(l, i + 1) : i, r = GO;
            if (n.equals("f")) {
                boolean ran = false;
                for (String c = inner(s); ; ) {
                    if (!ran && (c == null || test(c))) {
                        ran = true;
                        r = exec(l, i + 2, e);
                    }
                    if (e + 1 >= j || !l[e + 1].startsWith("else")) break;
                    i = e + 1;
                    c = l[i].equals("else") ? null : inner(l[i]);
                    e = close(l, i + 1);
                }
            } else if (n.equals("utw")) {
                String[] a = args(s);
                buttons.clear();
                buttons.put(str(a[3]), block(l, i + 2, e));
                buttons.put(str(a[4]), e + 1 < j && l[e + 1].equals("else") ? block(l, e + 3, e = close(l, e + 2)) : block(l, e, e));
                show("dialog " + str(a[1]) + ": " + str(a[2]) + " [" + str(a[3]) + "] [" + str(a[4]) + "]");
            } else if (n.equals("w") || n.equals("for")) {
                String[] p = inner(s).split(";");
                Iterator<?> it = n.equals("for") ? items(val(p[1])) : null;
                while (it == null ? test(p[0]) : it.hasNext()) {
                    if (it != null) set(p[0].trim(), it.next());
                    if ((r = exec(l, i + 2, e)) != GO) break;
                }
                if (r == BREAK) r = GO;
            } else if (n.equals("t")) {
                Thread t = new Thread(block(l, i + 2, e));
                t.setDaemon(true);
                t.start();
            } else if (n.equals("ufnsui")) {
                // ufnsui runs its block at once on the calling thread here, whereas the
                // app-builder runtime hands it to the Android UI thread.
                r = exec(l, i + 2, e);
            } else if (s.equals("break")) {
                r = BREAK;
            } else if (s.equals("endcode")) {
                r = END;
            } else if (s.matches("s{1,3} .*")) {
                dims(s.substring(s.indexOf(' ')), s.indexOf(' ') - 1);
            } else if (command(n, args(s))) {
                r = END;
            }
            if (r != GO) return r;
            i = e + 1;
        }
        return GO;
    }

    Runnable block(String[] l, int from, int to) {
        return () -> exec(l, from, to);
    }

    // the line of the } that closes the { at line i
    static int close(String[] l, int i) {
        for (int d = 0; ; i++) {
            if (l[i].equals("{")) d++;
            else if (l[i].equals("}") && --d == 0) return i;
        }
    }

    static Iterator<?> items(Object o) {
        return o == null ? Collections.emptyIterator() : o instanceof Object[] ? Arrays.asList((Object[]) o).iterator() : ((Iterable<?>) o).iterator();
    }

    // runs one command; true when it ends the script
    boolean command(String n, String[] a) {
        try {
            switch (n) {
                case "s": {
                    int i = Math.max(find(a[0].substring(1), "+"), find(a[0].substring(1), "-")) + 1;
                    double x = num(val(a[0].substring(0, i))), y = num(val(a[0].substring(i + 1)));
                    set(a[1], text(a[0].charAt(i) == '+' ? x + y : x - y));
                    break;
                }
                case "s-": set(a[1], text(num(val(a[1])) - num(val(a[0])))); break;
                case "ss": {
                    StringBuilder b = new StringBuilder();
                    for (String t : split(a[0], "+")) b.append(val(t));
                    set(a[1], b.toString());
                    break;
                }
                case "sj": {
                    String t = str(a[0]), from = str(a[1]), to = str(a[2]);
                    int x = t == null ? -1 : t.indexOf(from), y = x < 0 || to == null ? -1 : t.indexOf(to, x + from.length());
                    set(a[3], x < 0 ? null : to == null ? t.substring(x + from.length()) : y < 0 ? null : t.substring(x + from.length(), y));
                    break;
                }
                case "sr": set(a[3], str(a[0]) == null ? null : str(a[0]).replace(str(a[1]), str(a[2]))); break;
                case "fr": {
                    File f = file(str(a[0]));
                    set(a[1], f != null && f.isFile() ? new String(Files.readAllBytes(f.toPath()), UTF_8) : null);
                    break;
                }
                case "fw": {
                    File f = file(str(a[0]));
                    f.getAbsoluteFile().getParentFile().mkdirs();
                    Files.write(f.toPath(), str(a[1]).getBytes(UTF_8));
                    break;
                }
                case "fd": set(a[1], String.valueOf(file(str(a[0])).delete())); break;
                case "hs": {
                    String body = null;
                    try (InputStream in = new URL(str(a[0]).trim()).openStream()) {
                        body = new String(in.readAllBytes(), UTF_8);
                    } catch (IOException | RuntimeException e) {
                        // null when it can't be had
                    }
                    set(a[1], body);
                    break;
                }
                // tw only records and prints a "toast" line. No Android Toast appears on any
                // screen.
                case "tw": show("toast " + str(a[0])); break;
                case "uigo": open(str(a[0])); break;
                case "end": end(); return true;
                case "stop": Thread.sleep(Long.parseLong(str(a[0]))); break;
                case "us": {
                    String key = str(a[0]) + "." + str(a[1]);
                    Object v = val(a[2]);
                    String line = "view " + screen.name + " " + key + "=" + v;
                    put(screen.views, key, v);
                    if (screen == top()) show(line);
                    else shown.add(line);
                    break;
                }
                case "ug": set(a[2], screen.views.get(str(a[0]) + "." + str(a[1]))); break;
                case "syso": show("syso " + val(a[0])); break;
                case "java": {
                    Object r = null;
                    try {
                        String m = str(a[2]);
                        Class<?>[] types = new Class<?>[(a.length - 3) / 2];
                        Object[] values = new Object[types.length];
                        for (int k = 0; k < types.length; k++) {
                            String t = str(a[3 + 2 * k]);
                            types[k] = t.equals("int") ? int.class : t.equals("String") ? String.class : Class.forName(t);
                            values[k] = t.equals("int") ? Integer.valueOf(str(a[4 + 2 * k])) : val(a[4 + 2 * k]);
                        }
                        r = Class.forName(m.substring(0, m.lastIndexOf('.'))).getMethod(m.substring(m.lastIndexOf('.') + 1), types).invoke(val(a[1]), values);
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        // any failure gives null
                    }
                    if (!a[0].equals("null")) set(a[0], r);
                    break;
                }
                case "cls":
                    try {
                        set(a[1], Class.forName(str(a[0])));
                    } catch (ClassNotFoundException e) {
                        set(a[1], null);
                    }
                    break;
                case "javass": {
                    boolean ok = false;
                    try {
                        Object c = val(a[2]);
                        Field f = (c instanceof Class ? (Class<?>) c : Class.forName(str(a[2]))).getDeclaredField(str(a[3]));
                        f.setAccessible(true);
                        f.set(val(a[1]), f.getType() == boolean.class ? Boolean.valueOf(str(a[4])) : val(a[4]));
                        ok = true;
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        // not set
                    }
                    set(a[0], String.valueOf(ok));
                    break;
                }
                case "sit": {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> it = (Map<String, Object>) val(a[0]);
                    if (it == null) set(a[0], it = new LinkedHashMap<>());
                    String key = str(a[1]);
                    if (key.equals("classname")) it.put(key, str(a[2]) + "/" + str(a[3]));
                    else if (key.equals("extra")) it.put(str(a[2]), val(a[3]));
                    else it.put(key, val(a[2]));
                    break;
                }
                // uit only prints the intent map with the chooser title. No activity is started
                // and no chooser appears, unlike on Android.
                case "uit": show("intent " + str(a[1]) + " " + str(a[2]) + " " + val(a[0])); break;
                case "ngde": set(a[4], "rounded stroke=" + str(a[0]) + " radius=" + str(a[1]) + " fill=" + str(a[2]) + " strokeColour=" + str(a[3])); break;
                case "uycl": if ("true".equals(str(a[0]))) show("titlebar hidden"); break;
                default: throw new IllegalArgumentException("no command " + n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    // @name is an asset, another relative path lies in the data folder
    static File file(String p) {
        return p == null ? null : p.startsWith("@") ? new File(assets, p.substring(1)) : new File(p).isAbsolute() ? new File(p) : new File(data, p);
    }

    boolean test(String c) {
        for (String or : split(c, "||")) {
            boolean all = true;
            for (String and : split(or, "&&")) all &= holds(and);
            if (all) return true;
        }
        return false;
    }

    boolean holds(String c) {
        for (String op : new String[] {"==", "!=", ">=", "<=", ">", "<", "?"}) {
            int i = find(c, op);
            if (i < 0) continue;
            Object x = val(c.substring(0, i)), y = val(c.substring(i + op.length()));
            boolean same = x == null || y == null ? x == y : x.toString().equals(y.toString());
            double p = num(x), q = num(y);
            switch (op) {
                case "==": return same;
                case "!=": return !same;
                case ">=": return p >= q;
                case "<=": return p <= q;
                case ">": return p > q;
                case "<": return p < q;
                default: return x != null && y != null && x.toString().contains(y.toString());
            }
        }
        return "true".equals(str(c));
    }

    // a term's value: "text", null, a number, true or false, or a variable
    Object val(String t) {
        t = t.trim();
        if (t.length() > 1 && t.startsWith("\"") && t.endsWith("\"")) return t.substring(1, t.length() - 1).replace("\\n", "\n");
        if (t.equals("null")) return null;
        if (t.matches("-?\\d+(\\.\\d+)?|true|false")) return t;
        return scope(t).get(key(t));
    }

    String str(String t) {
        Object v = val(t);
        return v == null ? null : v.toString();
    }

    // sss. names the app's variables, ss. the screen's, any other name a local
    Map<String, Object> scope(String name) {
        return name.startsWith("sss.") ? app : name.startsWith("ss.") ? screen.vars : local;
    }

    static String key(String name) {
        return name.substring(name.startsWith("sss.") ? 4 : name.startsWith("ss.") ? 3 : 0);
    }

    void set(String name, Object v) {
        put(scope(name.trim()), key(name.trim()), v);
    }

    static void put(Map<String, Object> m, String key, Object v) {
        if (v == null) m.remove(key);
        else m.put(key, v);
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(o.toString().trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String text(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // what lies between the first ( and the last )
    static String inner(String s) {
        return s.substring(s.indexOf('(') + 1, s.lastIndexOf(')'));
    }

    static String[] args(String s) {
        return split(inner(s), ",").toArray(new String[0]);
    }

    // the first sep outside quoted text, or -1: a quote ends a text only before , + ) | & or the end
    static int find(String s, String sep) {
        boolean in = false;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '"') {
                String rest = s.substring(i + 1).trim();
                in = !in || !(rest.isEmpty() || ",+)|&".indexOf(rest.charAt(0)) >= 0);
            } else if (!in && s.startsWith(sep, i)) {
                return i;
            }
        }
        return -1;
    }

    static List<String> split(String s, String sep) {
        List<String> parts = new ArrayList<>();
        for (int i; (i = find(s, sep)) >= 0; s = s.substring(i + sep.length())) parts.add(s.substring(0, i));
        parts.add(s);
        return parts;
    }
}
