#!/usr/bin/env python3
"""Developer tool: finds the source files that don't compile yet and writes them as the one left-out list,
the <excludes> of maven-compiler-plugin in pom.xml. Compiles with javac (classpath T/cp-main.txt + T/classes, T the
build directory given as argument, default target, after `mvn generate-sources`) until the files left in compile without
error. TWINS, the files left out because another copy of their class is built, are left out from the start."""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
T = sys.argv[1] if len(sys.argv) > 1 else 'target'
TWINS = ['src/main/java/com/bramerix/customer/ui/MapActivity.java']  # ui.common.MapActivity is built
roots = ['src/main/java', 'stubs', T + '/generated-sources/r']
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
cp = T + '/classes:' + open(T + '/cp-main.txt').read().strip()
out = list(TWINS)
while True:
    keep = [f for f in files if f not in out]
    open(T + '/srcs-left.txt', 'w').write('\n'.join(keep) + '\n')
    subprocess.run('rm -rf %s/left-out-classes && mkdir -p %s/left-out-classes' % (T, T), shell=True)
    p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000', '-d', T + '/left-out-classes',
                        '-cp', cp, '@' + T + '/srcs-left.txt'], capture_output=True, text=True)
    bad = sorted(set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', p.stderr, re.M)))
    print('compiled %d files, %d with errors' % (len(keep), len(bad)), file=sys.stderr)
    if not bad:
        break
    out += bad
rel = sorted(re.sub(r'^(src/main/java|stubs|' + re.escape(T) + '/generated-sources/r)/', '', f) for f in out)
pom = open('pom.xml').read()
block = ''.join('\n            <exclude>%s</exclude>' % f for f in rel)
pom = re.sub(r'(<!-- the source files still left out of the build.*?-->).*?(\n          </excludes>)',
             lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files left out' % len(rel))
