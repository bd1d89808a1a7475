#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources after
# dependency:build-classpath listed the AARs in target/aar/main.txt and test.txt:
# unpack each AAR's classes (test AARs into test-classes), run aapt on src/main/res and the
# AARs' res (-> target/resources.ap_ and R.java), and write Robolectric's test_config.properties.
# Usage: aar-build.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK
set -euo pipefail

basedir=$1
target=$2
app_package=$3
framework_res=$4

aar_dir="$target/aar"
gen="$target/generated-sources/r"
apk="$target/resources.ap_"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "$framework_res not found: apt-get install -y android-framework-res" >&2; exit 1; }

read_list() {
  [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true
}

unpack() { # AAR DEST: unzip the AAR into its own folder, its jars' classes into DEST
  i=$((i + 1))
  d="$aar_dir/$(printf '%03d' "$i")-$(basename "$1" .aar)"
  mkdir -p "$d" "$2"
  unzip -q -o "$1" -d "$d"
  local jar
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -f "$2/module-info.class"
}

rm -rf "$aar_dir"/[0-9]* "$gen"
mkdir -p "$gen"

res_args=()
packages=()
i=0
while IFS= read -r aar; do
  unpack "$aar" "$target/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 knows no <id name="x"/>: rewrite it to <item type="id" name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done < <(read_list "$aar_dir/main.txt")

while IFS= read -r aar; do
  unpack "$aar" "$target/test-classes"
done < <(read_list "$aar_dir/test.txt")

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -I "$framework_res" \
  -S "$basedir/src/main/res" "${res_args[@]}" -J "$gen" "${extra[@]}" -F "$apk"

mkdir -p "$target/tmp" "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$app_package
END
