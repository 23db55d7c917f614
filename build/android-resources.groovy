// Run by gmavenplus in generate-sources, after Maven resolved the test-scope graph (binding: project, log).
// 1 unpack each <type>aar</type> dependency; 2 put its classes.jar (+ libs/*.jar) on Maven's classpaths;
// 3 aapt v1 -> R.java (app + library packages whose R the AAR classes reference) + resources.ap_;
// 4 write com/android/tools/test_config.properties for Robolectric, as the Android Gradle plugin does.
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.SimpleRemapper
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

def prop = { String k -> project.properties.getProperty(k) ?: { throw new IllegalStateException("missing <$k>") }() }
File target = new File(project.build.directory), work = new File(target, 'android')
File aarRoot = new File(work, 'aar'), apk = new File(work, 'resources.ap_'), assets = new File(work, 'assets')
File genDir = new File(target, 'generated-sources/r'), testCfgDir = new File(target, 'generated-test-resources/robolectric')
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(project.basedir, 'src/main/res'), appAssets = new File(project.basedir, 'src/main/assets')

def unzip = { File zip, File dest ->
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().findAll { !it.directory }.each { e ->
            File f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad entry $e in $zip")
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
        }
    }
}
// Packages P of the classes P/R$<type> named in the constant pools of a jar's classes.
def rPackagesUsedBy = { File jar ->
    Set<String> found = new TreeSet<>()
    new ZipFile(jar).withCloseable { zf ->
        zf.entries().findAll { it.name.endsWith('.class') }.each { e ->
            new DataInputStream(new BufferedInputStream(zf.getInputStream(e))).withCloseable { d ->
                if (d.readInt() != (int) 0xCAFEBABEL) return
                d.readInt()
                int n = d.readUnsignedShort(); String[] utf = new String[n]; List<Integer> classes = []
                for (int i = 1; i < n; i++) {
                    switch (d.readUnsignedByte()) {
                        case 1: utf[i] = d.readUTF(); break
                        case 7: classes << d.readUnsignedShort(); break
                        case [8, 16, 19, 20]: d.readUnsignedShort(); break
                        case [3, 4, 9, 10, 11, 12, 17, 18]: d.readInt(); break
                        case [5, 6]: d.readLong(); i++; break
                        case 15: d.readUnsignedByte(); d.readUnsignedShort(); break
                        default: throw new IllegalStateException("bad constant pool in ${e.name} of $jar")
                    }
                }
                classes.each { def m = utf[it] =~ /^([\w\/]+)\/R\$[a-z]+$/; if (m) found << m[0][1].replace('/', '.') }
            }
        }
    }
    found
}
def packageOf = { File xml ->
    def f = DocumentBuilderFactory.newInstance(); f.namespaceAware = true
    f.newDocumentBuilder().parse(xml).documentElement.getAttribute('package')
}

// Old AARs built on the support library (timehop stickyheaders 0.4.3) name android.support classes:
// rewrite those names to their AndroidX classes, as Jetifier does, in the unpacked classes.jar.
def jetify = { File jar ->
    Map<String, String> names = [:]
    def support = { String n ->
        n.startsWith('android/support/v7/widget/') ? 'androidx/recyclerview/widget/' + (n - 'android/support/v7/widget/') :
        n.startsWith('android/support/v4/util/') ? 'androidx/collection/' + (n - 'android/support/v4/util/') : null
    }
    boolean changed = false
    File out = new File(jar.path + '.jetified')
    new ZipFile(jar).withCloseable { zf -> new ZipOutputStream(out.newOutputStream()).withCloseable { zo ->
        zf.entries().each { e ->
            byte[] b = zf.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                def remapper = new SimpleRemapper(names) {
                    @Override String map(String key) { String to = key.contains(".") ? null : support(key); if (to) changed = true; to }
                }
                ClassWriter w = new ClassWriter(0)
                new ClassReader(b).accept(new ClassRemapper(w, remapper), 0)
                b = w.toByteArray()
            }
            zo.putNextEntry(new ZipEntry(e.name)); zo.write(b); zo.closeEntry()
        }
    } }
    if (changed) { jar.delete(); out.renameTo(jar); log.info("jetified $jar") } else out.delete()
}

