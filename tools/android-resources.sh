#!/bin/bash
# Build step run by Maven in target/: puts the AARs' classes on the class paths (main ones in
# classes/, test ones in test-classes/), then has aapt make R and the resource package.
# Arguments: the project's folder, framework-res.apk, the library packages that need R.
set -e
base=$1 framework=$2 packages=$3
rm -rf aar; mkdir -p aar classes test-classes generated-sources/r
res=()
for f in aars/*/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    case $f in
        aars/main/*) out=classes; [ -z "$(ls -A "$d/res" 2>/dev/null)" ] || res+=(-S "$d/res") ;;
        *) out=test-classes ;;
    esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ ! -f "$j" ] || unzip -qo "$j" -d "$out" -x 'META-INF/*'
    done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J generated-sources/r -F resources.ap_ --extra-packages "$packages"
