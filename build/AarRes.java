import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Compiles the app's resources together with the resources of every AAR, as AGP would, with Debian's aapt:
 * each AAR's res/ is unpacked to WORK/<aar>/res (written down to what aapt 1 reads: no <macro>, <id> as
 * <item type="id">, @id as @+id, a fraction <dimen> as <item type="dimen">, no format on android: attrs, no repeated attr in one declare-styleable, no attribute the API-29 framework lacks: in a
 * declare-styleable such an android:X becomes an app attr android_X, so that R keeps the Styleable_android_X index
 * that the library code reads,
 * no folder for a newer API), then
 * aapt writes R.java for the app's package and every AAR's package (--extra-packages, so their ids match the
 * resource table) and the resource apk that Robolectric loads through com/android/tools/test_config.properties,
 * with the app's assets (the folder beside APP_RES) when there are some.
 * aapt 1 has no "navigation" type: the app's res/navigation graphs are compiled as res/xml (and @navigation/
 * as @xml/), and each R gets a class navigation with those ids, which NavInflater reads as it would.
 * Usage: java AarRes.java AAR_DIR WORK APP_RES MANIFEST ANDROID_JAR R_OUT APK TEST_CONFIG PACKAGE [MORE_R_PACKAGES]
 * (MORE_R_PACKAGES: more packages, ":"-separated, that get the same R as the app)
 */
public class AarRes {
  /** folders for API levels above the framework's 29 (their base folders stay) */
  static final Pattern NEWER = Pattern.compile("^res/[^/]*-v(3\\d|[4-9]\\d)(-[^/]*)?/");
  static final String ANY_FORMAT = "reference|string|integer|float|boolean|color|dimension|fraction";
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
  static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
  static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
  static final Pattern ATTR_REF = Pattern.compile("<attr name=\"([^\"]+)\"[^>]*/>\\s*");
  static final Pattern ANDROID_ATTR = Pattern.compile("\\s(android:[A-Za-z]+)=\"[^\"]*\"");
  static final Pattern ANDROID_ITEM = Pattern.compile("(?s)\\s*<item name=\"(android:[A-Za-z]+)\">.*?</item>");
  static final Pattern ANDROID_STYLEABLE_ATTR = Pattern.compile("\\s*<attr name=\"(android:[A-Za-z]+)\"\\s*/>");

