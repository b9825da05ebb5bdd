// Build step of the Maven build (run in generate-sources by exec-maven-plugin): copies the built
// sources, unpacks the AARs' classes and resources, links the resources with aapt v1, writes the R
// classes and Robolectric's test config. Build code only; nothing here ships in the app.

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class BuildStep {
    /**
     * base is the project directory and out the output directory, both made absolute in main;
     * every other method resolves its paths against them, so main must set them before any other
     * call.
     */
    static Path base, out;

    /**
     * Takes, in order, the project directory, the output directory, the exclusion list and the AAR
     * list file; with fewer than four arguments it fails at once with an index error.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        out = Paths.get(args[1]).toAbsolutePath();
        List<String> excluded = split(args[2]);
        Path aarList = Paths.get(args[3]);

        copySources(base.resolve("src/main/java"), out.resolve("app-src"), excluded);
        // Stubs go into the same app-src after the main sources, and copySources does not clear
        // the target for the stubs tree, so a stub adds to it and replaces any main file at the
        // same relative path; in the other order the main pass would delete the stubs.
        copySources(base.resolve("stubs"), out.resolve("app-src"), List.of());
        copySources(base.resolve("src/test/java"), out.resolve("test-src"), List.of());

        List<Aar> aars = unpackAars(aarList);
        // Test-scope AARs were still unpacked above for their classes, but only the others feed
        // the resource link.
        List<Aar> mainAars = aars.stream().filter(x -> !x.test).collect(Collectors.toList());
        link(mainAars);
    }

    static List<String> split(String s) {
        // Splits on any run of commas and whitespace and drops empty pieces: "a, b c" gives [a, b,
        // c], and an empty or blank string gives an empty list.
        return Arrays.stream(s.split("[,\\s]+")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static boolean matches(String rel, List<String> globs) {
        for (String g : globs) {
            PathMatcher m = FileSystems.getDefault().getPathMatcher("glob:" + g);
            if (m.matches(Paths.get(rel)) || rel.equals(g)) return true;
        }
        return false;
    }

    /** Copies a source tree minus the excluded files. */
    static void copySources(Path from, Path to, List<String> excluded) throws IOException {
        // Every pass clears its target first except the stubs pass, which must build on the
        // app-src tree the main pass just wrote.
        if (!from.equals(base.resolve("stubs"))) deleteTree(to);
        Files.createDirectories(to);
        // A missing source tree still leaves an empty target directory.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Backslashes become slashes so the same glob matches on Windows paths.
                String rel = from.relativize(f).toString().replace('\\', '/');
                if (matches(rel, excluded)) continue;
                Path t = to.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse order a child path sorts before its parent, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /**
     * One dependency from the AAR list: name is group_artifact, dir its unpack directory under
     * out/aars, res and rtxt point inside dir, pkg comes from the AAR's manifest and stays null
     * without one, and test marks test scope.
     */
    static class Aar {
        String name, pkg;
        Path dir, res, rtxt;
        boolean test;
    }

    /** Unpacks each AAR once; its classes go to target/classes (test AARs to target/test-classes). */
    static List<Aar> unpackAars(Path list) throws IOException {
        List<Aar> aars = new ArrayList<>();
        // Matches lines like g:a:aar:v:test:/p/a.aar with any leading spaces and trailing text:
        // groups 1 and 2 form the name g_a, group 4 is the scope word and group 5 the file path;
        // lines for other packagings fail to match and are skipped.
        Pattern line = Pattern.compile("\\s*([^:\\s]+):([^:]+):aar:([^:]+):(\\w+):(.+\\.aar).*");
        for (String l : Files.readAllLines(list)) {
            Matcher m = line.matcher(l);
            if (!m.matches()) continue;
            Aar aar = new Aar();
            aar.name = m.group(1) + "_" + m.group(2);
            aar.test = m.group(4).equals("test");
            aar.dir = out.resolve("aars").resolve(aar.name);
            Path file = Paths.get(m.group(5).trim());
            Path stamp = aar.dir.resolve(".stamp");
            Path classesOut = out.resolve(aar.test ? "test-classes" : "classes");
            // The stamp records which AAR file was unpacked and where its classes went, so a
            // changed file, a changed scope or a missing stamp forces a fresh unpack, as does a
            // classes directory that has no META-INF, as after it was wiped.
            String want = file + "|" + classesOut;
            if (!Files.exists(stamp) || !Files.readString(stamp).equals(want)
                    || !Files.exists(classesOut.resolve("META-INF"))) {
                // Clears the old unpack so files from a previously unpacked file do not survive.
                deleteTree(aar.dir);
                unzip(file, aar.dir, n -> true);
                Files.createDirectories(classesOut);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(aar.dir.resolve("classes.jar"))) jars.add(aar.dir.resolve("classes.jar"));
                if (Files.isDirectory(aar.dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(aar.dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path j : jars) unzip(j, classesOut, n -> n.endsWith(".class") || n.startsWith("META-INF/"));
                // Written last, so a run that fails midway leaves no stamp and the next run
                // unpacks again.
                Files.writeString(stamp, want);
            }
            aar.res = aar.dir.resolve("res");
            aar.rtxt = aar.dir.resolve("R.txt");
            Path manifest = aar.dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package attribute in the manifest text names the package of the R
                // class; without one, pkg stays null and link writes no R class for this AAR.
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (pm.find()) aar.pkg = pm.group(1);
            }
            aars.add(aar);
        }
        return aars;
    }

    interface NameFilter { boolean test(String n); }

    /**
     * Extracts the entries whose names pass the filter into to, keeping their relative paths.
     */
    static void unzip(Path zip, Path to, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because createDirectories makes each file's
                // parents.
                if (e.isDirectory() || !filter.test(e.getName())) continue;
                Path t = to.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside to, such as ../x, is skipped.
                if (!t.startsWith(to)) continue;
                Files.createDirectories(t.getParent());
                // Copying from the ZipInputStream reads only the current entry's bytes.
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Libraries that others depend on come last, so that the first -S (a dependent's copy) wins. */
    static final List<String> FIRST = List.of("com.google.android.material_material", "androidx.appcompat_appcompat",
            "androidx.appcompat_appcompat-resources", "androidx.constraintlayout_constraintlayout");

    static void link(List<Aar> aars) throws Exception {
        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path rDir = out.resolve("generated-sources/r");
        Path symbols = out.resolve("r-symbols");
        Path apk = out.resolve("resources.ap_");
        // Names in FIRST sort by their index there and every other name gets FIRST.size(), with
        // ties broken by name, so the four FIRST libraries lead in that order and the rest follow
        // alphabetically; this order sets both the -S order and which AAR wins a shared package
        // below.
        aars.sort(Comparator.comparing((Aar x) -> FIRST.contains(x.name) ? FIRST.indexOf(x.name) : FIRST.size()).thenComparing(x -> x.name));

        // Skip the link when neither the app's resources, its manifest nor the AAR list changed.
        long newest = Math.max(newest(appRes), Files.getLastModifiedTime(manifest).toMillis());
        // Files under the build directory count too, so editing this build code also forces a
        // relink.
        newest = Math.max(newest, newest(base.resolve("build")));
        // The joined names change when an AAR is added, removed or renamed, and that invalidates
        // the stamp.
        String libs = aars.stream().map(x -> x.name).collect(Collectors.joining(","));
        Path stamp = out.resolve("link.stamp");
        // The skip also needs the resource apk and the app's compiled R class, and it still
        // rewrites the test config, which lives under test-classes and may have been cleared on
        // its own.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(out.resolve("classes/com/ralnezo/torch/R.class"))
                && Files.readString(stamp).equals(newest + "|" + libs)) {
            writeTestConfig(manifest, apk);
            return;
        }

        // Links against the framework resources with resource versions capped at 29; -J receives
        // the R sources, --output-text-symbols the R.txt read below, and -F the resource apk named
        // in the test config.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--max-res-version", "29", "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rDir.toString(),
                "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        // Every file under rDir gets compiled below, so clearing it keeps R sources from an
        // earlier link out of that compile.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Files.createDirectories(symbols);
        Path appIds = out.resolve("app-ids/res");
        // Deletes the whole app-ids directory so that the id file is rebuilt from the current
        // resources.
        deleteTree(appIds.getParent());
        writeIds(appRes, appIds);
        // The -S order is the app's resources, then the generated app ids, then each library's
        // rewritten resources in sorted order.
        cmd.addAll(List.of("-S", appRes.toString(), "-S", appIds.toString()));
        for (Aar aar : aars) {
            if (!Files.isDirectory(aar.res)) continue;
            Path fixed = aar.dir.resolve("res-fixed");
            // The rewrite runs once per unpack: the done marker sits in the AAR's directory, which
            // unpackAars deletes whenever it unpacks again, so the marker goes with it.
            if (!Files.exists(aar.dir.resolve("res-fixed.done"))) {
                deleteTree(fixed);
                rewriteLibraryRes(aar.res, fixed);
                // Scans the rewritten tree and writes its missing id declarations into that same
                // tree.
                writeIds(fixed, fixed);
                Files.writeString(aar.dir.resolve("res-fixed.done"), "");
            }
            cmd.addAll(List.of("-S", fixed.toString()));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed link throws before the stamp is written, so the next run links again.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Library R classes: each library's symbols with the app's final values.
        Map<String, String> values = new HashMap<>();
        Path appSymbols = symbols.resolve("R.txt");
        // Each R.txt line has four space-separated fields: "int id foo 0x1234" maps "id foo" to
        // 0x1234, and the limit of 4 keeps an int[] value like { 0x1, 0x2 } in one field.
        for (String l : Files.readAllLines(appSymbols)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        Path libSrc = out.resolve("generated-sources/lib-r");
        deleteTree(libSrc);
        List<Path> sources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(rDir)) { s.filter(Files::isRegularFile).forEach(sources::add); }
        // Seeded with the app's own package so that no library writes a second R there; add
        // returns false for a package already written, so when two AARs share a package only the
        // first in sorted order gets an R class.
        Set<String> done = new HashSet<>(Set.of("com.ralnezo.torch"));
        for (Aar aar : aars) {
            if (aar.pkg == null || !Files.exists(aar.rtxt) || !done.add(aar.pkg)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String l : Files.readAllLines(aar.rtxt)) {
                String[] f = l.split(" ", 4);
                if (f.length < 4) continue;
                // A symbol that the link did not produce keeps the value from the library's own
                // R.txt.
                String v = values.getOrDefault(f[1] + " " + f[2], f[3]);
                // An int[] that is missing from the app's table becomes an empty array rather than
                // the library's own list.
                if (f[0].equals("int[]") && !values.containsKey(f[1] + " " + f[2])) v = "{ }";
                // The TreeMap keeps the inner classes sorted by type name; a line comes out as
                // "public static int foo = 0x1234;", or for arrays as "public static int[] bar =
                // new int[] { ... };".
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                        .append(f[0].equals("int[]") ? "new int[] " + v : v).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + aar.pkg + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            src.append("}\n");
            // Package dots become directories: package a.b gives lib-r/a/b/R.java.
            Path f = libSrc.resolve(aar.pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
            sources.add(f);
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        Path classes = out.resolve("classes");
        Files.createDirectories(classes);
        // Compiles everything aapt wrote under rDir together with the library R sources into the
        // main classes directory.
        List<String> args = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-d", classes.toString()));
        sources.forEach(x -> args.add(x.toString()));
        if (javac.run(null, null, null, args.toArray(new String[0])) != 0) throw new IllegalStateException("javac R failed");
        writeTestConfig(manifest, apk);
        // Written only after aapt, the R compile and the test config have all succeeded.
        Files.writeString(stamp, newest + "|" + libs);
    }

    /**
     * Returns the largest modification time of any entry in the tree, directories included; a
     * missing tree or an unreadable entry counts as 0.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(f -> { try { return Files.getLastModifiedTime(f).toMillis(); } catch (IOException e) { return 0; } }).max().orElse(0);
        }
    }

    static void writeTestConfig(Path manifest, Path apk) throws IOException {
        // Robolectric reads this properties file from the test classes to find the resource apk,
        // the manifest and the package of the R class.
        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=com.ralnezo.torch\n");
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Two alternatives cover type before name and name before type, so exactly one of groups 1 and
     * 2 is set on a match.
     */
    static final Pattern ID_DECL = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"");

    /** Declares every id that the resources reference, so that forward @id/ references resolve. */
    static void writeIds(Path res, Path into) throws IOException {
        // The sorted set gives the same file content for the same input.
        Set<String> refs = new TreeSet<>(), declared = new HashSet<>();
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = ID_REF.matcher(text);
                while (m.find()) refs.add(m.group(1));
                // Declarations count only in values* directories, where ids are declared as items.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    Matcher d = ID_DECL.matcher(text);
                    while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
                }
            }
        }
        // Example: a layout that uses @+id/a and @id/b, with b declared in values, writes only a.
        refs.removeAll(declared);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String r : refs) sb.append("  <item type=\"id\" name=\"").append(r).append("\"/>\n");
        sb.append("</resources>\n");
        // The file goes into into/values; for the app that is the separate app-ids tree passed as
        // its own -S.
        Path f = into.resolve("values/zz_build_ids.xml");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb);
    }

    /** Rewrites what aapt v1 against API 29 rejects in a library's resources. */
    static void rewriteLibraryRes(Path res, Path to) throws IOException {
        // Macros are gathered from every XML file first, so a reference resolves no matter which
        // file defines it.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Path t = to.resolve(res.relativize(f).toString());
            Files.createDirectories(t.getParent());
            // Non-XML files are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            String s = Files.readString(f, StandardCharsets.UTF_8);
            // Macro definitions are dropped from the output.
            s = macro.matcher(s).replaceAll("");
            // Up to five rounds of expansion let a macro body refer to another macro; an unknown
            // name becomes @null, and references still left after five rounds stay as written.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                s = sb.toString();
            }
            if (dir.startsWith("values")) {
                // In values files, a bare <id name="x"/> becomes an id item.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A percent dimen becomes a fraction item: <dimen name="w">50%</dimen> turns into
                // an item of type dimen with format fraction and the value 50%.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // The format is removed from redeclared android: attributes, whether it comes
                // after the name here or before it on the next line.
                s = s.replaceAll("(<attr name=\"android:[A-Za-z]+\")\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                // The android:lStar attribute declaration is renamed to android_lStar and given a
                // float format.
                s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            }
            Files.writeString(t, s, StandardCharsets.UTF_8);
        }
    }
}
