#!/usr/bin/env python3
"""Developer tool: finds the source files that don't compile yet and writes them as the one left-out list,
the <excludes> of maven-compiler-plugin in pom.xml. Compiles with javac (classpath target/cp-main.txt + target/classes,
after `mvn generate-sources`) until the files left in compile without error."""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
roots = ['src/main/java', 'stubs', 'target/generated-sources/r']
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
cp = 'target/classes:' + open('target/cp-main.txt').read().strip()
out = []
while True:
    keep = [f for f in files if f not in out]
    open('target/srcs-left.txt', 'w').write('\n'.join(keep) + '\n')
    subprocess.run('rm -rf target/left-out-classes && mkdir -p target/left-out-classes', shell=True)
    p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000', '-d', 'target/left-out-classes',
                        '-cp', cp, '@target/srcs-left.txt'], capture_output=True, text=True)
    bad = sorted(set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', p.stderr, re.M)))
    print('compiled %d files, %d with errors' % (len(keep), len(bad)), file=sys.stderr)
    if not bad:
        break
    out += bad
rel = sorted(re.sub(r'^(src/main/java|stubs|target/generated-sources/r)/', '', f) for f in out)
pom = open('pom.xml').read()
block = ''.join('\n            <exclude>%s</exclude>' % f for f in rel)
pom = re.sub(r'(<!-- the source files still left out of the build.*?-->).*?(\n          </excludes>)',
             lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files left out' % len(rel))
