#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources, from the project root).

1. Mirrors src/main/java into target/compile-src, less the files that not-yet-compiling.txt lists.
2. Puts each library AAR's classes.jar (Maven put the AARs in target/aar-files) into target/classes, so that the
   compile and test class paths hold them, and copies its res/ into target/aar-res, less what Debian's aapt
   (API 29) rejects.
3. Runs aapt over src/main/res, src/main/assets and the libraries' res: R.java for the app package and for every other package whose
   R is used and is not a project file (target/generated-sources/r), the resource package target/resources.ap_, and
   com/android/tools/test_config.properties, which Robolectric's binary resource mode reads. javac compiles the
   R classes apart, a few packages at a time (as sources in one compilation they would take over 10 GB), into
   target/r-classes, which goes into target/classes beside the libraries' classes.
4. Compiles build/dagger/DaggerOnlyMissing.java into target/dagger-processor: the annotation processor that runs
   Dagger's component processor (its jars Maven copied into target/dagger-compiler) and keeps only the classes that no
   file holds.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
MIRROR = os.path.join(TARGET, "compile-src")
AAR_FILES = os.path.join(TARGET, "aar-files")
AAR_RES = os.path.join(TARGET, "aar-res")
CLASSES = os.path.join(TARGET, "classes")
AAR_CLASSES = os.path.join(TARGET, "aar-classes")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
R_CLASSES = os.path.join(TARGET, "r-classes")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = 0x01010647  # android.R.attr.lStar
APP_PACKAGE = "com.nhn.android.ndrive"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def excluded_files():
    path = os.path.join(ROOT, "not-yet-compiling.txt")
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {line.strip() for line in f if line.strip() and not line.startswith("#")}


def mirror_sources():
    skip = excluded_files()
    shutil.rmtree(MIRROR, ignore_errors=True)
    count = 0
    for folder, _, files in os.walk(SRC):
        for name in files:
            source = os.path.join(folder, name)
            if os.path.relpath(source, ROOT) in skip:
                continue
            link = os.path.join(MIRROR, os.path.relpath(source, SRC))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(source, link)
            count += 1
    print(f"[android] {count} source files to compile, {len(skip)} listed as not yet compiling")


def unpack_aars():
    """classes.jar (and libs/*.jar) of each AAR into target/aar-classes; res/ into target/aar-res/<name>/res."""
    if not os.path.isdir(AAR_FILES):
        return []
    libraries = []
    for name in sorted(os.listdir(AAR_FILES)):
        if not name.endswith(".aar"):
            continue
        library = name[:-4]
        stamp = os.path.join(AAR_RES, library, ".unpacked")
        with zipfile.ZipFile(os.path.join(AAR_FILES, name)) as aar:
            manifest = aar.read("AndroidManifest.xml") if "AndroidManifest.xml" in aar.namelist() else b""
            package = re.search(rb'package="([^"]+)"', manifest)
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in aar.namelist())
            libraries.append((library, package.group(1).decode() if package else None, has_res))
            if os.path.exists(stamp):
                continue
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(aar.read(entry))
                elif entry.startswith("res/") and not entry.endswith("/"):
                    out = os.path.join(AAR_RES, library, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(aar.read(entry))
        sanitize_res(os.path.join(AAR_RES, library, "res"))
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, "w").close()
    return libraries


def extract_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.upper() == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(AAR_CLASSES, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


_FRAMEWORK_ATTRS = None


def framework_attrs():
    global _FRAMEWORK_ATTRS
    if _FRAMEWORK_ATTRS is None:
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        _FRAMEWORK_ATTRS = set(re.findall(r"spec resource 0x01\w+ android:attr/(\w+)", dump))
    return _FRAMEWORK_ATTRS


def sanitize_res(res):
    """Strips what aapt of API 29 rejects from a library's res copy (never from project files)."""
    if not os.path.isdir(res):
        return
    known = framework_attrs()
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(res, folder)):
                with open(os.path.join(res, folder, name), encoding="utf-8") as f:
                    macros.update(re.findall(r'<macro\s+name="([^"]+)">\s*(.*?)\s*</macro>', f.read(), flags=re.S))
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        version = re.search(r"-v(\d+)", folder)
        if version and int(version.group(1)) > 29:
            shutil.rmtree(path)
            continue
        for name in os.listdir(path):
            if not name.endswith(".xml"):
                continue
            file = os.path.join(path, name)
            with open(file, encoding="utf-8") as f:
                text = f.read()
            changed = text
            if folder.startswith("values"):
                changed = re.sub(r"<macro\b[^>]*?(/>|>.*?</macro>)", "", changed, flags=re.S)
                changed = re.sub(r"<id\s+name=", '<item type="id" name=', changed)
                changed = re.sub(r"<(public|java-symbol|staging-public-group)\b[^>]*?(/>|>.*?</\1>)", "", changed,
                                 flags=re.S)
                changed = strip_unknown_styleable_attrs(changed, known)
                changed = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>',
                                 r'<item format="fraction" name="\1" type="dimen">\2</item>', changed)
            changed = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), changed)
            if not folder.startswith("values"):
                changed = re.sub(r'="@id/', '="@+id/', changed)
            changed = re.sub(r'\s(android|app):(lStar)="[^"]*"', "", changed)
            changed = re.sub(r'\sandroid:(\w+)="[^"]*"',
                             lambda m: m.group(0) if m.group(1) in known else "", changed)
            changed = re.sub(r'(<item\s+name=")android:(\w+)(".*?</item>)',
                             lambda m: m.group(0) if m.group(2) in known else "", changed, flags=re.S)
            if changed != text:
                with open(file, "w", encoding="utf-8") as f:
                    f.write(changed)


