import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (no Android Gradle plugin here):
 * 1. stages the source trees minus build/excluded-sources.txt into target/staged/java;
 * 2. unpacks the AAR dependencies (classes into target/classes or target/test-classes, res kept for aapt);
 * 3. merges the AAR manifests into the app's manifest and runs Debian's aapt over the app's and the AARs'
 *    resources: R classes for every R package, and the resource package that Robolectric reads.
 * Usage: java build/Prepare.java <basedir>
 */
public class Prepare {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        if (args.length > 2 && args[1].equals("routes")) {
            routes(args[2]);
            return;
        }
        stage();
        List<Aar> aars = new ArrayList<>();
        aars.addAll(unpackAars(target.resolve("aars/main"), target.resolve("classes")));
        aars.addAll(unpackAars(target.resolve("aars/test"), target.resolve("test-classes")));
        aapt(aars);
    }

    // ---- 1. staging ----
    static final String[] SOURCE_ROOTS = {"001_com/src/main/java", "002_plugin/src/main/java", "stubs/java"};
    static final String[] TEST_ROOTS = {"001_com/src/test/java"};

    static void stage() throws IOException {
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(base.resolve("build/excluded-sources.txt"))) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line.replaceAll("/+$", ""));
        }
        int n = stage(SOURCE_ROOTS, target.resolve("staged/java"), excluded);
        int tests = stage(TEST_ROOTS, target.resolve("staged/test"), excluded);
        System.out.println("[prepare] staged " + n + " source files, " + tests + " test files");
    }

    static int stage(String[] roots, Path out, Set<String> excluded) throws IOException {
        deleteTree(out);
        int n = 0;
        for (String root : roots) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String rel = base.relativize(f).toString();
                    if (isExcluded(rel, excluded)) continue;
                    Path dest = out.resolve(dir.relativize(f).toString());
                    if (Files.exists(dest)) throw new IOException("staged twice: " + rel);
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES);
                    n++;
                }
            }
        }
        return n;
    }

    static boolean isExcluded(String rel, Set<String> excluded) {
        for (String p = rel; p != null; p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : null) {
            if (excluded.contains(p)) return true;
        }
        return false;
    }

    /**
     * ARouter's annotation processor over the compiled classes (Kotlin's included, which javac's own
     * processing can't see): javac -proc:only reads the @Route/@Autowired classes from target/classes, and the
     * generated route tables and injectors are compiled next to them. The source writes some injectors
     * out by hand; one copy is built: the project's own.
     */
    static void routes(String classpath) throws Exception {
        Path classes = target.resolve("classes");
        List<String> annotated = new ArrayList<>();
        Set<String> declared = new HashSet<>();
        byte[] route = "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes();
        byte[] autowired = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;".getBytes();
        Path staged = target.resolve("staged/java");
        try (Stream<Path> s = Files.walk(classes)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(f).toString().replaceAll("\\.class$", "");
                if (name.contains("$$ARouter$$")) {
                    declared.add(name);
                    continue;
                }
                if (name.contains("$")) continue;
                byte[] data = Files.readAllBytes(f);
                if ((indexOf(data, route) >= 0 || indexOf(data, autowired) >= 0)
                        && (Files.exists(staged.resolve(name + ".kt")) || Files.exists(staged.resolve(name + ".java")))) {
                    annotated.add(name.replace('/', '.'));
                }
            }
        }
        if (annotated.isEmpty()) return;
        Path gen = target.resolve("generated-sources/arouter");
        deleteTree(gen);
        Files.createDirectories(gen);
        String processors;
        try (Stream<Path> s = Files.list(target.resolve("processor"))) {
            processors = s.map(Path::toString).collect(Collectors.joining(File.pathSeparator));
        }
        String cp = classpath + File.pathSeparator + classes;
        List<String> cmd = new ArrayList<>(List.of(javac(), "-proc:only", "-processorpath", processors, "-cp", cp,
                "-s", gen.toString(), "-AAROUTER_MODULE_NAME=app", "-implicit:none", "-nowarn"));
        cmd.addAll(annotated);
        run(cmd);
        List<String> sources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".java"))::iterator) {
                if (declared.contains(gen.relativize(f).toString().replaceAll("\\.java$", ""))) {
                    Files.delete(f);
                } else {
                    sources.add(f.toString());
                }
            }
        }
        List<String> compile = new ArrayList<>(List.of(javac(), "-proc:none", "-nowarn", "--release", "17",
                "-cp", cp, "-d", classes.toString()));
        compile.addAll(sources);
        run(compile);
        System.out.println("[prepare] ARouter: " + annotated.size() + " annotated classes, " + sources.size() + " generated");
    }

    static String javac() {
        return Paths.get(System.getProperty("java.home"), "bin", "javac").toString();
    }

    static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- 2. AARs ----
    record Aar(String name, Path dir, String pkg) {}

    static List<Aar> unpackAars(Path aarDir, Path classesOut) throws IOException {
        List<Aar> result = new ArrayList<>();
        if (!Files.isDirectory(aarDir)) return result;
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) {
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar/" + name);
            Path stamp = dir.resolve(".unpacked");
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                unzip(aar, dir, null);
                for (String jar : listJars(dir)) unzip(dir.resolve(jar), classesOut, e -> e.endsWith(".class") || e.endsWith(".kotlin_module"));
                fixValues(dir.resolve("res"));
                Files.createFile(stamp);
            }
            String pkg = null;
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) pkg = m.group(1);
            }
            result.add(new Aar(name, dir, pkg));
        }
        return result;
    }

    static List<String> listJars(Path dir) throws IOException {
        List<String> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add("classes.jar");
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(p -> jars.add("libs/" + p.getFileName()));
        }
        return jars;
    }

    /**
     * aapt 1 predates some resource forms, rewritten here losslessly: the newer {@code <id name="x"/>} form in
     * values files (to the older item form), a format given again to a framework attribute (dropped: the
     * framework declares it), {@code <macro>} definitions (substituted where {@code @macro/x} is used) and a
     * layout's {@code @id/x} that no {@code @+id/x} declares first. Folders for API 31 and later go: they name
     * framework resources that aapt's API 29 framework-res lacks, and the folders below them serve instead.
     */
    static void fixValues(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : (Iterable<Path>) s.filter(p -> p.getFileName().toString().matches(".*-v(3[1-9]|[4-9]\\d)\\b.*"))::iterator) {
                deleteTree(d);
            }
        }
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) {
            xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : xml) {
            for (Matcher m = macro.matcher(Files.readString(f)); m.find(); ) macros.put(m.group(1), m.group(2));
        }
        for (Path f : xml) {
            String text = Files.readString(f);
            String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            fixed = macro.matcher(fixed).replaceAll("");
            if (f.getParent().getFileName().toString().startsWith("layout")) fixed = fixed.replace("\"@id/", "\"@+id/");
            fixed = Pattern.compile("@macro/([\\w.]+)").matcher(fixed)
                    .replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    // ---- 3. manifest and resources ----
    static void aapt(List<Aar> aars) throws Exception {
        Path manifestIn = base.resolve("001_com/src/main/AndroidManifest.xml");
        String manifest = Files.readString(manifestIn);
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (!pm.find()) throw new IOException("no package in " + manifestIn);
        String appPackage = pm.group(1);

        StringBuilder components = new StringBuilder();
        Pattern comp = Pattern.compile(
                "<(activity|activity-alias|service|receiver|provider)\\b(?:[^>]*?/>|[^>]*>.*?</\\1>)", Pattern.DOTALL);
        for (Aar aar : aars) {
            Path m = aar.dir().resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Matcher cm = comp.matcher(Files.readString(m).replaceAll("(?s)<!--.*?-->", ""));
            while (cm.find()) {
                String c = cm.group().replace("${applicationId}", appPackage)
                        .replaceAll("\\s+tools:[\\w]+=\"[^\"]*\"", "");
                Matcher nm = Pattern.compile("android:name=\"([^\"]+)\"").matcher(c);
                if (nm.find() && manifest.contains("\"" + nm.group(1) + "\"")) continue;
                components.append("        ").append(c).append('\n');
            }
        }
        String merged = manifest.replaceAll("\\s+tools:[\\w]+=\"[^\"]*\"", "")
                .replace("</application>", components + "    </application>");
        Path mergedDir = target.resolve("merged");
        Files.createDirectories(mergedDir);
        Path mergedManifest = mergedDir.resolve("AndroidManifest.xml");
        Files.writeString(mergedManifest, merged);
        Path assets = base.resolve("001_com/src/main/assets");
        if (!Files.isDirectory(assets)) {
            assets = mergedDir.resolve("assets");
            Files.createDirectories(assets);
        }

        // A tiny extra framework package declaring android:lStar (API 31), which the API 29 framework-res lacks.
        Path lstar = target.resolve("lstar/lstar.apk");
        if (!Files.exists(lstar)) {
            Path dir = target.resolve("lstar");
            Files.createDirectories(dir.resolve("res/values"));
            Files.writeString(dir.resolve("AndroidManifest.xml"),
                    "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
            Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                    + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
            run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                    "-S", dir.resolve("res").toString(), "-F", lstar.toString()));
        }

        // R packages: the app's, every package whose R the staged code imports, and each AAR's.
        Set<String> rPackages = new TreeSet<>();
        Pattern rImport = Pattern.compile("^import\\s+([\\w.]+)\\.R(?:\\s*;?\\s*$|\\.|\\$)", Pattern.MULTILINE);
        try (Stream<Path> s = Files.walk(target.resolve("staged/java"))) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Matcher m = rImport.matcher(Files.readString(f));
                while (m.find()) rPackages.add(m.group(1));
            }
        }
        for (String line : Files.readAllLines(base.resolve("build/r-packages.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) rPackages.add(line.strip());
        }
        for (Aar aar : aars) if (aar.pkg() != null) rPackages.add(aar.pkg());
        rPackages.remove(appPackage);

        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", mergedManifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-I", lstar.toString(),
                "-S", base.resolve("001_com/src/main/res").toString()));
        for (Aar aar : aars) {
            // Classes only: the old support library (ARouter uses its classes) holds androidx's resources under
            // the same names, and the emoji library's ui-android styles its colour picker on Material Components,
            // which nothing here uses.
            if (aar.name().startsWith("com.android.support.") || aar.name().startsWith("com.vanniktech.ui-android-")) continue;
            Path res = aar.dir().resolve("res");
            if (Files.isDirectory(res) && !isEmptyDir(res)) cmd.addAll(List.of("-S", res.toString()));
        }
        cmd.addAll(List.of("-A", assets.toString(), "--extra-packages", String.join(":", rPackages),
                "-J", rOut.toString(), "-F", target.resolve("app.ap_").toString(),
                "--output-text-symbols", target.toString()));
        run(cmd);

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + mergedManifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.println("[prepare] aapt: " + rPackages.size() + " extra R packages");
    }

    // ---- helpers ----
    static boolean isEmptyDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isEmpty();
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IOException("failed: " + String.join(" ", cmd.subList(0, 3)));
        }
    }

    interface NameFilter {
        boolean accept(String name);
    }

    static void unzip(Path zip, Path out, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.accept(e.getName()))) continue;
                if (e.getName().startsWith("META-INF/versions/")) continue;
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
