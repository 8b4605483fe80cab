#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks the AARs that it copied to target/aar and
# target/aar-test, makes R with Debian's aapt and writes Robolectric's config.
set -euo pipefail
target=target
unpacked=$target/aar-unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"
resdirs=()
packages=()

# $1 the AAR, $2 where its classes go
unpack() {
    local dir=$unpacked/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qqo "$dir/classes.jar" -d "$2"
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-test/*.aar; do unpack "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/fastdigit.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$PWD/$target/fastdigit.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$target/assets
android_custom_package=br.com.beltarel.fastdigit
CONFIG
