#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the main and test
# class paths), then links the app's resources with theirs by Debian's aapt: R classes for the
# app and each library package, and the resource APK with the assets that Robolectric reads.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
target=$1
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S "$top/src/main/res")
packages=()
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aars/unpacked/$name
  case "$aar" in
    */test/*) [ -f "$target/aars/main/$name.aar" ] && continue
      unzip -q -o "$aar" classes.jar -d "$dir" && unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
      continue ;;
  esac
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$top/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
PROPS
