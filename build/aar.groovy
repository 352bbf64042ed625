// Maven puts no AAR on a class path. For each resolved AAR, this takes its classes.jar (an empty jar
// where a Kotlin Multiplatform root has none), makes it the artifact's file and marks the artifact as
// one that goes on the class path. Each AAR's R.txt becomes an R class in its package, as the
// libraries read their own R ids. The AARs' default strings (which the libraries look up, such as
// a text field's error text) go into the app's resource package too, and their R ids are the
// package's own.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.jar.JarOutputStream

def target = new File(project.build.directory)
def jarDir = new File(target, 'aar')
def rDir = new File(target, 'generated-sources/aar-r')
jarDir.mkdirs()
rDir.mkdirs()
def written = [] as Set
// R.txt values may be placeholders (0x0): each type and name gets one id, shared across libraries,
// in a range apart from the app's own 0x7f ids.
def ids = [:]
def typeIds = [:]

// The first AAR to name a string gives its text; the app's own strings come first.
def strings = [:]
project.artifacts.each { art ->
    if (art.type != 'aar' || art.file == null || !art.file.name.endsWith('.aar')) return
    def zip = new ZipFile(art.file)
    try {
        def values = zip.getEntry('res/values/values.xml')
        if (values == null) return
        (zip.getInputStream(values).getText('UTF-8') =~ /(?s)<string name="(\w+)"[^>]*?(?:\/>|>.*?<\/string>)/).each { m ->
            strings.putIfAbsent(m[1], m[0])
        }
    } finally {
        zip.close()
    }
}
def aarRes = new File(target, 'aar-res/values')
aarRes.mkdirs()
new File(aarRes, 'strings.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n' +
    '<resources xmlns:tools="http://schemas.android.com/tools" xmlns:xliff="urn:oasis:names:tc:xliff:document:1.2">\n' + strings.values().join('\n') + '\n</resources>\n'
def appR = new File(target, 'generated-sources/r')
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', appR.path,
            '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
            '-S', new File(project.basedir, 'src/main/res').path, '-S', aarRes.parent,
            '-I', project.properties['framework.res'], '-F', new File(target, 'app-resources.apk').path].execute()
def aaptErr = new StringBuffer()
aapt.consumeProcessErrorStream(aaptErr)
if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: ${aaptErr}")
def stringIds = [:]
def appPkg = (new File(project.basedir, 'src/main/AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
def appRText = new File(appR, appPkg.replace('.', '/') + '/R.java').text
def stringClass = appRText.substring(appRText.indexOf('public static final class string'))
(stringClass.substring(0, stringClass.indexOf('}')) =~ /int (\w+)=(0x[0-9a-f]+);/).each { m ->
    stringIds[m[1]] = Long.decode(m[2]).intValue()
}

project.artifacts.each { art ->
    if (art.type != 'aar' || art.file == null || !art.file.name.endsWith('.aar')) return
    def jar = new File(jarDir, "${art.groupId}-${art.artifactId}-${art.version}.jar")
    def zip = new ZipFile(art.file)
    try {
        if (!jar.exists() || jar.lastModified() < art.file.lastModified()) {
            def entry = zip.getEntry('classes.jar')
            if (entry != null) {
                jar.bytes = zip.getInputStream(entry).bytes
            } else {
                new JarOutputStream(new FileOutputStream(jar)).close()
            }
        }
        def manifest = zip.getEntry('AndroidManifest.xml')
        def rTxt = zip.getEntry('R.txt')
        if (manifest != null && rTxt != null) {
            def pkg = (zip.getInputStream(manifest).getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : '' }
            def lines = zip.getInputStream(rTxt).getText('UTF-8').readLines().findAll { it.trim() }
            if (pkg && lines && written.add(pkg)) {
                def types = new TreeMap<String, List<String>>()
                lines.each { line ->
                    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
                    if (!m.matches()) return
                    def value = m.group(4)
                    if (m.group(1) == 'int[]') {
                        value = "new int[] ${value}"
                    } else if (m.group(2) != 'styleable') {
                        def typeId = typeIds.computeIfAbsent(m.group(2)) { typeIds.size() + 1 }
                        def key = m.group(2) + '/' + m.group(3)
                        value = String.format('0x%08x', m.group(2) == 'string' && stringIds.containsKey(m.group(3))
                            ? stringIds[m.group(3)]
                            : ids.computeIfAbsent(key) { 0x7e000000 | (typeId << 16) | ids.size() })
                    }
                    types.computeIfAbsent(m.group(2)) { [] } << "        public static ${m.group(1)} ${m.group(3)} = ${value};"
                }
                def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
                out.parentFile.mkdirs()
                def text = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
                types.each { type, fields ->
                    text << "    public static final class ${type} {\n" << fields.join('\n') << "\n    }\n"
                }
                text << "}\n"
                out.text = text.toString()
            }
        }
    } finally {
        zip.close()
    }
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    art.artifactHandler = handler
    art.file = jar
}
