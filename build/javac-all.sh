#!/usr/bin/env bash
# Developer check: compiles the given source files (default: all of src/main/java, stubs and R) with javac, errors to target/javac.log.
cd "$(dirname "$0")/.."
CP="target/classes:$(cat target/cp-main.txt)"
if [ $# -eq 0 ]; then find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > target/srcs.txt; else printf '%s\n' "$@" > target/srcs.txt; fi
rm -rf target/javac-out; mkdir -p target/javac-out
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d target/javac-out -cp "$CP" @target/srcs.txt > target/javac.log 2>&1
echo "exit $? errors: $(grep -c ': error:' target/javac.log)"
