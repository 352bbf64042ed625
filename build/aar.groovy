// Maven puts no AAR on a class path. For each resolved AAR, this takes its classes.jar (an empty jar
// where a Kotlin Multiplatform root has none), makes it the artifact's file and marks the artifact as
// one that goes on the class path. Each AAR's R.txt becomes an R class in its package, as the
// libraries read their own R ids.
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
                        value = String.format('0x%08x', ids.computeIfAbsent(key) { 0x7e000000 | (typeId << 16) | ids.size() })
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
