// Android build steps that Maven has no plugin for, run by gmavenplus at `initialize`:
// 1. each AAR dependency is unpacked under target/aar and its classes.jar takes the AAR's place
//    on the compile and test class paths;
// 2. Debian's aapt compiles the manifest and src/main/res with the libraries' res/ into the R
//    classes (the app's and each library's package) and the resource APK that Robolectric reads;
// 3. test_config.properties tells Robolectric where that APK and the manifest are.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (!e.directory) {
                def f = new File(dest, e.name)
                f.parentFile.mkdirs()
                f.withOutputStream { it << z.getInputStream(e) }
            }
        }
    }
}

// The AARs' res/ is written for aapt2; aapt (v1) wants <item type="id"> for <id>, knows no
// <macro> (each @macro/name is replaced by its value), nor a layout's @id/ before its @+id/, and refuses an attr named twice in one
// declare-styleable nor a format on a framework attr, nor a fraction in <dimen>; and its framework-res (Android 10) has none
// of the attrs that the -v30 and later folders use, so those folders, and
// any other use of those attrs, are left out. The libraries' code still reads such an attr's
// styleable index (e.g. ColorStateListItem_android_lStar), so after aapt each one is put back
// into its R.styleable array with the attr's id from android-all, in id order.
def frameworkAttrs = ['aapt', 'dump', 'resources', frameworkRes].execute().text
        .findAll(/android:attr\/(\w+)/) { all, name -> name } as Set
def toAapt1 = { File res ->
    if (!res.isDirectory()) return
    res.eachDir { d ->
        def v = (d.name =~ /-v(\d+)/)
        if (v.find() && (v.group(1) as int) >= 30) d.deleteDir()
    }
    def macros = [:]
    res.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            def text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            (text =~ /(?s)<declare-styleable name="(\w+)"[^>]*>(.*?)<\/declare-styleable>/).each { all, styleable, body ->
                (body =~ /<attr name="android:(\w+)"/).each { a, name ->
                    if (!(name in frameworkAttrs)) new File(res.parentFile, 'dropped-attrs.txt') << "$styleable $name\n"
                }
            }
            text = text.replaceAll(/(?s)\s*<(attr|item) name="android:(\w+)"[^>]*?(\/>|>.*?<\/\1>)/) { all, tag, name, rest ->
                name in frameworkAttrs ? all : ''
            }
            text = text.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            text = text.replaceAll(/(?s)\s*<macro name="([^"]+)">(.*?)<\/macro>/) { all, name, value ->
                macros[name] = value.trim(); ''
            }
            text = text.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { styleable ->
                def seen = [] as Set
                styleable.replaceAll(/(?s)\s*<attr name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { attr, name, rest ->
                    seen.add(name) ? attr : ''
                }
            }
            f.text = text
        } else if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('layout')) {
            f.text = f.text.replace('"@id/', '"@+id/')
        }
    }
    if (macros) {
        res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.text.contains('@macro/')) {
                f.text = f.text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] }
            }
        }
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dir)
        toAapt1(new File(dir, 'res'))
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    a.file = classes
    a.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        // An R class only for the libraries whose own code reads it.
        def ref = (pkg.replace('.', '/') + '/R$').getBytes('ISO-8859-1')
        def usesR = false
        new ZipFile(classes).withCloseable { z ->
            usesR = z.entries().find { e ->
                def bytes = z.getInputStream(e).bytes
                Collections.indexOfSubList(bytes as List, ref as List) >= 0
            } != null
        }
        if (usesR) packages << pkg
    }
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def apk = new File(target, 'staffnote.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', frameworkRes, '-J', gen.path, '-F', apk.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
packages.remove('in.ralvito.staffnote')
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new IllegalStateException("aapt failed:\n${out}\n${err}")
}

def dropped = [:].withDefault { [] as LinkedHashSet }
new File(target, 'aar').eachFileRecurse { f ->
    if (f.name == 'dropped-attrs.txt') f.eachLine { l -> def (st, name) = l.split(' '); dropped[st] << name }
}
if (dropped) {
    def androidAll = project.artifacts.find { it.artifactId == 'android-all' }.file
    def attrClass = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null).loadClass('android.R$attr')
    gen.eachFileRecurse { f ->
        if (f.name != 'R.java') return
        def text = f.text
        dropped.each { styleable, names ->
            def m = text =~ /(?s)public static final int\[\] $styleable = \{(.*?)\};/
            if (!m.find()) return
            def old = m.group(1).findAll(/0x[0-9a-f]+/).collect { Long.decode(it) as int }
            def added = names.collect { attrClass.getField(it).getInt(null) }
            def all = (old + added).sort { (it as long) & 0xffffffffL }
            text = text.replace(m.group(0), "public static final int[] $styleable = {\n            " +
                    all.collect { String.format('0x%08x', it) }.join(', ') + "\n        };")
            text = text.replaceAll(/public static final int ${styleable}_(\w+) = (\d+);/) { decl, attr, idx ->
                "public static final int ${styleable}_${attr} = ${all.indexOf(old[idx as int])};"
            }
            def extra = names.withIndex().collect { name, i -> "        public static final int ${styleable}_android_${name} = ${all.indexOf(added[i])};\n" }.join()
            text = text.replace("public static final int[] $styleable = {", extra + "        public static final int[] $styleable = {")
        }
        f.text = text
    }
}

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=in.ralvito.staffnote
"""
