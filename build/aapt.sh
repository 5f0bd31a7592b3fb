#!/usr/bin/env bash
# Unpacks the AARs that Maven copied ($1) and runs Debian's aapt over the app's and their resources:
# classes.jar into target/classes, R.java into target/generated-sources/r, the resource APK and
# Robolectric's test_config.properties beside them ($2 = target).
set -e
aars=$1 target=$2
classes=$target/classes
mkdir -p "$classes/com/android/tools" "$target/generated-sources/r"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && (cd "$classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" -S src/main/res "${res[@]}" --extra-packages "$extra"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$target/resources.ap_")
android_custom_package=com.miroRia
PROPS
