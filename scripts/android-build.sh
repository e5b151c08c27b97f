#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) with the build directory as its argument.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes (test-only AARs to target/test-classes), their res folders to aapt, which makes
# R for the app and each AAR's package, and the resource apk that Robolectric loads.
set -euo pipefail
target=$(realpath "$1")
root=$(pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"
res=()
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$target/classes
    if [[ $aar == */aar/test/* ]]; then
        [[ -e $target/aar/main/$name.aar ]] && continue
        out=$target/test-classes
    fi
    dir=$target/aar/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && (cd "$out" && jar xf "$jar" && rm -rf META-INF)
    done
    if [[ $out == "$target/classes" ]]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        [[ -d $dir/res ]] && res+=(-S "$dir/res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.belnonex.aadharcardscanner
PROPS
