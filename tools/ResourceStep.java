/*
 * Drives aapt2 in two links over the same ordered set of compiled resource zips. The first link
 * exists only to learn each resource's full name and id. From that output a stable-ids file is
 * written that pins every resource whose field appears in a hand-written R class. The second link
 * uses that file to produce target/resources.ap_ and R.txt. R.txt then feeds both the consistency
 * check and the generated library R classes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The resource step of the build (run by Maven in generate-sources, from the project root):
 * unpacks the AARs onto the class path, compiles and links src/main/res with aapt2 into
 * target/resources.ap_ (assets inside), keeps the ids of the two hand-written R classes through
 * --stable-ids and fails when one differs, writes the library R classes into
 * target/generated-sources/r and Robolectric's test_config.properties.
 * Argument: the framework-res.apk to link against.
 */
public class ResourceStep {
    static final Path TARGET = Paths.get("target");
    static final Path WORK = TARGET.resolve("res-work");
    static final String APP_PACKAGE = "com.selrevel.mafatih";
    static final String[] HAND_WRITTEN_R = {
            "src/main/java/com/selrevel/mafatih/R.java",
            "src/main/java/com/google/android/play/corecommon/R.java"};

    public static void main(String[] args) throws Exception {
        String frameworkRes = args[0];
        Files.createDirectories(WORK);
        List<Path> mainAars = aarList("aars-main.txt");
        List<Path> testAars = aarList("aars-all.txt");
        // Path equality removes every main AAR, so test-only AARs are unpacked into test-classes
        // and never take part in linking.
        testAars.removeAll(mainAars);

        List<Path> resZips = new ArrayList<>();
        Map<String, Path> packageSymbols = new TreeMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, TARGET.resolve("classes"));
            Path res = dir.resolve("res");
            // Only AARs with a non-empty res folder are compiled; a res.zip left from an earlier
            // build is reused as it is.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                Path zip = dir.resolve("res.zip");
                if (!Files.exists(zip)) run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                resZips.add(zip);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            Path symbols = dir.resolve("R.txt");
            if (Files.exists(manifest) && Files.exists(symbols) && Files.size(symbols) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
                // Two AARs declaring the same package have their R.txt files joined through merge,
                // so that package's R class gets the symbols of both.
                if (m.find()) packageSymbols.merge(m.group(1), symbols, (a, b) -> merge(a, b));
            }
        }
        for (Path aar : testAars) unpack(aar, TARGET.resolve("test-classes"));
        // Deepest dependencies first: the last -R given wins a conflict, and the app comes last.
        Collections.reverse(resZips);

        Path appZip = WORK.resolve("app.zip");
        Files.deleteIfExists(appZip);
        // The app's zip is deleted and recompiled on every run, and it is appended after the
        // reverse, so app resources win over every library.
        run("aapt2", "compile", "--dir", "src/main/res", "-o", appZip.toString());
        resZips.add(appZip);

        Map<String, Integer> pinned = new TreeMap<>();
        Map<String, String> pinnedArrays = new TreeMap<>();
        for (String r : HAND_WRITTEN_R) readHandWrittenR(Paths.get(r), pinned, pinnedArrays);

        // Pass 1 names the resources; every one whose R field is hand-written keeps that id.
        Path ids1 = WORK.resolve("ids-pass1.txt");
        link(frameworkRes, resZips, WORK.resolve("pass1.ap_"), ids1, null, null);
        StringBuilder stable = new StringBuilder();
        // Example: "com.selrevel.mafatih:id/a_b = 0x7f010000" with a pinned id/a_b of 2130771968
        // writes "com.selrevel.mafatih:id/a_b = 0x7f010000". Lines whose field is not pinned write
        // nothing, so aapt2 chooses their ids freely.
        for (String line : Files.readAllLines(ids1)) {
            String[] e = parseIdLine(line);
            if (e != null && pinned.containsKey(e[0])) {
                stable.append(e[2]).append(" = 0x").append(Integer.toHexString(pinned.get(e[0]))).append('\n');
            }
        }
        Path stableIds = WORK.resolve("stable-ids.txt");
        Files.write(stableIds, stable.toString().getBytes(StandardCharsets.UTF_8));

        Path ids = WORK.resolve("ids.txt");
        Path rTxt = WORK.resolve("R.txt");
        link(frameworkRes, resZips, TARGET.resolve("resources.ap_"), ids, stableIds, rTxt);

        // Every hand-written id with a resource must be the linked one.
        List<String> wrong = new ArrayList<>();
        // matched counts only pinned fields that have a linked resource; a hand-written field with
        // no resource is neither counted nor reported.
        int matched = 0;
        for (String line : Files.readAllLines(ids)) {
            String[] e = parseIdLine(line);
            if (e == null || !pinned.containsKey(e[0])) continue;
            matched++;
            // The hex id after "0x" is read unsigned and compared numerically with the decimal
            // value from R.java.
            if (pinned.get(e[0]) != Integer.parseUnsignedInt(e[1].substring(2), 16)) {
                wrong.add(e[2] + " is " + e[1] + ", R.java says " + pinned.get(e[0]));
            }
        }
        Map<String, String> symbols = readSymbols(rTxt);
        for (Map.Entry<String, String> a : pinnedArrays.entrySet()) {
            String linked = symbols.get(a.getKey());
            // Arrays are checked only when R.txt holds the same styleable name; sameArray compares
            // the values in order.
            if (linked != null && !sameArray(linked, a.getValue())) {
                wrong.add(a.getKey() + " is " + linked + ", R.java says {" + a.getValue() + "}");
            }
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("Resource ids differ from the hand-written R classes:\n  "
                    + String.join("\n  ", wrong));
        }
        System.out.println("ResourceStep: " + matched + " hand-written ids kept, " + resZips.size() + " resource sets linked");

        // Runs only after every check passed, so a mismatch leaves no generated R classes from
        // this run.
        writeLibraryRClasses(packageSymbols, symbols);

        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The properties hold absolute paths built from the working directory, which is why the
        // step must run from the project root.
        String root = Paths.get("").toAbsolutePath().toString();
        Files.write(config, ("android_resource_apk=" + root + "/target/resources.ap_\n"
                + "android_merged_manifest=" + root + "/src/main/AndroidManifest.xml\n"
                + "android_custom_package=" + APP_PACKAGE + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static List<Path> aarList(String name) throws IOException {
        List<Path> list = new ArrayList<>();
        // The file holds one line of paths joined by the platform path separator; entries not
        // ending in .aar, such as plain jars, are dropped.
        for (String p : read(TARGET.resolve(name)).trim().split(File.pathSeparator)) {
            if (p.endsWith(".aar")) list.add(Paths.get(p));
        }
        return list;
    }

    /** Unzips an AAR once into the work folder, and its jars into the given class folder. */
    static Path unpack(Path aar, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = WORK.resolve("aar").resolve(name);
        // The marker is named after the class folder, so an AAR unpacked into classes is unpacked
        // again when another folder is asked for.
        Path done = dir.resolve(".unpacked-" + classes.getFileName());
        if (Files.exists(done)) return dir;
        unzip(aar, dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path j : s) jars.add(j);
            }
        }
        for (Path j : jars) unzip(j, classes);
        Files.createFile(done);
        return dir;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalised path would leave the target folder are skipped rather
                // than written.
                if (!out.startsWith(to.normalize())) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void link(String frameworkRes, List<Path> resZips, Path out, Path emitIds, Path stableIds, Path rTxt)
            throws Exception {
        // Every link writes its ids with --emit-ids; --stable-ids and --output-text-symbols are
        // added only when their paths are not null, as in the second pass.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt2", "link", "-I", frameworkRes,
                "--manifest", "src/main/AndroidManifest.xml", "--auto-add-overlay",
                "-A", "src/main/assets", "-o", out.toString(), "--emit-ids", emitIds.toString()));
        for (Path z : resZips) {
            cmd.add("-R");
            cmd.add(z.toString());
        }
        if (stableIds != null) {
            cmd.add("--stable-ids");
            cmd.add(stableIds.toString());
        }
        if (rTxt != null) {
            cmd.add("--output-text-symbols");
            cmd.add(rTxt.toString());
        }
        run(cmd.toArray(new String[0]));
    }

    /** "pkg:type/name = 0x7f..." to {type/field, 0x7f..., pkg:type/name}. */
    static String[] parseIdLine(String line) {
        // Example: "com.selrevel.mafatih:style/Theme.A-b = 0x7f110001" gives {"style/Theme_A_b",
        // "0x7f110001", "com.selrevel.mafatih:style/Theme.A-b"}. The dots and dashes are turned
        // into underscores, so the key matches the Java field while the third part keeps the name
        // aapt2 expects.
        Matcher m = Pattern.compile("([^:]+):([^/]+)/(\\S+) = (0x[0-9a-fA-F]+)").matcher(line.trim());
        if (!m.matches()) return null;
        String field = m.group(3).replace('.', '_').replace('-', '_');
        return new String[]{m.group(2) + "/" + field, m.group(4), m.group(1) + ":" + m.group(2) + "/" + m.group(3)};
    }

    /** Reads "class type { ... name = 123; ... }" ints and "int[] name = {..}" arrays. */
    static void readHandWrittenR(Path file, Map<String, Integer> ints, Map<String, String> arrays) throws IOException {
        // type holds the last "class X" seen, so every field is keyed by the innermost class
        // declared above it.
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+)");
        Pattern intField = Pattern.compile("(\\w+)\\s*=\\s*(\\d+);");
        // An array must fit on one line with its braces; it is stored as the text between them,
        // and the line is then not scanned for an int.
        Pattern arrayField = Pattern.compile("int\\[\\]\\s*(\\w+)\\s*=\\s*\\{([^}]*)\\}");
        for (String line : Files.readAllLines(file)) {
            Matcher c = cls.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher a = arrayField.matcher(line);
            if (a.find()) {
                arrays.put(type + "/" + a.group(1), a.group(2).trim());
                continue;
            }
            Matcher f = intField.matcher(line);
            // Ints of the styleable class are skipped because they are attribute indexes, not
            // resource ids; only decimal literals ending in ";" match.
            if (type != null && !type.equals("styleable") && f.find()) {
                ints.put(type + "/" + f.group(1), Integer.parseInt(f.group(2)));
            }
        }
    }

    /** R.txt lines "int type name value" or "int[] styleable name { a, b }" by type/name. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Limiting the split to four parts keeps an array value such as "{ 0x7f010000,
            // 0x7f010001 }" whole; shorter lines are ignored, and a repeated type/name keeps the
            // later value.
            String[] p = line.split(" ", 4);
            if (p.length == 4) map.put(p[1] + "/" + p[2], p[3]);
        }
        return map;
    }

    static boolean sameArray(String linked, String decimal) {
        List<Long> a = new ArrayList<>();
        // Example: "{ 0x7f010000, 0x7f010001 }" decodes to [2130771968, 2130771969], which equals
        // the decimal "2130771968, 2130771969"; two empty arrays also compare equal.
        for (String v : linked.replaceAll("[{}]", " ").split(",")) {
            if (!v.trim().isEmpty()) a.add(Long.decode(v.trim()));
        }
        List<Long> b = new ArrayList<>();
        for (String v : decimal.split(",")) {
            if (!v.trim().isEmpty()) b.add(Long.parseLong(v.trim()));
        }
        return a.equals(b);
    }

    static Path merge(Path a, Path b) {
        try {
            // Each merge writes a new temp file in the work folder with a's lines first, then
            // those of b not already present.
            Path m = Files.createTempFile(WORK, "R", ".txt");
            Set<String> lines = new LinkedHashSet<>(Files.readAllLines(a));
            lines.addAll(Files.readAllLines(b));
            Files.write(m, lines);
            return m;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One R class per library package, with that library's symbols and the linked values. */
    static void writeLibraryRClasses(Map<String, Path> packageSymbols, Map<String, String> linked) throws IOException {
        Path root = TARGET.resolve("generated-sources/r");
        Set<String> handWritten = new HashSet<>(Arrays.asList(APP_PACKAGE, "com.google.android.play.corecommon"));
        for (Map.Entry<String, Path> e : packageSymbols.entrySet()) {
            if (handWritten.contains(e.getKey())) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            // Symbols without a linked value are dropped; array values get "new int[] " in front
            // because R.txt gives only the brace list.
            for (String line : new LinkedHashSet<>(Files.readAllLines(e.getValue()))) {
                String[] p = line.split(" ", 4);
                if (p.length != 4) continue;
                String value = linked.get(p[1] + "/" + p[2]);
                if (value == null) continue;
                String javaValue = p[0].equals("int[]") ? "new int[] " + value : value;
                types.computeIfAbsent(p[1], t -> new StringBuilder())
                        .append("        public static ").append(p[0]).append(' ').append(p[2])
                        .append(" = ").append(javaValue).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                java.append("    public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("    }\n");
            }
            java.append("}\n");
            Path file = root.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.write(file, java.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    static void run(String... cmd) throws Exception {
        // inheritIO shows aapt2's own messages, and a non-zero exit stops the build with the full
        // command line in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
