#!/bin/bash
# Unpack every AAR that maven-dependency-plugin copied to <build dir>/aar-files into
# <build dir>/aars/<group.artifact-version>/ and merge its classes.jar (+ libs/*.jar) into
# <build dir>/classes, the output of android-libs (a module with no sources of its own).
# usage: unpack-aars.sh <build dir>
set -euo pipefail
OUT=$1
CLASSES=$OUT/classes
# unpacked already from the same AARs: leave it (parallel builds share this directory)
stamp=$(ls -l "$OUT"/aar-files | md5sum)
if [ -f "$OUT/aars/.stamp" ] && [ "$(cat "$OUT/aars/.stamp")" = "$stamp" ] && [ -d "$CLASSES/androidx" ]; then
  echo "unpack-aars: up to date"
  exit 0
fi
rm -rf "$OUT/aars"
mkdir -p "$OUT/aars" "$CLASSES"
n=0
for f in "$OUT"/aar-files/*.aar; do
  d="$OUT/aars/$(basename "$f" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$CLASSES" && jar xf "$j"); fi
  done
  n=$((n+1))
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
echo "$stamp" > "$OUT/aars/.stamp"
echo "unpack-aars: $n AARs"