// 1 + 2
def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.extension = 'jar'; onClasspath.language = 'java'; onClasspath.addedToClasspath = true
List<File> libRes = []; Set<String> rPackages = new TreeSet<>(); Set<String> aarPackages = []
def aars = project.artifacts.findAll { it.type == 'aar' }.sort { it.id }
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    unzip(a.file, dir)
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) jetify(classes)
    List<File> libs = new File(dir, 'libs').listFiles({ it.name.endsWith('.jar') } as FileFilter)?.sort() ?: []
    if (classes.isFile()) { a.file = classes; a.artifactHandler = onClasspath }   // Maven now lists classes.jar
    libs.each { jar ->
        def extra = new DefaultArtifact(a.groupId, a.artifactId, a.versionRange, a.scope, 'jar', 'aar-lib-' + (jar.name - '.jar'), onClasspath)
        extra.file = jar; project.artifacts << extra
    }
    ((classes.isFile() ? [classes] : []) + libs).each { rPackages.addAll(rPackagesUsedBy(it)) }
    if (new File(dir, 'AndroidManifest.xml').isFile()) aarPackages << packageOf(new File(dir, 'AndroidManifest.xml'))
    File res = new File(dir, 'res')
    if (!res.isDirectory() || !res.list() || a.scope == 'test') return   // test-only AARs: classes only
    // aapt v1 knows only <item type="id" name="x"/>; AARs built with aapt2 may say <id name="x"/>.
    res.eachDirMatch(~/values.*/) { vd -> vd.eachFileMatch(~/.*\.xml/) { xml ->
        String s = xml.getText('UTF-8')
        String t = s.replaceAll(/<id(\s[^>]*?)\/>/, '<item type="id"$1/>').replaceAll(/(?s)<id(\s[^>]*)>(.*?)<\/id>/, '<item type="id"$1>$2</item>')
        if (t != s) { xml.setText(t, 'UTF-8'); log.info("aapt v1 fix: <id> -> <item type=\"id\"> in ${aarRoot.toPath().relativize(xml.toPath())}") }
    } }
    libRes << res
}
String appPackage = packageOf(manifest)
Set<String> extraPackages = (project.properties.getProperty('android.extra.packages') ?: '').split(/[:,\s]+/).findAll { it } as Set
// packages whose R the project's own code imports besides the app's (pom: <android.extra.packages>)
rPackages.addAll(extraPackages)
rPackages.removeAll { it == appPackage || it == 'android' || it.startsWith('android.') || it.startsWith('com.android.internal') }
if (rPackages - aarPackages - extraPackages) log.warn("R classes used by AAR classes but not an AAR's package: ${rPackages - aarPackages}")

// 3
genDir.deleteDir(); genDir.mkdirs(); assets.deleteDir(); assets.mkdirs(); apk.delete()
if (appAssets.isDirectory()) appAssets.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    File to = new File(assets, appAssets.toPath().relativize(f.toPath()).toString()); to.parentFile.mkdirs(); to.bytes = f.bytes
}
List<String> cmd = [prop('android.aapt'), 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
                    '-I', prop('android.framework.res'), '-J', genDir.path, '-F', apk.path, '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }                 // first -S wins a conflict: the app, then libraries
if (assets.list()) cmd += ['-A', assets.path]
if (rPackages) cmd += ['--extra-packages', rPackages.join(':')]
log.info("aapt: ${aars.size()} AARs, ${libRes.size()} res dirs, R for $appPackage + ${rPackages.size()} library packages")
log.debug(cmd.join(' '))
Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String out = p.inputStream.getText('UTF-8')
if (p.waitFor() != 0 || !apk.isFile()) { log.error(out); throw new IllegalStateException("aapt failed: ${cmd.join(' ')}") }
if (out.trim()) log.info(out.trim())
project.addCompileSourceRoot(genDir.path)

// 4
File cfg = new File(testCfgDir, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.setText("""android_resource_apk=${apk.absolutePath}
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=${appPackage}
""", 'UTF-8')
project.addTestResource(new Resource(directory: testCfgDir.path))
