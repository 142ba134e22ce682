#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars into target/classes, makes R (app and library packages) and
# target/resources.ap_, with Debian's aapt, compiles R, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
root=$(cd .. && pwd); t=$PWD/target
rm -rf "$t/aar" "$t/r"; mkdir -p "$t/aar" "$t/r" "$t/classes/com/android/tools"
res=(); pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$t/classes" -x "META-INF/*" 2>&1 | grep -v "caution: excluded" || true; }; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/r" -F "$t/resources.ap_"
find "$t/r" -name R.java > "$t/r/sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$t/classes" @"$t/r/sources.txt" 2>&1 | { grep -v "^warning" || true; }; [ "${PIPESTATUS[0]}" -eq 0 ]
cat > "$t/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.jalbenia.wisdomteavel.wisdomteavel
P
