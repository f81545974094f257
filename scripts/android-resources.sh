#!/usr/bin/env bash
# Turns the AAR dependencies that Maven copied into target/aar into class folders and builds the
# Android resources with Debian's aapt: R classes, target/resources.ap_ and Robolectric's config.
# Called by pom.xml in generate-sources; arguments: project dir, framework-res.apk.
set -euo pipefail
base=$1; framework=$2
t=$base/target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res_args=(); packages=()
for aar in "$t"/aar/all/*.aar; do
    name=$(basename "$aar" .aar); dir=$t/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    # AARs that only tests use go to the test classes.
    out=$t/classes; [ -e "$t/aar/main/$name.aar" ] || out=$t/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$out" = "$t/classes" ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview.R is the project's own source file.
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.allelia.dailyproxy
PROPS