def strip_unknown_styleable_attrs(text, known):
    def styleable(match):
        seen = set()

        def attr(m):
            name = m.group(1)
            if name in seen or (name.startswith("android:") and name[8:] not in known):
                return ""
            seen.add(name)
            return re.sub(r'\sformat="[^"]*"', "", m.group(0)) if name.startswith("android:") else m.group(0)
        return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(/>|>.*?</attr>)', attr, match.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)


def project_r_packages():
    packages = set()
    for folder, _, files in os.walk(SRC):
        if "R.java" in files:
            packages.add(os.path.relpath(folder, SRC).replace(os.sep, "."))
    return packages


def used_r_packages():
    used = set()
    pattern = re.compile(r"\b([a-z][\w]*(?:\.[a-z_][\w]*)+)\.R\b")
    for folder, _, files in os.walk(SRC):
        for name in files:
            with open(os.path.join(folder, name), encoding="utf-8", errors="replace") as f:
                used.update(pattern.findall(f.read()))
    return used


def run_aapt(libraries):
    manifest = MANIFEST
    if not os.path.exists(manifest):
        manifest = os.path.join(TARGET, "AndroidManifest.xml")
        with open(manifest, "w") as f:
            f.write(f'<manifest xmlns:android="{ANDROID_NS}" package="{APP_PACKAGE}"><application/></manifest>\n')
    own = project_r_packages()
    extra = {p for _, p, _ in libraries if p} | used_r_packages()
    extra = sorted(p for p in extra if p != APP_PACKAGE and p not in own)
    inputs = [manifest] + [
        os.path.join(folder, name) for top in (RES, ASSETS) for folder, _, files in os.walk(top) for name in files]
    signature = repr(sorted((path, os.path.getmtime(path)) for path in inputs if os.path.exists(path))
                     + sorted(libraries) + extra)
    stamp = os.path.join(TARGET, "aapt.stamp")
    if os.path.isdir(R_CLASSES) and os.path.exists(stamp) and open(stamp).read() == signature:
        print("[android] resources unchanged: aapt skipped")
        return
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-J", GEN_R, "-F", os.path.join(TARGET, "resources.ap_"),
               ]
    if os.path.isdir(RES):
        command += ["-S", RES]
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    for library, package, has_res in libraries:
        # the old support libraries' resources clash with AndroidX's, which hold the same names: their R comes
        # from the AndroidX ones
        if package and package.startswith("android.support"):
            continue
        if has_res and os.path.isdir(os.path.join(AAR_RES, library, "res")):
            command += ["-S", os.path.join(AAR_RES, library, "res")]
    if extra:
        command += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit("[android] aapt failed")
    for folder, _, files in os.walk(GEN_R):
        if "Manifest.java" in files:  # the project has its own Manifest classes
            os.remove(os.path.join(folder, "Manifest.java"))
        if "R.java" in files:
            restore_lstar(os.path.join(folder, "R.java"))
    compile_r()
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                f"android_merged_manifest={manifest}\n"
                f"android_merged_assets={os.path.join(ROOT, 'src', 'main', 'assets')}\n"
                f"android_custom_package={APP_PACKAGE}\n")
    with open(stamp, "w") as f:
        f.write(signature)
    print(f"[android] aapt made R for {APP_PACKAGE} and {len(extra)} other packages")


def restore_lstar(path):
    """API 29's aapt knows no android:lStar (API 31), so ColorStateListItem lost it; androidx.core reads its index.

    The attribute's id goes back into the array in its sorted place, and the indexes after it move up by one."""
    with open(path, encoding="utf-8") as f:
        text = f.read()
    array = re.search(r"(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)", text)
    if not array or "ColorStateListItem_android_lStar" in text:
        return
    ids = [int(v, 16) for v in array.group(2).split(",")]
    at = sum(1 for v in ids if v < LSTAR)
    ids.insert(at, LSTAR)
    text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);",
                  lambda m: m.group(0) if int(m.group(2)) < at else f"{m.group(1)}{int(m.group(2)) + 1};", text)
    array = re.search(r"(int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)", text)
    text = (text[:array.start(2)] + ", ".join(f"0x{v:08x}" for v in ids) + array.group(3)
            + f"\n        public static final int ColorStateListItem_android_lStar = {at};" + text[array.end():])
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def compile_r():
    shutil.rmtree(R_CLASSES, ignore_errors=True)
    os.makedirs(R_CLASSES)
    sources = sorted(os.path.join(folder, name) for folder, _, files in os.walk(GEN_R) for name in files
                     if name.endswith(".java"))
    for start in range(0, len(sources), 24):
        subprocess.run(["javac", "-J-Xmx2g", "-proc:none", "-nowarn", "--release", "17", "-encoding", "UTF-8",
                        "-d", R_CLASSES] + sources[start:start + 24], check=True)


def dagger_processor():
    out = os.path.join(TARGET, "dagger-processor")
    shutil.rmtree(out, ignore_errors=True)
    subprocess.run(["javac", "-proc:none", "-nowarn", "--release", "17", "-d", out,
                    os.path.join(ROOT, "build", "dagger", "DaggerOnlyMissing.java")], check=True)


def main():
    mirror_sources()
    libraries = unpack_aars()
    # target/classes starts each build with the libraries' classes alone, so that no class of a file that has
    # since been listed stays on the class path
    shutil.rmtree(CLASSES, ignore_errors=True)
    subprocess.run(["cp", "-al", AAR_CLASSES, CLASSES], check=True)
    run_aapt(libraries)
    subprocess.run(["cp", "-al", R_CLASSES + "/.", CLASSES], check=True)
    dagger_processor()


if __name__ == "__main__":
    main()
