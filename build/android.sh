#!/usr/bin/env bash
# Unpacks the library AARs (classes onto the class path, res/ as overlays) and runs Debian's aapt
# to make R and the resource APK that Robolectric loads.
# Usage: android.sh main|test BASEDIR TARGETDIR
set -eu
mode=$1; base=$2; target=$3
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
    echo "aapt or $framework is missing: apt-get install aapt android-framework-res" >&2
    exit 1
fi

unpack() { # AARDIR UNPACKDIR CLASSESDIR
    mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$2/$(basename "$aar" .aar)"
        if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$3"
            for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$3"; done
            touch "$dir/.stamp"
        fi
    done
}

if [ "$mode" = test ]; then
    unpack "$target/aar-test-files" "$target/aar-test" "$target/test-classes"
    exit 0
fi

unpack "$target/aar-files" "$target/aar" "$target/classes"
args=(-S "$base/src/main/res")
extra=()
for dir in "$target"/aar/*/; do
    manifest="$dir/AndroidManifest.xml"
    [ -f "$manifest" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
    fi
    # grep -c reads all input, so unzip never gets SIGPIPE
    if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
        extra+=("$pkg")
    fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra_joined=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    "${args[@]}" \
    -I "$framework" \
    ${extra_joined:+--extra-packages "$extra_joined"} \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
