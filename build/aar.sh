#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and makes R with aapt.
# Usage: aar.sh <project dir> <build dir>
set -euo pipefail
base=$1 target=$2
aars=$target/aar
out=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$out" "$target/aar-classes" "$target/classes" "$gen"
res_args=() packages=com.masadora.framework:com.masadora.widget:com.daasuu.ei
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$target/aar-classes"
    fi
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
# javac and surefire find library classes in target/classes; test-scope AARs go to target/test-classes
cp -r "$target/aar-classes/." "$target/classes/"
mkdir -p "$target/test-classes"
for aar in "$target"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  unzip -q -o -d "$target/aar-test/x" "$aar" classes.jar
  unzip -q -o -d "$target/test-classes" "$target/aar-test/x/classes.jar"
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"
# Robolectric's binary resources
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.draromex
PROPS
