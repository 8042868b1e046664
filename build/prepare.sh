#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun-plugin in generate-sources).
# Maven puts no AAR on a class path and ships no R: this takes each AAR's classes into
# target/aar-classes (copied into target/classes), compiles each AAR's res and the app's res
# (src/main/res, stubs/res) with aapt2, links them into R classes and target/resources.ap_,
# and writes the test_config.properties through which Robolectric finds them.
# Work is skipped when nothing changed.
set -euo pipefail
T=$(cd "$1" && pwd)
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x
mkdir -p "$X" "$T/aar-classes" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

for aar in "$T"/aars/*.aar; do
    n=$(basename "$aar" .aar)
    d=$X/$n
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$aar" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class'
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        aapt2 compile --dir "$d/res" -o "$d/res.zip"
    fi
    touch "$d/.done"
done
cp -ru "$T/aar-classes/." "$T/classes/"

# Library packages whose R.txt is not empty get an R class of their own; com.pelrono.android uses
# the app's resources through an R of its own package.
pkgs=com.pelrono.android
libs=()
for d in "$X"/*/; do
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
    [ -f "$d/res.zip" ] && libs+=(-R "$d/res.zip")
done

# The app's own resources: recompiled and relinked only when a file is newer than the last link.
stamp=$T/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find src/main/res stubs/res src/main/AndroidManifest.xml -newer "$stamp" 2>/dev/null | head -1)" ] \
        && [ -z "$(find "$X" -name .done -newer "$stamp" | head -1)" ]; then
    exit 0
fi
app=()
for r in stubs/res src/main/res; do
    if [ -d "$r" ]; then
        z=$T/res-$(echo "$r" | tr / _).zip
        rm -f "$z"
        aapt2 compile --dir "$r" -o "$z"
        app+=(-R "$z")
    fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "${libs[@]}" "${app[@]}" --extra-packages "$pkgs" \
    --java "$T/generated-sources/r" -o "$T/resources.ap_.tmp"
mv "$T/resources.ap_.tmp" "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.solriria.admin
PROPS
