#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that Maven copied, puts their classes on
# the class path, makes R and the resource table with Debian's aapt, writes Robolectric's test_config.properties,
# builds the empty native library of the photo-filter stand-in and the backend stand-in's key store.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$root/target}"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/native"

res=() packages=()
for aar in "$t"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'; done
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

extra=$(IFS=:; echo "${packages[*]}")
# The tests' own resources (test data of the font-family parser) go into the same table.
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" -S "$root/src/test/res" "${res[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.evtario.hotshot
PROPS

gcc -shared -fPIC -o "$t/native/libNativeImageProcessor.so" "$root/stubs/native/NativeImageProcessor.c"

if [ ! -f "$t/stubs.jks" ]; then
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
        -ext SAN=dns:backend.example,dns:app-server.example,dns:service.example,dns:server.example \
        -keystore "$t/stubs.jks" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