  public static void main(String[] a) throws Exception {
    Path aars = Paths.get(a[0]), work = Paths.get(a[1]), appRes = Paths.get(a[2]);
    Set<String> known = frameworkAttrs(a[4]);
    Map<String, String> macros = new HashMap<>();
    Map<Path, String> texts = new LinkedHashMap<>();
    List<String> dirs = new ArrayList<>();
    Set<String> packages = new TreeSet<>();
    if (a.length > 9) packages.addAll(List.of(a[9].split(":")));
    deleteTree(work);
    deleteTree(Paths.get(a[5]));
    List<Path> files = new ArrayList<>();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(files::add); }
    Collections.sort(files);
    for (Path aar : files) {
      Path res = work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("res");
      String pkg = null;
      boolean any = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) pkg = m.group(1);
          } else if (n.startsWith("res/") && !e.isDirectory() && !NEWER.matcher(n).find()) {
            Path to = res.resolve(n.substring(4));
            Files.createDirectories(to.getParent());
            byte[] b = z.getInputStream(e).readAllBytes();
            if (n.endsWith(".xml")) {
              String t = new String(b, StandardCharsets.UTF_8);
              Matcher m = MACRO.matcher(t);
              while (m.find()) macros.put(m.group(1), m.group(2).trim());
              texts.put(to, m.replaceAll(""));
            } else Files.write(to, b);
            any = true;
          }
        }
      }
      if (any) { dirs.add(res.toString()); if (pkg != null) packages.add(pkg); }
    }
    Set<String> graphs = new TreeSet<>();
    if (Files.isDirectory(appRes)) {
      Path res = work.resolve("app").resolve("res");
      try (var walk = Files.walk(appRes)) {
        for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
          String rel = appRes.relativize(f).toString().replace('\\', '/');
          if (rel.startsWith("navigation/")) { rel = "xml/" + rel.substring(11); graphs.add(f.getFileName().toString().replaceAll("\\.xml$", "")); }
          Path to = res.resolve(rel);
          Files.createDirectories(to.getParent());
          if (rel.endsWith(".xml")) Files.writeString(to, Files.readString(f).replace("@navigation/", "@xml/").replace("\"@id/", "\"@+id/"));
          else Files.copy(f, to);
        }
      }
      dirs.add(0, res.toString());
    }
    for (Map.Entry<Path, String> t : texts.entrySet()) {
      String s = t.getValue();
      for (int i = 0; i < 4 && s.contains("@macro/"); i++)
        for (Map.Entry<String, String> m : macros.entrySet()) s = s.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"").replace("@macro/" + m.getKey() + "<", m.getValue() + "<");
      s = ID.matcher(s).replaceAll("<item name=\"$1\" type=\"id\"/>");
      s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[A-Za-z]+)\"", "<attr name=\"$1\"").replace("\"@id/", "\"@+id/")
          .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      s = STYLEABLE.matcher(s).replaceAll(m -> {
        Set<String> seen = new HashSet<>();
        return Matcher.quoteReplacement(ATTR_REF.matcher(m.group()).replaceAll(r -> seen.add(r.group(1)) ? Matcher.quoteReplacement(r.group()) : ""));
      });
      s = ANDROID_ATTR.matcher(s).replaceAll(m -> known.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
      s = ANDROID_ITEM.matcher(s).replaceAll(m -> known.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
      s = ANDROID_STYLEABLE_ATTR.matcher(s).replaceAll(m -> Matcher.quoteReplacement(known.contains(m.group(1)) ? m.group()
          : m.group().replace("\"" + m.group(1) + "\"", "\"android_" + m.group(1).substring(8) + "\" format=\"" + ANY_FORMAT + "\"")));
      Files.writeString(t.getKey(), s);
    }
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", a[5], "-M", a[3]));
    for (String d : dirs) { cmd.add("-S"); cmd.add(d); }
    cmd.addAll(List.of("-I", a[4], "-F", a[6], "--extra-packages", String.join(":", packages)));
    Path assets = Paths.get(a[2]).resolveSibling("assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Files.createDirectories(Paths.get(a[5]));
    Files.createDirectories(Paths.get(a[6]).getParent());
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    if (!graphs.isEmpty()) {
      try (var walk = Files.walk(Paths.get(a[5]))) {
        for (Path r : (Iterable<Path>) walk.filter(f -> f.getFileName().toString().equals("R.java"))::iterator) {
          String src = Files.readString(r);
          StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
          for (String g : graphs) {
            Matcher m = Pattern.compile("public static (final )?int " + g + "=(0x[0-9a-f]+);").matcher(src);
            if (m.find(Math.max(0, src.indexOf("class xml {")))) nav.append("        public static ").append(m.group(1) == null ? "" : m.group(1)).append("int ").append(g).append("=").append(m.group(2)).append(";\n");
          }
          int end = src.lastIndexOf('}');
          Files.writeString(r, src.substring(0, end) + nav + "    }\n" + src.substring(end));
        }
      }
    }
    Path cfg = Paths.get(a[7]);
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_resource_apk=" + Paths.get(a[6]).toAbsolutePath() + "\nandroid_merged_manifest="
        + Paths.get(a[3]).toAbsolutePath() + "\nandroid_custom_package=" + a[8] + "\n");
    System.out.println("AarRes: " + dirs.size() + " AAR resource folders, " + packages.size() + " R packages");
  }

  /** The android: attributes that the framework resource table holds (aapt dump of ANDROID_JAR). */
  static Set<String> frameworkAttrs(String jar) throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", jar).redirectErrorStream(true).start();
    Set<String> out = new HashSet<>();
    Matcher m = Pattern.compile("android:attr/([A-Za-z]+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) out.add("android:" + m.group(1));
    p.waitFor();
    return out;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
  }
}
