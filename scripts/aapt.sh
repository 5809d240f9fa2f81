#!/bin/bash
# Builds the app's Android resources with Debian's aapt (run by Maven in generate-sources).
# maven-dependency-plugin lists the AARs the build depends on in target/aar/main.txt and test.txt;
# they are unpacked here, their classes go to the class paths, their res folders are linked in beside the
# app's, and aapt writes R.java (constant ids) for the app and every library package, the resource
# package target/resources.ap_ (with assets) and the test_config.properties Robolectric reads.
# Usage: aapt.sh <basedir> <build directory> <framework-res.apk>
set -euo pipefail
base=$1
target=$2
framework=$3
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
# unpack <list file> <folder>: unzips each AAR of the list into a folder of its own
unpack() {
    rm -rf "$2"
    grep -o '/[^ ]*\.aar' "$1" | while read -r file; do
        mkdir -p "$2" && unzip -qo "$file" -d "$2/$(basename "$file" .aar)"
    done
}
unpack "$target/aar/main.txt" "$target/aar/main"
unpack "$target/aar/test.txt" "$target/aar/test"

for aar in "$target"/aar/main/*/; do
    unzip -qqo "$aar/classes.jar" -d "$target/classes"
    for jar in "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes"
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # aapt v1 rejects three forms these libraries use: rewrite them in the unpacked copy
        find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
        find "$aar/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aar/test/*/; do
    unzip -qqo "$aar/classes.jar" -d "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.torbetra.challengesandfunnydares
PROPS
