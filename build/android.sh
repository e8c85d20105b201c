#!/usr/bin/env bash
# Run by Maven in generate-sources: unzips the AARs that Maven lists (it puts none on a class path),
# puts their classes on the class paths, and runs aapt for R and the resource APK that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
aars="$target/aars"
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

main_list=$(tr ':' '\n' < "$target/aars-main.txt" | sed '/^$/d')
test_list=$(tr ':' '\n' < "$target/aars-test.txt" | sed '/^$/d')

unpack() { # aar, folder, classes destination
  mkdir -p "$2"
  unzip -q -o "$1" -d "$2"
  if [ -f "$2/classes.jar" ]; then unzip -q -o "$2/classes.jar" -d "$3"; fi
  if [ -d "$2/libs" ]; then for j in "$2"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done; fi
  return 0
}

n=0
res_args=()
packages=()
for aar in $main_list; do
  n=$((n + 1))
  unpack "$aar" "$aars/$n" "$target/classes"
  if [ -d "$aars/$n/res" ]; then res_args+=(-S "$aars/$n/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$n/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
for aar in $test_list; do
  case " $(echo $main_list) " in *" $aar "*) continue;; esac
  n=$((n + 1))
  unpack "$aar" "$aars/$n" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelnenix.bearing
EOF
