#!/bin/bash
# Puts the classes of unpacked AARs on the class path and runs aapt over the app's and the
# AARs' resources.  Called by exec-maven-plugin in generate-sources with ${project.basedir}.
set -euo pipefail
BASE="$1"
OUT="$BASE/target"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. unzip each copied .aar into a folder of its own (target/aar/NAME/, target/aar-test/NAME/)
for dir in "$OUT/aar" "$OUT/aar-test"; do
  [ -d "$dir" ] || continue
  for a in "$dir"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"
    unzip -q -o "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "${a%.aar}" 2>/dev/null || true
  done
done

# 1. classes.jar (and libs/*.jar) of main AARs -> target/classes; of test AARs -> target/test-classes
mkdir -p "$OUT/classes" "$OUT/test-classes"
for d in "$OUT"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$OUT/classes" || [ $? -eq 11 ]; fi
  done
done
for d in "$OUT"/aar-test/*/; do
  [ -d "$d" ] || continue
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$OUT/test-classes" || [ $? -eq 11 ]; fi
  done
done

# 2. resources: app first (wins), then every AAR res/ as overlay; R for every AAR package with an R.txt
args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$OUT"/aar/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && args+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
