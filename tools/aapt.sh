#!/bin/bash
# Link the app's resources with every unpacked AAR's res/ using Debian's aapt2, against Debian's
# framework-res.apk (API 29; aapt2 can't read android-all's resources).
# usage: aapt.sh <source root (src/main/res, src/main/AndroidManifest.xml)> <unpacked AARs dir> <build dir>
# out:   <build dir>/aapt/gen/**/R.java (the app's package and one R per AAR package)
#        <build dir>/aapt/resources.ap_ (binary manifest, resources.arsc, res/) for Robolectric
set -euo pipefail
BASE=$1
AARS=$2
OUT=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

W=$OUT/aapt
rm -rf "$W"
mkdir -p "$W/flat" "$W/gen"
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)

# compile each AAR's res/ (in parallel) and collect the library packages that have resources
: > "$W/packages.txt"
: > "$W/resdirs.txt"
for d in "$AARS"/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    echo "$name $d/res" >> "$W/resdirs.txt"
  fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$W/packages.txt"
  fi
done
export AAPT2 W
xargs -P "$(nproc)" -L1 bash -c '"$AAPT2" compile --dir "$1" -o "$W/flat/$0.zip"' < "$W/resdirs.txt"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$W/flat/zz-app.zip"

overlays=()
for f in "$W"/flat/*.zip; do
  overlays+=(-R "$f")          # libraries first, the app (zz-app) last, so the app wins
done
# the maker's base library ships its resources inside the app's res/: it gets an R class too
echo com.galtalin.lib >> "$W/packages.txt"
# so does the bundled audio editor (com.huawei.hms.audioeditor.ui: its layouts, strings, ... in the app's res/)
echo com.huawei.hms.audioeditor.ui >> "$W/packages.txt"
extra=$(sort -u "$W/packages.txt" | grep -vx "$APP_PACKAGE" | paste -sd: -)

assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
"$AAPT2" link -o "$W/resources.ap_" \
  -I "$FRAMEWORK" \
  "${assets[@]}" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --java "$W/gen" \
  --extra-packages "$extra" \
  --auto-add-overlay \
  --no-version-vectors \
  "${overlays[@]}"
echo "aapt2: linked $(wc -l < "$W/resdirs.txt") AAR res dirs, R for $(echo "$extra" | tr ':' '\n' | wc -l) library packages, -I $FRAMEWORK"
