#!/usr/bin/env bash
# Android prep for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  0. unzip every .aar that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aars/<artifact>/ (target/aars-test/ for test-only AARs);
#  1. unzip every AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or target/test-classes
#     (test-only AARs under target/aars-test/), so both kotlinc and javac see them;
#  2. run aapt once: app res first, then every AAR's res (--auto-add-overlay), generate
#     R.java for the app package plus every AAR package (--extra-packages) into
#     target/generated-sources/r, and the binary resource apk Robolectric loads;
#  3. write target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=${1:-$(pwd)}
TARGET=${2:-$BASEDIR/target}
APP_PACKAGE=${APP_PACKAGE:-com.cyterel.smarthome}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MIN_SDK=${MIN_SDK:-19}
TARGET_SDK=${TARGET_SDK:-28}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r" "$TARGET/android"

# 0. unzip the AARs that maven-dependency-plugin copied (copy-dependencies, includeTypes=aar)
for kind in main test; do
  for aar in "$TARGET"/aar-files/$kind/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ $kind = main ]; then d="$TARGET/aars/$name"; else d="$TARGET/aars-test/$name"; fi
    [ -d "$d" ] && continue
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  done
done

# 1. classes
stamp="$TARGET/android/aar-classes.stamp"
if [ ! -f "$stamp" ]; then
  for dir in "$TARGET"/aars/* "$TARGET"/aars-test/*; do
    [ -d "$dir" ] || continue
    case "$dir" in */aars-test/*) out="$TARGET/test-classes" ;; *) out="$TARGET/classes" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]   # 11: nothing to exclude
    done
  done
  touch "$stamp"
fi

# 2. aapt: R.java + resource apk
res_args=()
extra=()
[ -d "$BASEDIR/src/main/res" ] && res_args+=(-S "$BASEDIR/src/main/res")
for dir in "$TARGET"/aars/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && extra+=("$pkg")
  fi
done
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
if [ ! -f "$MANIFEST" ]; then
  MANIFEST="$TARGET/android/AndroidManifest.xml"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"><application/></manifest>\n' "$APP_PACKAGE" > "$MANIFEST"
fi
assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args+=(-A "$BASEDIR/src/main/assets")

rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --custom-package "$APP_PACKAGE" ${extra_csv:+--extra-packages "$extra_csv"} \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets_args[@]}" \
  -J "$TARGET/generated-sources/r" -F "$TARGET/android/resources.ap_"
set +x

# 3. Robolectric config (same keys AGP writes for includeAndroidResources)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/android/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
[ -d "$BASEDIR/src/main/assets" ] && echo "android_merged_assets=$BASEDIR/src/main/assets" >> "$TARGET/test-classes/com/android/tools/test_config.properties"
echo "android-prep: $(ls "$TARGET"/aars | wc -l) AARs, R packages: $APP_PACKAGE ${extra_csv//:/ }"
