// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.common.discovery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** The classes on the class path, folders and jars, that carry an annotation, read from their class files. */
public class ASMDataTable {
    /**
     * Holds only the class name; Forge's ASMData also gives the annotation name, the target
     * object's name and the annotation's values.
     */
    public static final class ASMData {
        private final String className;

        ASMData(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }

    private final Set<File> roots = new LinkedHashSet<>();

    public ASMDataTable() {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) roots.add(new File(entry));
        for (ClassLoader loader = Thread.currentThread().getContextClassLoader(); loader != null; loader = loader.getParent()) {
            if (!(loader instanceof URLClassLoader)) continue;
            for (URL url : ((URLClassLoader) loader).getURLs()) {
                try {
                    roots.add(new File(url.toURI()));
                } catch (URISyntaxException | IllegalArgumentException ignored) {
                    // not a file on this machine
                }
            }
        }
    }

    /**
     * Unlike Forge's table, which reads class files with ASM without loading them and also lists
     * annotated fields and methods, this loads each candidate class and keeps only class-level
     * annotations; an annotation class that cannot be found throws here instead of giving an empty
     * set.
     */
    public Set<ASMData> getAll(String annotation) {
        byte[] descriptor = ("L" + annotation.replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        Set<ASMData> found = new LinkedHashSet<>();
        try {
            Class<? extends java.lang.annotation.Annotation> type = Class.forName(annotation).asSubclass(java.lang.annotation.Annotation.class);
            for (String name : candidates(descriptor)) {
                Class<?> candidate = Class.forName(name, false, Thread.currentThread().getContextClassLoader());
                if (candidate.isAnnotationPresent(type)) found.add(new ASMData(name));
            }
        } catch (ClassNotFoundException | IOException error) {
            throw new IllegalStateException("Class path scan failed", error);
        }
        return found;
    }

    /** Classes whose bytes name the annotation's descriptor, as an annotation on a class does. */
    private List<String> candidates(byte[] descriptor) throws IOException {
        List<String> names = new ArrayList<>();
        for (File root : roots) {
            if (root.isDirectory()) {
                try (Stream<Path> files = Files.walk(root.toPath())) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String path = root.toPath().relativize(file).toString().replace(File.separatorChar, '/');
                        if (path.endsWith(".class") && contains(Files.readAllBytes(file), descriptor)) names.add(path);
                    }
                }
            } else if (root.isFile() && root.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(root)) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().endsWith(".class") && contains(read(jar.getInputStream(entry)), descriptor)) names.add(entry.getName());
                    }
                }
            }
        }
        List<String> classes = new ArrayList<>();
        for (String path : names) {
            if (!path.startsWith("META-INF/")) classes.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
        return classes;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read > 0; read = in.read(buffer)) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }
}
