/*
 * Wraps Dagger's component processor, loaded by class name, and passes every Processor call
 * straight to it except init. In init it gives Dagger a ProcessingEnvironment that differs from
 * the compiler's in one way: its Filer checks each requested source file name against the types
 * the compilation already knows. If that name already resolves to a type, Dagger's output goes to
 * a file object that throws the text away. Otherwise the compiler's own Filer writes it. Class
 * files, resources and every other environment getter reach the real environment unchanged.
 */
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Completion;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.FileObject;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/**
 * Dagger's component processor, keeping only the classes that no file holds: where it would write a class that the
 * compilation already has (a generated factory or module class that stands in src/main/java), the copy is dropped.
 */
public final class DaggerOnlyMissing implements Processor {
    /**
     * The wrapped processor. Its init is called only from this class's init, which the compiler
     * calls before any round reaches process.
     */
    private final Processor dagger;

    public DaggerOnlyMissing() throws ReflectiveOperationException {
        // Loading by name means this class needs Dagger's compiler only at processing time. A
        // missing class or no-argument constructor surfaces here as a
        // ReflectiveOperationException.
        dagger = (Processor) Class.forName("dagger.internal.codegen.ComponentProcessor").getDeclaredConstructor().newInstance();
    }

    /**
     * Reporting Dagger's own options, annotation types and source version makes the compiler route
     * the same rounds to this wrapper that it would route to Dagger.
     */
    @Override public Set<String> getSupportedOptions() { return dagger.getSupportedOptions(); }
    @Override public Set<String> getSupportedAnnotationTypes() { return dagger.getSupportedAnnotationTypes(); }
    @Override public SourceVersion getSupportedSourceVersion() { return dagger.getSupportedSourceVersion(); }
    @Override public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) { return dagger.process(annotations, round); }
    @Override public Iterable<? extends Completion> getCompletions(Element element, AnnotationMirror annotation, ExecutableElement member, String userText) {
        return dagger.getCompletions(element, annotation, member, userText);
    }

    @Override public void init(ProcessingEnvironment env) {
        Filer filer = new Filer() {
            @Override public JavaFileObject createSourceFile(CharSequence name, Element... origins) throws java.io.IOException {
                // A non-null element means a type of this canonical name is already part of the
                // compilation. A second declaration would clash with it, so the generated copy is
                // discarded and Dagger still gets a writable file object.
                if (env.getElementUtils().getTypeElement(name) != null) return dropped(name);
                return env.getFiler().createSourceFile(name, origins);
            }
            // Only source files are filtered; class files and resources are created by the real
            // Filer as asked.
            @Override public JavaFileObject createClassFile(CharSequence name, Element... origins) throws java.io.IOException {
                return env.getFiler().createClassFile(name, origins);
            }
            @Override public FileObject createResource(JavaFileManager.Location location, CharSequence pkg, CharSequence relativeName, Element... origins) throws java.io.IOException {
                return env.getFiler().createResource(location, pkg, relativeName, origins);
            }
            @Override public FileObject getResource(JavaFileManager.Location location, CharSequence pkg, CharSequence relativeName) throws java.io.IOException {
                return env.getFiler().getResource(location, pkg, relativeName);
            }
        };
        // Dagger sees this environment in place of env, and each getter delegates to env except
        // getFiler, which returns the filtering Filer above.
        dagger.init(new ProcessingEnvironment() {
            @Override public Map<String, String> getOptions() { return env.getOptions(); }
            @Override public Messager getMessager() { return env.getMessager(); }
            @Override public Filer getFiler() { return filer; }
            @Override public Elements getElementUtils() { return env.getElementUtils(); }
            @Override public Types getTypeUtils() { return env.getTypeUtils(); }
            @Override public SourceVersion getSourceVersion() { return env.getSourceVersion(); }
            @Override public Locale getLocale() { return env.getLocale(); }
        });
    }

    /** A file object that takes what is written and keeps it nowhere. */
    private static JavaFileObject dropped(CharSequence name) {
        return new SimpleJavaFileObject(URI.create("dropped:///" + name.toString().replace('.', '/') + ".java"), JavaFileObject.Kind.SOURCE) {
            @Override public Writer openWriter() { return new StringWriter(); }
            @Override public OutputStream openOutputStream() { return new ByteArrayOutputStream(); }
        };
    }
}
