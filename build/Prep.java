import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The build's Android step, run by Maven at generate-sources as {@code java build/Prep.java
 * <basedir> <android-all jar> <app package>} (JDK only). What Android's Gradle plugin would do:
 *
 * <ol>
 *   <li>unpacks each AAR dependency of pom.xml (copied to target/aars by maven-dependency-plugin)
 *       into target/classes (test-scoped ones into target/test-classes): classes.jar and
 *       libs/*.jar, META-INF/*.kotlin_module kept;
 *   <li>copies each AAR's res/ to target/prep/res/, mending what aapt 1 rejects;
 *   <li>builds target/prep/extras.apk: the public resources of android-all's android.R that API
 *       29's framework-res lacks, at their real ids, for the {@code android} namespace;
 *   <li>links src/main/res with the libraries' res/ (app first, then the AARs in pom.xml's order)
 *       into target/resources.ap_ with Debian's aapt, the attrs' ids in name order;
 *   <li>writes R.java for the app package and, from each AAR's R.txt, an R class for its package
 *       with the app's final ids, under target/generated-sources/r;
 *   <li>writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
 * </ol>
 *
 * Each half is skipped when its inputs are unchanged (stamps in target/prep).
 */
public class Prep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    static Path base, target, prep, classes, testClasses, genR;

    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        base = Paths.get(args[0]).toAbsolutePath().normalize();
        Path androidAll = Paths.get(args[1]);
        String appPackage = args[2];
        target = base.resolve("target");
        prep = target.resolve("prep");
        classes = target.resolve("classes");
        testClasses = target.resolve("test-classes");
        genR = target.resolve("generated-sources/r");
        Files.createDirectories(prep);

        List<Aar> aars = readAars();
        String self = stampOf(List.of(base.resolve("build/Prep.java")));

        List<Path> aarFiles = aars.stream().map(a -> a.file).collect(Collectors.toList());
        aarFiles.add(androidAll);
        String libStamp = self + stampOf(aarFiles);
        Path libMarker = classes.resolve(".prep-libs");
        Path testMarker = testClasses.resolve(".prep-libs");
        if (!libStamp.equals(read(prep.resolve("libs.stamp")))
                || !Files.exists(libMarker) || !Files.exists(testMarker)) {
            unpackLibraries(aars);
            buildExtras(androidAll);
            Files.writeString(libMarker, "");
            Files.writeString(testMarker, "");
            Files.writeString(prep.resolve("libs.stamp"), libStamp);
            System.out.printf("[prep] %d AARs unpacked, their res mended, extras.apk built%n", aars.size());
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        String appStamp = libStamp + stampOf(List.of(manifest, res, assets));
        Path apk = target.resolve("resources.ap_");
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        if (!appStamp.equals(read(prep.resolve("app.stamp")))
                || !Files.exists(apk) || !Files.exists(config) || !Files.isDirectory(genR)) {
            Files.deleteIfExists(prep.resolve("app.stamp"));
            link(aars, manifest, res, assets, apk);
            writeRClasses(aars, appPackage);
            Files.createDirectories(config.getParent());
            Files.writeString(config,
                    "android_merged_manifest=" + manifest + "\n"
                            + "android_resource_apk=" + apk + "\n"
                            + "android_custom_package=" + appPackage + "\n");
            Files.writeString(prep.resolve("app.stamp"), appStamp);
            System.out.println("[prep] resources linked into " + base.relativize(apk)
                    + ", R classes written to " + base.relativize(genR));
        } else {
            System.out.println("[prep] resources up to date");
        }
        System.out.printf("[prep] done in %.1f s%n", (System.nanoTime() - t0) / 1e9);
    }

    // ---------------------------------------------------------------- the AARs of pom.xml

    static class Aar {
        String artifactId, version;
        boolean test;
        Path file;

        String name() {
            return artifactId + "-" + version;
        }
    }

    /** The {@code <type>aar</type>} dependencies of pom.xml, in its order (which is res precedence). */
    static List<Aar> readAars() throws Exception {
        Document pom = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(base.resolve("pom.xml").toFile());
        List<Aar> list = new ArrayList<>();
        for (Node n = pom.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!"dependencies".equals(n.getNodeName())) continue;
            for (Node d = n.getFirstChild(); d != null; d = d.getNextSibling()) {
                if (!"dependency".equals(d.getNodeName())) continue;
                Element e = (Element) d;
                if (!"aar".equals(child(e, "type"))) continue;
                Aar a = new Aar();
                a.artifactId = child(e, "artifactId");
                a.version = child(e, "version");
                a.test = "test".equals(child(e, "scope"));
                a.file = target.resolve("aars").resolve(a.name() + ".aar");
                if (!Files.exists(a.file)) throw new IllegalStateException("missing " + a.file);
                list.add(a);
            }
        }
        return list;
    }

    static String child(Element e, String tag) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (tag.equals(n.getNodeName())) return n.getTextContent().trim();
        return null;
    }

    // ---------------------------------------------------------------- classes and res of the AARs

    static void unpackLibraries(List<Aar> aars) throws IOException {
        // remove what an earlier run unpacked, so that a changed set leaves no stale class behind
        Path listed = prep.resolve("unpacked.lst");
        if (Files.exists(listed))
            for (String p : Files.readAllLines(listed)) Files.deleteIfExists(Paths.get(p));
        deleteTree(prep.resolve("res"));
        deleteTree(prep.resolve("lib"));
        Files.createDirectories(prep.resolve("lib"));
        List<String> written = new ArrayList<>();
        for (Aar a : aars) {
            Path out = a.test ? testClasses : classes;
            try (ZipFile zip = new ZipFile(a.file.toFile())) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unjar(in, out, written);
                        }
                    } else if (!a.test && n.startsWith("res/")) {
                        Path dest = prep.resolve("res").resolve(a.artifactId).resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.write(dest, in.readAllBytes());
                        }
                    } else if (!a.test && (n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.write(prep.resolve("lib").resolve(a.artifactId + "." + n), in.readAllBytes());
                        }
                    }
                }
            }
            mendRes(prep.resolve("res").resolve(a.artifactId).resolve("res"));
        }
        Files.write(listed, written);
    }

    static void unjar(InputStream jar, Path out, List<String> written) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class"))
                continue;
            Path dest = out.resolve(n).normalize();
            if (!dest.startsWith(out)) continue;
            Files.createDirectories(dest.getParent());
            Files.write(dest, zin.readAllBytes());
            written.add(dest.toString());
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");

    /** Rewrites a copy of one AAR's res/ into what aapt 1 takes. */
    static void mendRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // material >= 1.7 declares <macro>s: expand their uses, drop the declarations
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            if (!isValues(res, f)) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), t = s;
            if (!macros.isEmpty()) {
                t = MACRO.matcher(t).replaceAll("");
                for (int round = 0; round < 5 && t.contains("@macro/"); round++)
                    t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(
                            macros.getOrDefault(m.group(1), m.group())));
            }
            if (isValues(res, f)) {
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = ANDROID_ATTR.matcher(t).replaceAll(m -> Matcher.quoteReplacement(
                        FORMAT.matcher(m.group()).replaceAll("")));
                t = PERCENT_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" name=\"$1\">$2</item>");
            } else {
                t = t.replace("\"@id/", "\"@+id/");
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    static boolean isValues(Path res, Path f) {
        return res.relativize(f).getName(0).toString().startsWith("values");
    }

    // ---------------------------------------------------------------- the android namespace's extras

    static final String[] FORMS = {
        "attr", "<attr name=\"%s\"/>",
        "id", "<item type=\"id\" name=\"%s\"/>",
        "style", "<style name=\"%s\" parent=\"\"/>",
        "string", "<string name=\"%s\"></string>",
        "color", "<color name=\"%s\">#00000000</color>",
        "drawable", "<drawable name=\"%s\">#00000000</drawable>",
        "dimen", "<dimen name=\"%s\">0dp</dimen>",
        "integer", "<integer name=\"%s\">0</integer>",
        "bool", "<bool name=\"%s\">false</bool>",
        "array", "<array name=\"%s\"/>",
        "fraction", "<item type=\"fraction\" name=\"%s\">0%%</item>",
        "plurals", "<plurals name=\"%s\"><item quantity=\"other\"></item></plurals>",
    };

    /**
     * Builds extras.apk: package {@code android} with each public resource of android-all's
     * android.R that API 29's framework-res lacks (lStar, the values-v31 attributes...), at its
     * real id, so that the libraries' newer resources link and keep the ids Robolectric's SDK has.
     */
    static void buildExtras(Path androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([^/]+)/([^:]+):");
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK), null).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) {
                known.add(m.group(2) + "/" + m.group(3));
            }
        }
        Map<String, String> forms = new HashMap<>();
        for (int i = 0; i < FORMS.length; i += 2) forms.put(FORMS[i], FORMS[i + 1]);

        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder publics = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, Integer> counts = new TreeMap<>();
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (String type : forms.keySet()) {
                Class<?> c;
                try {
                    c = Class.forName("android.R$" + type, true, loader);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Field[] fields = c.getFields();
                java.util.Arrays.sort(fields, Comparator.comparing(Field::getName));
                for (Field f : fields) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    int id = f.getInt(null);
                    String name = f.getName();
                    if (type.equals("style")) name = name.replace('_', '.');
                    // flag-staged resources (type 0xb7...) share type codes: leave them out
                    if (((id >> 16) & 0xff) >= 0xb0 || known.contains(type + "/" + name))
                        continue;
                    values.append("  ").append(String.format(forms.get(type), name)).append('\n');
                    publics.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    counts.merge(type, 1, Integer::sum);
                }
            }
        }
        Path dir = prep.resolve("extras");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/extras.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), publics + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", prep.resolve("extras.apk").toString()), null);
        System.out.println("[prep] extras.apk: " + counts);
    }

    // ---------------------------------------------------------------- link and R classes

    static void link(List<Aar> aars, Path manifest, Path res, Path assets, Path apk) throws Exception {
        Path symbols = prep.resolve("symbols");
        deleteTree(symbols);
        deleteTree(prep.resolve("gen"));
        Files.createDirectories(symbols);
        Files.createDirectories(prep.resolve("gen"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-I", prep.resolve("extras.apk").toString(),
                "-J", prep.resolve("gen").toString(), "--output-text-symbols", symbols.toString(),
                "-F", apk.toString()));
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        for (Aar a : aars) {
            Path r = prep.resolve("res").resolve(a.artifactId).resolve("res");
            if (!a.test && Files.isDirectory(r) && hasFiles(r)) cmd.addAll(List.of("-S", r.toString()));
        }
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        Files.deleteIfExists(apk);
        // the warnings of two -I packages for one namespace (extras.apk's ids lie past API 29's) are harmless
        LineFilter quiet = line -> !line.contains("entry index") && !line.contains("Package not found for resource")
                && !line.contains("entry count inconsistent") && !line.contains("is larger than entry count")
                && !line.isBlank();
        run(cmd, quiet);
        // aapt 1 numbers the attrs in the order it meets them, Android's build in name order, which
        // the libraries' styleable indices follow: give the same ids to the names sorted, link again
        List<String> names = new ArrayList<>(), ids = new ArrayList<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            Matcher m = SYMBOL.matcher(line);
            if (m.matches() && m.group(2).equals("attr")) {
                names.add(m.group(3));
                ids.add(m.group(4));
            }
        }
        names.sort(null);
        ids.sort(null);
        StringBuilder publics = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (int i = 0; i < names.size(); i++)
            publics.append(String.format("  <public type=\"attr\" name=\"%s\" id=\"%s\"/>%n", names.get(i), ids.get(i)));
        Path order = prep.resolve("attr-order");
        deleteTree(order);
        Files.createDirectories(order.resolve("values"));
        Files.writeString(order.resolve("values/public.xml"), publics + "</resources>\n");
        cmd.addAll(List.of("-S", order.toString()));
        Files.deleteIfExists(apk);
        run(cmd, quiet);
    }

    static final Pattern SYMBOL = Pattern.compile("(int(?:\\[\\])?) (\\w+) (\\w+) (.*)");

    static void writeRClasses(List<Aar> aars, String appPackage) throws Exception {
        Map<String, String[]> app = new LinkedHashMap<>(); // "type name" -> {int or int[], value}
        for (String line : Files.readAllLines(prep.resolve("symbols/R.txt"))) {
            Matcher m = SYMBOL.matcher(line);
            if (m.matches()) app.put(m.group(2) + " " + m.group(3), new String[] {m.group(1), m.group(4)});
        }
        deleteTree(genR);
        writeR(appPackage, app.keySet(), app);
        // one R per library package, from its R.txt, with the app's ids (0 where it has none)
        Map<String, Set<String>> byPackage = new LinkedHashMap<>();
        for (Aar a : aars) {
            Path txt = prep.resolve("lib").resolve(a.artifactId + ".R.txt");
            if (a.test || !Files.exists(txt)) continue;
            String pkg = manifestPackage(prep.resolve("lib").resolve(a.artifactId + ".AndroidManifest.xml"));
            if (pkg.equals(appPackage)) continue;
            for (String line : Files.readAllLines(txt)) {
                Matcher m = SYMBOL.matcher(line);
                if (m.matches()) byPackage.computeIfAbsent(pkg, k -> new java.util.LinkedHashSet<>())
                        .add(m.group(2) + " " + m.group(3) + " " + m.group(1) + " " + m.group(4));
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, String[]> own = new LinkedHashMap<>();
            for (String s : e.getValue()) {
                String[] p = s.split(" ", 4); // type name int|int[] value
                String key = p[0] + " " + p[1];
                String[] v = app.get(key);
                if (v == null) v = new String[] {p[2], p[2].equals("int") ? "0" : zeros(p[3])};
                own.put(key, v);
            }
            writeR(e.getKey(), own.keySet(), own);
        }
    }

    static String zeros(String array) {
        int n = array.replaceAll("[^,]", "").length() + (array.matches(".*\\d.*") ? 1 : 0);
        return "{ " + String.join(", ", java.util.Collections.nCopies(n, "0")) + " }";
    }

    static void writeR(String pkg, Set<String> keys, Map<String, String[]> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String key : keys) {
            String[] tn = key.split(" ");
            String[] v = values.get(key);
            types.computeIfAbsent(tn[0], k -> new StringBuilder())
                    .append("    public static final ").append(v[0]).append(' ').append(tn[1])
                    .append(" = ").append(v[1]).append(";\n");
        }
        StringBuilder out = new StringBuilder("/* Written by build/Prep.java from aapt's symbols. Do not edit. */\n")
                .append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            out.append("  public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("  }\n");
        out.append("}\n");
        Path file = genR.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out);
    }

    static String manifestPackage(Path manifest) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
                .getDocumentElement().getAttribute("package");
    }

    // ---------------------------------------------------------------- helpers

    interface LineFilter {
        boolean show(String line);
    }

    /** Runs a command; shows its output lines that pass the filter (all, on failure). */
    static String run(List<String> cmd, LineFilter filter) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        p.getInputStream().transferTo(buf);
        int rc = p.waitFor();
        String out = buf.toString(StandardCharsets.UTF_8);
        if (rc != 0) {
            System.out.println(out);
            throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
        }
        if (filter != null)
            for (String line : out.split("\n"))
                if (filter.show(line)) System.out.println("[aapt] " + line);
        return out;
    }

    /** A digest of the paths, sizes and times of the files under the given paths. */
    static String stampOf(List<Path> roots) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path root : roots) {
            md.update(root.toString().getBytes(StandardCharsets.UTF_8));
            if (!Files.exists(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            for (Path f : files)
                md.update((f + "|" + Files.size(f) + "|" + Files.getLastModifiedTime(f).toMillis() + "\n")
                        .getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest()) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static String read(Path p) throws IOException {
        return Files.exists(p) ? Files.readString(p) : "";
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
