import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Copies the sources that are in the build into one folder that kotlinc and javac compile.
 * Usage: java Sources.java SRC_DIR OUT_LIST OUT_DIR
 * OUT_LIST holds what is still out of the build: one glob a line, relative to SRC_DIR
 * ("#" starts a comment). Files already up to date are left alone; files no longer in are removed.
 */
public class Sources {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]), out = Paths.get(args[2]);
    List<PathMatcher> outs = new ArrayList<>();
    for (String line : Files.readAllLines(Paths.get(args[1]))) {
      line = line.strip();
      if (!line.isEmpty() && !line.startsWith("#")) outs.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
    }
    Set<Path> in = new HashSet<>();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        Path rel = src.relativize(f);
        if (outs.stream().anyMatch(m -> m.matches(rel))) continue;
        in.add(rel);
        Path to = out.resolve(rel);
        if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))
            && Files.size(to) == Files.size(f)) continue;
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    int removed = 0;
    if (Files.exists(out)) {
      try (Stream<Path> files = Files.walk(out)) {
        for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
          if (!in.contains(out.relativize(f))) { Files.delete(f); removed++; }
        }
      }
    }
    System.out.println("Sources: " + in.size() + " files in the build, " + removed + " removed -> " + out);
  }
}
